/*
 * Turns a ValueAnimator whose integer value is treated as a percentage into a smooth vertical
 * scroll of scrollTarget pixels. Each frame is applied as a delta from the last applied offset,
 * which is kept in the scroll view's tag. Both modes take the same steps.
 */
package app.group.listeners;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.widget.ScrollView;

public final class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final int scrollTarget;
    public final ScrollView scrollView;

    public ScrollAnimatorListener(int scrollTarget, ScrollView scrollView, int mode) {
        this.mode = mode;
        this.scrollTarget = scrollTarget;
        this.scrollView = scrollView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (mode == 0) {
            float fraction = (float) ((Integer) animation.getAnimatedValue()).intValue() / 100.0F;
            int value = (new IntEvaluator()).evaluate(fraction, Integer.valueOf(0), Integer.valueOf(scrollTarget)).intValue();
            // The tag must hold an Integer, such as 0, before the first frame; e.g. with
            // scrollTarget 400 and an animated value of 25 the offset is 100, and if the tag holds
            // 60 the view scrolls by 40 and the tag becomes 100.
            scrollView.scrollBy(0, value - ((Integer) scrollView.getTag()).intValue());
            scrollView.setTag(Integer.valueOf(value));
        } else {
            float fraction = (float) ((Integer) animation.getAnimatedValue()).intValue() / 100.0F;
            int value = (new IntEvaluator()).evaluate(fraction, Integer.valueOf(0), Integer.valueOf(scrollTarget)).intValue();
            scrollView.scrollBy(0, value - ((Integer) scrollView.getTag()).intValue());
            scrollView.setTag(Integer.valueOf(value));
        }
    }
}
