/*
 * Turns a failure into a ToastErrorTask kind and posts it for owner on the main thread.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class EventTracker(val owner: UnderSeaCrab, val kind: Int): Function<Throwable, Void?>{
    override fun apply(t: Throwable): Void? {
        // Only 3 is renumbered, to 5. Any unlisted kind, such as 7, becomes 3.
        val taskKind = when(kind){
            4 -> 4
            3 -> 5
            2 -> 2
            1 -> 1
            0 -> 0
            else -> 3
        }
        Handler(Looper.getMainLooper()).post(ToastErrorTask(owner, taskKind))
        return null
    }
}
