/*
 * Function object that stores a ModelRenderable as the urchin's walk model and builds the urchin's
 * swimAnimator from that same model.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.AnimationData
import com.google.ar.sceneform.rendering.ModelRenderable

class UrchinWalkModelSetter(private val urchin : UrchinNode) : (ModelRenderable) -> Unit{
    override operator fun invoke(modelRenderable : ModelRenderable) {

        urchin.walkRenderable = modelRenderable

        if (modelRenderable.animationDataCount > 0) {
            // Only animation index 0 is used; with zero animations swimAnimator keeps whatever
            // value it held before this call.
            val animationData : AnimationData = modelRenderable.getAnimationData(0)
            urchin.swimAnimator = ModelAnimator(animationData, modelRenderable)
        }

    }
}
