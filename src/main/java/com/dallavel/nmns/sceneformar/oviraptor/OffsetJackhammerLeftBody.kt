package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.math.Vector3

/*
* Shows the second rock renderable on the left body node and raises it.
* */
fun offsetJackhammerLeftBody(
    listener: OviraptorSkeletonNode
) {
    listener.leftBodyNode?.renderable = listener.secondRockRenderable
    listener.leftBodyNode?.apply {
        // Relative raise: two calls leave the node 0.16 units above its start.
        localPosition =
            Vector3(
                localPosition.x,
                localPosition.y + 0.08f,
                localPosition.z
            )
    }
}
