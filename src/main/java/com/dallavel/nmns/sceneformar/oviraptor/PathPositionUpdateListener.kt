/*
 * Moves a node each frame to the point at the animated distance along a path, taking x and y from
 * the path and keeping z. Modes 0, 1 and 2 and any other value all take the same steps.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ValueAnimator
import android.graphics.PathMeasure
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3

class PathPositionUpdateListener(
    val pathMeasure: PathMeasure,
    val currentPosition: FloatArray,
    val node: Node,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // animatedValue must be a Float, as from ValueAnimator.ofFloat; PathMeasure clamps
                // the distance to the range 0 to length.
                val distance = animation.animatedValue as Float
                pathMeasure.getPosTan(distance, currentPosition, null)

                // Each assignment rebuilds the vector from the node's current position. After
                // both, a path point (0.3, 0.1) on a node at (0, 0, -1) gives (0.3, 0.1, -1).
                node.localPosition =
                    Vector3(currentPosition[0], node.localPosition.y, node.localPosition.z)
                node.localPosition =
                    Vector3(node.localPosition.x, currentPosition[1], node.localPosition.z)
            }

            // Same steps as mode 0.
            1 -> {
                val distance = animation.animatedValue as Float
                pathMeasure.getPosTan(distance, currentPosition, null)

                node.localPosition =
                    Vector3(currentPosition[0], node.localPosition.y, node.localPosition.z)
                node.localPosition =
                    Vector3(node.localPosition.x, currentPosition[1], node.localPosition.z)
            }

            2 -> {
                val distance = animation.animatedValue as Float
                pathMeasure.getPosTan(distance, currentPosition, null)

                node.localPosition =
                    Vector3(currentPosition[0], node.localPosition.y, node.localPosition.z)
                node.localPosition =
                    Vector3(node.localPosition.x, currentPosition[1], node.localPosition.z)
            }

            else -> {
                val distance = animation.animatedValue as Float
                pathMeasure.getPosTan(distance, currentPosition, null)

                node.localPosition =
                    Vector3(currentPosition[0], node.localPosition.y, node.localPosition.z)
                node.localPosition =
                    Vector3(node.localPosition.x, currentPosition[1], node.localPosition.z)
            }
        }
    }
}
