/*
 * Drives the seashell model in an AR scene. Construction starts three asynchronous model loads;
 * each result goes to a setter object given this controller, and each failure posts a toast with
 * its own code. walkPath builds a queue of waypoints below the node's current position and starts
 * the first segment. walkSegment switches the node to the walk model, loops the walk animation,
 * and animates a straight line in the z/y plane. It hands the remaining queue and the callback to
 * RoutePathListener. The node must be set before walking.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import java.util.LinkedList

class SeashellController(val context: Context, val origin: Vector3) {

    var idleModel: Renderable? = null
    var walkModel: Renderable? = null
    var eatModel: Renderable? = null

    /**
     * When `node` or its position is null, walkPath skips walking and calls the callback at once.
     */
    var node: Node? = null

    var idleAnimator : ModelAnimator? = null
    var walkAnimator : ModelAnimator? = null
    var eatAnimator : ModelAnimator? = null

    init {
        if(idleModel == null) {
            // Success is handled by ScrewIdleModelSetter. On failure, code 1 is posted on the main
            // thread; the walk load uses 2 and the eat load uses 0.
            ModelRenderable.builder().setSource(context, Uri.parse("Seashell_idle3.sfb")).build()
                .thenAccept(ScrewIdleModelSetter(this))
                .exceptionally {
                    Handler(Looper.getMainLooper()).post(ToastErrorRunnable(this, 1))
                    null
                }
        }
        if(walkModel == null) {
            ModelRenderable.builder().setSource(context, Uri.parse("Seashell_walk3.sfb")).build()
                .thenAccept(ScrewWalkModelSetter(this))
                .exceptionally {
                    Handler(Looper.getMainLooper()).post(ToastErrorRunnable(this, 2))
                    null
                }
        }
        if(eatModel == null) {
            ModelRenderable.builder().setSource(context, Uri.parse("Seashell_Eating_0620.sfb")).build()
                .thenAccept(ScrewEatModelSetter(this))
                .exceptionally {
                    Handler(Looper.getMainLooper()).post(ToastErrorRunnable(this, 0))
                    null
                }
        }
    }

    /**
     * Initializers run in declaration order, so the loader is created after the three loads have
     * been started.
     */
    val loader: ARDialogRenderable = ARDialogRenderable(context)

    companion object {
        // Walks the node in a straight line (z/y plane) to the given point, starting after the delay
        fun walkSegment(controller: SeashellController,
                        waypoints: LinkedList<Pair<Vector3, Long>>,
                        callback: ContinueClickListener,
                        vector3: Vector3,
                        time: Long,
                        ) {
            val nodeReference = controller.node
            nodeReference?.let { node ->
                node.setRenderable(controller.walkModel)
                // A walk animation already in progress is paused and canceled, then restarted with
                // infinite repeats.
                controller.walkAnimator?.apply {
                    if(isStarted || isRunning){
                        pause()
                        cancel()
                    }
                    repeatCount = ValueAnimator.INFINITE
                    start()
                }
                // The start is read when the segment is built, not when its delay ends. x is
                // dropped: path x carries z and path y carries y.
                val adjustedPosition = node.localPosition

                val currentPosition = FloatArray(2)
                val startPoint = floatArrayOf(adjustedPosition.z, adjustedPosition.y)
                val endPoint = floatArrayOf(vector3.z, vector3.y)
                val path = Path().apply {
                    moveTo(startPoint[0], startPoint[1])
                    lineTo(endPoint[0], endPoint[1])
                }
                val pathMeasure = PathMeasure(path, false)
                val pathAnimator = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
                    interpolator = LinearInterpolator()
                    // Allows 8000 ms per unit of length. A straight segment's length is its z/y
                    // distance, so a length of 2.0 takes 16000 ms.
                    duration = (8*1000*pathMeasure.length).toLong()
                    addUpdateListener(RoutePathListener(pathMeasure, currentPosition, node, waypoints, controller, callback, 3))
                }
                // The path only starts after `time` ms. walkPath gives 3000 to the first waypoint
                // and 0 to the others.
                Handler(Looper.getMainLooper()).postDelayed(AnimatorStarter(pathAnimator, 3), time)
            }
        }
    }

    /**
     * With no node or position, the queue stays empty and the callback's onAnimationEnd is called at once without
     * walking.
     */
    fun walkPath(finalPoint: Vector3, callback: ContinueClickListener) {
        val waypoints = LinkedList<Pair<Vector3, Long>>()
        node?.let { node ->
            node.localPosition?.let { localPosition ->
                // Descending waypoints relative to the current position; the first one starts after 3 s
                val dx = 0.5f
                val dy = -0.11f
                // From a position with y=1.0 and z=0.0, the waypoints are (0, 0.78, 0.5), (0,
                // 0.67, 2.5) and (0, 0.39, 3.4). The x of 0 is ignored by walkSegment.
                val dim = Vector3(0f, localPosition.y-0.22f, localPosition.z+dx)
                val dim2 = Vector3(0f, localPosition.y-0.22f+dy, localPosition.z+dx+2.0f)
                val dim3 = Vector3(0f, localPosition.y-0.22f+dy-0.28f, localPosition.z+dx+2.0f+0.9f)
                waypoints.offer(Pair(dim, 3000))
                waypoints.offer(Pair(dim2, 0))
                waypoints.offer(Pair(dim3, 0))
                waypoints.offer(Pair(finalPoint, 0))
            }
        }
        // poll removes the first waypoint. The remaining three stay in the queue passed along.
        waypoints.poll()?.let {
            walkSegment(this, waypoints, callback, it.first, it.second)
        } ?: callback.onAnimationEnd()
    }

}
