package com.dallavel.nmns.sceneformar.undersea

import android.os.Handler
import android.os.Looper
import java.util.function.Function

/**
 * Handles a failed crab model load: the error toast is posted to the main thread, since the
 * failure may arrive on a background thread, and null lets the exceptionally stage finish.
 */
class LoadErrorFunction(val owner: UnderSeaCrab, val variant: Int) : Function<Throwable?, Void?> {
    override fun apply(t: Throwable?): Void? {
        Handler(Looper.getMainLooper()).post(ToastErrorTask(owner, variant))
        return null
    }
}
