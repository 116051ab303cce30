/*
 * Builds and drives an AR scene of a rock with a skeleton and three tools (jackhammer, hammer,
 * glue). Construction starts ten asynchronous model loads from the app's files directory. Each
 * loaded model is either stored in a field directly or handed to a setter consumer. placeNodes can
 * only do its work once the two rock models, the skeleton and the static model have loaded. It
 * then builds two rock holder nodes under the given parent, hangs the tool, rubble and effect
 * nodes from one of them, and attaches listeners to and starts the three animators. Each tool
 * method shows its model, plays the model's first clip and launches coroutines that wait out the
 * play time; in quiz mode it also resumes the matching animator and clears the tool afterwards.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.content.Context
import android.net.Uri
import android.util.Log
import callback.AnimationEndCallback
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.assets.RenderableSource
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.AnimationData
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.ux.ArFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

/**
 * One instance owns one scene. Its fields start null and fill as loads finish and placeNodes runs.
 * The tool methods read them through ?. so a missing node or model is skipped instead of throwing.
 */
class OviraptorSkeletonNode(val context: Context) {
    /**
     * These are the three animators that placeNodes starts and that the quiz branches resume;
     * every use checks them for null first.
     */
    var jackHammerAnimator: ModelAnimator? = null
    var hammerAnimator: ModelAnimator? = null
    var glueAnimator: ModelAnimator? = null

    /**
     * The parent passed to placeNodes; both rock holder nodes hang from it.
     */
    var anchorNode: Node? = null
    /**
     * A copy of bodyNode with the same model, position, scale and turn, but no nodes are attached
     * to it here.
     */
    var leftBodyNode: Node? = null

    /**
     * The rock holder that parents every tool, rubble and effect node, so their offsets and scales
     * are measured in its 0.4-scaled, turned space.
     */
    var bodyNode: Node? = null
    var jackhammerNode: Node? = null
    var hammerNode: Node? = null
    var glueNode: Node? = null
    /**
     * All four rubble nodes share one spot and differ only by a quarter turn each, so one rubble
     * model shows in four directions.
     */
    var rubbleNodeA: Node? = null
    var rubbleNodeB: Node? = null
    var rubbleNodeC: Node? = null
    var rubbleNodeD: Node? = null

    /**
     * Holds the collision model only while a hammer clip plays.
     */
    var fxCollisionNode: Node? = null
    var fxJitterRenderable: Renderable? = null


    /**
     * Four jitter points sit 0.2 from (-1.0, 0.5, 0.0): D and B lie along x, A and C along z.
     */
    var jitterNodeD: Node? = null
    var jitterNodeA: Node? = null
    var jitterNodeB: Node? = null
    var jitterNodeC: Node? = null

    //models
    var bigRockRenderable: Renderable? = null
    var secondRockRenderable: Renderable? = null
    var skeletonRenderable: Renderable? = null
    /**
     * Filled directly by its load's lambda; placeNodes needs it to be non-null.
     */
    var staticRenderable: Renderable? = null

    /**
     * placeNodes does not wait for these tool and effect models. The tool methods put them on
     * nodes when called, so a model that has not loaded yet shows nothing.
     */
    var jackhammerRenderable: Renderable? = null
    var hammerRenderable: Renderable? = null
    var glueRenderable: Renderable? = null
    var rubbleRenderable: Renderable? = null
    var fxCollisionRenderable: Renderable? = null


    /**
     * Every field is still null while this runs, so each guard passes and all ten loads start;
     * they finish later and in any order.
     */
    init {
        //load models
        if (bigRockRenderable == null) { // first rock
            // build() returns a future: thenAccept gets the model once loading ends, and
            // exceptionally logs a failure and returns null. A failed load is swallowed and skips
            // the consumer; a throw from inside the consumer is caught the same way. The path
            // doubles as the registry id, so Sceneform can reuse a model already built under that
            // id.
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_BigRock.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_BigRock.sfb")
                .build()
                .thenAccept(FunctionConsumer(9, SkeletonBigRockModelSetter(this)))
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaSkeletonNode", "Oviraptor Skeleton BigRock loading failed", throwable)
                    return@exceptionally null
                }
        }
        if (secondRockRenderable == null) {
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_SecondRock.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_SecondRock.sfb")
                .build()
                .thenAccept(FunctionConsumer(10, SkeletonSecondRockModelSetter(this)))
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaSkeletonNode", "Oviraptor Skeleton SecondRock loading failed", throwable)
                    return@exceptionally null
                }
        }
        if (skeletonRenderable == null) {
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton.sfb")
                .build()
                .thenAccept(FunctionConsumer(11, SkeletonModelSetter(this)))
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaSkeletonNode", "Oviraptor skeleton loading failed", throwable)
                    return@exceptionally null
                }
        }
        // If this load fails, the field stays null and placeNodes silently does nothing.
        if (staticRenderable == null) {
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_static.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_static.sfb")
                .build()
                .thenAccept { renderable -> staticRenderable = renderable }
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaSkeletonNode", "Oviraptor Skeleton Static loading failed", throwable)
                    return@exceptionally null
                }
        }
        // If a tool load fails, its field stays null. The tool method still runs, but it puts no
        // model on the node, finds no clip, plays nothing and waits 0 ms.
        if (jackhammerRenderable == null) {
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_Tools_Jackhammer.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_Tools_Jackhammer.sfb")
                .build()
                .thenAccept { renderable -> jackhammerRenderable = renderable }
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaSkeletonNode", "loading Oviraptor Skeleton Jackhammer failed", throwable)
                    return@exceptionally null
                }
        }
        if (hammerRenderable == null) {
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_hammer.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_hammer.sfb")
                .build()
                .thenAccept { renderable -> hammerRenderable = renderable }
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaSkeletonNode", "loading Oviraptor Skeleton Hammer failed", throwable)
                    return@exceptionally null
                }
        }
        if (glueRenderable == null) {
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_Tools_Glue.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_Tools_Glue.sfb")
                .build()
                .thenAccept { renderable -> glueRenderable = renderable }
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaSkeletonNode", "loading Oviraptor Skeleton Glu failed", throwable)
                    return@exceptionally null
                }
        }
        if (rubbleRenderable == null) {
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_Tools_Rubble.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_Tools_Rubble.sfb")
                .build()
                .thenAccept(FunctionConsumer(12, SkeletonRubbleModelSetter(this)))
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaSkeletonNode", "loading Oviraptor Skeleton Rubble failed", throwable)
                    return@exceptionally null
                }
        }
        // These two effect loads log under a different tag from the other loads, so filtering on
        // one tag does not show every failure.
        if (fxCollisionRenderable == null) {
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_FX_collision.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_FX_collision.sfb")
                .build()
                .thenAccept(FunctionConsumer(13, SkeletonFxCollisionModelSetter(this)))
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaEgg2Node", "loading oviraptor skeleton collision failed", throwable)
                    return@exceptionally null
                }
        }
        if (fxJitterRenderable == null) {
            ModelRenderable.builder()
                .setSource(
                    context, RenderableSource.builder().setSource(
                        context,
                        Uri.parse(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_FX_jitter.sfb"),
                        RenderableSource.SourceType.GLB
                    ).setScale(1f).setRecenterMode(RenderableSource.RecenterMode.ROOT).build()
                )
                .setRegistryId(context.filesDir.path + "/oviraptor/Oviraptor_skeleton_FX_jitter.sfb")
                .build()
                .thenAccept(FunctionConsumer(14, SkeletonFxJitterModelSetter(this)))
                .exceptionally { throwable ->
                    // Handle any exceptions during model loading
                    Log.e("MuseumAR/OviaEgg2Node", "loading oviraptor skeleton jitter failed", throwable)
                    return@exceptionally null
                }
        }

    }

    /**
     * Nothing happens unless the four rock and skeleton models have loaded. Because loading is
     * asynchronous, a call that comes too early skips all setup and leaves every node field null.
     * startWorldPosition is applied as a position local to parentNode.
     */
    fun placeNodes(parentNode: Node, arFragment: ArFragment, startWorldPosition: Vector3?) {
        if (bigRockRenderable != null && secondRockRenderable != null && skeletonRenderable != null && staticRenderable != null) {
            // Stored so that both rock holders hang from one shared parent.
            this.anchorNode = parentNode
            // Create the nodes
            leftBodyNode = Node() // body holder
            leftBodyNode!!.setParent(this.anchorNode)
            leftBodyNode!!.renderable = bigRockRenderable
            leftBodyNode!!.localPosition = startWorldPosition
            // A scale of 0.4 and a -90° turn about the up (y) axis; children inherit both. For
            // example, the jackhammer's 1.2 scale becomes 0.48 of the parent's scale, and its -1.0
            // x offset lands 0.4 parent units from the rock.
            leftBodyNode!!.localScale = Vector3(0.4f, 0.4f, 0.4f)
            leftBodyNode!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                -90.0f
            )

            // Set up exactly like leftBodyNode; every tool and effect node below hangs from this
            // one.
            bodyNode = Node() // body holder
            bodyNode!!.setParent(this.anchorNode)
            bodyNode!!.renderable = bigRockRenderable
            bodyNode!!.localPosition = startWorldPosition
            bodyNode!!.localScale = Vector3(0.4f, 0.4f, 0.4f)
            bodyNode!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                -90.0f
            )

            // The tool nodes get no model yet; each tool method assigns its model when it runs.
            jackhammerNode = Node()
            jackhammerNode!!.setParent(bodyNode)
            jackhammerNode!!.localScale = Vector3(1.2f, 1.2f, 1.2f)
            jackhammerNode!!.localPosition = Vector3(-1.0f, 0.7f, 0.0f)

            hammerNode = Node()
            hammerNode!!.setParent(bodyNode)
            hammerNode!!.localPosition = Vector3(-1.0f, 0.8f, 0.0f)
            hammerNode!!.localScale = Vector3(1.2f, 1.2f, 1.2f)
            // The 90° turn cancels the rock's -90°, so the hammer lines up with the parent's own
            // axes.
            hammerNode!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                90f
            )

            glueNode = Node()
            glueNode!!.setParent(bodyNode)
            // The glue sits on the rock's centre line; glueAnimation moves it to (0.3, 1.95, 0.0)
            // in quiz mode.
            glueNode!!.localPosition = Vector3(0.0f, 0.7f, 0.0f)
            glueNode!!.localScale = Vector3(0.4f, 0.4f, 0.4f)

            // No scale is set, so this node keeps the rock's 0.4.
            fxCollisionNode = Node()
            fxCollisionNode!!.setParent(bodyNode)
            fxCollisionNode!!.localPosition = Vector3(-0.7f, 0.35f, 0.0f)

            // The rubble nodes get their model only while a jackhammer clip plays.
            rubbleNodeA = Node()
            rubbleNodeA!!.setParent(bodyNode)
            rubbleNodeA!!.localScale = Vector3(0.5f, 0.5f, 0.5f)
            rubbleNodeA!!.localPosition = Vector3(-1.0f, 0.2f, 0.0f)
            rubbleNodeA!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                0f
            )

            rubbleNodeB = Node()
            rubbleNodeB!!.setParent(bodyNode)
            rubbleNodeB!!.localScale = Vector3(0.5f, 0.5f, 0.5f)
            rubbleNodeB!!.localPosition = Vector3(-1.0f, 0.2f, 0.0f)
            rubbleNodeB!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                90f
            )

            rubbleNodeC = Node()
            rubbleNodeC!!.setParent(bodyNode)
            rubbleNodeC!!.localScale = Vector3(0.5f, 0.5f, 0.5f)
            rubbleNodeC!!.localPosition = Vector3(-1.0f, 0.2f, 0.0f)
            rubbleNodeC!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                180f
            )

            rubbleNodeD = Node()
            rubbleNodeD!!.setParent(bodyNode)
            rubbleNodeD!!.localScale = Vector3(0.5f, 0.5f, 0.5f)
            rubbleNodeD!!.localPosition = Vector3(-1.0f, 0.2f, 0.0f)
            rubbleNodeD!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                270f
            )

            // The jitter nodes keep the rock's scale and get the jitter model only during the
            // jackhammer run.
            jitterNodeD = Node()
            jitterNodeD!!.setParent(bodyNode)
            jitterNodeD!!.localPosition = Vector3(-1.2f, 0.5f, 0.0f)
            jitterNodeD!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                0f
            )

            jitterNodeA = Node()
            jitterNodeA!!.setParent(bodyNode)
            jitterNodeA!!.localPosition = Vector3(-1.0f, 0.5f, 0.2f)
            jitterNodeA!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                90f
            )

            jitterNodeB = Node()
            jitterNodeB!!.setParent(bodyNode)
            jitterNodeB!!.localPosition = Vector3(-0.8f, 0.5f, 0.0f)
            jitterNodeB!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                180f
            )

            jitterNodeC = Node()
            jitterNodeC!!.setParent(bodyNode)
            jitterNodeC!!.localPosition = Vector3(-1.0f, 0.5f, -0.2f)
            jitterNodeC!!.localRotation = Quaternion.axisAngle(
                Vector3(0.0f, 1.0f, 0.0f),
                270f
            )

            // The rock and skeleton animators (built as their models load) start here and pause at
            // once (RenderableAnimListener); the right tool resumes its one.
            if (jackHammerAnimator != null) {
                // Listeners are added before start() so they also receive the start event.
                jackHammerAnimator!!.addListener(RenderableAnimListener(this, 0))
            }
            if (hammerAnimator != null) {
                hammerAnimator!!.addListener(RenderableAnimListener(this, 1))
            }
            if (glueAnimator != null) {
                glueAnimator!!.addListener(RenderableAnimListener(this, 2))
            }
            // Each animator that is present starts here, independently of the others.
            if (jackHammerAnimator != null) {
                jackHammerAnimator!!.start()
            }
            if (hammerAnimator != null) {
                hammerAnimator!!.start()
            }
            if (glueAnimator != null) {
                glueAnimator!!.start()
            }
        }
    }

     /**
      * Shows the glue, plays its first clip, hands the wait to coroutines and returns at once. For
      * example, a 1000 ms clip gives a 3 × 1000 = 3000 ms wait. If glueNode is null, nothing is
      * shown and the duration stays 0.
      */
     fun glueAnimation(stepAnswerFlow : AnimationEndCallback, isQuiz : Boolean) {
        var duration : Long = 0
        // Shared with the launched blocks; it still holds 0 when there is no node or the model has
        // no clip.
        val durationToChange = AtomicReference<Long?>(0L)
        glueNode?.let { node ->
            node.renderable = glueRenderable
            if (isQuiz)
                node.localPosition = Vector3(0.3f, 1.95f, 0.0f)
            // The as? cast turns a null or non-ModelRenderable into zero clips, which skips the
            // animation.
            if (((glueRenderable as? ModelRenderable)?.animationDataCount ?: 0) > 0) {
                val data: AnimationData = (glueRenderable as ModelRenderable).getAnimationData(0)
                duration = data.durationMs * 3
                // A fresh animator is built on each call, so repeated calls each play their own
                // run of the same model.
                val animator = ModelAnimator(data, (glueRenderable as ModelRenderable))
                if (animator.isStarted || animator.isRunning) {
                    animator.pause()
                    animator.cancel()
                }
                // The repeat count must be set before start() to apply to this run.
                animator.repeatCount = 3
                animator.start()

                // The wait runs on an IO thread, the glue's clear on the main thread; then the end is told.
                durationToChange.set(duration)
                GlobalScope.launch(Dispatchers.IO, block = GlueAnimationEnd(durationToChange, stepAnswerFlow, node))
            }
        }
        // In quiz mode (the right tool) the rock takes its next model after the same delay
        // (Closure2), and a second timer also clears the glue renderable. When there is no clip,
        // the delay is 0 and both happen at once.
        if (isQuiz) {
            // A null animator is skipped, and resume() has no effect on an animator that is not
            // paused.
            glueAnimator?.resume()
            GlobalScope.launch(Dispatchers.IO, block = GlueLeftBodyShow(durationToChange, this))
            // Runs on the Main dispatcher because Sceneform node changes belong on the UI thread.
            // delay reads the local duration set above, which is 0 if no clip played.
            GlobalScope.launch(Dispatchers.Main) {
                delay(duration)
                glueNode?.renderable = null
            }
        }
    }

     /**
      * Follows the same flow as glueAnimation, but waits eight clip lengths (a 1000 ms clip gives
      * 8000 ms), shows the collision effect for that time, and leaves the tool's position
      * unchanged in quiz mode.
      */
     fun hammerAnimation(stepAnswerFlow : AnimationEndCallback, isQuiz : Boolean) {
        var duration : Long = 0
        val durationToChange = AtomicReference<Long?>(0L)
        hammerNode?.let { node ->
            node.renderable = hammerRenderable
            if (((hammerRenderable as? ModelRenderable)?.animationDataCount ?: 0) > 0) {
                val data: AnimationData = (hammerRenderable as ModelRenderable).getAnimationData(0)
                duration = data.durationMs * 8
                val animator = ModelAnimator(data, (hammerRenderable as ModelRenderable))
                if (animator.isStarted || animator.isRunning) {
                    animator.pause()
                    animator.cancel()
                }
                animator.repeatCount = 8
                animator.start()
                // The effect appears only when a clip plays; with no clip it stays hidden.
                fxCollisionNode?.renderable = fxCollisionRenderable
                durationToChange.set(duration)
                // Passes this as well as the node, so the block can reach the other nodes of the
                // scene.
                GlobalScope.launch(Dispatchers.IO, block = HammerAnimationEnd(durationToChange, stepAnswerFlow, node, this))
            }
        }
        if (isQuiz) {
            hammerAnimator?.resume()
            GlobalScope.launch(Dispatchers.IO, block = HammerLeftBodyOffset(durationToChange, this))
            // Clears the tool and its effect together after the same wait.
            GlobalScope.launch(Dispatchers.Main) {
                delay(duration)
                hammerNode?.renderable = null
                fxCollisionNode?.renderable = null
            }
        }
    }

     /**
      * Follows the same flow with six clip lengths (a 1000 ms clip gives 6000 ms), and shows
      * rubble and jitter effects on all eight effect nodes while it plays.
      */
     fun jackHammerAnimation(stepAnswerFlow : AnimationEndCallback, isQuiz : Boolean) {
        var duration : Long = 0
        val durationToChange = AtomicReference<Long?>(0L)
        jackhammerNode?.let { node ->
            node.renderable = jackhammerRenderable
            if (((jackhammerRenderable as? ModelRenderable)?.animationDataCount ?: 0) > 0) {
                val data: AnimationData = (jackhammerRenderable as ModelRenderable).getAnimationData(0)
                duration = data.durationMs * 6
                val animator = ModelAnimator(data, (jackhammerRenderable as ModelRenderable))
                if (animator.isStarted || animator.isRunning) {
                    animator.pause()
                    animator.cancel()
                }
                animator.repeatCount = 6
                animator.start()
                // The same rubble model goes on all four turned nodes, and the jitter model on all
                // four jitter points.
                rubbleNodeA?.renderable = rubbleRenderable
                rubbleNodeB?.renderable = rubbleRenderable
                rubbleNodeC?.renderable = rubbleRenderable
                rubbleNodeD?.renderable = rubbleRenderable

                jitterNodeD?.renderable = fxJitterRenderable
                jitterNodeA?.renderable = fxJitterRenderable
                jitterNodeB?.renderable = fxJitterRenderable
                jitterNodeC?.renderable = fxJitterRenderable
                durationToChange.set(duration)
                GlobalScope.launch(Dispatchers.IO, block = JackhammerAnimationEnd(durationToChange, stepAnswerFlow, node, this))
            }
        }
        if (isQuiz) {
            jackHammerAnimator?.resume()
            GlobalScope.launch(Dispatchers.IO, block = JackhammerLeftBodyOffset(durationToChange, this))
            // After the wait, clears the tool and all eight effect nodes in one main-thread step.
            GlobalScope.launch(Dispatchers.Main) {
                delay(duration)
                jackhammerNode?.renderable = null
                rubbleNodeA?.renderable = null
                rubbleNodeB?.renderable = null
                rubbleNodeC?.renderable = null
                rubbleNodeD?.renderable = null
                jitterNodeA?.renderable = null
                jitterNodeB?.renderable = null
                jitterNodeC?.renderable = null
                jitterNodeD?.renderable = null
            }
        }
    }
}
