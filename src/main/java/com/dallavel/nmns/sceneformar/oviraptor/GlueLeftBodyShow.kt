/*
 * Waits the delay in durationToChange, or zero when it is null, then on the main thread puts the
 * owner's static model on its left body node.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GlueLeftBodyShow(
    private val durationToChange: AtomicReference<Long?>,
    private val owner: OviraptorSkeletonNode
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(durationToChange.get() ?: 0L)
        GlobalScope.launch(Dispatchers.Main) {
            // Nothing happens if leftBodyNode is null.
            owner.leftBodyNode?.renderable = owner.staticRenderable
        }
    }
}
