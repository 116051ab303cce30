/*
 * Moves a node along a precomputed android.graphics.Path. On each animator frame, the animated
 * value is read as a distance along pathMeasure, turned into a 2D point and copied into the node's
 * local position. When the distance reaches the full path length, the camouflage idle renderable
 * is applied and the callback is told the move is finished.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator
import android.graphics.PathMeasure
import callback.AnimationEndCallback
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3

class PathAnimationListener(
    val pathMeasure: PathMeasure,
    val currentPosition: FloatArray,
    val model: Node,
    val owner: UnderSeaCrab,
    val callback: AnimationEndCallback,
    val variant: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (variant) {
            // switches the model to the camouflage idle renderable at the end of the path
            0 -> {
                val distance = animation.animatedValue as Float
                // currentPosition is a two-element buffer from the caller, reused on every frame.
                // The path's x goes into local z and its y into local y, and local x is kept.
                // Example: distance 1.0 on a path from (0,0) to (2,0) writes (1,0), so z becomes 1
                // and y becomes 0.
                pathMeasure.getPosTan(distance, currentPosition, null)
                model.localPosition = Vector3(model.localPosition.x, model.localPosition.y, currentPosition[0])
                model.localPosition = Vector3(model.localPosition.x, currentPosition[1], model.localPosition.z)
                // The end step runs only on the update whose value equals the length exactly,
                // which is the animator's final value.
                if (distance == pathMeasure.length) {
                    model.setRenderable(owner.camouflageIdleRenderable)
                    callback.onAnimationEnd()
                }
            }
            // restores the crab node's camouflage idle look and idle animation at the end of the path
            else -> {
                val distance = animation.animatedValue as Float
                pathMeasure.getPosTan(distance, currentPosition, null)
                model.localPosition = Vector3(model.localPosition.x, model.localPosition.y, currentPosition[0])
                model.localPosition = Vector3(model.localPosition.x, currentPosition[1], model.localPosition.z)
                if (distance == pathMeasure.length) {
                    // This branch updates crabNode rather than model. If crabNode is null, or
                    // setting it throws, the visual change is skipped but the callback still
                    // fires.
                    owner.crabNode?.let {
                        try {
                            it.setRenderable(owner.camouflageIdleRenderable)
                            owner.playIdleAnimation()
                        } catch (e: Exception) {
                            // swallow
                        }
                    }
                    callback.onAnimationEnd()
                }
            }
        }
    }
}
