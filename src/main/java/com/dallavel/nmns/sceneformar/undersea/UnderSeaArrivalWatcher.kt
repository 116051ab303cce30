/*
 * Waits for loading to finish, then starts the undersea scene once and drives its four animals
 * from a scene update listener. The listener runs on every frame to notify the cloud holder, and
 * at most every two seconds it reads the view model's scene state. While the scene is not Playing,
 * it checks whether the camera is near and facing one of four label icons; if so, it places the
 * matching animal on the fragment's anchor, starts its walk and records MoveToScene. While
 * Playing, it promotes an animal that has arrived (At_SCENE) once the visitor is close and facing
 * it, or shows or hides the playing animal's dialog by horizontal distance. All shared state lives
 * on the fragment and its view model.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.view.View
import android.widget.TextView
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * Implements (Int?) -> Unit, so an instance can be passed to any API that expects a progress
 * callback of that type. It keeps no state of its own beyond the fragment it drives.
 */
class UnderSeaArrivalWatcher(
    private val fragment: UnderSeaARSceneFragment,
) : (Int?) -> Unit {
    /**
     * Example: a report of 60 returns at once; the first report of 100 finds sceneReady false and
     * starts the scene; any later report of 100 returns because the flag is already set.
     */
    override operator fun invoke(progress: Int?) {
        // The scene is started only once, when loading has reached 100 percent
        if (progress!! < 100 || fragment.sceneReady) return

        // The flag is set before the reset is launched and the listener is added, so a later 100
        // report cannot register a second update listener.
        fragment.sceneReady = true

        // launch returns without waiting, so the update listener below is registered without
        // waiting for the reset block to finish.
        GlobalScope.launch(Dispatchers.Main, block = UnderSeaSceneReset(fragment))

        // lastTime is captured by the listener and shared across frames. Starting at 0 means the
        // first frame always passes the two-second check, because the current time minus 0 is far
        // above 2000.
        var lastTime = 0L
        val scene = fragment.arFragment.arSceneView.scene
        scene.addOnUpdateListener update@{
            // This runs on every frame, before the throttle, so anchor notifications are not held
            // back by the two-second gate.
            fragment.cloudHolder.notifyFinishedAnchors()
            // Proximity checks run at most once every two seconds
            if (System.currentTimeMillis() - lastTime > 2_000L) {
                // The timestamp is updated before any state check, so a tick that returns early
                // still uses up the window. Example: last at 2900 and now 5000 gives 2100, which
                // passes; the next pass can come only after 7000.
                lastTime = System.currentTimeMillis()
                // With no view model or no scene state, the tick does nothing and waits for the
                // next window.
                val sceneState = fragment.sceneViewModel?.sceneState?.value ?: return@update
                // Playing handles arrivals and dialogs; every other state, including no state yet,
                // handles approaching the labels.
                when (sceneState) {
                    SceneState.Playing -> {
                        // Arrival checks run in the order urchin, screw, crab01, crab02. The first
                        // animal found At_SCENE ends the tick whether or not the visitor is close,
                        // so a later animal at its place is not checked until the earlier one
                        // leaves At_SCENE.
                        if (fragment.sceneViewModel?.urchinState?.value == SceneState.At_SCENE) {
                            val camera = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val urchin = fragment.urchinModel?.urchinNode?.worldPosition ?: return@update
                            val cameraFacing =
                                fragment.arFragment.arSceneView.scene.camera.let { app.util.Geometry.isInView(it, urchin) }
                            // Both tests must pass: at 1.5 units but looking away, isClose is
                            // false and the tick ends.
                            val distance = app.util.Geometry.floatSceneDistance(camera!!, urchin)
                            val isClose = cameraFacing && distance <= 2.0f
                            if (!isClose) return@update
                            // The urchin becomes the value passed to postPlay, and Playing is
                            // dispatched for it. Once it is no longer At_SCENE, later ticks reach
                            // the dialog block below, which reads playState.
                            fragment.sceneViewModel?.postPlay(Play.urchin)
                            fragment.sceneViewModel?.dispatchState(Play.urchin, SceneState.Playing)
                            // Its dialog is hidden as the interaction starts; the distance block
                            // below decides later whether to show it again.
                            fragment.urchinModel?.helper?.dialogNode?.setEnabled(false)
                            fragment.overlayPicasso?.d()
                            // Clearing the field makes the safe calls in the other arrival
                            // branches skip this overlay later.
                            fragment.overlayPicasso = null
                            return@update
                        }
                        // Same arrival test for the seashell model, which uses the screw states
                        // and its loader's dialog.
                        if (fragment.sceneViewModel?.screwState?.value == SceneState.At_SCENE) {
                            val camera = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val coral = fragment.seashellModel?.node?.worldPosition ?: return@update
                            val cameraFacing =
                                fragment.arFragment.arSceneView.scene.camera.let { app.util.Geometry.isInView(it, coral) }
                            val distance = app.util.Geometry.floatSceneDistance(camera!!, coral)
                            val isClose = cameraFacing && distance <= 2.0f
                            if (!isClose) return@update
                            fragment.sceneViewModel?.postPlay(Play.screw)
                            fragment.sceneViewModel?.dispatchState(Play.screw, SceneState.Playing)
                            fragment.seashellModel?.loader?.dialogNode?.setEnabled(false)
                            fragment.overlayPicasso?.d()
                            fragment.overlayPicasso = null
                            return@update
                        }
                        // Same arrival test for the copper crab under crab01, with its dialog held
                        // in arDialog.
                        if (fragment.sceneViewModel?.crab01State?.value == SceneState.At_SCENE) {
                            val camera = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val starfish = fragment.copperCrabModel?.crabNode?.worldPosition ?: return@update
                            val cameraFacing =
                                fragment.arFragment.arSceneView.scene.camera.let { app.util.Geometry.isInView(it, starfish) }
                            val distance = app.util.Geometry.floatSceneDistance(camera!!, starfish)
                            val isClose = cameraFacing && distance <= 2.0f
                            if (!isClose) return@update
                            fragment.sceneViewModel?.postPlay(Play.crab01)
                            fragment.sceneViewModel?.dispatchState(Play.crab01, SceneState.Playing)
                            fragment.copperCrabModel?.arDialog?.dialogNode?.setEnabled(false)
                            fragment.overlayPicasso?.d()
                            fragment.overlayPicasso = null
                            return@update
                        }
                        // Same arrival test for the spider crab under crab02, with its dialog held
                        // in helper.
                        if (fragment.sceneViewModel?.crab02State?.value == SceneState.At_SCENE) {
                            val camera = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val jellyfish = fragment.spiderCrabModel?.crabNode?.worldPosition ?: return@update
                            val cameraFacing =
                                fragment.arFragment.arSceneView.scene.camera.let { app.util.Geometry.isInView(it, jellyfish) }
                            val distance = app.util.Geometry.floatSceneDistance(camera!!, jellyfish)
                            val isClose = cameraFacing && distance <= 2.0f
                            if (!isClose) return@update
                            fragment.sceneViewModel?.postPlay(Play.crab02)
                            fragment.sceneViewModel?.dispatchState(Play.crab02, SceneState.Playing)
                            fragment.spiderCrabModel?.helper?.dialogNode?.setEnabled(false)
                            fragment.overlayPicasso?.d()
                            fragment.overlayPicasso = null
                            return@update
                        }
                        // While an animal plays, its dialog is shown only when the camera is
                        // more than two metres away on the horizontal plane
                        if (fragment.sceneViewModel?.playState?.value == Play.urchin) {
                            val camera = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val urchin = fragment.urchinModel?.urchinNode?.worldPosition ?: return@update
                            // Only x and z are used, so height is ignored. Example: camera at
                            // (1.2, 1.5, 0) and urchin at (0, 0, 1.6) give dx 1.2 and dz -1.6, so
                            // sqrt(1.44 + 2.56) = 2.0.
                            val dx = camera!!.x - urchin.x
                            val dz = camera.z - urchin.z
                            val cameraToUrchin = sqrt(dz * dz + dx * dx)
                            // The test is strictly greater, so the 2.0 from the example hides the
                            // dialog.
                            if (cameraToUrchin > 2.0f) {
                                fragment.urchinModel?.helper?.dialogNode?.setEnabled(true)
                            } else {
                                fragment.urchinModel?.helper?.dialogNode?.setEnabled(false)
                            }
                            // Returning here skips the other playState checks, which could not
                            // match this tick anyway since playState holds one value.
                            return@update
                        }
                        // Same horizontal distance rule for the seashell model's dialog while
                        // screw plays.
                        if (fragment.sceneViewModel?.playState?.value == Play.screw) {
                            val camera = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val coral = fragment.seashellModel?.node?.worldPosition ?: return@update
                            val dx = camera!!.x - coral.x
                            val dz = camera.z - coral.z
                            val cameraToCoral = sqrt(dz * dz + dx * dx)
                            if (cameraToCoral > 2.0f) {
                                fragment.seashellModel?.loader?.dialogNode?.setEnabled(true)
                            } else {
                                fragment.seashellModel?.loader?.dialogNode?.setEnabled(false)
                            }
                            return@update
                        }
                        // Same rule for the copper crab's dialog while crab01 plays.
                        if (fragment.sceneViewModel?.playState?.value == Play.crab01) {
                            val camera = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val starfish = fragment.copperCrabModel?.crabNode?.worldPosition ?: return@update
                            val dx = camera!!.x - starfish.x
                            val dz = camera.z - starfish.z
                            val cameraToStarfish = sqrt(dz * dz + dx * dx)
                            if (cameraToStarfish > 2.0f) {
                                fragment.copperCrabModel?.arDialog?.dialogNode?.setEnabled(true)
                            } else {
                                fragment.copperCrabModel?.arDialog?.dialogNode?.setEnabled(false)
                            }
                            return@update
                        }
                        // Same rule for the spider crab's dialog while crab02 plays.
                        if (fragment.sceneViewModel?.playState?.value == Play.crab02) {
                            val camera = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val jellyfish = fragment.spiderCrabModel?.crabNode?.worldPosition ?: return@update
                            val dx = camera!!.x - jellyfish.x
                            val dz = camera.z - jellyfish.z
                            val cameraToJellyfish = sqrt(dz * dz + dx * dx)
                            if (cameraToJellyfish > 2.0f) {
                                fragment.spiderCrabModel?.helper?.dialogNode?.setEnabled(true)
                            } else {
                                fragment.spiderCrabModel?.helper?.dialogNode?.setEnabled(false)
                            }
                            return@update
                        }

                    }

                    else -> {
                        // The anchor is read once per tick; each of the four placements below
                        // needs it to be non-null.
                        val anchor = fragment.anchor
                        val camera = fragment.arFragment.arSceneView.scene.camera.worldPosition
                        // A null urchin state means the urchin has not been placed. The other
                        // label checks below are separate ifs, so the urchin and the seashell can
                        // both be placed in the same tick.
                        if (fragment.sceneViewModel?.urchinState?.value == null) {
                            val labelPosition = fragment.labelNodeOne?.iconNode?.worldPosition
                            if (labelPosition != null) {
                                val distance = app.util.Geometry.sceneDistance(camera!!, labelPosition)
                                val cameraFacing =
                                    fragment.arFragment.arSceneView.scene.camera.let { app.util.Geometry.isInView(it, labelPosition) }
                                // All three must hold: within 1.2 of the label icon, facing it,
                                // and an anchor present. At 1.0 and facing, but with no anchor,
                                // nothing happens.
                                if (distance <= 1.2 && cameraFacing && anchor != null) {
                                    val urchinModel = fragment.urchinModel
                                    // The node is built only once the idle renderable exists.
                                    // Without it, the steps after this block still run: the path
                                    // starts, the label is detached and the states are set.
                                    if (urchinModel != null && urchinModel.idleRenderable != null) {
                                        // Each placement creates its own AnchorNode on the shared
                                        // anchor and attaches it to the scene.
                                        val attachNode = AnchorNode(anchor).apply {
                                            setParent(fragment.arFragment.arSceneView.scene)
                                        }
                                        // The urchin is scaled to 0.2, turned -180 degrees about
                                        // the y axis and placed at startPosition relative to the
                                        // anchor. It shows the walk renderable, and its helper is
                                        // shown 0.5 above the node at scale 3.
                                        urchinModel.urchinNode = Node().apply {
                                            localScale = Vector3(0.2f, 0.2f, 0.2f)
                                            localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), -180f)
                                            localPosition = urchinModel.startPosition
                                            setParent(attachNode)
                                            renderable = urchinModel.walkRenderable
                                            urchinModel.helper?.show(
                                                this,
                                                Vector3(0f, 0.5f, 0f),
                                                0f,
                                                Vector3(3f, 3f, 3f),
                                            )
                                        }
                                    }
                                    fragment.urchinModel?.let {
                                        // An empty path list is passed together with the left
                                        // anchor offset. The callback is built with index 0.
                                        UrchinNode.moveAlongPath(it, java.util.LinkedList<Pair<Vector3, Long>>(), ScrewSceneCallback(fragment, 0), fragment.leftAnchorOffset, 0)
                                    }
                                    // The label is detached once the animal has been set up, so
                                    // its icon is no longer there to approach.
                                    fragment.labelNodeOne?.detach()
                                    fragment.urchinModel?.urchinNode?.also {
                                        // The new node is handed to the fragment's
                                        // attachUpdateListener.
                                        UnderSeaARSceneFragment.attachUpdateListener(fragment, it)
                                    }
                                    // The overall state becomes Playing right away, so the next
                                    // ticks wait for this animal to reach its place (At_SCENE)
                                    // and the visitor to come near it. The per-animal state is set
                                    // to MoveToScene, which stops this block from triggering twice.
                                    fragment.sceneViewModel?.postSceneState(SceneState.Playing)
                                    fragment.sceneViewModel?.dispatchState(Play.urchin, SceneState.MoveToScene)
                                    (fragment.binding!!.i as TextView).visibility = View.GONE
                                }
                            }
                        }

                        // The seashell is placed the same way, but at scale 1 from its origin, and
                        // its loader dialog sits 0.3 above it at scale 0.6.
                        if (fragment.sceneViewModel?.screwState?.value == null) {
                            val labelPosition = fragment.labelNodeTwo?.iconNode?.worldPosition
                            if (labelPosition != null) {
                                val distance = app.util.Geometry.sceneDistance(camera!!, labelPosition)
                                val cameraFacing =
                                    fragment.arFragment.arSceneView.scene.camera.let { app.util.Geometry.isInView(it, labelPosition) }
                                if (distance <= 1.2 && cameraFacing && anchor != null) {
                                    val seashellModel = fragment.seashellModel
                                    if (seashellModel != null && seashellModel.idleModel != null) {
                                        val attachNode = AnchorNode(anchor).apply {
                                            setParent(fragment.arFragment.arSceneView.scene)
                                        }
                                        seashellModel.node = Node().apply {
                                            localScale = Vector3(1f, 1f, 1f)
                                            localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), -180f)
                                            localPosition = seashellModel.origin
                                            setParent(attachNode)
                                            renderable = seashellModel.walkModel
                                            seashellModel.loader?.show(
                                                this,
                                                Vector3(0f, 0.3f, 0f),
                                                0f,
                                                Vector3(0.6f, 0.6f, 0.6f),
                                            )
                                        }
                                    }
                                    // The walk goes toward the center anchor offset.
                                    // ContinueClickListener is built with index 0.
                                    fragment.seashellModel?.walkPath(
                                        fragment.centerAnchorOffset,
                                        ContinueClickListener(fragment, 0),
                                    )
                                    fragment.labelNodeTwo?.detach()
                                    fragment.seashellModel?.node?.also { UnderSeaARSceneFragment.attachUpdateListener(fragment, it) }

                                    // A shell node is placed on the same anchor at scale 0.1, and
                                    // its animation is started.
                                    fragment.shellNode?.place(anchor, fragment.arFragment, Vector3(0.1f, 0.1f, 0.1f))
                                    fragment.shellNode?.playAnimation()

                                    fragment.sceneViewModel?.postSceneState(SceneState.Playing)
                                    fragment.sceneViewModel?.dispatchState(Play.screw, SceneState.MoveToScene)
                                    (fragment.binding!!.i as TextView).visibility = View.GONE
                                }
                            }
                        }

                        // The second crab is not placed in the same update as the first one
                        var crabAttached = false
                        // The copper crab sets up its own node through place, then walks to the
                        // right anchor offset with a CrabSceneCallback built with index 1.
                        if (fragment.sceneViewModel?.crab01State?.value == null) {
                            val labelPosition = fragment.labelNodeThree?.iconNode?.worldPosition
                            if (labelPosition != null) {
                                val distance = app.util.Geometry.sceneDistance(camera!!, labelPosition)
                                val cameraFacing =
                                    fragment.arFragment.arSceneView.scene.camera.let { app.util.Geometry.isInView(it, labelPosition) }
                                if (distance <= 1.2 && cameraFacing && anchor != null) {
                                    // The flag is set as soon as the crab01 conditions hold,
                                    // before the placement calls run.
                                    crabAttached = true

                                    fragment.copperCrabModel?.place(anchor, fragment.arFragment)
                                    fragment.copperCrabModel?.walkTo(
                                        fragment.rightAnchorOffset,
                                        CrabSceneCallback(fragment, 1),
                                    )
                                    fragment.labelNodeThree?.detach()
                                    fragment.copperCrabModel?.crabNode?.also {
                                        UnderSeaARSceneFragment.attachUpdateListener(fragment, it)
                                    }
                                    // A seaweed node is placed on the same anchor at scale 0.1,
                                    // and its animation is started.
                                    fragment.seaweedNode?.place(anchor, fragment.arFragment, Vector3(0.1f, 0.1f, 0.1f))
                                    fragment.seaweedNode?.playAnimation()

                                    fragment.sceneViewModel?.postSceneState(SceneState.Playing)
                                    fragment.sceneViewModel?.dispatchState(Play.crab01, SceneState.MoveToScene)
                                    (fragment.binding!!.i as TextView).visibility = View.GONE
                                }
                            }
                        }

                        // When crab01 was placed this tick, crab02 must wait for a later tick in
                        // which the scene state is again not Playing.
                        if (fragment.sceneViewModel?.crab02State?.value == null && !crabAttached) {
                            val labelPosition = fragment.labelNodeFour?.iconNode?.worldPosition
                            if (labelPosition != null) {
                                val distance = app.util.Geometry.sceneDistance(camera!!, labelPosition)
                                val cameraFacing =
                                    fragment.arFragment.arSceneView.scene.camera.let { app.util.Geometry.isInView(it, labelPosition) }
                                if (distance <= 1.2 && cameraFacing && anchor != null) {
                                    // The spider crab is placed through placeOnAnchor, then walks
                                    // toward the far anchor offset with a ScrewSceneCallback built
                                    // with index 1.
                                    fragment.spiderCrabModel?.placeOnAnchor(anchor, fragment.arFragment)
                                    fragment.spiderCrabModel?.walkToward(
                                        fragment.farAnchorOffset,
                                        ScrewSceneCallback(fragment, 1),
                                    )
                                    fragment.labelNodeFour?.detach()
                                    fragment.spiderCrabModel?.crabNode?.also {
                                        UnderSeaARSceneFragment.attachUpdateListener(fragment, it)
                                    }
                                    // A waterfall node is attached to the same anchor; unlike the
                                    // shell and seaweed, no scale or animation call is made here.
                                    fragment.waterfallNode?.attachToAnchor(anchor, fragment.arFragment)

                                    fragment.sceneViewModel?.postSceneState(SceneState.Playing)
                                    fragment.sceneViewModel?.dispatchState(Play.crab02, SceneState.MoveToScene)
                                    (fragment.binding!!.i as TextView).visibility = View.GONE
                                }
                            }
                        }
                    }
                }

            }

        }
    }
}
