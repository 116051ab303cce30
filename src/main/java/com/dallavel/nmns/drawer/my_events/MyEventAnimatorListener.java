/*
 * Animator listener for MyEventFragment that acts only when an animation ends, picking its effect
 * from the action code given at construction. Code 0 hides the bottom sheet inside the root view,
 * and any other code sets the root view's alpha to 0. The mapping matches
 * MyCalendarAnimatorListener and is the reverse of EditMyEventAnimatorListener.
 */
package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.view.View;

import com.dallavel.nmns.R;

public final class MyEventAnimatorListener implements Animator.AnimatorListener {

    public final int action;

    public final MyEventFragment fragment;

    public MyEventAnimatorListener(MyEventFragment myEventFragment, int value) {
        this.action = value;
        this.fragment = myEventFragment;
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


        // This runs after a cancel too, because Animator calls onAnimationEnd following
        // onAnimationCancel.
        switch (action) {
            case 0: {
                fragment.rootView.findViewById(R.id.layout_bottom_sheet).setVisibility(View.GONE);
                break;
            }
            default: {
                // The root view stays laid out and can still receive touches; only its drawing is
                // hidden.
                fragment.rootView.setAlpha(0f);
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

        switch (action) {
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

        switch (action) {
            case 0: {

                break;
            }
            default: {

                break;
            }
        }
    }
}
