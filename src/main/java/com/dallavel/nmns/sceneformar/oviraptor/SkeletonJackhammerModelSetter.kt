/*
 * Stores a loaded model in the owner's jackhammerRenderable; no animator is created from it here.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

class SkeletonJackhammerModelSetter(private val owner: OviraptorSkeletonNode) : (ModelRenderable) -> Unit {
    override fun invoke(renderable: ModelRenderable) {
        owner.jackhammerRenderable = renderable
    }
}
