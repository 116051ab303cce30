/*
 * Runs on every scene update to react to augmented images changed in this frame and to camera
 * tracking loss. Either marker name creates fragment.anchor at the image centre and places the
 * anchored models. The crab_01 images then reuse that anchor to start the crab_01 scene, but only
 * while no play is Playing. fragment.placedNodes stops each name from acting twice, and
 * sessionNeedsConfig latches the tracking notice on and off.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.ar.core.AugmentedImage
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Vector3

class SceneUpdateListener(val fragment: UnderSeaARSceneFragment): Scene.OnUpdateListener{
    override fun onUpdate(frameTime: FrameTime) {
        // With no frame yet, the whole update is skipped, including the tracking check below.
        val currentFrame = fragment.arFragment.arSceneView.arFrame ?: return
        val updatedAugmentedImages = currentFrame.getUpdatedTrackables(AugmentedImage::class.java)
        for (augmentedImage in updatedAugmentedImages) {
            val augImageName = augmentedImage.name
            // Both names are treated as one marker.
            if(augImageName == "img_buby.png"
                || augImageName == "img_buby_with_bg.png"
            ){
                // FULL_TRACKING leaves out images held only at a last-known pose, so the anchor
                // comes from a live detection.
                if (augmentedImage.trackingState == TrackingState.TRACKING
                    && augmentedImage.trackingMethod == AugmentedImage.TrackingMethod.FULL_TRACKING
                    && !fragment.placedNodes.contains(augImageName)
                ) {
                    // Both names are recorded, so a later sighting of the other variant places
                    // nothing again.
                    fragment.placedNodes.add("img_buby.png")
                    fragment.placedNodes.add("img_buby_with_bg.png")
                    if (augImageName == "img_buby.png" || augImageName == "img_buby_with_bg.png"
                    ){
                        // The anchor is stored on the fragment before placeAnchoredModels runs,
                        // because the crab_01 branch below reuses it.
                        fragment.anchor = augmentedImage.createAnchor(augmentedImage.centerPose)
                        fragment.placeAnchoredModels()
                    }
                }
                // Marker images never reach the play checks below.
                continue
            }
            // A crab image is acted on only if urchin, screw, crab01 and crab02 states are all not
            // Playing. A null view model or a null state counts as not Playing. Otherwise the name
            // stays unrecorded and can act on a later update.
            when (fragment.sceneViewModel?.urchinState?.value) {
                SceneState.Playing -> { }
                else -> {
                    when (fragment.sceneViewModel?.screwState?.value) {
                        SceneState.Playing -> {}
                        else -> {
                            when(fragment.sceneViewModel?.crab01State?.value){
                                SceneState.Playing -> {}
                                else -> {
                                    when(fragment.sceneViewModel?.crab02State?.value){
                                        SceneState.Playing -> {}
                                        else -> {
                                            if(!fragment.placedNodes.contains(augImageName)){

                                                // The name is recorded before matching, so every
                                                // other name is also ignored from then on.
                                                fragment.placedNodes.add(augImageName)
                                                when (augImageName) {
                                                    "crab_01", "crab_01_badge" -> {
                                                        // only start the crab_01 scene once, on the shared image anchor
                                                        if (fragment.sceneViewModel?.crab01State?.value == null) {
                                                            // With no marker anchor yet, nothing is placed or
                                                            // dispatched here.
                                                            fragment.anchor?.let {
                                                                fragment.copperCrabModel?.place(it, fragment.arFragment)

                                                                fragment.copperCrabModel?.walkTo(
                                                                    fragment.rightAnchorOffset,
                                                                    CrabSceneCallback(fragment, 0)
                                                                )

                                                                fragment.labelNodeThree?.detach()
                                                                // The seaweed shares the marker anchor and is scaled
                                                                // to 0.1 on each axis before its animation starts.
                                                                fragment.seaweedNode?.place(
                                                                    it,
                                                                    fragment.arFragment,
                                                                    Vector3(
                                                                        0.1f,
                                                                        0.1f,
                                                                        0.1f
                                                                    )
                                                                )
                                                                fragment.seaweedNode?.playAnimation()
                                                                fragment.sceneViewModel?.dispatchState(Play.crab01, SceneState.MoveToScene)
                                                            }
                                                        }
                                                    }
                                                    else -> {}
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val camera = currentFrame.camera
        // Tracking-loss handling waits until sceneState has a value.
        val sceneState = fragment.sceneViewModel?.sceneState?.value ?: return
        // The first PAUSED frame shows the notice and sets the latch. The next TRACKING frame
        // clears the latch, and 3000 ms later ShowFinalAction kind 1 hides the notice.
        if (!fragment.sessionNeedsConfig && camera.trackingState == TrackingState.PAUSED) {
            fragment.sessionNeedsConfig = true
            fragment.binding.textView.visibility = View.VISIBLE
        } else if(fragment.sessionNeedsConfig && camera.trackingState == TrackingState.TRACKING) {
            fragment.sessionNeedsConfig = false
            Handler(Looper.getMainLooper()).postDelayed(
                ShowFinalAction(fragment, 1),
                3000
            )
        }
    }
}
