/*
 * One-argument function object over a ModelRenderable, built from an IconMarkerNode and carrying a
 * nullable owner node.
 */
package com.dallavel.nmns.sceneformar

import com.google.ar.sceneform.rendering.ModelRenderable
import kotlin.jvm.internal.Lambda
import nodes.IconMarkerNode

internal class IconNodeClosure(iconNode: IconMarkerNode) : Lambda<Unit>(1), (ModelRenderable) -> Unit {
    var owner: IconMarkerNode? = null
    override fun invoke(modelRenderable: ModelRenderable) {
        throw NullPointerException()
    }
}
