/*
 * Handles seashell scene states. Action1 swaps in the walking model and animates local z forward
 * by 0.5 over 10 seconds through a RenderSwapListener. Action2 shifts the node 0.165 forward,
 * swaps in the eating model, and plays the eat animator once. Once that animator's duration has
 * passed, it posts a UiActionRunnable on the main thread. Other states, or a missing model or
 * node, do nothing.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import com.google.ar.sceneform.math.Vector3

class ScrewStateObserver(private val fragment: UnderSeaARSceneFragment) : (SceneState?) -> Unit {
    override fun invoke(state: SceneState?) {
        state?.let {
            when (it) {
                SceneState.Action1 -> {
                    fragment.seashellModel?.let { model ->
                        val listener = ScrewSceneCallback(fragment, 2)
                        model.node?.let { node ->
                            node.renderable = model.walkModel
                            val endZ = node.localPosition.z + 0.5f
                            ValueAnimator.ofFloat(node.localPosition.z, endZ).apply {
                                duration = 10000
                                addUpdateListener(RenderSwapListener(node, endZ, model, listener, 2))
                                start()
                            }
                        }
                    }
                }
                SceneState.Action2 -> {
                    fragment.seashellModel?.let { model ->
                        val listener = ContinueClickListener(fragment, 2)
                        model.node?.let { node ->
                            node.localPosition = Vector3(node.localPosition.x, node.localPosition.y, node.localPosition.z + 0.165f)
                            node.renderable = model.eatModel
                            // The delay matches one play of the eat animation, so the follow-up
                            // runs after it finishes; with no animator the delay falls back to 12
                            // seconds.
                            val duration = model.eatAnimator?.duration ?: 12000L
                            model.eatAnimator?.apply {
                                // An animator that is already active is stopped first, so start()
                                // replays it from the beginning with a repeat count of zero.
                                if (isStarted || isRunning) {
                                    pause()
                                    cancel()
                                }
                                repeatCount = 0
                                start()
                            }
                            Handler(Looper.getMainLooper()).postDelayed(UiActionRunnable(listener, 2), duration)
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
