/*
 * Supplies a ShapeableImageView's outline by copying it from the view's h object. It does nothing
 * while the view's i is null, builds h from i once on first need, and reuses one Rect to round the
 * view's b bounds into integer bounds for h before asking h for the outline.
 */
package ui.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import n3.j_2;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final ShapeableImageView view;
    public final Rect bounds = new Rect();

    public ShapeOutlineProvider(ShapeableImageView imageView) {
        this.view = imageView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.view;
        if (shapeableImageView.i == null) {
            return;
        }
        if (shapeableImageView.h == null) {
            shapeableImageView.h = new j_2(shapeableImageView.i);
        }
        RectF rectF = shapeableImageView.b;
        Rect rect = this.bounds;
        rectF.round(rect);
        shapeableImageView.h.setBounds(rect);
        shapeableImageView.h.getOutline(outline);
    }
}
