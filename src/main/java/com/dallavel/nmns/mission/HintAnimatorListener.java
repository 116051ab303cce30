/*
 * The listener reacts to IconHintFragment animations only when they end. Kind 0 hides the
 * poi_slide_view inside the fragment's hint layout. Any other kind leaves the layout visible but
 * sets its alpha to 0. Start, repeat and cancel do nothing for either kind. Android's Animator
 * also calls onAnimationEnd after a cancel, so the end action runs for cancelled animations too.
 */
package com.dallavel.nmns.mission;

import android.animation.Animator;
import android.view.View;

import com.dallavel.nmns.R;

public final class HintAnimatorListener implements Animator.AnimatorListener {

    /**
     * 0 hides the slide view at the end, and any other value makes the whole hint layout
     * transparent.
     */
    public final int kind;

    public final IconHintFragment fragment;

    public HintAnimatorListener(IconHintFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private void ignoreFirst(Animator animator) {
    }

    private void ignoreSecond(Animator animator) {
    }

    private void ignoreThird(Animator animator) {
    }

    private void ignoreFourth(Animator animator) {
    }

    private void ignoreFifth(Animator animator) {
    }

    private void ignoreSixth(Animator animator) {
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
    }


    @Override
    public void onAnimationEnd(final Animator animator) {
        switch (this.kind) {
            case 0: {
                this.fragment.hintLayout.findViewById(R.id.poi_slide_view).setVisibility(View.GONE);
                break;
            }
            default:
                // The layout keeps its VISIBLE state and still takes up space and receives
                // touches. Only its alpha drops to 0.
                this.fragment.hintLayout.setAlpha(0.0f);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
    }


    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
            default:
        }

    }
}
