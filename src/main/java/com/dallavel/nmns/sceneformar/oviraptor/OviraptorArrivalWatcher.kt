/*
 * Reacts to cloud-anchor upload progress. Once progress reaches 100 and no earlier call has
 * claimed the fragment's isAnimating flag, it replaces the fragment's cloud anchor state, resets
 * the scene on the main thread and registers a per-frame scene listener. That listener forwards
 * finished anchors to the cloud anchor manager on every frame. At most once every 5 seconds it
 * also reads the view model's current scene state. For a TO_SCENE_n state it measures the camera
 * against that scene's target node and posts the matching SCENE_n when the node is in view and
 * near enough.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Vector3
import com.dallavel.nmns.sceneformar.cloud.FirebaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Once the upload progress reaches 100, resets the scene and starts checking
 * whether the camera is near the current scene's anchor.
 */
internal class OviraptorArrivalWatcher(private val fragment: OviraptorARSceneFragment)
    : (Int) -> Unit {
    /**
     * Progress below 100 returns with no effect: 99 does nothing, while 100 or more proceeds.
     */
    override fun invoke(cloudAnchorUploadProgress: Int) {
        if (cloudAnchorUploadProgress < 100) {
            return
        }

        // The flag is set before any work is launched, so a later call at 100 returns here and
        // does not add a second update listener.
        if (fragment.isAnimating) {
            return
        }
        fragment.isAnimating = true

        // This runs on the main dispatcher, so the reset happens after invoke returns rather than
        // inline, and the update listener below is registered first.
        GlobalScope.launch(Dispatchers.Main) {
            // Reset the cloud anchor state
            fragment.cloudAnchorState = FirebaseManager()
            fragment.resetScene()
        }

        // Every 5 seconds, check whether the current scene's anchor is in view and close enough
        fragment.arFragment.arSceneView.scene.addOnUpdateListener(object : Scene.OnUpdateListener {
            // This starts at 0, so the first frame after registration always passes the 5-second
            // check.
            private var lastCheckTime: Long = 0
            override fun onUpdate(frameTime: FrameTime) {
                // This runs on every frame, independent of the 5-second throttle below.
                fragment.cloudAnchorManager.notifyFinishedAnchors()
                // With lastCheckTime at 10000 and the current time at 15001, the difference of
                // 5001 exceeds 5000 and a check runs; at 15000 it would not.
                if (System.currentTimeMillis() - lastCheckTime > 5000) {
                    lastCheckTime = System.currentTimeMillis()
                    // A null view model, a null live-data value, or any state other than the four
                    // TO_SCENE cases falls to else and does nothing.
                    when (fragment.viewModel?.sceneLiveData?.value) {
                        SceneState.TO_SCENE_1 -> {
                            val cameraPose = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val anchorNode : Node? = fragment.sceneOneIcon?.iconNode
                            val anchorPose : Vector3? = anchorNode?.worldPosition
                            // If the icon or its node is not present yet, the position is null and
                            // the check is skipped until a later tick.
                            if (anchorPose != null) {
                                val inView: Boolean = app.util.Geometry.isInView(fragment.arFragment.arSceneView.scene.camera, anchorPose)
                                val atDistance: Float = app.util.Geometry.floatSceneDistance(cameraPose, anchorPose)
                                // Scene 1 is posted only when the anchor is in view and closer
                                // than 2.5 units.
                                if (inView && atDistance < 2.5) {
                                    fragment.viewModel?.postScene(SceneState.SCENE_1)
                                }
                            }
                        }
                        SceneState.TO_SCENE_2 -> {
                            val cameraPose = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val anchorNode : Node? = fragment.sceneTwoIcon?.iconNode
                            val anchorPose : Vector3? = anchorNode?.worldPosition
                            if (anchorPose != null) {
                                val inView: Boolean = app.util.Geometry.isInView(fragment.arFragment.arSceneView.scene.camera, anchorPose)
                                val atDistance: Float = app.util.Geometry.floatSceneDistance(cameraPose, anchorPose)
                                // Scene 2 uses a tighter limit of 1.8 units, so a node 2.0 units
                                // away is not posted.
                                if (inView && atDistance < 1.8) {
                                    fragment.viewModel?.postScene(SceneState.SCENE_2)
                                }
                            }
                        }
                        SceneState.TO_SCENE_3 -> {
                            val cameraPose = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            val anchorNode : Node? = fragment.sceneThreeIcon?.iconNode
                            val anchorPose : Vector3? = anchorNode?.worldPosition
                            if (anchorPose != null) {
                                val inView: Boolean = app.util.Geometry.isInView(fragment.arFragment.arSceneView.scene.camera, anchorPose)
                                val atDistance: Float = app.util.Geometry.floatSceneDistance(cameraPose, anchorPose)
                                if (inView && atDistance < 2.5) {
                                    fragment.viewModel?.postScene(SceneState.SCENE_3)
                                }
                            }
                        }
                        SceneState.TO_SCENE_4 -> {
                            val cameraPose = fragment.arFragment.arSceneView.scene.camera.worldPosition
                            // Scene 4 measures against the mother model's node rather than a scene
                            // icon.
                            val anchorNode : Node? = fragment.motherAt4Model?.motherNode
                            val anchorPose : Vector3? = anchorNode?.worldPosition
                            if (anchorPose != null) {
                                val inView: Boolean = app.util.Geometry.isInView(fragment.arFragment.arSceneView.scene.camera, anchorPose)
                                val atDistance: Float = app.util.Geometry.floatSceneDistance(cameraPose, anchorPose)
                                // Scene 4 uses a limit of 2.0 units.
                                if (inView && atDistance < 2.0) {
                                    fragment.viewModel?.postScene(SceneState.SCENE_4)
                                }
                            }
                        }
                        else ->
                            {}
                    }
                }
            }
        })
    }
}
