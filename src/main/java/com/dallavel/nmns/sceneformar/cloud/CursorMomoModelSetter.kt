/*
 * Stores the loaded momo model on the node with its shadows turned off; unlike the buby setter, it
 * builds no Node.
 */
package com.dallavel.nmns.sceneformar.cloud

import com.google.ar.sceneform.rendering.ModelRenderable
import kotlin.jvm.internal.Lambda

internal class CursorMomoModelSetter(private val node: CursorNode) : Lambda<Unit>(1), (ModelRenderable) -> Unit {
    override fun invoke(model: ModelRenderable) {
        model.apply {
            isShadowCaster = false
            isShadowReceiver = false
        }
        node.momoRenderable = model

    }
}
