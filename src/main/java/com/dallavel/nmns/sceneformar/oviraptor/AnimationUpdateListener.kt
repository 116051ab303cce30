/*
 * Moves Sceneform nodes on each ValueAnimator frame, chosen by type. For 0 it lowers a baby
 * loader's jog node along z, and on landing it swaps in the idle model and loops that model's
 * first clip. For any other type it tilts an egg loader's hatched node about X on top of a fixed
 * 180° turn about Y.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ValueAnimator
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable

class AnimationUpdateListener(private val target: Any, private val type: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // ⭐ 타입에 따라 대상 객체 캐스팅 및 실행
        when (type) {
            0 -> { // type 0: Baby 낙하 위치 애니메이션
                // The type must match the target's class, or this cast throws ClassCastException.
                val babyLoader = target as OviraptorBabyLoader
                val fallZPosition = animation.animatedValue as Float
                val finalLocalPos = babyLoader.mPosition
                // Only z follows the animation; x and y stay at the loader's mPosition values.
                babyLoader.jogNode?.localPosition = Vector3(finalLocalPos.x, finalLocalPos.y, fallZPosition)
                // 착지 완료 감지: 목표 높이에 도달하면 idle 애니메이션 시작
                if (fallZPosition == finalLocalPos.z + 0.5f) {
                    // Runs only on the frame whose value exactly equals mPosition z plus 0.5. For
                    // example, a z of 0.2 lands at 0.7.
                    babyLoader.jogNode?.renderable = babyLoader.idleRenderable
                    babyLoader.idleRenderable?.let { renderable ->
                        renderable as ModelRenderable
                        if (renderable.animationDataCount > 0) {
                            val anim = renderable.getAnimationData(0)
                            // The idle clip repeats without end, and no reference to this animator
                            // is kept.
                            ModelAnimator(anim, renderable).apply {
                                repeatCount = ValueAnimator.INFINITE
                                start()
                            }
                        }
                    }
                }
            }
            else -> { // ⭐ type 1 처리 로직
                val eggLoader = target as OviraptorEggLoader

                val angle = animation.animatedValue as Float
                val axis = Vector3(1f, 0f, 0f)
                val axis1 = Vector3(0f, 1f, 0f)

                // The animated angle is negated, so a value of 30 tilts the node by −30° about X.
                val rotationX = Quaternion.axisAngle(axis, -angle)
                val rotationY = Quaternion.axisAngle(axis1, 180f)

                val finalRotation = Quaternion.multiply(rotationX, rotationY)
                eggLoader.hatchedNode?.localRotation = finalRotation
            }
        }
    }
}
