/*
 * Function object that stores a given ModelRenderable as the nest node's
 * skeletonWheelSawRenderable, replacing any earlier value.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

internal class NestWheelSawModelSetter(private val nest: OviraptorNestNode) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        nest.skeletonWheelSawRenderable = modelRenderable
    }
}
