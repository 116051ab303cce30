/*
 * Moves the urchin for two scene states. Each swaps in the walking renderable and animates local z
 * forward by 0.45 over 10 seconds, with per-frame updates sent to a VerticalMoveListener. The two
 * cases differ only in the callback given to that listener and in the final index: Action1 uses a
 * ContinueClickListener and 0, and Action2 uses a CrabSceneCallback and 1. Other states, or a
 * missing model or node, are ignored.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator

class UrchinStateObserver(private val fragment: UnderSeaARSceneFragment) : (SceneState?) -> Unit {
    override fun invoke(state: SceneState?) {
        state?.let {
            when (it) {
                SceneState.Action1 -> {
                    fragment.urchinModel?.let { model ->
                        val listener = ContinueClickListener(fragment, 1)
                        model.urchinNode?.let { node ->
                            node.renderable = model.walkRenderable
                            // The target is computed from wherever the node sits when the state
                            // arrives, so it depends on any earlier moves.
                            val endZ = node.localPosition.z + 0.45f
                            ValueAnimator.ofFloat(node.localPosition.z, endZ).apply {
                                duration = 10000
                                addUpdateListener(VerticalMoveListener(node, endZ, model, listener, 0))
                                start()
                            }
                        }
                    }
                }
                SceneState.Action2 -> {
                    fragment.urchinModel?.let { model ->
                        val listener = CrabSceneCallback(fragment, 2)
                        model.urchinNode?.let { node ->
                            node.renderable = model.walkRenderable
                            val endZ = node.localPosition.z + 0.45f
                            ValueAnimator.ofFloat(node.localPosition.z, endZ).apply {
                                duration = 10000
                                addUpdateListener(VerticalMoveListener(node, endZ, model, listener, 1))
                                start()
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
