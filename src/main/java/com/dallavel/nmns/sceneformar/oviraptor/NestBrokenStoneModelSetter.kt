package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ValueAnimator
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Stores the broken-stone model and, only when it carries animation data, loops its first clip
 * forever; a model with no clips is stored but never animated.
 */
internal class NestBrokenStoneModelSetter(private val nest: OviraptorNestNode) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        nest.stoneBrokenRenderable = modelRenderable
        // Check if the ModelRenderable contains animation data
        if (modelRenderable.animationDataCount > 0) {
            // Get the first animation data
            val animationData = (nest.stoneBrokenRenderable as ModelRenderable).getAnimationData(0)

            // Create an animator for the animation data
            val animator = ModelAnimator(animationData, nest.stoneBrokenRenderable as ModelRenderable)
            // A freshly built animator is normally neither started nor running, so this stop runs
            // only if construction already left it active.
            if (animator.isStarted || animator.isRunning) {
                animator.pause()
                animator.cancel()
            }
            // Repeat the animation infinitely
            animator.repeatCount = ValueAnimator.INFINITE

            // Start the animation
            animator.start()
        }
    }
}
