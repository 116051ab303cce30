/*
 * Stores a loaded model in the owner's hammerRenderable, replacing whatever was there before.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

class SkeletonHammerModelSetter(private val owner: OviraptorSkeletonNode) : (ModelRenderable) -> Unit {
    override fun invoke(renderable: ModelRenderable) {
        owner.hammerRenderable = renderable
    }
}
