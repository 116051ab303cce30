/*
 * Loads three crab models asynchronously from the app's files directory, puts a crab node on an
 * image anchor, and starts a walk along the node's local z. Each load starts in init. Its future's
 * result goes to a consumer built around this controller, and an ErrorCallback is handed to a
 * FutureErrorHandlers helper. place() must come first, because it creates crabNode, which walkTo()
 * reads, and it returns early while idleRenderable is still null. walkTo() gives its animator a
 * RoutePathListener in mode 0, which follows the first leg and then starts a second leg toward the
 * target.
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
import callback.AnimationEndCallback

/**
 * position is the crab's offset from the anchor node and becomes the crab node's localPosition in
 * place().
 */
class CrabController(
    val context: Context,
    val position: Vector3
) {
    /**
     * place() does nothing while this is null, and both place() and walkTo() fall back to it when
     * walkRenderable is null.
     */
    var idleRenderable: Renderable? = null
    var walkRenderable: Renderable? = null

    /** The crab's resting model, which a finished eating step (DeferredTask 7) puts back. */
    val modelRenderable: Renderable?
        get() = idleRenderable

    var eatingRenderable: Renderable? = null
    /**
     * Only place() sets this, and walkTo() returns at once while it is null.
     */
    var crabNode: Node? = null
    var walkAnimator: ModelAnimator? = null
    var eatingAnimator: ModelAnimator? = null
    var idleAnimator: ModelAnimator? = null

    /**
     * Property initializers and init blocks run in declaration order, so these loads begin before
     * arDialog below is created, and each null check sees the field's initial null.
     */
    init {
        if (idleRenderable == null) {
            // The cast throws ClassCastException if setSourceFromFile returns anything other than
            // a ModelRenderable.Builder; build() returns a future that completes after this call.
            val asset = MarkerFactory.setSourceFromFile(context.filesDir.path, "/undersea/CopperCrab_idle.sfb", ModelRenderable.builder(), context) as ModelRenderable.Builder
            // thenAccept runs the consumer only when the build succeeds; each model uses its own
            // attach helper and ErrorCallback mode number.
            FutureErrorHandlers.attachAnimCancelHandler(
                asset.build().thenAccept(InvokeConsumer(2, Crab01IdleModelSetter(this))),
                ErrorCallback(this, 2)
            )
        }
        if (walkRenderable == null) {
            val asset = MarkerFactory.setSourceFromFile(context.filesDir.path, "/undersea/CopperCrab_walk.sfb", ModelRenderable.builder(), context) as ModelRenderable.Builder
            asset.build().let {
                FutureErrorHandlers.attachUnderseaCancelHandler(
                    it.thenAccept(InvokeConsumer(3, Crab01WalkModelSetter(this))),
                    ErrorCallback(this, 0)
                )
            }
        }
        if (eatingRenderable == null) {
            val asset = MarkerFactory.setSourceFromFile(context.filesDir.path, "/undersea/CopperCrab_eating.sfb", ModelRenderable.builder(), context) as ModelRenderable.Builder
            val build = asset.build()
            FutureErrorHandlers.attachRetryCancelHandler(
                build.thenAccept(InvokeConsumer(1, Crab01EatingModelSetter(this))),
                ErrorCallback(this, 1)
            )
        }
    }

    /**
     * Created after the init block has already started the loads; place() shows it on the crab
     * node.
     */
    val arDialog: ARDialogRenderable = ARDialogRenderable(context)

    fun place(imageAnchor: Anchor, arFragment: ArFragment) {
        // Because the idle model arrives asynchronously, a call before then creates no node and
        // leaves crabNode null.
        if (idleRenderable == null) {
            return
        }

        // Every call adds a new AnchorNode to the scene, so repeated calls add more crabs and
        // crabNode refers to the latest one.
        val node = AnchorNode(imageAnchor)
        node.setParent(arFragment.arSceneView.scene)

        val model = Node().apply {
            localScale = Vector3.one()
            // Turns the crab -90 degrees about the vertical axis.
            localRotation = Quaternion.axisAngle(Vector3.up(), -90.0f)
            localPosition = position
            setParent(node)
            // The node starts with the walk renderable, or the idle one while the walk model is
            // still loading.
            renderable = walkRenderable ?: idleRenderable
        }
        crabNode = model

        // Runs only after crabNode is set, with the new crab node as the dialog's first argument.
        arDialog.show(
            model,
            Vector3(0.0f, 0.2f, 0.0f),
            90.0f,
            Vector3(0.6f, 0.6f, 0.6f)
        )
    }

    /**
     * The crab first walks 0.8 along local z, then RoutePathListener mode 0 moves it in z/y toward
     * target. Does nothing before place().
     */
    fun walkTo(target: Vector3, callback: AnimationEndCallback) {
        val node = crabNode ?: return

        // Each call resets the model to walk, or to idle if walk has not loaded.
        node.renderable = walkRenderable ?: idleRenderable
        // A running eating animation is cancelled first so that start() begins it again from the
        // first frame; it then repeats without end.
        eatingAnimator?.let {
            if (it.isStarted || it.isRunning) {
                it.pause()
                it.cancel()
            }
            it.repeatCount = ValueAnimator.INFINITE
            it.start()
        }

        // Scratch buffer that RoutePathListener overwrites with the path point on every frame.
        val currentPosition = FloatArray(2)
        val x = node.localPosition.x
        val z = node.localPosition.z
        val reusableVector = floatArrayOf(x, z)

        // The Path is 2D: its x is the node's local x and its y is the node's local z, matching
        // how mode 0 reads it back. Example: a node at z = 0.1 gets a leg from (x, 0.1) to (x,
        // 0.9), length 0.8.
        val path = Path()
        path.moveTo(reusableVector[0], reusableVector[1])
        path.lineTo(node.localPosition.x, z + 0.8f)

        val pathMeasure = PathMeasure(path, false)
        // Animating from 0 to the path length makes the final frame equal the length, which is the
        // listener's end test; the 0.8 leg over 5000 ms moves 0.16 per second.
        val animator = ValueAnimator.ofFloat(0.0f, pathMeasure.length)
        animator.duration = 5000L
        animator.addUpdateListener(
            RoutePathListener(pathMeasure, currentPosition, node, target, this, callback, 0)
        )

        // The walk starts after a short delay on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(
            AnimatorStarter(animator, 0),
            3000L
        )
    }
}
