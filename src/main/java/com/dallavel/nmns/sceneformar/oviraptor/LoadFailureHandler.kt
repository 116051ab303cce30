/*
 * Failure callback for OviraptorEggLoader. apply posts an EggLoadErrorTask to a main-looper
 * Handler and returns null. The task gets kind 0 when this handler's kind is 0, and kind 1 for any
 * other value.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class LoadFailureHandler(
    val owner: OviraptorEggLoader,
    val kind: Int
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> {
                // Casting null to Throwable? succeeds, so a null error still leads to the toast.
                val t = t as Throwable?
                Handler(Looper.getMainLooper()).post(EggLoadErrorTask(owner, 0))
                return null
            }
            else -> {
                val t = t as Throwable?
                Handler(Looper.getMainLooper()).post(EggLoadErrorTask(owner, 1))
                return null
            }
        }
    }
}
