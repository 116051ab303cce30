/*
 * Serves as an error handler for several loaders: it casts its input to Throwable, casts the owner
 * to the type that kind expects, and posts a UiActionRunnable to the main looper so the failure
 * message is shown on the UI thread, then returns null.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class ErrorHandlerFunction<T, R>(val owner: Any, val kind: Int): Function<T, R?> {
    override fun apply(t: T): R? {
        val throwable = t as Throwable
        // The owner must match the kind: 0 is BubuNode, 1 is FishNode, 2 is UnderSeaEnvNode, 3 is
        // UnderSeaFishNode, and anything else is CrabLoader; a mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val wrapper = owner as BubuNode
                Handler(Looper.getMainLooper()).post(UiActionRunnable(wrapper, 0))
            }
            1 -> {
                val wrapper = owner as FishNode
                Handler(Looper.getMainLooper()).post(UiActionRunnable(wrapper, 1))
            }
            2 -> {
                val loader = owner as UnderSeaEnvNode
                // Error kinds 2 and 3 map to UiActionRunnable kinds 4 and 5, skipping 2 and 3,
                // which that class uses for other actions.
                Handler(Looper.getMainLooper()).post(UiActionRunnable(loader, 4))
            }
            3 -> {
                val loader = owner as UnderSeaFishNode
                Handler(Looper.getMainLooper()).post(UiActionRunnable(loader, 5))
            }
            else -> {
                val loader = owner as CrabLoader
                Handler(Looper.getMainLooper()).post(UiActionRunnable(loader, 6))
            }
        }
        return null
    }



}
