/*
 * Callback that stores a loaded ModelRenderable in the given CrabLoader's renderable field,
 * replacing any earlier value.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.rendering.ModelRenderable

class CrabLoaderModelSetter(private val loader: CrabLoader)
        : ((ModelRenderable) -> Unit) {

    override fun invoke(modelRenderable: ModelRenderable) {
        loader.renderable = modelRenderable
    }

}
