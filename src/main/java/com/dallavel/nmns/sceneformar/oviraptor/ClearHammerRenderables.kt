package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.Node

/*
* Hides the hammer node and the collision effect node.
* */
fun clearHammerRenderables(
    node: Node,
    listener: OviraptorSkeletonNode
) {
    // The passed node is non-null and always cleared; the effect node is optional and skipped when
    // absent.
    node.renderable = null

    listener.fxCollisionNode?.renderable = null
}
