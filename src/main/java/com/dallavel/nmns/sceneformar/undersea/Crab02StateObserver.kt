/*
 * Drives the spider crab model through the scene's action steps as each SceneState arrives. Each
 * of the four handled actions swaps crabNode's renderable and then runs one of three motions: a
 * walk along a path, a straight walk along z, or a timed eating animation. When the motion ends,
 * it calls checkSceneClick on a new listener or callback built from sceneFragment and a step
 * number. Action4 also starts the first animation of waterfallNode's model if the model has one.
 * Any other state does nothing.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Looper
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

class Crab02StateObserver(private val sceneFragment: UnderSeaARSceneFragment):((SceneState?) -> Unit) {
    override fun invoke(state: SceneState?) {
            when (state) {
                // If either spiderCrabModel or its crabNode is null, the action is skipped and no
                // click step is armed.
                SceneState.Action1 -> {
                    sceneFragment.spiderCrabModel?.let { jellyfish ->
                        // 클릭리스너 생성 후 전달
                        val clickListener = ContinueClickListener(sceneFragment, 3)
                        jellyfish.crabNode?.let { crabNode ->
                            // 걷기 렌더러블로 교체
                            crabNode.renderable = jellyfish.camouflageWalkRenderable
                            // The target is 0.45 forward along z and 0.2 down along y from the
                            // start; for example, a node at (z 0.1, y 0.0) heads to (0.55, -0.2).
                            val targetZ = crabNode.localPosition.z + 0.45f
                            val targetY = crabNode.localPosition.y - 0.2f
                            // Buffer that getPosTan overwrites on every frame, with index 0
                            // holding z and index 1 holding y.
                            val currentPosition = FloatArray(2)

                            // The path is drawn in the z/y plane, so the Path's first coordinate
                            // stands for z and its second for y.
                            val path = android.graphics.Path().apply {
                                moveTo(
                                    crabNode.localPosition.z,
                                    crabNode.localPosition.y
                                )
                                lineTo(targetZ, targetY)
                            }
                            val pathMeasure = PathMeasure(path, false)

                            // Animates the distance travelled along the path; for the example
                            // above the length is sqrt(0.45² + 0.2²) ≈ 0.49.
                            val pathAnimator = ValueAnimator.ofFloat(
                                0f,
                                pathMeasure.length
                            ).apply {
                                duration = 7500
                            }

                            // getPosTan fills currentPosition with the (z, y) point at that
                            // distance. The node's x is kept.
                            pathAnimator.addUpdateListener { animation ->
                                val animatedValue = animation.animatedValue as Float
                                pathMeasure.getPosTan(animatedValue, currentPosition, null)

                                crabNode.localPosition = com.google.ar.sceneform.math.Vector3(
                                    crabNode.localPosition.x, currentPosition[1], currentPosition[0]
                                )

                                // 경로 끝에 도착하면 대기 상태로 두고 클릭 가능하게
                                if (animatedValue >= pathMeasure.length) {
                                    // Reaching the full path length marks the crab idle before the
                                    // next click step is armed.
                                    jellyfish.crabState = CrabState.STATE_IDLE
                                    clickListener.checkSceneClick(crabNode, null)
                                }
                            }

                            // Unlike Action3, no walk animation is played here; only the
                            // renderable and the position change.
                            pathAnimator.start()
                        }
                    }
                }

                SceneState.Action2 -> {
                    sceneFragment.spiderCrabModel?.let { jellyfish ->
                        // 클릭리스너 생성 후 전달
                        val jellyfishCanSceneCallback = CrabSceneCallback(sceneFragment,4)
                        jellyfish.crabNode?.let { crabNode ->
                            // 식사하는 렌더러블로 교체
                            crabNode.renderable = jellyfish.camouflageEatingRenderable
                            // 식사애니메이션 실행
                            jellyfish.playEatingAnimation()
                            // The delayed block runs on the main thread 5000 ms later; crabState
                            // becomes idle before checkSceneClick, so the crab is idle when the
                            // next step is armed.
                            Handler(Looper.getMainLooper()).postDelayed({
                                jellyfish.pauseEatingAnimation() // 애니메이션 일시정지

                                jellyfish.crabState = CrabState.STATE_IDLE
                                jellyfishCanSceneCallback.checkSceneClick(crabNode,null)

                            }, 5000)//5초 후에 애니메이션 일시정지하고 클릭 가능하게
                        }
                    }
                }
                SceneState.Action3 -> {
                    sceneFragment.spiderCrabModel?.let { jellyfish ->
                        // 클릭리스너 생성 후 전달
                        val screwCanSceneCallback = ScrewSceneCallback(sceneFragment,4)
                        jellyfish.crabNode?.let { crabNode ->
                            // 걷기 렌더러블로 교체
                            crabNode.renderable = jellyfish.camouflageWalkRenderable
                            // 걷기 애니메이션 실행
                            jellyfish.playWalkAnimation()
                            // 걸어갈 타겟 Z 좌표
                            val targetZ = crabNode.localPosition.z + 0.45f

                            // Animates z alone from its current value to targetZ; for example, 0.1
                            // moves to 0.55.
                            val animator = ValueAnimator.ofFloat(
                                crabNode.localPosition.z,
                                targetZ
                            ).apply {
                                duration = 5000 // 5초 동안 걷기
                            }

                            // The listener sees every frame, so the arrival test below runs on
                            // each update, not once.
                            animator.addUpdateListener(object : android.animation.ValueAnimator.AnimatorUpdateListener {
                                override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
                                    val animatedValue = animation.animatedValue as Float
                                    // The animated value goes into z while the current x and y
                                    // are kept, so the node walks forward along z.
                                    crabNode.localPosition = com.google.ar.sceneform.math.Vector3(
                                        crabNode.localPosition.x,
                                        crabNode.localPosition.y,
                                        animatedValue
                                    )

                                    // 타겟에 도착하면 대기 상태로 두고 클릭 가능하게
                                    if (animatedValue >= targetZ) {
                                        // The state goes idle before the callback is armed, in the
                                        // same order as Action1.
                                        jellyfish.crabState = CrabState.STATE_IDLE
                                        screwCanSceneCallback.checkSceneClick(crabNode, null)
                                    }
                                }
                            })

                            animator.start()
                        }
                    }
                }
                SceneState.Action4 -> {
                    sceneFragment.spiderCrabModel?.let { jellyfish ->
                        // 클릭리스너 생성 후 전달
                        val clickListener = ContinueClickListener(sceneFragment,4)
                        jellyfish.crabNode?.let { crabNode ->
                            // 식사하는 렌더러블로 교체
                            crabNode.renderable = jellyfish.camouflageEatingRenderable
                            // 식사애니메이션 실행
                            jellyfish.playEatingAnimation()
                            // Unlike Action2, crabState is left unchanged before the listener is
                            // armed 4.5 s later.
                            Handler(Looper.getMainLooper()).postDelayed({
                                jellyfish.pauseEatingAnimation() // 애니메이션 일시정지

                                clickListener.checkSceneClick(crabNode,null)
                            }, 4500)//4.5초 후에 애니메이션 일시정지하고 클릭 가능하게
                        }
                    }
                    // 모델 애니메이션 재생
                    sceneFragment.waterfallNode?.let { waterfall ->
                        waterfall.renderable?.let { renderable ->
                            val modelRenderable = renderable as ModelRenderable
                            // Only the first animation (index 0) is played, and only when the
                            // model has at least one.
                            if (modelRenderable.animationDataCount > 0) {
                                val animationData = modelRenderable.getAnimationData(0)

                                // A new ModelAnimator is made each time Action4 arrives and is not
                                // kept in a field.
                                val animator = ModelAnimator(animationData, modelRenderable)
                                animator.start()
                            }
                        }
                    }
                }
                else ->{}
            }
    }
}
