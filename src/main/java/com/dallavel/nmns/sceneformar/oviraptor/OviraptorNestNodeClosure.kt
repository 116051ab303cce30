package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Hands the loaded dirt model to the nest.
 */
internal class OviraptorNestNodeClosure(private val nest: OviraptorNestNode) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        nest.nestDirtRenderable = modelRenderable
    }
}
