package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Load callback for the walk model: stores it on SeashellController and, when it carries animations,
 * prepares an animator for the first one.
 */
internal class ScrewWalkModelSetter(private val controller: SeashellController) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
                controller.walkModel = modelRenderable
                // A model without animation data leaves walkAnimator unset.
                if (modelRenderable.animationDataCount > 0) {
                    controller.walkAnimator =
                        ModelAnimator((controller.walkModel as ModelRenderable).getAnimationData(0), controller.walkModel as ModelRenderable)
                }
            }
}
