/*
 * Moves a node along a PathMeasure frame by frame and, once the animated value reaches the full
 * path length, chains the next step. Modes 0 and 1 take a single target Vector3. They follow a leg
 * in the node's x/z plane, then build a second leg in the z/y plane and pass it to another path
 * listener. Modes 2 and above take a queue of waypoints and follow a leg in the z/y plane. They
 * then start the next queued leg through the controller's static helper, or, when the queue is
 * empty, restore the idle model, loop its animator and call the callback. currentPosition is
 * scratch space overwritten on every frame.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.dallavel.nmns.sceneformar.oviraptor.PathAnimationUpdateListener
import callback.AnimationEndCallback
import java.util.LinkedList
import java.util.Queue

// Follows a path segment; mode selects which controller and follow-up step are used.
class RoutePathListener(
    private val pathMeasure: PathMeasure,
    private val currentPosition: FloatArray,
    private val model: Node,
    private val vertex: Any,
    private val controller: Any,
    private val callback: AnimationEndCallback,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // vertex holds the final target here; only its z and y are used below, so its x
                // never affects the second leg.
                val context = vertex as Vector3
                val target = controller as CrabController
                val animatedValue = animation.animatedValue
                val progress = animatedValue as Float
                // getPosTan writes the point at this distance into currentPosition: [0] is path x
                // and [1] is path y.
                pathMeasure.getPosTan(progress, currentPosition, null)

                // Path x becomes local x and path y becomes local z; each assignment builds a new
                // Vector3 from the current localPosition, so the second line keeps the x just
                // written.
                model.localPosition = Vector3(currentPosition[0], model.localPosition.y, model.localPosition.z)
                model.localPosition = Vector3(model.localPosition.x, model.localPosition.y, currentPosition[1])

                // Every frame but the last stops here; ValueAnimator's final frame yields exactly
                // the end value, so the follow-up runs once.
                if (progress != pathMeasure.length) {
                    return
                }

                val currentY = model.localPosition.y
                val currentZ = model.localPosition.z
                val reusableVector = FloatArray(2)

                val path = Path()
                // The second leg is built in (z, y) coordinates. Example: a first leg ending at z
                // = 0.9, y = 0 with a target at z = 1.5, y = 0.5 gives a line from (0.9, 0) to
                // (1.5, 0.5), length about 0.78.
                val targetArray = floatArrayOf(currentZ, currentY)
                path.moveTo(targetArray[0], targetArray[1])
                path.lineTo(context.z, context.y)

                PathMeasure(path, false).let { finalSegment ->
                    val animator = ValueAnimator.ofFloat(0f, finalSegment.length)
                    // The leg takes 16000 ms whatever its length and gets a fresh buffer. It
                    // starts immediately, from inside this final update.
                    animator.duration = 16000L
                    animator.addUpdateListener(
                        PathAnimationUpdateListener(finalSegment, reusableVector, model, target, callback, 1)
                    )
                    animator.start()
                }
            }
            1 -> {
                val context = vertex as Vector3
                // Same chain as mode 0 for an UnderSeaCrab, but 15000 ms long, through
                // PathAnimationListener, and the callback must be a ScrewSceneCallback or the cast
                // throws.
                val target = controller as UnderSeaCrab
                val animatedValue = animation.animatedValue
                val progress = animatedValue as Float
                pathMeasure.getPosTan(progress, currentPosition, null)

                model.localPosition = Vector3(currentPosition[0], model.localPosition.y, model.localPosition.z)
                model.localPosition = Vector3(model.localPosition.x, model.localPosition.y, currentPosition[1])

                if (progress != pathMeasure.length) {
                    return
                }

                val currentY = model.localPosition.y
                val currentZ = model.localPosition.z
                val reusableVector = FloatArray(2)

                val path = Path()
                val targetArray = floatArrayOf(currentZ, currentY)
                path.moveTo(targetArray[0], targetArray[1])
                path.lineTo(context.z, context.y)

                PathMeasure(path, false).let { finalSegment ->
                    val animator = ValueAnimator.ofFloat(0f, finalSegment.length)
                    animator.duration = 15000L
                    animator.addUpdateListener(
                        PathAnimationListener(finalSegment, reusableVector, model, target, callback as ScrewSceneCallback, 1)
                    )
                    animator.start()
                }
            }
            2 -> {
                // The cast is unchecked: at runtime only Queue is verified, not the Pair element
                // types.
                val vertexQueue = vertex as Queue<Pair<Vector3, Long>>
                val target = controller as UrchinNode

                val animatedValue = animation.animatedValue
                val animatedVal = animatedValue as Float
                pathMeasure.getPosTan(animatedVal, currentPosition, null)

                // Here path x maps to local z and path y to local y, so these paths must be built
                // in (z, y) coordinates.
                model.localPosition = Vector3(model.localPosition.x, model.localPosition.y, currentPosition[0])
                model.localPosition = Vector3(model.localPosition.x, currentPosition[1], model.localPosition.z)

                if (animatedVal != pathMeasure.length) {
                    return
                }

                // poll() removes the head, so each finished leg uses up one waypoint. With three
                // queued, the end of the third leg finds the queue empty and restores idle.
                val nextStep = vertexQueue.poll()
                if (nextStep != null) {
                    // Passes on the remaining queue, the waypoint's Vector3 and its Long; the
                    // casts throw unless the queue is a LinkedList and the callback a
                    // ScrewSceneCallback.
                    UrchinNode.moveAlongPath(
                        target,
                        vertexQueue as LinkedList<Pair<Vector3, Long>>,
                        callback as ScrewSceneCallback,
                        nextStep.first,
                        nextStep.second
                    )
                } else {
                    // If urchinNode is null the restore is skipped, but the callback below still
                    // runs.
                    target.urchinNode?.let { node ->
                        node.renderable = target.idleRenderable
                        target.idleAnimator?.let {
                            // Cancelling a running idle animation lets start() begin it again from
                            // the first frame, after which it loops without end.
                            if (it.isStarted || it.isRunning) {
                                it.pause()
                                it.cancel()
                            }
                            it.repeatCount = ValueAnimator.INFINITE
                            it.start()
                        }
                    }
                    callback.onAnimationEnd()
                }
            }
            else -> {
                val vertexQueue = vertex as Queue<Pair<Vector3, Long>>
                // Same queue handling as mode 2 for a SeashellController, with walkSegment as the
                // next step and a callback that must be a ContinueClickListener or the cast
                // throws.
                val target = controller as SeashellController

                val animatedValue = animation.animatedValue
                val animatedVal = animatedValue as Float
                pathMeasure.getPosTan(animatedVal, currentPosition, null)

                model.localPosition = Vector3(model.localPosition.x, model.localPosition.y, currentPosition[0])
                model.localPosition = Vector3(model.localPosition.x, currentPosition[1], model.localPosition.z)

                if (animatedVal != pathMeasure.length) {
                    return
                }

                val nextStep = vertexQueue.poll()
                if (nextStep != null) {
                    SeashellController.walkSegment(
                        target,
                        vertexQueue as LinkedList<Pair<Vector3, Long>>,
                        callback as ContinueClickListener,
                        nextStep.first,
                        nextStep.second
                    )
                } else {
                    target.node?.let { node ->
                        node.renderable = target.idleModel
                        target.idleAnimator?.let {
                            if (it.isStarted || it.isRunning) {
                                it.pause()
                                it.cancel()
                            }
                            it.repeatCount = ValueAnimator.INFINITE
                            it.start()
                        }
                    }
                    callback.onAnimationEnd()
                }
            }
        }
    }
}
