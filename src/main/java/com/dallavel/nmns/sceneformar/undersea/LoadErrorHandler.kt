/*
 * Acts as a failure handler for an asynchronous load. apply turns the failure into a null result
 * and posts a LoadFailureToast for presenter onto the main thread, with the toast variant chosen
 * by mode.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class LoadErrorHandler(
    val presenter: UrchinNode,
    val mode: Int
) : Function<Any?, Any?> {

    override fun apply(throwable: Any?): Any? {
        when (mode) {
            // posts toast variant 1
            0 -> {
                // A null or non-Throwable argument makes this cast throw, so nothing is posted and
                // no null is returned.
                val t = throwable as Throwable
                // Posting through a main-looper Handler lets the toast appear even when the
                // failure is reported on a background thread.
                Handler(Looper.getMainLooper()).post(LoadFailureToast(presenter, 1))
                return null
            }
            // posts toast variant 0
            1 -> {
                val t = throwable as Throwable
                Handler(Looper.getMainLooper()).post(LoadFailureToast(presenter, 0))
                return null
            }
            // posts toast variant 2
            else -> {
                val t = throwable as Throwable
                Handler(Looper.getMainLooper()).post(LoadFailureToast(presenter, 2))
                return null
            }
        }
    }
}
