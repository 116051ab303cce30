/*
 * Completion callback that stores the finished ViewRenderable on its SceneIcon, which registers it
 * for its own renderable future.
 */
package com.dallavel.nmns.sceneformar

import android.util.Log
import com.google.ar.sceneform.rendering.ViewRenderable
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Lambda

internal class IconViewRenderableCallback(
    private val icon: SceneIcon,
    private val future: CompletableFuture<ViewRenderable>) : Lambda<Any>(2), (Void?, Throwable?) -> Any {
    override fun invoke(
        aVoid: Void?, throwable: Throwable?): Any {
        // get() rethrows a failed build; the error is logged and the Int from the log call is
        // returned, leaving viewRenderable null.
        return try {
            icon.viewRenderable = future.get()
            Unit
        } catch (e: Exception) {
            Log.e("IconViewRenderable", e.message.toString())
        }
    }
}
