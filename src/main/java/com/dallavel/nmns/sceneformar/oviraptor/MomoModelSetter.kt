/*
 * Function object that sets each ModelRenderable it is invoked with as the renderable of the
 * wrapped MomoAnchorNode.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

internal class MomoModelSetter(private val node: MomoAnchorNode) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        node.renderable = modelRenderable
    }
}
