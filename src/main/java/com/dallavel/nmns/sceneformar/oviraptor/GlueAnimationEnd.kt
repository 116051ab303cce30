package com.dallavel.nmns.sceneformar.oviraptor

import callback.AnimationEndCallback
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * After the shared delay, clears the node's model and moves it, then reports the end.
 */
class GlueAnimationEnd(
    private val durationToChange: AtomicReference<Long?>,
    private val callback: AnimationEndCallback,
    private val node: Node
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null duration means no wait at all.
        delay(durationToChange.get() ?: 0L)

        // Scene nodes are changed on the main thread; this launch does not wait, so onEnd below
        // may run before the node is updated.
        GlobalScope.launch(Dispatchers.Main) {
            // Step to hide the previous model after animation delay
            node.let {
                node.renderable = null // Hide previous model
                // Set the position to the new node's final position
                node.setLocalPosition(Vector3(0f, 0.7f, 0f))
            }
        }

        callback.onAnimationEnd()
    }
}
