/*
 * Turns the delete button of a DeleteCustomguideFragment on or off once the button's view
 * animation finishes, with action choosing which, and then detaches itself from the button's
 * animator.
 */
package com.dallavel.nmns.multi_navi;

import android.animation.Animator;

public final class ButtonAnimationListener implements Animator.AnimatorListener {

    public final int action;
    public final DeleteCustomguideFragment fragment;

    public ButtonAnimationListener(DeleteCustomguideFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        DeleteCustomguideFragment fragment;
        // Action 0 enables the button when the animation ends, and any other value disables it.
        switch(action) {
            case 0:
                fragment = this.fragment;
                fragment.deleteButton.setEnabled(true);
                // Clearing the listener on the button's ViewPropertyAnimator stops this end
                // handler from running again after later animations started through the same
                // animate() object.
                fragment.deleteButton.animate().setListener((Animator.AnimatorListener)null);
                return;
            default:
                fragment = this.fragment;
                fragment.deleteButton.setEnabled(false);
                fragment.deleteButton.animate().setListener((Animator.AnimatorListener)null);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
