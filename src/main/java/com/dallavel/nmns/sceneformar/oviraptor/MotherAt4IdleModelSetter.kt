/*
 * Function object that takes a ModelRenderable and stores it as the loader's idleRenderable,
 * replacing any earlier value.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

internal class MotherAt4IdleModelSetter(private val loader: OviraptorMotherAt4Loader) :
    (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        loader.idleRenderable = modelRenderable
    }
}
