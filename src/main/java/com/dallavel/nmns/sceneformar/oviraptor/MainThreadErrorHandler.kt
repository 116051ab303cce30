/*
 * Acts as a failure callback that ignores the throwable and posts a baby-load error toast to the
 * main looper, passing 0 for type 0 and 1 for every other type.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class MainThreadErrorHandler(
    private val owner: OviraptorBabyLoader,
    private val type: Int,
) : Function<Throwable?, Void?> {

    override fun apply(throwable: Throwable?): Void? {
        Handler(Looper.getMainLooper()).post(BabyLoadErrorToast(owner, if (type == 0) 0 else 1))
        return null
    }
}
