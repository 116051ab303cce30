/*
 * Listens for scene updates in one of two roles chosen by mode. Mode 0 forwards every frame to the
 * fragment's onFrame with an AtomicReference payload. Any other mode treats payload as a Node and
 * passes its screen position and a depth value to overlayPicasso on each frame.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Matrix
import java.util.concurrent.atomic.AtomicReference

class ScreenProjectionUpdater(
    val fragment: UnderSeaARSceneFragment,
    val payload: Any?,
    val mode: Int
) : Scene.OnUpdateListener {

    override fun onUpdate(frameTime: FrameTime) {
        when (mode) {
            // per-frame update handled by the fragment
            0 -> fragment.onFrame(payload as AtomicReference<Long?>, frameTime)

            // second listener: projects model world position to screen coordinates
            else -> {
                val model = payload as Node
                // Any exception, such as a missing scene or camera, skips this frame's update.
                try {
                    val camera = fragment.arFragment.arSceneView.scene.camera
                    val worldScreenPoint = camera.worldToScreenPoint(model.worldPosition)

                    val worldPosition = model.worldPosition
                    val view = Matrix()
                    // Sceneform matrices are column-major, so data 3, 7, 11 and 15 form the bottom
                    // row of projection times view. Dotting that row with (x, y, z, 1) gives the
                    // point's clip-space w, which grows with distance in front of the camera.
                    Matrix.multiply(camera.projectionMatrix, camera.viewMatrix, view)
                    val z = worldPosition.x * view.data[3] +
                            worldPosition.y * view.data[7] +
                            worldPosition.z * view.data[11] +
                            1 * view.data[15]

                    fragment.overlayPicasso?.c(worldScreenPoint.x, worldScreenPoint.y, z)
                } catch (e: Exception) {
                    // Do nothing on failure
                }
            }
        }
    }
}
