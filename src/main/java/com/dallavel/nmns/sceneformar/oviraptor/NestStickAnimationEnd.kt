/*
 * Suspending function object that waits fourteen times the shared duration, calls the end
 * callback, then clears the stick node's renderable on the main dispatcher.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import callback.AnimationEndCallback
import com.google.ar.sceneform.Node
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NestStickAnimationEnd(
    private val duration: AtomicReference<Long?>,
    private val callback: AnimationEndCallback,
    private val stickNode: Node
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait until the stick animation has played
        val totalDelay = duration.get()!! * 14
        // The duration must be set before this runs, since the !! throws on null; for example,
        // 1000 ms gives a 14000 ms wait.
        delay(totalDelay)
        // Call the callback when the waiting period ends
        callback.onAnimationEnd()
        // The renderable is cleared in a separate main-dispatcher coroutine, so it changes only
        // after the callback has returned.
        GlobalScope.launch(Dispatchers.Main) {
            stickNode.renderable = null
        }
    }
}
