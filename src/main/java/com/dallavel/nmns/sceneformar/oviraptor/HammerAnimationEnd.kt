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
* Waits for the hammer animation, clears its renderables on the main thread
* and reports the end of the animation right after scheduling that.
* */
internal class HammerAnimationEnd(
    private val durationToChange: AtomicReference<Long?>,
    private val callback: AnimationEndCallback,
    private val node: Node,
    private val listener: OviraptorSkeletonNode,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null duration throws here before anything is cleared or reported, so the duration must
        // be set before this runs.
        delay(durationToChange.get()!!)
        GlobalScope.launch(Dispatchers.Main) {
            clearHammerRenderables(
                node, listener
            )
        }
        // Runs without waiting for the main-thread launch, so the callback can fire before the
        // renderables are actually cleared.
        callback.onAnimationEnd()
    }
}
