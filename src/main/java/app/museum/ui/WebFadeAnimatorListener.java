/*
 * Locks and unlocks the chrome client's container around the fades started in the general
 * WebViewActivity branch. Index 0, used for the fade-out, disables the container when the
 * animation starts. Index 1, used for the fade-in, enables it when the animation ends. Cancel and
 * repeat do nothing, so the state changes only at those two points.
 */
package app.museum.ui;

import android.animation.Animator;

public final class WebFadeAnimatorListener implements Animator.AnimatorListener {
    public final int index;
    public final ConsoleMessageChromeClient owner;

    public WebFadeAnimatorListener(ConsoleMessageChromeClient consoleMessageChromeClient, int i) {
        this.index = i;
        this.owner = consoleMessageChromeClient;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int i = this.index;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.index;
        // Only the fade-in listener re-enables the container; a finished fade-out leaves it
        // disabled until a later fade-in ends.
        if (i != 0) {
            this.owner.container.setEnabled(true);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        int i = this.index;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = this.index;
        if (i == 0) {
            this.owner.container.setEnabled(false);
        }
    }
}
