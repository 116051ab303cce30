/*
 * Sets the renderable to null on the passed node and on the listener's four rubble and four jitter
 * nodes, while the nodes stay in the scene.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.Node

/*
* Hides the jackhammer node together with the rubble and jitter nodes.
* */
fun clearJackhammerRenderables(
    node: Node,
    listener: OviraptorSkeletonNode
) {
    node.renderable = null

    // Safe calls skip any node that is still null, so unset nodes cause no error.
    listener.rubbleNodeA?.renderable = null
    listener.rubbleNodeB?.renderable = null
    listener.rubbleNodeC?.renderable = null
    listener.rubbleNodeD?.renderable = null

    listener.jitterNodeD?.renderable = null
    listener.jitterNodeA?.renderable = null
    listener.jitterNodeB?.renderable = null
    listener.jitterNodeC?.renderable = null
}
