/*
 * Drives a LinearLayout's height from a ValueAnimator whose values are read as percentages. Mode 0
 * shrinks the height from targetHeight to 0, and any other mode grows it from 0 to targetHeight.
 * Each frame writes the layout height and requests a new layout pass.
 */
package com.dallavel.nmns.located_navi;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class HeightAnimatorListener
        implements ValueAnimator.AnimatorUpdateListener {
    public final int targetHeight;
    public final int mode;
    public final LinearLayout layout;

    public HeightAnimatorListener(LinearLayout layout, int height, int mode) {
        this.mode = mode;
        this.layout = layout;
        targetHeight = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {

            case 0: {
                // The animator must supply Integer values, read here as hundredths; with
                // targetHeight 400 and an animated value of 25, mode 0 gives 400 + 0.25 × (0 −
                // 400) = 300.
                float animationValue = ((Integer) animation.getAnimatedValue()).intValue() / 100.0F;
                int targetHeight = this.targetHeight;

                IntEvaluator evaluator = new IntEvaluator();

                View childBox = layout;

                ViewGroup.LayoutParams params = childBox.getLayoutParams();
                params.height = evaluator.evaluate(animationValue, targetHeight, 0);
                childBox.requestLayout();
                break;
            }
            default: {
                float animationValue = ((Integer) animation.getAnimatedValue()).intValue() / 100.0F;
                int targetHeight = this.targetHeight;


                IntEvaluator evaluator = new IntEvaluator();


                View childBox = layout;

                ViewGroup.LayoutParams params = childBox.getLayoutParams();
                // Same fraction with the ends reversed: a value of 25 with targetHeight 400 gives
                // 0 + 0.25 × 400 = 100.
                params.height = evaluator.evaluate(animationValue, 0, targetHeight);
                childBox.requestLayout();
                break;
            }

        }

    }
}
