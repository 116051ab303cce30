package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ObjectAnimator
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Stores the model and loops its first animation clip from load onward.
 */
class SkeletonFxJitterModelSetter(private val owner: OviraptorSkeletonNode) : (ModelRenderable) -> Unit {
    override fun invoke(renderable: ModelRenderable) {
        owner.fxJitterRenderable = renderable // Set the renderable for FX Jitter, not Rubble
        if (renderable.animationDataCount > 0) {
            val anim = renderable.getAnimationData(0)
            // Held only locally, so the owner cannot later stop this looping animator.
            val animator = ModelAnimator(anim, renderable)
            // Stop and reset any existing animations
            if (animator.isStarted || animator.isRunning) {
                animator.pause()
                animator.cancel()
            }
            // INFINITE repeats the clip until the animator is cancelled.
            animator.repeatCount = ObjectAnimator.INFINITE

            // Start the animation only after the FX jitter's renderable is ready
            animator.start()
        }
    }
}
