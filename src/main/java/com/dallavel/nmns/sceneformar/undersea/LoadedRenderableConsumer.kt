package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.rendering.ModelRenderable
import java.util.function.Consumer

/**
 * Hands a loaded model to the closure that stores it; kind tells the loads apart and is not read
 * here.
 */
class LoadedRenderableConsumer(val kind: Int, val action: (ModelRenderable) -> Unit) : Consumer<ModelRenderable> {
    override fun accept(t: ModelRenderable) {
        action(t)
    }
}
