package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Stores the loaded idle model on the loader.
 */
internal class BabyIdleModelSetter(private val loader: OviraptorBabyLoader) : (ModelRenderable) -> Unit {
    /**
     * Overwrites any idle model already stored on the loader.
     */
    override fun invoke(modelRenderable: ModelRenderable) {
        loader.idleRenderable = modelRenderable
    }
}
