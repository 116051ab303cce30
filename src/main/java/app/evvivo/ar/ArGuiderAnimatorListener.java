/*
 * Fades and enables the guider fragment's help and info-close images when an animation it listens
 * to starts or ends. The listenerId given at construction picks the behaviour, and the visible
 * flag picks the direction. With id 0, a start while visible fades the help image out and removes
 * its click listener, and an end while not visible fades it back in and restores the fragment's
 * click listener. Any other id acts only on a start while visible: it shows the info-close image
 * at once and makes it clickable. Cancel and repeat events change nothing.
 */
package app.evvivo.ar;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;

public final class ArGuiderAnimatorListener implements Animator.AnimatorListener {
    public final int listenerId;
    public final ArGuiderFragment fragment;
    /**
     * Read by the branches below: for id 0, true acts on animation start and false on animation
     * end; for other ids only true does anything.
     */
    public final boolean visible;

    public ArGuiderAnimatorListener(ArGuiderFragment arGuiderFragment, boolean z, int i) {
        this.listenerId = i;
        this.fragment = arGuiderFragment;
        this.visible = z;
    }

    private final void handleFadeEnd(Animator animator) {
    }

    private final void handleFadeStart(Animator animator) {
    }

    private final void handleReset(Animator animator) {
    }

    private final void handleSlideEnd(Animator animator) {
    }

    private final void handleSlideStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.listenerId) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.listenerId) {
            case 0:
                if (!this.visible) {
                    // With a single value, the animator runs from the image's current alpha to 1,
                    // and the click listener comes back only once the image is being shown again.
                    ObjectAnimator.ofFloat(this.fragment.helpImage, "alpha", 1.0f).start();
                    this.fragment.helpImage.setOnClickListener(this.fragment.clickListener);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.listenerId) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ArGuiderFragment arGuiderFragment = this.fragment;
        boolean z = this.visible;
        switch (this.listenerId) {
            case 0:
                if (z) {
                    // Fades from wherever the alpha stands to 0, and drops the listener so a tap
                    // on the fading image does nothing.
                    ObjectAnimator.ofFloat(arGuiderFragment.helpImage, "alpha", 0.0f).start();
                    arGuiderFragment.helpImage.setOnClickListener(null);
                    return;
                }
                return;
            default:
                if (z) {
                    // Set straight to full alpha rather than animated, in the same step that makes
                    // the image clickable.
                    arGuiderFragment.infoCloseImage.setAlpha(1.0f);
                    arGuiderFragment.infoCloseImage.setOnClickListener(arGuiderFragment.clickListener);
                    return;
                }
                return;
        }
    }
}
