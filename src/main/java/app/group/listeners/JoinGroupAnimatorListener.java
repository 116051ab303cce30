/*
 * Ends JoinGroupFragment animations. In mode 0 the end hides the mask view, and in any other mode
 * it sets the whole root view's alpha to zero. The start, cancel and repeat callbacks do nothing.
 * Because Animator calls onAnimationEnd after onAnimationCancel, a cancelled animation still
 * reaches the end handling.
 */
package app.group.listeners;

import android.animation.Animator;
import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.JoinGroupFragment;

public final class JoinGroupAnimatorListener implements Animator.AnimatorListener {
    public final JoinGroupFragment fragment;
    public final int mode;

    public JoinGroupAnimatorListener(JoinGroupFragment joinGroupFragment, int i) {
        this.mode = i;
        this.fragment = joinGroupFragment;
    }

    private final void onAnimationStartA(final Animator animation) {}

    private final void onAnimationStartB(final Animator animation) {}

    private final void onAnimationStartC(final Animator animation) {}

    private final void onAnimationStartD(final Animator animation) {}

    private final void onAnimationStartE(final Animator animation) {}

    private final void onAnimationStartF(final Animator animation) {}

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (mode) {
            case 0:
                onAnimationEndA(animator);
                return;
            default:
                onAnimationEndC(animator);
        }
    }

    private void onAnimationEndA(final Animator animation) {
        // rootView must be set by the time the animation ends, or this throws
        // NullPointerException.
        fragment.rootView.findViewById(R.id.mask).setVisibility(View.GONE);
    }

    private void onAnimationEndC(final Animator animation) {
        // Alpha 0 makes the root view invisible, but it keeps its place in the layout and still
        // receives touches.
        fragment.rootView.setAlpha(0.0f);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
