package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.ValueAnimator
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable

/**
 * The AR scene's side of a scene state: each scene's models are placed under the anchored model
 * node when the visitor reaches it (the skeleton at scene 1's icon, the nest at scene 2's, the
 * mother of scene 4 at her loader's place as soon as the way to her begins, since the way ends near
 * her); scene 1's tool answers play their tool on the skeleton, and the answer callbacks post the
 * matching *_ANI_END state when the tool is done (right answers through OviraptorAnswerListenerA 1,
 * OviraptorAnswerCallback 2 and OviraptorAnswerListenerB 2; wrong ones through B 1, A 2 and the
 * callback's default); scene 2's tools play on the nest, the brush the right one (OviraptorAnswerCallback 0
 * posts SCENE_2_ANI_END), the stick and the saw wrong (A 0 and B 0 post SCENE_2_WRONG_TOOL_ANI_END);
 * right tools alone (isQuiz) change the rock; on the way to each scene Momo walks there (walk);
 * scene 3's egg, the baby (unseen till the hatch ends) and the mother incubating on her nest are
 * placed when the visitor reaches it; the hatched baby tilts as it hatches (AnimationUpdateListener
 * 1), and the hatch ends in the baby's walk (NodeRemovalListener, then OviraptorAnswerCallback 1).
 * The screens of each state are the activity's (its own observer).
 */
internal class OviraptorSceneNodesObserver(private val fragment: OviraptorARSceneFragment)
    : (SceneState?) -> Unit {
    override fun invoke(state: SceneState?) {
        val skeleton = fragment.skeletonModel
        val parent = fragment.modelNode
        when (state) {
            SceneState.SCENE_1 -> if (parent != null) skeleton?.placeNodes(parent, fragment.arFragment, fragment.sceneOneIcon?.position)
            SceneState.SCENE_2 -> fragment.sceneTwoIcon?.let { icon -> if (parent != null) fragment.nestModel?.attachTo(parent, fragment.arFragment, icon.position) }
            SceneState.TO_SCENE_1 -> walk(3, 180f, 300f, fragment.sceneOneIcon?.position)
            SceneState.TO_SCENE_2 -> walk(2, 300f, 135f, fragment.sceneTwoIcon?.position)
            SceneState.TO_SCENE_3 -> walk(1, 90f, 45f, fragment.sceneThreeIcon?.position)
            SceneState.SCENE_3 -> fragment.eggModel?.let { egg ->
                egg.eggshellNode = Node().apply {
                    setParent(parent)
                    localPosition = egg.mPosition
                    renderable = egg.eggshellRenderable
                }
                egg.hatchedNode = Node().apply { setParent(egg.eggshellNode) }
                fragment.babyModel?.let { baby -> baby.jogNode = Node().apply { setParent(parent); localPosition = baby.mPosition } }
                fragment.motherModel?.let { mother ->
                    mother.nestNode = Node().apply {
                        setParent(parent)
                        localPosition = mother.position
                        localRotation = mother.rotation
                        renderable = mother.nestRenderable
                    }
                    mother.incubateNode = Node().apply { setParent(mother.nestNode); renderable = mother.incubateRenderable }
                    val incubate = mother.incubateRenderable as? ModelRenderable ?: return
                    if (incubate.animationDataCount > 0) mother.incubateAnimator = ModelAnimator(incubate.getAnimationData(0), incubate).apply { repeatCount = ValueAnimator.INFINITE; start() }
                }
            }
            SceneState.TO_SCENE_4 -> fragment.motherAt4Model?.let { mother ->
                walk(0, 0f, 0f, fragment.sceneFourIcon?.position)
                mother.motherNode = Node().apply {
                    setParent(parent)
                    localPosition = mother.position
                    localRotation = mother.rotation
                }
                // The zoom and turn buttons scale and turn this node from scaleFactor and rotationAngle.
                mother.motherChildNode = Node().apply {
                    setParent(mother.motherNode)
                    renderable = mother.idleRenderable
                    localScale = Vector3(mother.scaleFactor, mother.scaleFactor, mother.scaleFactor)
                    localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), mother.rotationAngle)
                }
            }
            SceneState.SCENE_1_GLUE_ANI_RIGHT -> skeleton?.glueAnimation(OviraptorAnswerListenerA(fragment, 1), true)
            SceneState.SCENE_1_GLUE_ANI_WRONG -> skeleton?.glueAnimation(OviraptorAnswerListenerB(fragment, 1), false)
            SceneState.SCENE_1_JACKHAMMER_ANI_RIGHT -> skeleton?.jackHammerAnimation(OviraptorAnswerCallback(fragment, 2), true)
            SceneState.SCENE_1_JACKHAMMER_ANI_WRONG -> skeleton?.jackHammerAnimation(OviraptorAnswerListenerA(fragment, 2), false)
            SceneState.SCENE_1_HAMMER_ANI_RIGHT -> skeleton?.hammerAnimation(OviraptorAnswerListenerB(fragment, 2), true)
            SceneState.SCENE_1_HAMMER_ANI_WRONG -> skeleton?.hammerAnimation(OviraptorAnswerCallback(fragment, 3), false)
            SceneState.SCENE_2_BRUSH_ANI -> fragment.nestModel?.brushAnimation(OviraptorAnswerCallback(fragment, 0))
            SceneState.SCENE_2_STICK_ANI -> fragment.nestModel?.stickAnimation(OviraptorAnswerListenerA(fragment, 0))
            SceneState.SCENE_2_SAW_ANI -> fragment.nestModel?.wheelSawAnimation(OviraptorAnswerListenerB(fragment, 0))
            SceneState.SCENE_3_ANI -> fragment.eggModel?.let { egg ->
                val hatched = egg.hatchedRenderable as? ModelRenderable ?: return
                if (hatched.animationDataCount == 0) return
                egg.hatchedNode?.renderable = hatched
                egg.hatchAnimator = ModelAnimator(hatched.getAnimationData(0), hatched).apply {
                    addListener(NodeRemovalListener(OviraptorAnswerCallback(fragment, 1), egg))
                    start()
                }
                ValueAnimator.ofFloat(0f, 45f).apply {
                    duration = hatched.getAnimationData(0).durationMs
                    addUpdateListener(AnimationUpdateListener(egg, 1))
                    start()
                }
            }
            else -> {}
        }
    }

    /**
     * Momo's walk to the next scene: NodeAnimationListener's first leg of the given kind (0 rises to
     * the target's height; 1, 2 and 3 turn from the angle the last walk ended on to 45, 135 and 300
     * degrees), then its glide to the target and the turn to idle, jogging till then.
     */
    private fun walk(kind: Int, fromAngle: Float, toAngle: Float, target: Vector3?) {
        val momo = fragment.animatedDinoModel ?: return
        val node = momo.transformableNode ?: return
        if (target == null) return
        val leg = if (kind == 0) ValueAnimator.ofFloat(node.localPosition.y, target.y) else ValueAnimator.ofFloat(fromAngle, toAngle)
        leg.duration = momo.loopDuration
        leg.addUpdateListener(NodeAnimationListener(momo, node, target, kind))
        momo.playJogAnimation()
        leg.start()
    }
}
