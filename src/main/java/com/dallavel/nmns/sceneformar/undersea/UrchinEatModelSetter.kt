/*
 * Function object that records a ModelRenderable as the urchin's eat model, replacing any eat
 * model set earlier on the same urchin.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.AnimationData
import com.google.ar.sceneform.rendering.ModelRenderable

class UrchinEatModelSetter(private val urchin : UrchinNode) : (ModelRenderable) -> Unit {
    override operator fun invoke(modelRenderable : ModelRenderable) {

        urchin.eatRenderable = modelRenderable

        if (modelRenderable.animationDataCount > 0) {
            // The count check keeps index 0 from being requested on a model that carries no
            // animation data at all.
            val animationData : AnimationData = modelRenderable.getAnimationData(0)
            ModelAnimator(animationData, modelRenderable)

        }
    }
}
