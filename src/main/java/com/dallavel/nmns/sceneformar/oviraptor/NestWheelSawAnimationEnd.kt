/*
 * Suspending function object that waits twelve times the shared duration, calls the end callback,
 * then, on the main dispatcher, clears the renderables of the cutting tool and the nest's four
 * stone nodes.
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

internal class NestWheelSawAnimationEnd(
    private val duration: AtomicReference<Long?>,
    private val callback: AnimationEndCallback,
    private val cuttingTool: Node,
    private val nest: OviraptorNestNode
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait until the wheel saw animation has played
        val totalDelay = duration.get()!! * 12
        // The duration must be non-null when this runs; 500 ms, for example, gives a 6000 ms wait.
        delay(totalDelay)
        // Call the callback when the waiting period ends
        callback.onAnimationEnd()
        GlobalScope.launch(Dispatchers.Main) {
            cuttingTool.renderable = null
            // The safe calls skip any stone node that is null, and the rest are still cleared.
            nest.stoneNode1?.renderable = null
            nest.stoneNode2?.renderable = null
            nest.stoneNode3?.renderable = null
            nest.stoneNode4?.renderable = null

        }
    }
}
