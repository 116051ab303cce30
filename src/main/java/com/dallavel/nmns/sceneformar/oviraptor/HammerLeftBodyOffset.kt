package com.dallavel.nmns.sceneformar.oviraptor

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
* Waits for the hammer animation, then moves the left body node on the main thread.
* */
internal class HammerLeftBodyOffset(
    private val durationToChange: AtomicReference<Long?>,
    private val listener: OviraptorSkeletonNode
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws on a null duration; the move below then never runs.
        delay(durationToChange.get()!!)
        // Scene nodes are changed on the main thread; the suspend function returns once this is
        // scheduled, not when the move is done.
        GlobalScope.launch(Dispatchers.Main) {
            offsetHammerLeftBody(
                listener = listener
            )
        }
    }
}
