/*
 * Serves as the animator listener for z-only moves of three controller types, chosen by mode: 0
 * casts target to CrabController, 1 to UnderSeaCrab, and any other value to SeashellController. A
 * target of the wrong type throws ClassCastException on the first frame.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import callback.AnimationEndCallback

// Moves the model along z and swaps in the idle renderable once endValue is reached.
class RenderSwapListener(
    private val model: Node,
    private val endValue: Float,
    private val target: Any,
    private val callback: AnimationEndCallback,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val ctrl = target as CrabController
                val updatedZ = animation.animatedValue as Float
                // x and y are kept, and only z follows the animated value.
                model.localPosition = Vector3(model.localPosition.x, model.localPosition.y, updatedZ)
                // The test is exact equality, so it fires only when endValue is the animator's end
                // value. With ofFloat(0.2f, 0.9f) and endValue 0.9, only the final frame sets z =
                // 0.9 and swaps.
                if (updatedZ == endValue) {
                    model.renderable = ctrl.idleRenderable
                    callback.onAnimationEnd()
                }
            }
            1 -> {
                val ctrl = target as UnderSeaCrab
                val updatedZ = animation.animatedValue as Float
                model.localPosition = Vector3(model.localPosition.x, model.localPosition.y, updatedZ)
                if (updatedZ == endValue) {
                    model.renderable = ctrl.camouflageIdleRenderable
                    callback.onAnimationEnd()
                }
            }
            else -> {
                val ctrl = target as SeashellController
                val updatedZ = animation.animatedValue as Float
                model.localPosition = Vector3(model.localPosition.x, model.localPosition.y, updatedZ)
                if (updatedZ == endValue) {
                    model.renderable = ctrl.idleModel
                    callback.onAnimationEnd()
                }
            }
        }
    }
}
