/*
 * Stores a loaded model as the owner's bigRockRenderable and builds jackHammerAnimator from the
 * model's first animation.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

class SkeletonBigRockModelSetter(private val owner: OviraptorSkeletonNode) : (ModelRenderable) -> Unit {
    override fun invoke(renderable: ModelRenderable) {
        owner.bigRockRenderable = renderable
        // Models without animation data leave the owner's existing jackHammerAnimator untouched.
        if (renderable.animationDataCount > 0) {
            val anim = renderable.getAnimationData(0)
            owner.jackHammerAnimator = ModelAnimator(anim, renderable)
        }
    }
}
