/*
 * Turns a view from a start angle to a full 360 degrees as an integer animation runs from 0 to
 * 100. Every mode, including the default, does the same thing: the value divided by 100 gives the
 * fraction, and FloatEvaluator interpolates from startRotation to 360. For example, startRotation
 * 90 and value 50 give 90 + 0.5 × 270 = 225 degrees.
 */
package com.dallavel.nmns.located_navi;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public final class RotationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Has no effect on the outcome, because every branch runs the same code.
     */
    public final int mode;
    public final View view;
    /**
     * Angle in degrees at fraction 0. The view ends at 360, which looks the same as 0.
     */
    public final float startRotation;

    public RotationAnimatorListener(View view, float startRotation, int mode) {
        this.mode = mode;
        this.view = view;
        this.startRotation = startRotation;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                // The Integer cast requires an int-valued animator, such as one from
                // ValueAnimator.ofInt.
                float val5 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf5 = Float.valueOf(100.0f);
                float fraction5 = val5 / valueOf5.floatValue();
                // A start above 360 makes the view turn backwards toward 360. For example, 450
                // moves down to 360.
                float currentRotation5 = startRotation;
                Float valueOf6 = Float.valueOf(360.0f);
                // No clamping: value 0 gives startRotation itself, and values above 100 pass 360.
                // For example, 110 with start 0 gives 396.
                float val6 = new FloatEvaluator().evaluate(fraction5, Float.valueOf(currentRotation5), valueOf6).floatValue();
                view.setRotation(val6);
                // Each frame requests a layout pass after setting the angle.
                view.requestLayout();
                return;
            case 1:
                float val7 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf7 = Float.valueOf(100.0f);
                float fraction7 = val7 / valueOf7.floatValue();
                float currentRotation7 = startRotation;
                Float valueOf8 = Float.valueOf(360.0f);
                float val8 = new FloatEvaluator().evaluate(fraction7, Float.valueOf(currentRotation7), valueOf8).floatValue();
                view.setRotation(val8);
                view.requestLayout();
                return;
            case 2:
                float val3 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf3 = Float.valueOf(100.0f);
                float fraction3 = val3 / valueOf3.floatValue();
                float currentRotation3 = startRotation;
                Float valueOf4 = Float.valueOf(360.0f);
                float val4 = new FloatEvaluator().evaluate(fraction3, Float.valueOf(currentRotation3), valueOf4).floatValue();
                view.setRotation(val4);
                view.requestLayout();
                return;
            case 3:
                float val9 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf9 = Float.valueOf(100.0f);
                float fraction9 = val9 / valueOf9.floatValue();
                float currentRotation9 = startRotation;
                Float valueOf10 = Float.valueOf(360.0f);
                float val10 = new FloatEvaluator().evaluate(fraction9, Float.valueOf(currentRotation9), valueOf10).floatValue();
                view.setRotation(val10);
                view.requestLayout();
                return;
            case 4:
                float val = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf = Float.valueOf(100.0f);
                float fraction = val / valueOf.floatValue();
                float currentRotation = startRotation;
                Float valueOf2 = Float.valueOf(360.0f);
                float val2 = new FloatEvaluator().evaluate(fraction, Float.valueOf(currentRotation), valueOf2).floatValue();
                view.setRotation(val2);
                view.requestLayout();
                return;
            default:
                // The default also rotates, unlike RotateViewUpdateListener, where the default
                // only redraws.
                float val11 = ((Integer) animation.getAnimatedValue()).intValue();
                Float valueOf11 = Float.valueOf(100.0f);
                float fraction11 = val11 / valueOf11.floatValue();
                float currentRotation11 = startRotation;
                Float valueOf12 = Float.valueOf(360.0f);
                float val12 = new FloatEvaluator().evaluate(fraction11, Float.valueOf(currentRotation11), valueOf12).floatValue();
                view.setRotation(val12);
                view.requestLayout();
                return;
        }
    }
}
