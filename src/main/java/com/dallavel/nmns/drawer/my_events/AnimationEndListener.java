package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of a closing animation started by the owner listener or fragment; the kind tells the owners
 * apart. The owners pop their screen when they start the animation, so the end leaves nothing to
 * undo for the kinds known here.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public AnimationEndListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }
}
