package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.math.Vector3

/*
* Shows the skeleton renderable on the left body node, raises it and scales it down.
* */
fun offsetHammerLeftBody(
    listener: OviraptorSkeletonNode
) {
    // A null left body node makes all three steps no-ops; a null skeleton renderable hides the
    // node.
    listener.leftBodyNode?.renderable = listener.skeletonRenderable
    listener.leftBodyNode?.apply {
        // Adds to the current height, so each call raises the node another 0.12 units rather than
        // setting a fixed height.
        localPosition =
            Vector3(
                localPosition.x,
                localPosition.y + 0.12f,
                localPosition.z
            )
    }
    // Absolute scale, so repeated calls keep 0.85 instead of shrinking further.
    listener.leftBodyNode?.localScale = Vector3(0.85f, 0.85f, 0.85f)
}
