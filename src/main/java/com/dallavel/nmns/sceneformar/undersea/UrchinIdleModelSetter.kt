/*
 * Function object that stores a ModelRenderable as the urchin's idle model and builds the urchin's
 * idle animator from that same model.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.AnimationData
import com.google.ar.sceneform.rendering.ModelRenderable

class UrchinIdleModelSetter(private val urchin : UrchinNode) : (ModelRenderable) -> Unit{
    override operator fun invoke(modelRenderable : ModelRenderable) {

        urchin.idleRenderable = modelRenderable

        if (modelRenderable.animationDataCount > 0) {
            // Only animation index 0 is used; with zero animations idleAnimator keeps whatever
            // value it held before this call.
            val animationData : AnimationData = modelRenderable.getAnimationData(0)
            urchin.idleAnimator = ModelAnimator(animationData, modelRenderable)
        }
    }
}
