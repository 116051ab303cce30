/*
 * Loads the nest, tool, info-view and broken-stone renderables asynchronously when constructed,
 * then builds a node tree under a caller's parent in attachTo. The tree has a nest root carrying a
 * stones group and, beside it under the same parent, a bones node with four info-view children.
 * Each tool method shows a tool model on the bones node, plays its first clip and hands the clip
 * length to an end handler that tells the step callback. Every field starts null, so attachTo
 * needs the dirt nest loaded, and a tool method does nothing unless attachTo has run and its model
 * is loaded.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.content.Context
import callback.AnimationEndCallback
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.ux.ArFragment
import com.dallavel.nmns.R
import com.dallavel.nmns.multi_navi.MarkerFactory
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OviraptorNestNode(val context: Context) {

    // 둥지
    var nestDirtRenderable: Renderable? = null
    var nestCleanRenderable: Renderable? = null

    // 뼈 관련
    var skeletonBrushRenderable: Renderable? = null
    var stickRenderable: Renderable? = null
    var skeletonWheelSawRenderable: Renderable? = null
    /**
     * One instance that attachTo gives to all four bone nodes.
     */
    var infoViewRenderable: ViewRenderable? = null

    // 돌
    var stoneBrokenRenderable: Renderable? = null

    // 노드들
    var parentNode: Node? = null
    var nestRootNode: Node? = null
    /**
     * Placed beside nestRootNode under parentNode rather than inside it, so it takes none of the
     * nest's scale or turn; the tools are shown on it.
     */
    var bonesNode: Node? = null

    var stonesNode: Node? = null
    var boneNode1: Node? = null
    var boneNode2: Node? = null
    var boneNode3: Node? = null
    var boneNode4: Node? = null
    var stoneNode1: Node? = null
    var stoneNode2: Node? = null
    var stoneNode3: Node? = null
    var stoneNode4: Node? = null

    // 둥지 값
    var nestScale = 0.5f
    /**
     * nestScale and this angle are read only while attachTo builds the root, so changing them
     * afterwards does not move an attached nest; the bones node uses its own fixed 0.5 and 180°.
     */
    var nestRotationDegrees = 180f

    /**
     * Starts seven loads at once, and they finish in no fixed order, so any field may still be
     * null when attachTo or a tool method runs. Each model load passes its own code to
     * LoadErrorHandler: brush 0, stick 1, wheel saw 2, broken stone 3, dirt 4, clean 5.
     */
    init {
        // 리소스 로드
        if (nestDirtRenderable == null) {
            (MarkerFactory.withSource(context.filesDir.path, "/oviraptor/nest_dirt.sfb", ModelRenderable.builder(), context) as ModelRenderable.Builder)
                .build()
                .thenAccept(Consumer(NestDirtModelSetter(this)))
                .exceptionally(LoadErrorHandler(this, 4))
        }
        if (nestCleanRenderable == null) {
            (MarkerFactory.withSource(context.filesDir.path, "/oviraptor/nest_clean.sfb", ModelRenderable.builder(), context) as ModelRenderable.Builder)
                .build()
                .thenAccept(Consumer(NestCleanModelSetter(this)))
                .exceptionally(LoadErrorHandler(this, 5))
        }
        if (skeletonBrushRenderable == null) {
            (MarkerFactory.withSource(context.filesDir.path, "/oviraptor/Oviraptor_skeleton_brush.sfb", ModelRenderable.builder(), context) as ModelRenderable.Builder)
                .build()
                .thenAccept(Consumer(NestBrushModelSetter(this)))
                .exceptionally(LoadErrorHandler(this, 0))
        }
        if (stickRenderable == null) {
            (MarkerFactory.withSource(context.filesDir.path, "/oviraptor/Oviraptor_stick.sfb", ModelRenderable.builder(), context) as ModelRenderable.Builder)
                .build()
                .thenAccept(Consumer(NestStickModelSetter(this)))
                .exceptionally(LoadErrorHandler(this, 1))
        }
        if (skeletonWheelSawRenderable == null) {
            (MarkerFactory.withSource(context.filesDir.path, "/oviraptor/Oviraptor_skeleton_wheelSaw.sfb", ModelRenderable.builder(), context) as ModelRenderable.Builder)
                .build()
                .thenAccept(Consumer(NestWheelSawModelSetter(this)))
                .exceptionally(LoadErrorHandler(this, 2))
        }
        if (infoViewRenderable == null) {
            // Inflated from a layout rather than read from filesDir, and with no exceptionally
            // step, unlike the model loads.
            ViewRenderable.builder()
                .setView(context, R.layout.oviraptor_info_view)
                .build()
                .thenAccept(Consumer(NestInfoViewSetter(this)))
        }
        if (stoneBrokenRenderable == null) {
            (MarkerFactory.withSource(context.filesDir.path, "/oviraptor/stone_broken.sfb", ModelRenderable.builder(), context) as ModelRenderable.Builder)
                .build()
                .thenAccept(Consumer(NestBrokenStoneModelSetter(this)))
                .exceptionally(LoadErrorHandler(this, 3))
        }
    }

    /**
     * worldPos is used as a local position relative to parentNode. If the dirt nest is not loaded
     * it returns having built nothing. A second call makes a second tree, and the fields then keep
     * only the newest nodes.
     */
    fun attachTo(parentNode: Node, arFragment: ArFragment, worldPos: Vector3) {
        if (nestDirtRenderable == null) return

        this.parentNode = parentNode

        // ── 1. 둥지 루트 노드 ──
        val root = Node().also {
            it.parent = this.parentNode
            it.renderable = nestDirtRenderable
            it.localPosition = worldPos
            it.localScale = Vector3(nestScale, nestScale, nestScale)
            it.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), nestRotationDegrees)
        }
        nestRootNode = root

        // ── 2. 돌 필드 생성 ──
        stonesNode = Node().also {
            it.parent = root
            // Local to the scaled, turned root: (-1, 0.5, 0) times 0.5 is (-0.5, 0.25, 0), and the
            // 180° turn about Y flips x and z, giving (0.5, 0.25, 0) from worldPos with the
            // defaults.
            it.localPosition = Vector3(-1f, 0.5f, 0f)
        }

        // ── 3. 뼈 노드 생성 ──
        bonesNode = Node().also {
            it.parent = this.parentNode
            it.localPosition = worldPos
            it.localScale = Vector3(0.5f, 0.5f, 0.5f)
            it.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 180f)
        }

        // ── 4. 뼈들 ──
        boneNode1 = Node().also {
            it.parent = bonesNode
            it.renderable = infoViewRenderable
            it.localScale = Vector3(3f, 3f, 3f)
            // With bonesNode's 0.5 scale and 180° turn this sits at (0, -0.2, 0.5) from worldPos,
            // and the view's 3x scale becomes 1.5x overall.
            it.localPosition = Vector3(0f, -0.4f, -1.0f)
            // The right-hand rotation is applied first: the 45° turn about Z, then the 60° tilt
            // about X.
            it.localRotation = Quaternion.multiply(
                Quaternion.axisAngle(Vector3(1f, 0f, 0f), 60f),
                Quaternion.axisAngle(Vector3(0f, 0f, 1f), 45f)
            )
        }
        boneNode2 = Node().also {
            it.parent = bonesNode
            it.renderable = infoViewRenderable
            it.localScale = Vector3(3f, 3f, 3f)
            it.localPosition = Vector3(-0.3f, -0.4f, -1.2f)
            it.localRotation = Quaternion.multiply(
                Quaternion.axisAngle(Vector3(1f, 0f, 0f), 60f),
                Quaternion.axisAngle(Vector3(0f, 1f, 0f), 20f)
            )
        }
        boneNode3 = Node().also {
            it.parent = bonesNode
            it.renderable = infoViewRenderable
            it.localScale = Vector3(3f, 3f, 3f)
            it.localPosition = Vector3(0.3f, -0.4f, -1.2f)
            it.localRotation = Quaternion.multiply(
                Quaternion.axisAngle(Vector3(1f, 0f, 0f), 60f),
                Quaternion.axisAngle(Vector3(0f, 1f, 0f), -20f)
            )

        }
        boneNode4 = Node().also {
            it.parent = bonesNode
            it.renderable = infoViewRenderable
            it.localScale = Vector3(3f, 3f, 3f)
            // Lower and nearer than the other three; its 0° Y term leaves only a 45° tilt about X.
            it.localPosition = Vector3(0f, -0.7f, -0.6f)
            it.localRotation = Quaternion.multiply(
                Quaternion.axisAngle(Vector3(1f, 0f, 0f), 45f),
                Quaternion.axisAngle(Vector3(0f, 1f, 0f), 0f)
            )

        }

        // The four stones share one scale and position and differ only by 0, 90, 180 or 270° about
        // Y. They have no renderable until wheelSawAnimation sets one.
        stoneNode1 = Node().also {
            it.parent = stonesNode
            it.localScale = Vector3(0.2f, 0.2f, 0.2f)
            it.localPosition = Vector3(0.2f, 0.2f, 0f)
            it.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 0f)
        }
        stoneNode2 = Node().also {
            it.parent = stonesNode
            it.localScale = Vector3(0.2f, 0.2f, 0.2f)
            it.localPosition = Vector3(0.2f, 0.2f, 0f)
            it.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 90f)
        }
        stoneNode3 = Node().also {
            it.parent = stonesNode
            it.localScale = Vector3(0.2f, 0.2f, 0.2f)
            it.localPosition = Vector3(0.2f, 0.2f, 0f)
            it.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 180f)
        }
        stoneNode4 = Node().also {
            it.parent = stonesNode
            it.localScale = Vector3(0.2f, 0.2f, 0.2f)
            it.localPosition = Vector3(0.2f, 0.2f, 0f)
            it.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 270f)
        }
    }

    /**
     * The brush, played once on the bones node; when it ends stepAnswerFlow is told, the brush
     * leaves and the clean nest takes the dirt one's place (LoadResultRunnable 1).
     */
    fun brushAnimation(stepAnswerFlow: AnimationEndCallback) {
        val duration = playTool(skeletonBrushRenderable, 0) ?: return
        // stepAnswerFlow runs on an IO thread, before the brush is cleared; only the node changes
        // are moved to the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            delay(duration.get()!!)
            stepAnswerFlow.onAnimationEnd()
            GlobalScope.launch(Dispatchers.Main) {
                // Clears only the tool model; the bone views are children of bonesNode and keep
                // their own renderables.
                bonesNode?.renderable = null
                LoadResultRunnable(this@OviraptorNestNode, 1).run()
            }
        }
    }

    /** The stick on the bones node, its clip 14 times (NestStickAnimationEnd). */
    fun stickAnimation(stepAnswerFlow: AnimationEndCallback) {
        val duration = playTool(stickRenderable, 14) ?: return
        // bonesNode is non-null here, because playTool returns null when it is not set.
        GlobalScope.launch(Dispatchers.IO, block = NestStickAnimationEnd(duration, stepAnswerFlow, bonesNode!!))
    }

    /**
     * The wheel saw on the bones node, its clip 12 times, breaking the four stones
     * (NestWheelSawAnimationEnd clears them with the saw).
     */
    fun wheelSawAnimation(stepAnswerFlow: AnimationEndCallback) {
        val duration = playTool(skeletonWheelSawRenderable, 12) ?: return
        // The broken stones appear as the saw starts, not when it ends; if stoneBrokenRenderable
        // has not loaded they stay empty.
        stoneNode1?.renderable = stoneBrokenRenderable
        stoneNode2?.renderable = stoneBrokenRenderable
        stoneNode3?.renderable = stoneBrokenRenderable
        stoneNode4?.renderable = stoneBrokenRenderable
        GlobalScope.launch(Dispatchers.IO, block = NestWheelSawAnimationEnd(duration, stepAnswerFlow, bonesNode!!, this))
    }

    /**
     * Shows the tool on the bones node and plays its first clip; gives the clip's length, or null
     * (nothing played, no end told) before attachTo or with no clip.
     */
    private fun playTool(tool: Renderable?, repeatCount: Int): AtomicReference<Long?>? {
        // Every check comes before any change, so on a null return the bones node keeps whatever
        // it showed.
        val node = bonesNode ?: return null
        val model = tool as? ModelRenderable ?: return null
        if (model.animationDataCount == 0) return null
        node.renderable = model
        val data = model.getAnimationData(0)
        // A new animator is made on each call; one started earlier is not stopped here, and only
        // the model on the node is replaced.
        val animator = ModelAnimator(data, model)
        animator.repeatCount = repeatCount
        animator.start()
        // The length of a single pass, not multiplied by repeatCount.
        return AtomicReference(data.durationMs)
    }
}
