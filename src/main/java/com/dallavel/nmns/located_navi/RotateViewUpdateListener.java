/*
 * Rotates a view as an integer animation advances. Modes 0 to 5 share one calculation: the
 * animated integer divided by 100 gives a fraction, and FloatEvaluator maps it linearly onto 1 to
 * 180 degrees. For example, 0 gives 1°, 50 gives 90.5° and 100 gives 180°. Any other mode only
 * invalidates the view so it redraws.
 */
package com.dallavel.nmns.located_navi;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public final class RotateViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Only separates 0–5, which all rotate the same way, from other values, which only redraw.
     */
    public final int mode;
    public final View view;

    public RotateViewUpdateListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                // The Integer cast requires an animator built from int values, such as
                // ValueAnimator.ofInt. A float-valued animator throws ClassCastException here.
                float val5 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf5 = Float.valueOf(100.0f);
                float fraction5 = val5 / valueOf5.floatValue();
                // evaluate does not clamp, so values past 100 rotate beyond 180. For example, 120
                // gives 1 + 1.2 × 179 = 215.8 degrees.
                float val6 = new FloatEvaluator().evaluate(fraction5, Float.valueOf(1.0f), Float.valueOf(180.0f)).floatValue();
                view.setRotation(val6);
                // Each frame asks for a layout pass in addition to the redraw that setRotation
                // triggers.
                view.requestLayout();
                return;
            case 1:
                float val7 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf7 = Float.valueOf(100.0f);
                float fraction7 = val7 / valueOf7.floatValue();
                float val8 = new FloatEvaluator().evaluate(fraction7, Float.valueOf(1.0f), Float.valueOf(180.0f)).floatValue();
                view.setRotation(val8);
                view.requestLayout();
                return;
            case 2:
                float val3 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf3 = Float.valueOf(100.0f);
                float fraction3 = val3 / valueOf3.floatValue();
                float val4 = new FloatEvaluator().evaluate(fraction3, Float.valueOf(1.0f), Float.valueOf(180.0f)).floatValue();
                view.setRotation(val4);
                view.requestLayout();
                return;
            case 3:
                float val9 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf9 = Float.valueOf(100.0f);
                float fraction9 = val9 / valueOf9.floatValue();
                float val10 = new FloatEvaluator().evaluate(fraction9, Float.valueOf(1.0f), Float.valueOf(180.0f)).floatValue();
                view.setRotation(val10);
                view.requestLayout();
                return;
            case 4:
                float val = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf = Float.valueOf(100.0f);
                float fraction = val / valueOf.floatValue();
                float val2 = new FloatEvaluator().evaluate(fraction, Float.valueOf(1.0f), Float.valueOf(180.0f)).floatValue();
                view.setRotation(val2);
                view.requestLayout();
                return;
            case 5:
                float val11 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf11 = Float.valueOf(100.0f);
                float fraction11 = val11 / valueOf11.floatValue();
                float val12 = new FloatEvaluator().evaluate(fraction11, Float.valueOf(1.0f), Float.valueOf(180.0f)).floatValue();
                view.setRotation(val12);
                view.requestLayout();
                return;
            default:
                // Leaves the view's rotation unchanged and only schedules a redraw.
                view.invalidate();
                return;
        }
    }
}
