/*
 * Runs side effects at the start and end of a fragment panel animation, with the visible flag
 * giving the direction. For type 0, the menu button fades out and loses its click listener as a
 * panel opens, and fades back in with the fragment's listener once it has closed. Any other type
 * makes the close button opaque and clickable as its panel opens. Cancel and repeat do nothing.
 */
package app.evvivo.ar;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.dallavel.nmns.evvivo_ar.SimpleArFragment;

public final class FragmentAnimatorListener implements Animator.AnimatorListener {
    public final boolean visible;

    public final SimpleArFragment fragment;

    public final int animationType;


    public FragmentAnimatorListener(SimpleArFragment fragment, boolean visible, int animationType) {
        this.animationType = animationType;
        this.fragment = fragment;
        this.visible = visible;

    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
        switch (animationType) {
            case 0: // bottom panel
                if (visible) {
                    ObjectAnimator.ofFloat(fragment.menuButton, "alpha", 0).start();
                    fragment.menuButton.setOnClickListener(null);
                }

                break;
            default:
                if (visible) {
                    fragment.closeButton.setAlpha(1);
                    fragment.closeButton.setOnClickListener(fragment.buttonListener);
                }

                break;
        }
    }

    public void onAnimationEnd(Animator animation) {
        switch (animationType) {
            case 0: // bottom panel
                // Restoring the menu only at the end keeps it unclickable for the whole closing
                // animation.
                if (!visible) {
                    ObjectAnimator.ofFloat(fragment.menuButton, "alpha", 1).start();
                    fragment.menuButton.setOnClickListener(fragment.buttonListener);
                }

                break;
            default:
                break;
        }
    }

    public void onAnimationRepeat(Animator animation) {
    }

}
