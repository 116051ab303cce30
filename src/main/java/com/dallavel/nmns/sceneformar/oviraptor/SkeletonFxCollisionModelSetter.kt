package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ObjectAnimator
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Stores the model and loops its first animation clip from load onward.
 */
class SkeletonFxCollisionModelSetter(private val owner: OviraptorSkeletonNode) : (ModelRenderable) -> Unit {
    override fun invoke(renderable: ModelRenderable) {
        owner.fxCollisionRenderable = renderable // Set the renderable for FX Collision
        if (renderable.animationDataCount > 0) {
            // Set up the animation for looping
            val anim = renderable.getAnimationData(0)
            // Kept only as a local; the owner gets no handle to pause or cancel this loop.
            val animator = ModelAnimator(anim, renderable)
            // Stop and reset any existing animations
            if (animator.isStarted || animator.isRunning) {
                animator.pause()
                animator.cancel()
            }
            // INFINITE keeps the clip repeating until something cancels the animator.
            animator.repeatCount = ObjectAnimator.INFINITE

            // Start the animation only after the FX Collision renderable is ready
            animator.start()
        }
    }
}
