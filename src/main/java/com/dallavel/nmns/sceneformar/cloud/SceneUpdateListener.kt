/*
 * Listens to every scene frame. Kind 0 flushes finished anchor callbacks, and any other kind moves
 * the placement cursor by hit testing the screen centre against the first plane updated in that
 * frame.
 */
package com.dallavel.nmns.sceneformar.cloud

import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Scene

class SceneUpdateListener(val fragment: CloudAnchorSettingFragment,val kind: Int) : Scene.OnUpdateListener {
    override fun onUpdate(frameTime: FrameTime?) {
        when(kind){0-> CloudAnchorProgressObserver.onSceneUpdate(fragment, frameTime)
        else->{
            // Each missing piece ends the frame quietly: no holder yet, no AR frame, no updated
            // plane, or a plane that is not tracking.
            val holder = fragment.anchorHolder ?: return
            val scene = holder.sceneView // ★ 從 AnchorHolder 拿到 ARSceneView

            val arFrame = scene.arFrame ?: return

            // 只看第一個更新的平面
            val plane = arFrame.getUpdatedTrackables(Plane::class.java).firstOrNull() ?: return
            if (plane.trackingState != TrackingState.TRACKING) return

            val viewWidth = holder.displayWidth / 2f
            val viewHeight = holder.displayHeight / 2f

            // 方案 A
            val exactHits = arFrame.hitTest(viewWidth, viewHeight)
            // Exact hits are tried first, with plane hits on and depth hits off; a match places
            // the cursor and stops.
            val exactHit = CursorNode.findValidHit(exactHits, arFrame.camera,
                acceptPlaneHits = true, acceptDepthHits = false)

            if (exactHit != null) {
                holder.placeOnPlane(scene, plane, exactHit.hitPose)
                return
            }

            // 方案 B
            val instantHits = arFrame.hitTestInstantPlacement(viewWidth, viewHeight, 2f)
            val instantHit = CursorNode.findValidHit(instantHits, arFrame.camera,
                acceptPlaneHits = false, acceptDepthHits = true)

            instantHit?.let {
                holder.placeOnPlane(scene, plane, it.hitPose)
            }
        }
        }
    }
}
