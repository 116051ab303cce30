/*
 * Fades ViewPager pages by position: alpha is sqrt(1 - |v|), clamped at zero, so a page half off
 * screen (v = 0.5) shows at about 0.71.
 */
package com.dallavel.nmns.expo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class FadePageTransformer implements ViewPager.PageTransformer
{

    @Override
    public final void transformPage(final View view, final float v) {
        final float alpha = (float)Math.sqrt(Math.max(0.0F, 1.0F - Math.abs(v)));
        view.setAlpha(alpha);
    }
}
