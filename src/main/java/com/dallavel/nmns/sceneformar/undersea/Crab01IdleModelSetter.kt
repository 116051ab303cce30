/*
 * Callback for a loaded crab model. It stores the model as the controller's idleRenderable and,
 * only if the model has any animation data, builds a ModelAnimator from animation 0 and stores it
 * on the controller.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

internal class Crab01IdleModelSetter(private val owner: CrabController) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        owner.idleRenderable = modelRenderable

        // Build an animator from the first animation
        if (modelRenderable.animationDataCount > 0) {
            val animationData = (owner.idleRenderable as ModelRenderable).getAnimationData(0)
            owner.walkAnimator = ModelAnimator(animationData, owner.idleRenderable as ModelRenderable)
        }
    }
}
