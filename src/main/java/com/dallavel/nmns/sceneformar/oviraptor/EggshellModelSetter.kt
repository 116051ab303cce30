package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Stores the loaded eggshell model on the loader.
 */
internal class EggshellModelSetter(private val loader: OviraptorEggLoader) : (ModelRenderable) -> Unit {
    /**
     * Overwrites any eggshell model already stored on the loader.
     */
    override fun invoke(modelRenderable: ModelRenderable) {
        loader.eggshellRenderable = modelRenderable
    }
}
