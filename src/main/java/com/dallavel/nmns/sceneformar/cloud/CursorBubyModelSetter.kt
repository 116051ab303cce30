/*
 * Takes the loaded buby model, turns off its shadows, keeps it on the node and builds a fresh
 * cursor Node around it.
 */
package com.dallavel.nmns.sceneformar.cloud

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import kotlin.jvm.internal.Lambda

internal class CursorBubyModelSetter(private val node: CursorNode) : Lambda<Unit>(1), (ModelRenderable) -> Unit {
    override fun invoke(model: ModelRenderable) {
        model.apply {
            isShadowCaster = false
            isShadowReceiver = false
        }
        node.bubyRenderable = model
        // Each call replaces cursorNode with a new Node at 0.4 scale, turned -180 degrees about
        // the Y axis.
        node.cursorNode = Node()
        node.cursorNode?.renderable = model
        node.cursorNode?.localScale = Vector3(0.4f, 0.4f, 0.4f)
        node.cursorNode?.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), -180f)
    }

}
