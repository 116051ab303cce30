/*
 * Callback for a loaded crab model. It stores the model as the controller's eatingRenderable and,
 * only when the model has animation data, builds a ModelAnimator from its first animation and
 * hands it to the controller.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

internal class Crab01EatingModelSetter(private val owner: CrabController) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        owner.eatingRenderable = modelRenderable

        // Build an animator from the first animation
        if (modelRenderable.animationDataCount > 0) {
            val animationData = (owner.eatingRenderable as ModelRenderable).getAnimationData(0)
            owner.idleAnimator = ModelAnimator(animationData, owner.eatingRenderable as ModelRenderable)
        }
    }
}
