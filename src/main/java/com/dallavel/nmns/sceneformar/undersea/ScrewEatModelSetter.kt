package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Load callback for the eat model: stores it on SeashellController and, when it carries animations,
 * prepares an animator for the first one.
 */
internal class ScrewEatModelSetter(private val controller: SeashellController) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
                controller.eatModel = modelRenderable
                // A model without animation data leaves eatAnimator unset.
                if (modelRenderable.animationDataCount > 0) {
                    controller.eatAnimator =
                        ModelAnimator((controller.eatModel as ModelRenderable).getAnimationData(0), controller.eatModel as ModelRenderable)
                }
            }
}
