/*
 * Moves a node along a 2D path on each animator frame, mapping path x to node x and path y to node
 * z. At the path's end it either starts a turn handled by RotationListener, or cancels the jog
 * animator and plays idle on the shared MomoAnchorNode.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ValueAnimator
import android.graphics.PathMeasure
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3

// 경로 따라 이동하는 리스너
class PathMoveListener(
    private val pathMeasure: PathMeasure,
    private val currentPosition: FloatArray,
    private val targetNode: Node, // 이동시킬 노드
    private val state: MomoAnchorNode, // 애니메이터 정리 및 idle 애니메이션 시작에 사용
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val distance = animator.animatedValue as Float
        // getPosTan writes x and y into the first two slots of currentPosition, so the array needs
        // at least two. For example, a straight path from (0,0) to (3,4) has length 5, and a
        // distance of 2.5 gives (1.5, 2).
        pathMeasure.getPosTan(distance, currentPosition, null)
        targetNode.localPosition = Vector3(currentPosition[0], targetNode.localPosition.y, targetNode.localPosition.z)
        // The node keeps its own y; path y becomes its z.
        targetNode.localPosition = Vector3(targetNode.localPosition.x, targetNode.localPosition.y, currentPosition[1])
        // The end branch runs only when the animated distance exactly equals the path length.
        if (distance == pathMeasure.length) {
            when (type) {
                0 -> {
                    // 경로 이동 완료 -> 회전 애니메이션 시작 (135° -> 90°)
                    val startRotation = 135f
                    val endRotation = 90f
                    val rotationAnimator = ValueAnimator.ofFloat(startRotation, endRotation).apply {
                        duration = state.loopDuration
                        // RotationListener with step 1 finishes at 90°, which matches this end
                        // angle, and then plays idle.
                        addUpdateListener(RotationListener(state, targetNode, 1))
                    }
                    rotationAnimator.start()
                }
                2 -> {
                    // 경로 이동 완료 -> 회전 애니메이션 시작 (45° -> 0°)
                    val startRotation = 45f
                    val endRotation = 0f
                    val rotationAnimator = ValueAnimator.ofFloat(startRotation, endRotation).apply {
                        duration = state.loopDuration
                        addUpdateListener(RotationListener(state, targetNode, 0))
                    }
                    rotationAnimator.start()
                }
                else -> {
                    // 경로 이동 완료 -> 회전 없이 idle 애니메이션 시작
                    state.jogAnimator?.cancel()
                    state.playIdleAnimation()
                }
            }
        }
    }
}
