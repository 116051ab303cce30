/*
 * Callback for a loaded crab model. It stores the model as the controller's walkRenderable and,
 * only when animation data exists, builds a ModelAnimator from the first animation and stores it
 * on the controller.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

internal class Crab01WalkModelSetter(private val owner: CrabController) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        owner.walkRenderable = modelRenderable

        // Build an animator from the first animation
        if (modelRenderable.animationDataCount > 0) {
            val animationData = (owner.walkRenderable as ModelRenderable).getAnimationData(0)
            owner.eatingAnimator = ModelAnimator(animationData, owner.walkRenderable as ModelRenderable)
        }
    }
}
