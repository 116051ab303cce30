/*
 * Slides a node along its local z axis towards targetZ, keeping x and y. On arrival it puts
 * presenter's idle renderable back on the node and then signals the callback. Both mode branches
 * do the same work.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator
import callback.AnimationEndCallback
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3

class VerticalMoveListener(
    val model: Node,
    val targetZ: Float,
    val presenter: UrchinNode,
    val callback: AnimationEndCallback,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            // moves along z and restores the idle renderable at the target
            0 -> {
                val animatedValue = animation.animatedValue as Float
                model.localPosition = Vector3(
                    model.localPosition.x,
                    model.localPosition.y,
                    animatedValue
                )
                // Arrival is detected only on an update whose value equals targetZ exactly, so
                // targetZ has to be the animator's final value. The renderable is swapped before
                // the callback runs, so the idle look is already in place when it fires.
                if (animatedValue == targetZ) {
                    model.renderable = presenter.idleRenderable
                    callback.onAnimationEnd()
                }
            }
            // same movement as above
            else -> {
                val animatedValue = animation.animatedValue as Float
                model.localPosition = Vector3(
                    model.localPosition.x,
                    model.localPosition.y,
                    animatedValue
                )
                if (animatedValue == targetZ) {
                    model.renderable = presenter.idleRenderable
                    callback.onAnimationEnd()
                }
            }
        }
    }
}
