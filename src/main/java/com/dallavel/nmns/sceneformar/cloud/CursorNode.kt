/*
 * Holds a movable cursor node for a Sceneform AR scene and chooses which of three renderables it
 * shows. Construction reads the display size and starts three asynchronous loads: two models from
 * .sfb files under the activity's files directory and one view inflated from a layout. Each
 * finished load is handed to a setter object built around this instance. selectModel assigns
 * whatever the matching field holds at call time, which is null until that load has delivered.
 * placeOnPlane moves the cursor onto a fresh plane anchor, and findValidHit picks the first hit
 * result that qualifies for placement.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.app.Activity
import android.content.Context
import android.view.Display
import com.google.ar.core.Anchor
import com.google.ar.core.Camera
import com.google.ar.core.DepthPoint
import com.google.ar.core.HitResult
import com.google.ar.core.InstantPlacementPoint
import com.google.ar.core.Plane
import com.google.ar.core.Point
import com.google.ar.core.Pose
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.SceneView
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.common.collect.w8
import com.dallavel.nmns.R
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.sceneformar.oviraptor.FunctionConsumer
import java.lang.ref.WeakReference
import java.util.concurrent.CompletableFuture

class CursorNode(val contextRef: WeakReference<Context?>, val sceneView: ArSceneView) {
    /**
     * The node that shows the chosen renderable. Every use goes through safe calls, so while it is
     * null selectModel and placeOnPlane skip the cursor updates, though placeOnPlane still creates
     * an anchor.
     */
    var cursorNode: Node? = null

    /**
     * The anchor the cursor currently hangs from. placeOnPlane detaches and replaces it on every
     * call.
     */
    var anchor: Anchor? = null

    var modelType = "buby"
    var momoRenderable: ModelRenderable? = null
    var bubyRenderable: ModelRenderable? = null
    var omniViewRenderable: ViewRenderable? = null
    /**
     * Any type other than "momo" or "omni" falls back to the buby renderable. For example,
     * selectModel("xyz") shows bubyRenderable and still stores "xyz" in modelType.
     */
    fun selectModel(type: String) {
        modelType = type
        if (type == "momo") {
            cursorNode?.renderable = momoRenderable
        } else if (type == "omni") {
            cursorNode?.renderable = omniViewRenderable
        } else {
            cursorNode?.renderable = bubyRenderable
        }
    }

    val displayWidth: Int
    val displayHeight: Int

    init {
        // The display is fetched lazily through CursorDisplayLookup and read only in the two lines
        // below. A null display gives the 200 by 300 fallback size.
        val display: Display? by lazy(CursorDisplayLookup(this))
        displayWidth = display?.width ?: 200
        displayHeight = display?.height ?: 300

        // The context must be an Activity, or the cast throws. If the weak reference has been
        // cleared, a null files path and a null context are passed on instead.
        val bubyFuture = (MarkerFactory.setSourceFromFile(
            (contextRef.get() as Activity?)?.filesDir?.path,
            "/cloud/Buby.sfb",
            ModelRenderable.builder(),
            contextRef.get()
        ) as ModelRenderable.Builder).build()

        w8.u(
            bubyFuture.thenAccept(FunctionConsumer(0, CursorBubyModelSetter(this))),
            ActivityCloseListener(this, 1)
        )

        val momoFuture = (MarkerFactory.setSourceFromFile(
            (contextRef.get() as Activity?)?.filesDir?.path,
            "/cloud/Momo_5Ani.sfb",
            ModelRenderable.builder(),
            contextRef.get()
        ) as ModelRenderable.Builder).build()

        w8.n(
            momoFuture.thenAccept(FunctionConsumer(1, CursorMomoModelSetter(this))),
            ActivityCloseListener(this, 0)
        )

        // OmniGuide widget loading
        val omniGuideFuture = ViewRenderable.builder().setView(contextRef.get(), R.layout.dialog_omni_guider).build()

        // allOf over a single future completes when omniGuideFuture does. Because allOf carries no
        // result value, the setter is given the original future.
        w8.o(
            CompletableFuture.allOf(omniGuideFuture),
            BiFunctionAdapter(CursorOmniViewSetter(this, omniGuideFuture))
        )

    }
    /**
     * Every call creates a new anchor and AnchorNode; the previous anchor is detached and its
     * AnchorNode removed from the scene.
     */
    fun placeOnPlane(sceneView: SceneView, plane: Plane, pose: Pose) {
        // The old placement is torn down first, so repeated calls never stack anchors: the old
        // anchor is detached and its AnchorNode leaves the scene. The safe cast skips removal when
        // the cursor has no AnchorNode parent.
        anchor?.detach()
        (cursorNode?.parent as? AnchorNode)?.setParent(null)
        anchor = null
        // createAnchor ties the new anchor to the plane, so it follows the plane as ARCore refines
        // the plane's pose.
        anchor = plane.createAnchor(pose)
        val anchorNode: Node = AnchorNode(anchor)
        anchorNode.setParent(sceneView.scene)
        // Copying to a local val lets the null check smart-cast, which the mutable field does not
        // allow.
        val placedAnchor = anchor
        if (placedAnchor != null) {
            // The offset is composed in the anchor's local frame, but only its Y is kept. An
            // untilted anchor at (1, 2, 3) puts the cursor at (1, 1.5, 3). For a tilted anchor, X
            // and Z still stay at the anchor's values.
            cursorNode?.setParent(anchorNode)
            // Place the cursor half a unit below the anchor.
            cursorNode?.setWorldPosition(
                Vector3(
                    placedAnchor.pose.tx(),
                    placedAnchor.pose.compose(Pose.makeTranslation(0f, -0.5f, 0f)).ty(),
                    placedAnchor.pose.tz()
                )
            )
            cursorNode?.isEnabled = true
        }
    }

    companion object {
        /**
         * Returns the first hit, in collection order, that passes its type's test, or null when
         * none passes or the collection is empty. A plane hit needs acceptPlaneHits, a pose inside
         * the polygon, and the camera in front of the plane. An InstantPlacementPoint hit needs
         * acceptDepthHits. Point, DepthPoint and any other trackable type never pass.
         */
        @JvmStatic
        fun findValidHit(hitResults: Collection<HitResult>, cameraPose: Camera, acceptPlaneHits: Boolean, acceptDepthHits: Boolean): HitResult? {
            for (hit in hitResults) {
                // A hit without a trackable throws here rather than being skipped.
                val trackable = hit.trackable!!
                var trackablePassesCheck = false

                if (trackable is Plane) {
                    // When acceptPlaneHits is false, plane hits never pass.
                    if (acceptPlaneHits) {
                        // Check if the hit was within the plane's polygon.
                        if (!trackable.isPoseInPolygon(hit.hitPose)) continue

                        val hitPose = hit.hitPose
                        val cameraPosition = cameraPose.pose
                        // Worked case: with normal (0, 1, 0) and the hit at y 0, a camera at y 1.5
                        // gives distance 1.5 and the hit passes. A camera at y -1.5 gives -1.5,
                        // and a camera exactly in the plane gives 0; both fail.
                        val normal = FloatArray(3)
                        val cameraX = cameraPosition.tx()
                        val cameraY = cameraPosition.ty()
                        val cameraZ = cameraPosition.tz()

                        // Get transformed Y axis of plane's coordinate system.
                        hitPose.getTransformedAxis(1, 1.0f, normal, 0)

                        // Compute dot product of plane's normal with vector from hit pose to camera.
                        val distance =
                            ((cameraX - hitPose.tx()) * normal[0] + (cameraY - hitPose.ty()) * normal[1]
                                    + (cameraZ - hitPose.tz()) * normal[2])


                        // Use hit pose and camera pose to check if hittest is from the
                        // front of the plane, if not, skip hit.
                        if (distance > 0) {
                            trackablePassesCheck = true
                        }
                    }
                } else if (trackable is Point) {
                    // Feature points and depth points are always rejected; only instant-placement
                    // points can pass, and only when acceptDepthHits is set.
                    trackablePassesCheck = false
                } else if (trackable is InstantPlacementPoint) {
                    trackablePassesCheck = acceptDepthHits
                } else if (trackable is DepthPoint) {
                    trackablePassesCheck = false
                }

                // Returning inside the loop means later hits are never examined.
                if (trackablePassesCheck) {
                    return hit
                }
            }
            return null
        }

    }
}
