package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.rendering.ModelRenderable

class UnderSeaEnvModelSetter(private val node :UnderSeaEnvNode):((ModelRenderable) -> Unit) {
    override fun invoke(modelRenderable: ModelRenderable){
        // Stores the loaded model on the node when the renderable load completes.
        node.envRenderable = modelRenderable
    }
}
