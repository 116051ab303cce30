/*
 * Function object that takes a ModelRenderable and assigns it to the mother loader's
 * incubateRenderable, overwriting whatever was there before.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.rendering.ModelRenderable

internal class MotherIncubateModelSetter(private val loader: OviraptorMotherLoader) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        val context = loader.mContext
        loader.incubateRenderable = modelRenderable
    }
}
