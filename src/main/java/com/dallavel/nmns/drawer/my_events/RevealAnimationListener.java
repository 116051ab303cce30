package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * End of a panel's reveal: modes 2 and 3 fade a blocking overlay inside the panel, which is then
 * taken out so it no longer takes touches; other modes shrink the panel itself away, which is then
 * hidden.
 */
public final class RevealAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final View view;

    public RevealAnimationListener(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 2:
            case 3:
                ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.GONE);
                break;
            default:
                this.view.setVisibility(View.GONE);
                break;
        }
    }
}
