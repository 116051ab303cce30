/*
 * Reports a failed load on the main thread by posting a toast, so apply can run on any completion
 * thread; the throwable is ignored.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class ActivityCloseListener(val cursorNode: CursorNode,val kind: Int) : Function<Throwable?,Void?> {
    override fun apply(p0: Throwable?): Void? {
        val handler = Handler(Looper.getMainLooper())
        // Kind 0 posts runnable kind 1 and every other kind posts kind 0; both kinds show the same
        // toast.
        when (kind) {0-> handler.post(MainThreadRunnable(cursorNode,1))
        else -> handler.post(MainThreadRunnable(cursorNode,0))
        }
        return null
    }
}
