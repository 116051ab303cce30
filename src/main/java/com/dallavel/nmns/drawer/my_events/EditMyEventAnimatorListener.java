/*
 * Animator listener for EditMyEventFragment that does work only when an animation ends, chosen by
 * the action code given at construction. Code 0 makes the fragment's whole root view transparent,
 * and any other code hides the bottom sheet inside it. The start, cancel and repeat callbacks do
 * nothing for any code.
 */
package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.view.View;

import com.dallavel.nmns.R;

public final class EditMyEventAnimatorListener implements Animator.AnimatorListener {

    public final int action;

    public final EditMyEventFragment fragment;

    public EditMyEventAnimatorListener(EditMyEventFragment alarmSettingFragment, int value) {
        this.action = value;
        this.fragment = alarmSettingFragment;
    }


    @Override
    public final void onAnimationStart(Animator animator) {

        switch (this.action) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        // A cancelled animation still reaches this method, because Animator calls onAnimationEnd
        // after onAnimationCancel, so the view is faded or hidden even when the animation stops
        // early.
        switch (action) {
            case 0: {

                // Alpha 0 leaves the root view in the layout and still able to receive touches;
                // only its drawing disappears.
                fragment.rootView.setAlpha(0f);
                break;
            }
            default: {
                fragment.rootView.findViewById(R.id.layout_bottom_sheet).setVisibility(View.GONE);
                break;
            }
        }
    }

    private final void placeholderAnimationA(Animator animator) {
    }

    private final void placeholderAnimationB(Animator animator) {
    }

    private final void placeholderAnimationC(Animator animator) {
    }

    private final void placeholderAnimationD(Animator animator) {
    }

    private final void placeholderAnimationE(Animator animator) {
    }

    private final void placeholderAnimationF(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.action) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.action) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }
}
