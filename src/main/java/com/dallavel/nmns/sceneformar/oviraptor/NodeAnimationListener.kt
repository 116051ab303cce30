/*
 * Drives a node through a staged move on each ValueAnimator update: kind 0 lifts the node's local
 * y, and other kinds turn it about the Y axis. When the value hits a fixed end point, a second
 * ValueAnimator glides the node in a straight line in the x-z plane toward targetPosition. That
 * glide is advanced by a PathMoveListener whose kind depends on this kind: 0 gives 3, 1 gives 2, 2
 * gives 0, and any other kind gives 1. Durations are multiples of owner.loopDuration, and owner is
 * passed on to each PathMoveListener.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3

class NodeAnimationListener : ValueAnimator.AnimatorUpdateListener {
    private val kind: Int
    private val targetNode: Node
    private val owner: MomoAnchorNode
    /**
     * Destination point: its y ends the kind-0 lift, and its x and z are the end of the glide.
     */
    private val targetPosition: Vector3

    /**
     * Shorthand for kind 0, the vertical lift.
     */
    constructor(node: Node, vector: Vector3, momoAnchorNode: MomoAnchorNode) : this(momoAnchorNode, node, vector, 0)

    constructor(momoAnchorNode: MomoAnchorNode, node: Node, position: Vector3, kind: Int) {
        this.kind = kind
        this.owner = momoAnchorNode
        targetNode = node
        targetPosition = position
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val vector: Vector3 = this.targetPosition
        when (this.kind) {
            0 -> {
                // In kind 0 the animator must produce Float values, which become the node's local
                // y while its current x and z are kept.
                val floatValue: Float = animator.animatedValue as Float
                this.targetNode.setLocalPosition(Vector3(this.targetNode.getLocalPosition().x, floatValue, this.targetNode.getLocalPosition().z))
                // The test is an exact float comparison, so the glide starts only on an update
                // whose value equals targetPosition.y exactly. If a repeating animator hits that
                // value again, another glide starts.
                if (floatValue == vector.y) {
                    // Read after setLocalPosition, so the path begins where the node is now. Node
                    // x maps to path x and node z to path y, so the PathMeasure length is the
                    // horizontal distance; for example, (0,0) to (3,4) gives 5.
                    val start = floatArrayOf(this.targetNode.getLocalPosition().x, this.targetNode.getLocalPosition().z)
                    val position = FloatArray(2)
                    val path: Path = Path()
                    path.moveTo(start[0], start[1])
                    path.lineTo(vector.x, vector.z)
                    val pathMeasure: PathMeasure = PathMeasure(path, false)
                    // Animates the distance along the path from 0 to its length, handing
                    // PathMoveListener the measure, a two-element float array, the node and the
                    // owner.
                    val glide: ValueAnimator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength())
                    // Five loop lengths; for example, a loopDuration of 1000 gives 5000 ms.
                    glide.duration = ((this.owner.loopDuration * 5).toLong())
                    glide.addUpdateListener(PathMoveListener(pathMeasure, position, this.targetNode, this.owner, 3))
                    glide.start()
                    return
                }
                return
            }
            1 -> {
                // The value is read as degrees. The X-axis factor uses angle 0 and is therefore
                // the identity, so the resulting rotation is a pure yaw about Y.
                val angle: Float = animator.animatedValue as Float
                this.targetNode.setLocalRotation(Quaternion.multiply(Quaternion.axisAngle(Vector3(1.0f, 0.0f, 0.0f), 0.0f), Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), angle)))
                // The glide starts only when the angle is exactly 45; it lasts two loop lengths
                // and uses PathMoveListener kind 2. Rotation leaves the position unchanged, so the
                // path starts at the node's current x and z.
                if (angle == 45.0f) {
                    val start = floatArrayOf(this.targetNode.getLocalPosition().x, this.targetNode.getLocalPosition().z)
                    val position = FloatArray(2)
                    val path: Path = Path()
                    path.moveTo(start[0], start[1])
                    path.lineTo(vector.x, vector.z)
                    val pathMeasure: PathMeasure = PathMeasure(path, false)
                    val glide: ValueAnimator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength())
                    glide.duration = ((this.owner.loopDuration * 2).toLong())
                    glide.addUpdateListener(PathMoveListener(pathMeasure, position, this.targetNode, this.owner, 2))
                    glide.start()
                    return
                }
                return
            }
            2 -> {
                val angle: Float = animator.animatedValue as Float
                this.targetNode.setLocalRotation(Quaternion.multiply(Quaternion.axisAngle(Vector3(1.0f, 0.0f, 0.0f), 0.0f), Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), angle)))
                // At exactly 135 degrees the glide gets two loop lengths and PathMoveListener kind
                // 0.
                if (angle == 135.0f) {
                    val start = floatArrayOf(this.targetNode.getLocalPosition().x, this.targetNode.getLocalPosition().z)
                    val position = FloatArray(2)
                    val path: Path = Path()
                    path.moveTo(start[0], start[1])
                    path.lineTo(vector.x, vector.z)
                    val pathMeasure: PathMeasure = PathMeasure(path, false)
                    val glide: ValueAnimator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength())
                    glide.duration = ((this.owner.loopDuration * 2).toLong())
                    glide.addUpdateListener(PathMoveListener(pathMeasure, position, this.targetNode, this.owner, 0))
                    glide.start()
                    return
                }
                return
            }
            else -> {
                val angle: Float = animator.animatedValue as Float
                this.targetNode.setLocalRotation(Quaternion.multiply(Quaternion.axisAngle(Vector3(1.0f, 0.0f, 0.0f), 0.0f), Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), angle)))
                // At exactly 300 degrees the glide gets five loop lengths and PathMoveListener
                // kind 1.
                if (angle == 300.0f) {
                    val start = floatArrayOf(this.targetNode.getLocalPosition().x, this.targetNode.getLocalPosition().z)
                    val position = FloatArray(2)
                    val path: Path = Path()
                    path.moveTo(start[0], start[1])
                    path.lineTo(vector.x, vector.z)
                    val pathMeasure: PathMeasure = PathMeasure(path, false)
                    val glide: ValueAnimator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength())
                    glide.duration = ((this.owner.loopDuration * 5).toLong())
                    glide.addUpdateListener(PathMoveListener(pathMeasure, position, this.targetNode, this.owner, 1))
                    glide.start()
                    return
                }
                return
            }
        }
    }
}
