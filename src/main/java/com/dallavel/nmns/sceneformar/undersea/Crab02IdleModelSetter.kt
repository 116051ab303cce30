/*
 * Function object that records a ModelRenderable as the crab's idle model, replacing any idle
 * model set earlier on the same crab.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.AnimationData
import com.google.ar.sceneform.rendering.ModelRenderable

class Crab02IdleModelSetter (private val crab : UnderSeaCrab) : (ModelRenderable) -> Unit{
    override operator fun invoke(modelRenderable : ModelRenderable) {
        crab.idleRenderable = modelRenderable

        // 애니메이션 설정은 여기서도 가능함.
        if (modelRenderable.animationDataCount > 0) {
            // The count check keeps index 0 from being requested on a model that carries no
            // animation data at all.
            val animationData : AnimationData = modelRenderable.getAnimationData(0)
            ModelAnimator(animationData, modelRenderable)
        }
    }
}
