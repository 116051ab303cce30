package com.dallavel.nmns.sceneformar.oviraptor

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
* Waits for the jackhammer animation, then moves the left body node on the main thread.
* */
internal class JackhammerLeftBodyOffset(
    private val durationToChange: AtomicReference<Long?>,
    private val listener: OviraptorSkeletonNode
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The offset waits the same shared duration as the clearing closure, so both land at about
        // the same time.
        delay(durationToChange.get()!!)
        // Main-thread launch from a global scope, so cancelling the caller's scope does not stop
        // the move.
        GlobalScope.launch(Dispatchers.Main) {
            offsetJackhammerLeftBody(
                listener = listener
            )
        }
    }
}
