/*
 * Callback that takes a loaded ModelRenderable and assigns it as the owning BubuNode's renderable.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.rendering.ModelRenderable

internal class BubuModelSetter(private val owner: BubuNode) : (ModelRenderable) -> Unit {
    override fun invoke(modelRenderable: ModelRenderable) {
        owner.renderable = modelRenderable
    }
}
