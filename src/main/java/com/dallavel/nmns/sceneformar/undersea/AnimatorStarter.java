/*
 * Runnable that starts the wrapped ValueAnimator when run, so an animation start can be posted to
 * a handler or queue.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.animation.ValueAnimator;

public final class AnimatorStarter implements Runnable{
    public final int mode;
    public final ValueAnimator animator;

    public AnimatorStarter(ValueAnimator animator, int mode) {
        this.mode = mode;
        this.animator = animator;
    }

    @Override
    public final void run(){
        // Every mode value, including those outside 0 to 2, leads to the same start call.
        switch(mode){
            case 0 :
                animator.start();
                break;
            case 1 :
                animator.start();
                break;
            case 2 :
                animator.start();
                break;
            default:
                animator.start();
        }
    }
}
