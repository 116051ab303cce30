package com.dallavel.nmns.sceneformar.oviraptor

import callback.AnimationEndCallback
import com.google.ar.sceneform.Node
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
* Waits for the jackhammer animation, clears its renderables on the main thread
* and reports the end of the animation right after scheduling that.
* */
internal class JackhammerAnimationEnd(
    private val durationToChange: AtomicReference<Long?>,
    private val callback: AnimationEndCallback,
    private val node: Node,
    private val listener: OviraptorSkeletonNode,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the duration when invoked, so a value changed after construction is still seen;
        // null throws and skips the callback.
        delay(durationToChange.get()!!)
        GlobalScope.launch(Dispatchers.Main) {
            clearJackhammerRenderables(
                node, listener
            )
        }
        // Called right after scheduling, so listeners may run while the jackhammer, rubble and
        // jitter nodes are still visible.
        callback.onAnimationEnd()
    }
}
