/*
 * Function object that sets a ModelRenderable as the fish node's renderable, replacing any earlier
 * one.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.rendering.ModelRenderable

class FishModelSetter(private val fish : FishNode) : (ModelRenderable) -> Unit {
    override operator fun invoke(modelRenderable: ModelRenderable) {
        fish.renderable = modelRenderable
    }
}
