/*
 * Turns a model-load failure into an error toast on the main thread. The throwable is ignored,
 * type picks the message code posted to LoadResultRunnable, and null is returned as the Void
 * result.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Handler
import android.os.Looper
import java.util.function.Function

// 模型載入失敗
class LoadErrorHandler(private val nest: OviraptorNestNode, private val type: Int) : Function<Throwable, Void?> {
    override fun apply(throwable: Throwable): Void? {
        when (type) {
            // Type maps to message: 0 brush, 1 stick, 2 wheelSaw, 3 broken stone, 4 and any other
            // value nest.
            0 -> Handler(Looper.getMainLooper()).post(LoadResultRunnable(nest, 6))
            1 -> Handler(Looper.getMainLooper()).post(LoadResultRunnable(nest, 3))
            2 -> Handler(Looper.getMainLooper()).post(LoadResultRunnable(nest, 4))
            3 -> Handler(Looper.getMainLooper()).post(LoadResultRunnable(nest, 5))
            4 -> Handler(Looper.getMainLooper()).post(LoadResultRunnable(nest, 2))
            else -> Handler(Looper.getMainLooper()).post(LoadResultRunnable(nest, 0))
        }
        return null
    }
}
