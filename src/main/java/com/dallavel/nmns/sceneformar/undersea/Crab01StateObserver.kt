/*
 * Handles copper crab scene states. Action1 switches the crab node to its walking renderable and
 * animates its local z forward by 0.45 over 7.5 seconds, feeding each frame to a
 * RenderSwapListener. Action2 switches to the eating renderable, restarts the idle animator so it
 * loops forever, and after 5 seconds posts a DeferredTask on the main thread. A null state, any
 * other state, or a missing model or node does nothing.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import com.dallavel.nmns.multi_navi.DeferredTask

class Crab01StateObserver(private val fragment: UnderSeaARSceneFragment) : (SceneState?) -> Unit {
    override fun invoke(state: SceneState?) {
        state?.let {
            when (it) {
                SceneState.Action1 -> {
                    fragment.copperCrabModel?.let { model ->
                        val listener = CrabSceneCallback(fragment, 3)
                        model.crabNode?.let { node ->
                            node.renderable = model.walkRenderable
                            // The target is relative to the node's current z, so a node at z = 0.1
                            // animates toward 0.55, and a later Action1 starts from wherever the
                            // node then sits.
                            val endZ = node.localPosition.z + 0.45f
                            ValueAnimator.ofFloat(node.localPosition.z, endZ).apply {
                                duration = 7500
                                addUpdateListener(RenderSwapListener(node, endZ, model, listener, 0))
                                start()
                            }
                        }
                    }
                }
                SceneState.Action2 -> {
                    fragment.copperCrabModel?.let { model ->
                        val listener = ScrewSceneCallback(fragment, 3)
                        model.crabNode?.let { node ->
                            node.renderable = model.eatingRenderable
                            // Stopping an animator that is already active makes start() replay it
                            // from the beginning with the infinite repeat count.
                            model.idleAnimator?.apply {
                                if (isStarted || isRunning) {
                                    pause()
                                    cancel()
                                }
                                repeatCount = ValueAnimator.INFINITE
                                start()
                            }
                            Handler(Looper.getMainLooper()).postDelayed(DeferredTask(node, 7, model, listener), 5000)
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
