package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Load callback for the idle model: stores it on SeashellController and, when it carries animations,
 * prepares an animator for the first one.
 */
internal class ScrewIdleModelSetter(private val controller: SeashellController) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
                controller.idleModel = modelRenderable
                // A model without animation data leaves idleAnimator unset.
                if (modelRenderable.animationDataCount > 0) {
                    controller.idleAnimator =
                        ModelAnimator((controller.idleModel as ModelRenderable).getAnimationData(0), controller.idleModel as ModelRenderable)
                }
            }
}
