/*
 * Represents one AR crab. Construction starts asynchronous loads of six models: plain and
 * camouflage versions of idle, walk and eating. placeOnAnchor puts the crab into the scene once
 * the camouflage idle model is present, and the play methods and walkToward drive its animators
 * and movement. The renderable and animator fields start null and are not assigned by this class's
 * methods. Listener classes receive this crab as owner and read those fields back during and at
 * the end of moves.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Looper
import com.google.ar.core.Anchor
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.ar.sceneform.ux.ArFragment
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.sceneformar.oviraptor.FutureErrorHandlers

class UnderSeaCrab(
    val context: Context,
    val startPosition: Vector3
) {

    var idleRenderable: Renderable? = null
    var walkRenderable: Renderable? = null
    var eatingRenderable: Renderable? = null
    /**
     * Gates placeOnAnchor, and is what the path listeners restore when a move ends.
     */
    var camouflageIdleRenderable: Renderable? = null
    var camouflageWalkRenderable: Renderable? = null
    var camouflageEatingRenderable: Renderable? = null
    /**
     * Null until placeOnAnchor succeeds; walkToward does nothing while it is null.
     */
    var crabNode: Node? = null
    var crabState: CrabState? = null

    /**
     * While an animator is null, its play method does nothing.
     */
    var idleAnimator: ModelAnimator? = null
    var walkAnimator: ModelAnimator? = null
    var eatingAnimator: ModelAnimator? = null

    /**
     * A val with no initializer, so init must assign it; it is set only after all six loads have
     * been started.
     */
    val helper: ARDialogRenderable?

    fun placeOnAnchor(anchor: Anchor, arFragment: ArFragment) {
        // Loads are asynchronous, so a call made before the camouflage idle model arrives places
        // nothing and must be repeated later.
        if (camouflageIdleRenderable == null) return

        // Each call creates a new anchor node, so a second call adds another crab and crabNode
        // then refers to the newest one.
        val anchorNode = AnchorNode(anchor)
        anchorNode.setParent(arFragment.arSceneView.scene)

        crabNode = Node().apply {
            localScale = Vector3(0.4f, 0.4f, 0.4f)
            // The node is turned -90 degrees about the up axis and scaled to 0.4; startPosition is
            // taken relative to the anchor.
            localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), -90f)
            localPosition = startPosition
            setParent(anchorNode)
            renderable = camouflageIdleRenderable
            // helper receives this node with a 0.2-unit upward offset, the value 90f and a unit
            // scale.
            helper?.show(
                this,
                Vector3(0f, 0.2f, 0f),
                90f,
                Vector3(1f, 1f, 1f)
            )
        }
        val camouflage = Node()
        camouflage.setParent(anchorNode)
        camouflage.renderable = camouflageIdleRenderable

        camouflage.isEnabled = false
    }

    /**
     * If the animator is already active, pausing and cancelling it makes start() begin again from
     * the first frame. It then loops until something pauses or cancels it.
     */
    fun playIdleAnimation() {
        idleAnimator?.let { anim ->
            if (anim.isStarted || anim.isRunning) {
                anim.pause()
                anim.cancel()
            }
            anim.repeatCount = ValueAnimator.INFINITE
            anim.start()
        }
    }

    /**
     * Uses the same restart-and-loop steps as playIdleAnimation, applied to the walk animator.
     */
    fun playWalkAnimation() {
        walkAnimator?.let { anim ->
            if (anim.isStarted || anim.isRunning) {
                anim.pause()
                anim.cancel()
            }
            anim.repeatCount = ValueAnimator.INFINITE
            anim.start()
        }
    }

    /**
     * Uses the same restart-and-loop steps as playIdleAnimation, applied to the eating animator.
     */
    fun playEatingAnimation() {
        eatingAnimator?.let { anim ->
            if (anim.isStarted || anim.isRunning) {
                anim.pause()
                anim.cancel()
            }
            anim.repeatCount = ValueAnimator.INFINITE
            anim.start()
        }
    }

    /**
     * Unlike the play methods, this only pauses, leaving the animation on its current frame.
     */
    fun pauseEatingAnimation() {
        eatingAnimator?.pause()
    }

    fun walkToward(target: Vector3, callback: ScrewSceneCallback) {
        // Nothing happens before placeOnAnchor has created crabNode.
        val crab = crabNode ?: return

        crab.renderable = camouflageWalkRenderable
        playWalkAnimation()

        val currentPosition = crab.localPosition
        val startX = currentPosition.x
        val startZ = currentPosition.z

        val position = FloatArray(2)
        // The path lies in the local x-z plane, from the current (x, z) to (target.x, startZ +
        // 0.8); only target.x shapes it. Example: start x 1 and z 2 with target.x 3 gives a
        // segment from (1, 2) to (3, 2.8), about 2.15 long.
        val path = Path().apply {
            moveTo(startX, startZ)
            lineTo(target.x, startZ + 0.8f)
        }

        val pathMeasure = PathMeasure(path, false)

        // The animator goes from distance 0 to the full length in 7.5 s whatever the length, so
        // longer paths move faster. RoutePathListener gets the shared position buffer, the node,
        // target, this crab and callback, with variant 1.
        val animator = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
            duration = 7_500
            addUpdateListener(
                RoutePathListener(
                    pathMeasure,
                    position,
                    crab,
                    target,
                    this@UnderSeaCrab,
                    callback,
                    1
                )
            )
        }

        // The walk animation is already playing, so the crab walks in place for 3 s on the main
        // thread before the node starts moving.
        Handler(Looper.getMainLooper()).postDelayed({ animator.start() }, 3_000)
    }

    init {
        // Each model is built from a .sfb file under the app's files directory through
        // MarkerFactory.setSourceFromFile. A loaded model goes to LoadedRenderableConsumer
        // together with a model setter for this crab, and a failure goes to LoadErrorFunction.
        if (idleRenderable == null) {
            val builder = ModelRenderable.builder()
            val future = (MarkerFactory.setSourceFromFile(
                    context.filesDir.path, "/undersea/SpiderCrab_idle.sfb", builder, context) as ModelRenderable.Builder)
                .build()
            val closure = Crab02IdleModelSetter(this)
            // Each model has its own FutureErrorHandlers method and its own pair of numbers for
            // LoadedRenderableConsumer and LoadErrorFunction, which those classes interpret.
            FutureErrorHandlers.exceptionallyForIdle(
                future.thenAccept(LoadedRenderableConsumer(4, closure)),
                LoadErrorFunction(this, 4)
            )
        }

        if (walkRenderable == null) {
            val builder = ModelRenderable.builder()
            val future = (MarkerFactory.setSourceFromFile(
                    context.filesDir.path, "/undersea/SpiderCrab_walk.sfb", builder, context) as ModelRenderable.Builder)
                .build()
            val closure = Crab02WalkModelSetter(this)
            FutureErrorHandlers.exceptionallyForWalk(
                future.thenAccept(LoadedRenderableConsumer(8, closure)),
                LoadErrorFunction(this, 5)
            )
        }

        if (eatingRenderable == null) {
            val builder = ModelRenderable.builder()
            val future = (MarkerFactory.setSourceFromFile(
                    context.filesDir.path, "/undersea/SpiderCrab_eating.sfb", builder, context) as ModelRenderable.Builder)
                .build()
            val closure = Crab02EatingModelSetter(this)
            FutureErrorHandlers.exceptionallyForEating(
                future.thenAccept(LoadedRenderableConsumer(9, closure)),
                LoadErrorFunction(this, 0)
            )
        }

        if (camouflageIdleRenderable == null) {
            val builder = ModelRenderable.builder()
            val future = (MarkerFactory.setSourceFromFile(
                    context.filesDir.path, "/undersea/SpiderCrab_camouflage_idle.sfb", builder, context) as ModelRenderable.Builder)
                .build()
            val closure = Crab02CamouflageIdleModelSetter(this)
            FutureErrorHandlers.exceptionallyForCamouflageIdle(
                future.thenAccept(LoadedRenderableConsumer(5, closure)),
                LoadErrorFunction(this, 1)
            )
        }

        if (camouflageWalkRenderable == null) {
            val builder = ModelRenderable.builder()
            val future = (MarkerFactory.setSourceFromFile(
                    context.filesDir.path, "/undersea/SpiderCrab_camouflage_walk.sfb", builder, context) as ModelRenderable.Builder)
                .build()
            val closure = Crab02CamouflageWalkModelSetter(this)
            FutureErrorHandlers.exceptionallyForCamouflageWalk(
                future.thenAccept(LoadedRenderableConsumer(6, closure)),
                LoadErrorFunction(this, 2)
            )
        }

        if (camouflageEatingRenderable == null) {
            val builder = ModelRenderable.builder()
            val future = (MarkerFactory.setSourceFromFile(
                    context.filesDir.path, "/undersea/SpiderCrab_camouflage_eating.sfb", builder, context) as ModelRenderable.Builder)
                .build()
            val closure = Crab02CamouflageEatingModelSetter(this)
            FutureErrorHandlers.exceptionallyForCamouflageEating(
                future.thenAccept(LoadedRenderableConsumer(7, closure)),
                LoadErrorFunction(this, 3)
            )
        }

        helper = ARDialogRenderable(context)
    }
}
