package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Stores the loaded hatched model on the loader.
 */
internal class EggHatchedModelSetter(private val loader: OviraptorEggLoader) : (ModelRenderable) -> Unit {
    /**
     * Overwrites any hatched model already stored on the loader.
     */
    override fun invoke(modelRenderable: ModelRenderable) {
        loader.hatchedRenderable = modelRenderable
    }
}
