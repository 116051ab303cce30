/*
 * Cross-fades banner pages: a page entering from the right is held in place by an opposite
 * translation while it fades in, and pages beyond one width are hidden.
 */
package app.museum.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float f) {
        int width = view.getWidth();
        if (f < -1.0f) {
            view.setAlpha(0.0f);
        } else if (f <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
        } else if (f <= 1.0f) {
            view.setAlpha(1.0f - f);
            view.setTranslationX(((float) width) * (-f));
        } else {
            view.setAlpha(0.0f);
        }
    }
}
