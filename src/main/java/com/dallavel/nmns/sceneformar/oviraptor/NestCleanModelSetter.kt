/*
 * Function object that stores a given ModelRenderable as the nest node's nestCleanRenderable,
 * replacing any earlier value.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

internal class NestCleanModelSetter(private val nest: OviraptorNestNode) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        nest.nestCleanRenderable = modelRenderable
    }
}
