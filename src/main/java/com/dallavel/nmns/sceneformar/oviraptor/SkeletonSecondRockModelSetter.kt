/*
 * Stores a loaded model as the owner's secondRockRenderable and builds hammerAnimator from the
 * model's first animation.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

class SkeletonSecondRockModelSetter(private val owner: OviraptorSkeletonNode) : (ModelRenderable) -> Unit {
    override fun invoke(renderable: ModelRenderable) {
        owner.secondRockRenderable = renderable
        // Models without animation data leave the owner's existing hammerAnimator untouched.
        if (renderable.animationDataCount > 0) {
            val anim = renderable.getAnimationData(0)
            owner.hammerAnimator = ModelAnimator(anim, renderable)
        }
    }
}
