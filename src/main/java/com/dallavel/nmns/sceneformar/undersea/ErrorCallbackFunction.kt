/*
 * Serves as an error handler: it takes a Throwable, posts a ToastRunnable for the owning
 * CrabController onto the main looper, and returns null.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class ErrorCallbackFunction<T, R>(val owner: CrabController, val kind: Int) : Function<T, R?> {

    override fun apply(t: T): R? {
        val throwable = t as Throwable
        // The kind maps to the runnable's kind: 0 gives 0, 1 gives 2, and anything else gives 1.
        when (kind) {
            0 -> {
                Handler(Looper.getMainLooper()).post(ToastRunnable(owner, 0))
            }

            1 -> {
                Handler(Looper.getMainLooper()).post(ToastRunnable(owner, 2))
            }

            else -> {
                Handler(Looper.getMainLooper()).post(ToastRunnable(owner, 1))
            }
        }
        return null
    }
}
