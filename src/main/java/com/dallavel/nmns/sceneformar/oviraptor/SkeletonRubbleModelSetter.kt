package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ObjectAnimator
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Stores the model and loops its first animation clip from load onward.
 */
class SkeletonRubbleModelSetter(private val owner: OviraptorSkeletonNode) : (ModelRenderable) -> Unit {
    override fun invoke(renderable: ModelRenderable) {
        owner.rubbleRenderable = renderable
        if (renderable.animationDataCount > 0) {
            // Set up the animation for looping
            val anim = renderable.getAnimationData(0)
            // The animator is a local and is never stored on the owner, so nothing here can stop
            // it later.
            val animator = ModelAnimator(anim, renderable)
            // Stop and reset any existing animations
            if (animator.isStarted || animator.isRunning) {
                animator.pause()
                animator.cancel()
            }
            // INFINITE repeats the clip until the animator is cancelled.
            animator.repeatCount = ObjectAnimator.INFINITE

            // Start the animation only after the rubble's renderable is ready
            animator.start()
        }
    }
}
