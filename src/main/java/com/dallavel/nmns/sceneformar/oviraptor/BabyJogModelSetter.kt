package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * Stores the loaded jog model on the loader.
 */
internal class BabyJogModelSetter(private val loader: OviraptorBabyLoader) : (ModelRenderable) -> Unit {
    /**
     * Overwrites any jog model already stored on the loader.
     */
    override fun invoke(modelRenderable: ModelRenderable) {
        loader.jogRenderable = modelRenderable
    }
}
