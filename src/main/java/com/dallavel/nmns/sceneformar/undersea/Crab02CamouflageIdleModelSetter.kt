/*
 * Function object that stores a ModelRenderable on the crab as its camouflage idle model and
 * builds the crab's idle animator from that same model.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.AnimationData
import com.google.ar.sceneform.rendering.ModelRenderable

class Crab02CamouflageIdleModelSetter(private val crab: UnderSeaCrab) : (ModelRenderable) -> Unit {
    override operator fun invoke(modelRenderable: ModelRenderable) {
        crab.camouflageIdleRenderable = modelRenderable

        // Only animation index 0 is used; a model with zero animations leaves idleAnimator at
        // whatever value it held before this call.
        if (modelRenderable.animationDataCount > 0) {
            val animationData: AnimationData = modelRenderable.getAnimationData(0)
            crab.idleAnimator = ModelAnimator(animationData, modelRenderable)
        }
    }
}
