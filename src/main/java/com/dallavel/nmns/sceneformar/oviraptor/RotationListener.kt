package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ValueAnimator
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3

// 회전 리스너
class RotationListener(
    private val state: MomoAnchorNode,
    private val targetNode: Node,
    private val rotationStep: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val angle = animator.animatedValue as Float
        val axis = Vector3(1f, 0f, 0f)
        val axis1= Vector3(0f,1f,0f)
        // The X rotation is zero degrees, so the result is a pure Y-axis turn; any prior
        // orientation is overwritten each frame.
        val rotationX = Quaternion.axisAngle(axis, 0f)
        val rotationZ = Quaternion.axisAngle(axis1, angle)
        // 노드의 기존 회전(localRotation)과 무관하게
        // X축(0°) 회전과 Y축 회전을 곱한 값으로 방향을 설정합니다.
        targetNode.localRotation = Quaternion.multiply(rotationX, rotationZ)

        // 현재 회전이 완료되었는지 확인 (rotationStep 0은 0°, 1은 90°에서 완료)
        val endAngle = if (rotationStep == 0) 0f else 90f
        // Exact comparison works because the final frame reports the end value; an animator ending
        // at another angle never starts idle.
        if (angle == endAngle) {
            state.jogAnimator?.cancel()
            // MomoAnchorNode에서 공개된 함수를 호출하여 idle 애니메이션 시작
            state.playIdleAnimation()
        }
    }
}
