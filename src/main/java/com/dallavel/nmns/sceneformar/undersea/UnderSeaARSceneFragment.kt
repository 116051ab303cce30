/*
 * Runs an ARCore and Sceneform underwater scene inside an ArFragment. onResume installs ARCore if
 * needed, asks for camera permission, then creates and configures a Session and hands it to the
 * fragment's scene view. resetScene removes the nodes tied to the previous anchor and builds fresh
 * model holders positioned from four offset vectors. placeAnchoredModels then attaches the loaded
 * renderables to AnchorNodes that all share the current anchor. LiveData observers on the
 * activity-scoped view model and click listeners on three views drive the rest, while onPause and
 * onDestroy pause the session or hand shutdown to an IO coroutine.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.FileLoader
import com.google.android.material.datepicker.d_2
import com.google.ar.core.Anchor
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.animation.ModelAnimator
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.ux.ArFragment
import com.google.ar.sceneform.ux.TransformableNode
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.sceneformar.SceneIcon
import com.dallavel.nmns.sceneformar.cloud.FirebaseManager
import com.dallavel.nmns.sceneformar.cloud.PendingCloudAnchors
import com.squareup.picasso.r_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.ar.sceneform.FrameTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

@RequiresApi(Build.VERSION_CODES.N)
class UnderSeaARSceneFragment : Fragment() {

    /**
     * Stays null until onCreateView finds every required child view, so reading binding before
     * that throws a NullPointerException.
     */
    var _binding: d_2? = null
    val binding get() = _binding!!

    // ViewModel 參照
    @JvmField var sceneViewModel: UnderSeaViewModel? = null

    // ARCore 核心物件
    var arSession: Session? = null
    /**
     * onPause and onDestroy use this without a check, so if onCreateView threw before assigning
     * it, those callbacks fail with UninitializedPropertyAccessException.
     */
    lateinit var arFragment: ArFragment
    /**
     * Passed negated to requestInstall. The first resume passes true, which lets ARCore prompt.
     * After INSTALL_REQUESTED this becomes true, so the resume that follows the prompt passes
     * false and the prompt is not shown a second time.
     */
    var installRequested = false
    var arConfig: Config? = null
    /**
     * Set only right after a new Session is created, so the configure-and-setup block in onResume
     * runs once per session and not on every resume.
     */
    var sessionNeedsConfig = false

    val FORCE_SKIP_CLOUD = false

    // Cloud Anchor 記錄與狀態
    var cloudRecord: FirebaseManager? = null
    /**
     * Emptied in onDestroy before the scene view is destroyed.
     */
    val cloudHolder = PendingCloudAnchors()

    // 場景內物件與節點
    var anchor: Anchor? = null
    var anchorNode: AnchorNode? = null
    /**
     * Only cleared in resetScene. The nodes themselves are removed separately, through the anchor
     * and anchorNode.
     */
    val placedNodes = ArrayList<String>()

    // 各種 Renderable / 節點（Undersea 版本）
    var fishRenderableHolder: UnderSeaEnvNode? = null
    var turtleRenderableHolder: UnderSeaFishNode? = null
    var diverNode: BubuNode? = null
    var labelNodeOne: SceneIcon? = null                        // 牌子
    var labelNodeTwo: SceneIcon? = null                        // 牌子
    var labelNodeThree: SceneIcon? = null                      // 牌子
    var labelNodeFour: SceneIcon? = null                       // 牌子
    var urchinModel: UrchinNode? = null
    var seashellModel: SeashellController? = null
    @JvmField var shellNode: CrabLoader? = null
    var copperCrabModel: CrabController? = null
    @JvmField var seaweedNode: CrabLoader? = null
    var spiderCrabModel: UnderSeaCrab? = null
    @JvmField var waterfallNode: FishNode? = null

    /**
     * Each offset's x value picks the column for one label/model pair. The y and z values are used
     * only by the CrabLoader and FishNode positions built in resetScene.
     */
    val leftAnchorOffset = Vector3(-1.60f, -0.07f, 1.20f)
    val centerAnchorOffset = Vector3(-0.70f, -0.05f, 1.30f)
    val rightAnchorOffset = Vector3(0.50f, 0.10f, 0.40f)
    val farAnchorOffset = Vector3(1.30f, 0.25f, -0.30f)

    var sceneReady = false
    var cameraStarted = false
    var scenePlaced = false

    // 畫面投影疊圖
    var updateListener: ScreenProjectionUpdater? = null
    /**
     * Assigned by attachUpdateListener, which also gives it the display size and the inflated
     * overlay view.
     */
    var overlayPicasso: r_2? = null

    // ========================= 生命週期 =========================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the inflated root is not added to container here; the fragment
        // framework attaches the view that onCreateView returns.
        val view = inflater.inflate(2131493056, container, false)
        // 第一個找不到的 view id，用於錯誤訊息
        var missingId = 2131296902
        val imageOne = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (imageOne != null) {
            missingId = 2131297234
            val imageTwo = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (imageTwo != null) {
                missingId = 2131297243
                val imageThree = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (imageThree != null) {
                    missingId = 2131297246
                    val imageFour = ViewBindings.findChildViewById<ImageView>(view, missingId)
                    if (imageFour != null) {
                        missingId = 2131297805
                        val textOne = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (textOne != null) {
                            missingId = 2131297827
                            val overlayLayout = ViewBindings.findChildViewById<RelativeLayout>(view, missingId)
                            if (overlayLayout != null) {
                                missingId = 2131298247
                                val textTwo = ViewBindings.findChildViewById<TextView>(view, missingId)
                                if (textTwo != null) {
                                    // Built only after all seven lookups succeed, with the views
                                    // passed in the same order they were found.
                                    _binding = d_2(
                                        view as ConstraintLayout,
                                        imageOne, imageTwo, imageThree, imageFour,
                                        textOne, overlayLayout, textTwo, 2
                                    )
                                    // The non-null cast throws if no child fragment with this id
                                    // exists in the inflated layout.
                                    arFragment = childFragmentManager.findFragmentById(2131296378) as ArFragment

                                    // Registered each time onCreateView runs, and nothing shown
                                    // here removes it, so a recreated view adds another listener.
                                    arFragment.arSceneView.scene.addOnUpdateListener(SceneUpdateListener(this))
                                    return binding.b_3 as ConstraintLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the missing numeric id into its resource name so the exception message is
        // readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * The cloud holder is cleared and the scene view destroyed on the main thread before the
     * remaining shutdown is launched on the IO dispatcher; the coroutine may still be running
     * after super.onDestroy returns.
     */
    override fun onDestroy() {
        cloudHolder.clear()
        arFragment.arSceneView.destroy()
        CoroutineScope(Dispatchers.IO).launch(block = UnderSeaSessionCloser(this))
        super.onDestroy()
    }

    /**
     * Pauses the scene view before the session and skips both when onResume never managed to
     * create a session.
     */
    override fun onPause() {
        super.onPause()
        if (arSession != null) {
            arFragment.arSceneView.pause()
            arSession?.pause()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Checks the live permission state instead of reading grantResults, so the outcome does
        // not depend on which request triggered this callback.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(
                requireContext(),
                "Camera permissions are needed to run this application",
                Toast.LENGTH_LONG
            ).show()
            // shouldShowRequestPermissionRationale returns false once the user has chosen not to
            // be asked again, and in that case the only route left is the app's system settings
            // page.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
            ) {
                val settingsActivity = requireActivity()
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.setData(Uri.fromParts("package", settingsActivity.packageName, null))
                settingsActivity.startActivity(intent)
            }
        } else {
            // Reached only when the permission is now granted. The next onResume then finds CAMERA
            // granted and creates the session.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * A session is created only when none exists. Each exit before sessionNeedsConfig is set
     * (install pending, permission pending, or an error toast) leaves arSession null, so the next
     * resume repeats the attempt.
     */
    override fun onResume() {
        super.onResume()

        if (arSession == null) {
            var message: String? = null
            try {
                // Example: on the first resume, installRequested is false, so true is passed. If
                // ARCore is missing this returns INSTALL_REQUESTED and the method returns. On the
                // next resume false is passed and INSTALLED comes back.
                when (ArCoreApk.getInstance()
                    .requestInstall(requireActivity(), !installRequested)) {
                    ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                        installRequested = true
                        return
                    }

                    ArCoreApk.InstallStatus.INSTALLED -> {
                        if (ContextCompat.checkSelfPermission(
                                requireActivity(),
                                Manifest.permission.CAMERA
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                requireActivity(),
                                arrayOf(Manifest.permission.CAMERA),
                                0
                            )
                            // Returns without a session while the permission dialog is up. The
                            // dialog pauses and then resumes the fragment, which re-enters this
                            // path.
                            return
                        } else {
                            // Session creation is inside the try, so its failures are turned into
                            // the toasts below.
                            arSession = Session(requireContext())
                        }
                    }
                }
            } catch (e: UnavailableArcoreNotInstalledException) {
                message = "Please install ARCore"
            } catch (e: UnavailableApkTooOldException) {
                message = "Please update ARCore"
            } catch (e: UnavailableSdkTooOldException) {
                message = "Please update this app"
            } catch (e: UnavailableUserDeclinedInstallationException) {
                message = "Please install ARCore"
            } catch (e: Exception) {
                // The final catch handles every other exception, including ones thrown by the
                // Session constructor, with a generic device message.
                message = "This device does not support AR"
            }
            if (message != null) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                return
            }
            sessionNeedsConfig = true
        }

        if (sessionNeedsConfig) {
            // Builds a new Config from the session each time, so every option is set explicitly
            // here instead of being inherited.
            arConfig = Config(arSession)
            // Depth is turned on only if the device reports AUTOMATIC support; otherwise the
            // Config's default depth mode is kept.
            if (arSession?.isDepthModeSupported(Config.DepthMode.AUTOMATIC) == true) {
                arConfig?.setDepthMode(Config.DepthMode.AUTOMATIC)
            }
            arConfig?.setCloudAnchorMode(Config.CloudAnchorMode.ENABLED)

            // 關掉平面偵測
            arConfig?.setPlaneFindingMode(Config.PlaneFindingMode.DISABLED)

            arConfig?.setFocusMode(Config.FocusMode.AUTO)
            // LATEST_CAMERA_IMAGE makes session updates return the newest camera frame without
            // blocking for a new one.
            arConfig?.setUpdateMode(Config.UpdateMode.LATEST_CAMERA_IMAGE)

            arSession?.configure(arConfig)
            // Hides the plane-discovery hint and drops its instruction view, since plane finding
            // is disabled and no planes will ever be found.
            arFragment.planeDiscoveryController.hide()
            arFragment.planeDiscoveryController.setInstructionView(null)
            sessionNeedsConfig = false
            // Must come after configure so the scene view starts with the final configuration; the
            // flag is cleared first so a later resume skips this block.
            arFragment.arSceneView.setupSession(arSession)
        }

        // The session is resumed before the scene view. If the camera is unavailable, the session
        // is closed and set to null, so the next onResume creates and configures a new one.
        try {
            arSession?.resume()
            arFragment.arSceneView.resume()
        } catch (e: CameraNotAvailableException) {
            Toast.makeText(activity, "Camera not available. Please restart the app.", Toast.LENGTH_LONG).show()
            arSession?.close()
            arSession = null
            return
        }

        // 只有在對話框不顯示時才呼叫 signalStart()
        val startSignal = sceneViewModel?.dialogVisible?.value == false
        if (startSignal) {
            (activity as? UnderSeaARActivity)?.signalStart()
        }
    }

    // ========================= 工具方法 =========================

    fun resetScene() {
        // Only the tracking list is emptied here; the nodes themselves are removed below.
        placedNodes.clear()

        // Detaching stops ARCore tracking the anchor. Every AnchorNode on it, including anchorNode
        // and the per-model nodes from placeAnchoredModels, is then disabled and unparented from
        // the scene.
        anchor?.detach()
        anchor?.let { a ->
            arFragment.arSceneView.scene.children
                .filter { it is AnchorNode && it.anchor == a }
                .forEach { it.isEnabled = false; it.setParent(null) }
        }
        // With anchor null, placeAnchoredModels returns at once until a new anchor is assigned.
        anchor = null

        anchorNode?.children?.let { children ->
            for (child: Node in children) {
                child.isEnabled = false
                arFragment.arSceneView.scene.removeChild(child)
            }
        }
        // Clearing the node's anchor as well as disabling it keeps the detached anchor from being
        // referenced through this node.
        anchorNode?.isEnabled = false
        anchorNode?.anchor = null
        anchorNode = null

        // 初始化 Renderable / Node
        fishRenderableHolder = UnderSeaEnvNode(requireContext())
        turtleRenderableHolder = UnderSeaFishNode(requireContext())
        diverNode = BubuNode(requireContext())

        // Example: this label sits at (-1.60, 1.1, -2.0); the next two use x -0.70 and 0.50 at the
        // same height and depth.
        labelNodeOne = SceneIcon(
            requireContext(),
            R.drawable.ic_undersea_canned_fish,
            0.85f,
            Vector3(leftAnchorOffset.x, 1.1f, -2.0f),
            getString(R.string.category_undersea)
        )
        labelNodeTwo = SceneIcon(
            requireContext(),
            R.drawable.ic_undersea_clownfish,
            0.85f,
            Vector3(centerAnchorOffset.x, 1.1f, -2.0f),
            getString(R.string.category_undersea)
        )
        labelNodeThree = SceneIcon(
            requireContext(),
            R.drawable.ic_undersea_sea_turtle,
            0.85f,
            Vector3(rightAnchorOffset.x, 1.1f, -2.0f),
            getString(R.string.category_undersea)
        )
        // Shifted like spiderCrabModel below: x 1.30 - 0.2 = 1.10 and z -1.8, so the label stays
        // lined up with that model.
        labelNodeFour = SceneIcon(
            requireContext(),
            R.drawable.ic_undersea_aquarium_diver,
            0.85f,
            Vector3(farAnchorOffset.x - 0.2f, 1.1f, -1.8f),
            getString(R.string.category_undersea)
        )

        urchinModel = UrchinNode(
            requireContext(),
            Vector3(leftAnchorOffset.x, 0.61f, -2.0f)
        )
        seashellModel = SeashellController(
            requireContext(),
            Vector3(centerAnchorOffset.x, 0.8f, -2.2f)
        )
        // Example: (-0.70, -0.05 - 0.05, 1.30 + 0.88) gives (-0.70, -0.10, 2.18), in front of the
        // centre column.
        shellNode = CrabLoader(
            requireContext(),
            Vector3(
                centerAnchorOffset.x,
                centerAnchorOffset.y - 0.05f,
                centerAnchorOffset.z + 0.88f
            )
        )
        copperCrabModel = CrabController(
            requireContext(),
            Vector3(rightAnchorOffset.x, 0.8f, -2.0f)
        )
        // Example: (0.50 + 0.03, 0.10 - 0.05, 0.40 + 0.45) gives (0.53, 0.05, 0.85).
        seaweedNode = CrabLoader(
            requireContext(),
            Vector3(
                rightAnchorOffset.x + 0.03f,
                rightAnchorOffset.y - 0.05f,
                rightAnchorOffset.z + 0.45f
            )
        )
        spiderCrabModel = UnderSeaCrab(
            requireContext(),
            Vector3(farAnchorOffset.x - 0.2f, 0.8f, -1.8f)
        )
        // Example: (1.30 + 0.07, 0.25 - 0.15, -0.30 + 0.9) gives (1.37, 0.10, 0.60).
        waterfallNode = FishNode(
            requireContext(),
            Vector3(farAnchorOffset.x + 0.07f, farAnchorOffset.y - 0.15f, farAnchorOffset.z + 0.9f)
        )
    }

    /**
     * 建立世界錨點並放置所有常駐物件。
     */
    fun placeAnchoredModels() {
        // Requires anchor to be set first. Without one nothing is placed and the scene state is
        // not posted.
        val localAnchor = anchor ?: return

        // 新世界錨點
        val newAnchorNode = AnchorNode(localAnchor)
        // anchorNode itself is parented to the scene but gets no models; resetScene still disables
        // it and clears its anchor.
        anchorNode = newAnchorNode
        newAnchorNode.setParent(arFragment.arSceneView.scene)

        // ---------------- Renderable 直接綁定 ----------------
        fishRenderableHolder?.let { holder ->
            if (holder.envRenderable != null) {
                // Each model gets its own AnchorNode on the same anchor, so none of them are
                // children of anchorNode; resetScene removes them by their anchor.
                val node = AnchorNode(localAnchor).apply {
                    setParent(arFragment.arSceneView.scene)
                }
                Node().apply {
                    // The environment model is stretched to 45 by 20 by 45 and lowered 10 units
                    // under the anchor. The 0-degree rotation leaves it unrotated.
                    localScale = Vector3(45.0F, 20.0F, 45.0F)
                    localPosition = Vector3(1f, -10f, 0.5f)
                    localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 0.0f)
                    setParent(node)
                    renderable = holder.envRenderable
                }
            }
        }

        // Each holder is skipped if its renderable is still null, so a model that has not loaded
        // yet is simply left out of this placement.
        turtleRenderableHolder?.let { holder ->
            if (holder.fishRenderable != null) {
                val node = AnchorNode(localAnchor).apply {
                    setParent(arFragment.arSceneView.scene)
                }
                Node().apply {
                    localScale = Vector3(2f, 2f, 2f)
                    localPosition = Vector3(0f, 0.5f, -0.1f)
                    // Sceneform's axisAngle takes degrees, so this turns the model half a turn
                    // about the vertical axis to face the other way.
                    localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), -180f)
                    setParent(node)
                    renderable = holder.fishRenderable
                }
            }
        }

        // 自動播放動畫
        try {
            (turtleRenderableHolder?.fishRenderable as? ModelRenderable)?.let { mr ->
                if (mr.animationDataCount > 0) {
                    // Only the first animation clip is played. The catch below swallows any
                    // failure, leaving the model without animation.
                    val animator = ModelAnimator(mr.getAnimationData(0), mr)
                    if (animator.isRunning || animator.isStarted) {
                        animator.pause()
                        animator.cancel()
                    }
                    // INFINITE makes the clip loop for as long as the node exists.
                    animator.repeatCount = ObjectAnimator.INFINITE
                    animator.start()
                }
            }
        } catch (_: Exception) {
        }

        // Transformable 節點
        diverNode?.let { holder ->
            if (holder.renderable != null) {
                // The diver is the only model wrapped in a TransformableNode, so the user can
                // pinch it between 0.05x and 2.0x scale and move it through the fragment's
                // transformation system.
                val node = AnchorNode(localAnchor).apply {
                    setParent(arFragment.arSceneView.scene)
                }
                val transformableNode = TransformableNode(arFragment.transformationSystem).apply {
                    scaleController.minScale = 0.05f
                    scaleController.maxScale = 2.0f
                    localScale = Vector3(0.4f, 0.4f, 0.4f)
                    localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), -180f)
                    localPosition = Vector3(0f, 0.15f, 0f)
                    setParent(node)
                    renderable = holder.renderable
                    // select() makes this node the current selection, so gestures apply to it
                    // right away without a tap first.
                    select()
                }
            }
        }

        // 自動動畫
        diverNode?.renderable?.let { r ->
            (r as ModelRenderable).let { mr ->
                if (mr.animationDataCount > 0) {
                    val animator = ModelAnimator(mr.getAnimationData(0), mr)
                    // A repeat count of 100 plays the clip 101 times in total and then stops.
                    animator.repeatCount = 100
                    animator.start()
                }
            }
        }

        // APNG overlay
        context?.let { ctx ->
            val d = FileLoader(ctx.filesDir.path + "/undersea/apng_ar_undersea.png")
            // The drawable reads its frames from a file under the app's private files directory.
            val gif = APNGDrawable(d)
            (binding.c as ImageView).setImageDrawable(gif)
            gif.setLoopLimit(-1)
        }
        (binding.d as ImageView).visibility = View.VISIBLE
        // Posting Opening happens only after a successful placement, and it reaches the sceneState
        // observer registered in onViewCreated.
        sceneViewModel?.postSceneState(SceneState.Opening)
    }

    /** ScreenProjectionUpdater's per-frame step (mode 0): keeps the frame's start time in ms. */
    fun onFrame(lastFrameTime: AtomicReference<Long?>, frameTime: FrameTime) {
        // Stores the frame start time as a millisecond count in the shared AtomicReference.
        lastFrameTime.set(frameTime.getStartTime(TimeUnit.MILLISECONDS))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the view model to the activity shares it with UnderSeaARActivity and keeps it
        // alive when the fragment's view is recreated.
        activity?.let { sceneViewModel = ViewModelProvider(it).get(UnderSeaViewModel::class.java) }

        // 觀察狀態
        sceneViewModel?.dialogVisible?.observe(
            viewLifecycleOwner,
            FunctionObserver(24, UnderSeaStartObserver(this))
        )

        // Every observer is bound to viewLifecycleOwner, so observers are removed when the view is
        // destroyed and added again on the next onViewCreated.
        sceneViewModel?.progress?.observe(
            viewLifecycleOwner,
            FunctionObserver(24, UnderSeaArrivalWatcher(this))
        )

        sceneViewModel?.sceneState?.observe(
            viewLifecycleOwner,
            FunctionObserver(24, UnderSeaSceneStateObserver(this))
        )

        sceneViewModel?.urchinState?.observe(
            viewLifecycleOwner,
            FunctionObserver(24, UrchinStateObserver(this))
        )

        sceneViewModel?.screwState?.observe(
            viewLifecycleOwner,
            FunctionObserver(24, ScrewStateObserver(this))
        )

        sceneViewModel?.crab01State?.observe(
            viewLifecycleOwner,
            FunctionObserver(24, Crab01StateObserver(this))
        )

        sceneViewModel?.crab02State?.observe(
            viewLifecycleOwner,
            FunctionObserver(24, Crab02StateObserver(this))
        )

        (binding.f as ImageView).visibility = View.VISIBLE
        (binding.e as ImageView).visibility = View.VISIBLE
        (binding.d as ImageView).visibility = View.GONE

        (binding.f as ImageView).setOnClickListener(UnderSeaClickListener(this, 0))
        (binding.e as ImageView).setOnClickListener(UnderSeaClickListener(this, 1))
        (binding.d as ImageView).setOnClickListener(UnderSeaClickListener(this, 2))
    }

    companion object {
        /** 建立畫面投影用的疊圖 view，並重新註冊場景更新監聽。 */
        @JvmStatic
        fun attachUpdateListener(fragment: UnderSeaARSceneFragment, node: Node) {
            // Sizes come from the system display metrics, which give the full display in pixels,
            // not the window's size.
            val overlay = r_2(2).apply {
                b = Resources.getSystem().displayMetrics.widthPixels
                c = Resources.getSystem().displayMetrics.heightPixels
            }
            fragment.overlayPicasso = overlay
            val ctx = fragment.requireContext()
            val binding = fragment.binding
            val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            // Inflated with no parent, so the layout's root params are not applied until the view
            // is added to the container below.
            val overlayView = inflater?.inflate(R.layout.signqrcode_item, null)
            overlay.d = overlayView
            (binding.h as RelativeLayout?)?.addView(overlayView)
            (overlay.d as View?)?.visibility = View.GONE
            // Removing the previous updater first keeps at most one ScreenProjectionUpdater
            // registered across repeated calls. The listener added in onCreateView is separate and
            // is not affected.
            fragment.updateListener?.let { fragment.arFragment.arSceneView.scene.removeOnUpdateListener(it) }
            fragment.updateListener = ScreenProjectionUpdater(fragment, node, 1)
            // The new updater starts receiving scene frames right away, tied to the node passed
            // in.
            fragment.arFragment.arSceneView.scene.addOnUpdateListener(fragment.updateListener)
        }
    }
}
