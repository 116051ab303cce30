/*
 * Serves as an `exceptionally` handler: it maps `contextCode` to a ToastErrorRunnable code (0→0,
 * 1→2, anything else →1) and posts it on the main looper. It returns null.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class ErrorCallback(val owner: CrabController, val contextCode: Int): Function<Throwable, Void?> {
    override fun apply(e: Throwable): Void? {
        when(contextCode) {
            0 -> {
                Handler(Looper.getMainLooper()).post(ToastErrorRunnable(owner, 0))
            }
            1 -> {
                Handler(Looper.getMainLooper()).post(ToastErrorRunnable(owner, 2))
            }
            else -> {
                Handler(Looper.getMainLooper()).post(ToastErrorRunnable(owner, 1))
            }
        }
        // Returning null completes the recovered future with null instead of the exception.
        return null
    }
}
