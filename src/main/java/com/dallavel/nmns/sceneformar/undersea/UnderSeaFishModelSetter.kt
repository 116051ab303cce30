package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.rendering.ModelRenderable

class UnderSeaFishModelSetter(private val node: UnderSeaFishNode): ((ModelRenderable) -> Unit) {

    override fun invoke(modelRenderable: ModelRenderable) {
        // Stores the loaded model on the node when the renderable load completes.
        node.fishRenderable = modelRenderable
    }

}
