package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Stores the loaded environment model on the loader.
 */
internal class EnvModelSetter(private val loader: OviraptorEnvLoader) : (ModelRenderable) -> Unit {
    /**
     * Overwrites any environment model already stored on the loader.
     */
    override fun invoke(modelRenderable: ModelRenderable) {
        loader.envRenderable = modelRenderable
    }
}
