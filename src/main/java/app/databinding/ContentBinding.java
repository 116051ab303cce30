/*
 * View binding for a constraint layout with a nested content layout and an image, built from views
 * the caller has already found.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
    /**
     * Caller-chosen tag; getRoot returns rootView whatever its value.
     */
    public final int variant;
    public final ConstraintLayout content;
    public final ImageView image;
    public final ConstraintLayout rootView;

    /**
     * Arguments map in order to rootView, content, image and variant.
     */
    public ContentBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, int i) {
        this.variant = i;
        this.rootView = constraintLayout;
        this.content = constraintLayout2;
        this.image = imageView;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
