/*
 * Moves a node along a path as a ValueAnimator supplies distances, using getPosTan to find the
 * point at each distance. Mode 0 maps the path's x and y to the node's x and z; at the end it
 * stops the ModelAnimator held in the AtomicReference, hides the node and tells the callback. Any
 * other mode maps the path's x and y to the node's z and y, and at the end restarts the crab's
 * walk animation before telling the callback. currentPosition is a buffer of at least two floats,
 * overwritten on every frame.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ValueAnimator
import android.graphics.PathMeasure
import callback.AnimationEndCallback
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Vector3
import com.dallavel.nmns.sceneformar.undersea.CrabController
import java.util.concurrent.atomic.AtomicReference

class PathAnimationUpdateListener(
    val pathMeasure: PathMeasure,
    val currentPosition: FloatArray,
    val node: Node,
    val state: Any,
    val callback: AnimationEndCallback,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // In mode 0 state must be an AtomicReference, otherwise a CrabController; a wrong
                // type throws on the first frame.
                val runnerRef = state as AtomicReference<ModelAnimator?>
                val distance = animation.animatedValue as Float
                pathMeasure.getPosTan(distance, currentPosition, null)
                node.localPosition =
                    Vector3(currentPosition[0], node.localPosition.y, node.localPosition.z)
                node.localPosition =
                    Vector3(node.localPosition.x, node.localPosition.y, currentPosition[1])
                // Exact float match, so this runs only on a frame whose value equals the path
                // length, such as the last frame of an animator from 0f to pathMeasure.length.
                if (distance == pathMeasure.length) {
                    runnerRef.get()?.pause()
                    runnerRef.get()?.cancel()
                    node.renderable = null
                    callback.onAnimationEnd()
                }
            }

            else -> {
                val controller = state as CrabController
                val distance = animation.animatedValue as Float
                pathMeasure.getPosTan(distance, currentPosition, null)
                node.localPosition =
                    Vector3(node.localPosition.x, node.localPosition.y, currentPosition[0])
                node.localPosition = Vector3(
                    node.localPosition.x,
                    currentPosition[1],
                    node.localPosition.z
                )
                if (distance == pathMeasure.length) {
                    controller.crabNode?.let { target ->
                        try {
                            // Failures here are swallowed, so the callback below is still told.
                            target.renderable = controller.idleRenderable
                            val idleAnim = controller.walkAnimator
                            if (idleAnim != null) {
                                // A walk already under way is stopped first, so the restart begins
                                // from the beginning and then repeats forever.
                                if (idleAnim.isStarted || idleAnim.isRunning) {
                                    idleAnim.pause()
                                    idleAnim.cancel()
                                }
                                idleAnim.repeatCount = ValueAnimator.INFINITE
                                idleAnim.start()
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    callback.onAnimationEnd()
                }
            }
        }
    }
}
