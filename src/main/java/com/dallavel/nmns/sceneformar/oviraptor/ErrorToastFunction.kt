/*
 * Turns a Throwable into a centered toast by posting a ToastRunnable on the main looper; the
 * Throwable itself is ignored and apply always returns null.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Handler
import android.os.Looper

internal class ErrorToastFunction(
    private val owner: OviraptorMotherLoader,
    private val kind: Int
) : java.util.function.Function<Throwable?, Any?> {
    override fun apply(t: Throwable?): Any? {
        // The kinds are swapped: kind 0 posts ToastRunnable kind 1, and any other kind posts kind
        // 0.
        when (this.kind) {
            0 -> {
                Handler(Looper.getMainLooper()).post(ToastRunnable(this.owner, 1))
            }
            else -> {
                Handler(Looper.getMainLooper()).post(ToastRunnable(this.owner, 0))
            }
        }
        return null
    }
}
