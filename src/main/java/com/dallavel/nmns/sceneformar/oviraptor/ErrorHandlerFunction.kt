/*
 * Failure callback for renderable loading. It takes the error and posts a DeferredAction to a
 * main-looper Handler so the toast is shown on the main thread. kind picks the owner type and maps
 * to a DeferredAction kind: 0 gives 0, 1 gives 2, and any other value gives 3.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class ErrorHandlerFunction(
    val owner: Any,
    val kind: Int
) : Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> {
                // For kind 0 the owner must be a MomoAnchorNode, or this cast throws before
                // anything is posted.
                val model = owner as MomoAnchorNode
                val t = t as Throwable?
                Handler(Looper.getMainLooper()).post(DeferredAction(model, 0))
                // Every branch returns null, so anything chained after this callback receives no
                // value.
                return null
            }
            1 -> {
                val envLoader = owner as OviraptorEnvLoader
                val t = t as Throwable?
                Handler(Looper.getMainLooper()).post(DeferredAction(envLoader, 2))
                return null
            }
            else -> {
                val fossil = owner as OviraptorMotherAt4Loader
                val t = t as Throwable?
                Handler(Looper.getMainLooper()).post(DeferredAction(fossil, 3))
                return null
            }
        }
    }
}
