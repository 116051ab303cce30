/*
 * Runs an ARCore session inside a child Sceneform ArFragment and builds a tree of model nodes on
 * an anchor held in a shared field. onResume creates, configures and resumes the session, onPause
 * pauses it, and onDestroy tears it down. resetScene drops the current anchor and node tree and
 * builds fresh loaders for the environment, scene icons, animated model and per-scene models.
 * placeModels then hangs those loaders under an AnchorNode made from `anchor` and posts
 * SceneState.Opening. Scene updates, view-model LiveData and seven buttons are handed to helper
 * classes that receive this fragment, so those helpers work through its public fields.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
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
import bindings.OviraptorFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@RequiresApi(Build.VERSION_CODES.N)
class OviraptorARSceneFragment : Fragment() {
    private var _binding: OviraptorFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding get() = _binding!!

    var motherAt4Model: OviraptorMotherAt4Loader? = null
    var isAnimating = false
    var isSceneReady = false
    var isInitialized = false
    /**
     * When true, placeModels moves the model node to (0, 0.15, 0.8) relative to its anchor.
     */
    var shouldOffsetModel = false

    lateinit var arFragment: ArFragment
    @JvmField
    var viewModel: SceneViewModel? = null
    var arSession: Session? = null
    var arConfig: Config? = null
    /**
     * Set once ARCore has asked for an install, so later onResume calls pass false to
     * requestInstall and do not prompt again.
     */
    private var installRequested = false
    /**
     * Raised only when onResume has just created a new Session, and cleared by the configure
     * block, so each new session is configured exactly once.
     */
    private var configureSession = false

    private var isResumed = false
    var cloudAnchorState: FirebaseManager? = null
    val cloudAnchorManager = PendingCloudAnchors()
    var anchor: Anchor? = null
    private var anchorNode: AnchorNode? = null

    var modelNode: Node? = null
    /**
     * resetScene replaces this with a new MomoAnchorNode, and placeModels attaches it only if its
     * renderable has loaded.
     */
    var animatedDinoModel: MomoAnchorNode? = null
    private var envModel: OviraptorEnvLoader? = null
    var sceneOneIcon: SceneIcon? = null
    var sceneTwoIcon: SceneIcon? = null
    var sceneThreeIcon: SceneIcon? = null
    var sceneFourIcon: SceneIcon? = null

    /**
     * Angle in degrees of the model node's tilt about the x axis in placeModels; the default -10
     * tilts the whole tree slightly.
     */
    var rotationDegree = -10f
    val placedNodes = mutableListOf<String>()
    /**
     * Offset of the environment node within the model node; the icon positions below take only its
     * x and z and set their own y. With x = 2 and z = 0, onePosition is (3, -0.5, -2.5),
     * twoPosition (2, -0.5, -0.8), threePosition (-0.7, -0.5, -2) and fourPosition (-1.5, 0,
     * -2.2).
     */
    private val inside = Vector3(2f, -23.8f, 0f)
    private val onePosition = Vector3(inside.x + 1f,-0.5f, inside.z - 2.5f)
    private val twoPosition = Vector3(inside.x, -0.5f, inside.z - 0.8f)
    private val threePosition = Vector3(inside.x - 2.7f, -0.5f, inside.z - 2f)
    private val fourPosition =
        Vector3(inside.x - 3.5f, 0.0f, inside.z - 2.2f)

    var skeletonModel: OviraptorSkeletonNode? = null
    var nestModel: OviraptorNestNode? = null
    var motherModel: OviraptorMotherLoader? = null
    var eggModel: OviraptorEggLoader? = null
    @JvmField
    var babyModel: OviraptorBabyLoader? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OviraptorFragmentBinding.inflate(inflater, container, false)
        // Sets the lateinit field that onPause, onResume and onDestroy use; the cast throws if the
        // layout's ux_fragment is not an ArFragment.
        arFragment = childFragmentManager.findFragmentById(R.id.ux_fragment) as ArFragment
        // The listener gets this fragment, so it runs on every scene frame with access to the
        // fields above.
        arFragment.arSceneView.scene.addOnUpdateListener(ArImageUpdateListener(this))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Pending anchors are cleared and the scene view destroyed before session closing is
        // started off the main thread.
        cloudAnchorManager.clear()
        arFragment.arSceneView.destroy()
        // The closer runs as a coroutine block on the IO dispatcher, so it can still be running
        // after super.onDestroy returns.
        CoroutineScope(Dispatchers.IO).launch(block = OviraptorSessionCloser(this))
        super.onDestroy()
    }

    /**
     * Does nothing while anchor is null. Otherwise it builds AnchorNode → modelNode → environment
     * node, icons and transformable model, and uses only loaders whose renderables are already
     * loaded.
     */
    fun placeModels() {
        anchor?.let { myAnchor ->
            anchorNode = AnchorNode(myAnchor)
            anchorNode?.apply {
                setParent(arFragment.arSceneView.scene)
                modelNode = Node()
                // The label lets the nested apply blocks attach children to modelNode, since
                // inside them `this` is the inner node.
                modelNode?.apply parentNode@{
                    setParent(anchorNode)
                    val xAxis = Vector3(1f, 0f, 0f)
                    val rotationYQuaternionModel =
                        Quaternion.axisAngle(
                            xAxis,
                            rotationDegree
                        )
                    localRotation = rotationYQuaternionModel
                    if (shouldOffsetModel) localPosition = Vector3(0f, 0f+.15f, 0.8f)
                    envModel?.let { envLoader ->
                        if (envLoader.envRenderable != null) {
                            Node().apply {
                                envLoader.envNode = this
                                // Scales the environment up 45 times, places it at `inside` and
                                // turns it 180° about y, and stores the node in envLoader.envNode
                                // for later use.
                                localScale =
                                    Vector3(45f, 45f, 45f)
                                localPosition = inside
                                localRotation =
                                    Quaternion.axisAngle(
                                        Vector3(0f, 1f, 0f),
                                        180f
                                    )
                                setParent(this@parentNode)
                                renderable = envLoader.envRenderable
                            }
                        }
                    }


                    // The scene icons mark where each scene lies; the way to a scene ends near its icon.
                    sceneOneIcon?.attach(this@parentNode)
                    sceneTwoIcon?.attach(this@parentNode)
                    sceneThreeIcon?.attach(this@parentNode)
                    sceneFourIcon?.attach(this@parentNode)

                    animatedDinoModel?.let {
                        if (it.renderable != null) {
                            // The user can scale this node between 0.05 and 2.0 through the
                            // transformation system; the starting scale of 0.4 lies inside that
                            // range.
                            it.transformableNode = TransformableNode(arFragment.transformationSystem).apply {
                                scaleController.minScale = 0.05f
                                scaleController.maxScale = 2.0f
                                localScale = Vector3(0.4f, 0.4f, 0.4f)
                                localRotation =
                                    Quaternion.axisAngle(Vector3(0f, 1f, 0f), -180f)
                                localPosition = Vector3(0f, -0.9f, -1f)
                                setParent(this@parentNode)
                                renderable = it.renderable
                                // Only the idle and walk animators are kept; the others are created and discarded
                                val animationDataCrouch = (it.renderable as? ModelRenderable)?.getAnimationData("momo|crouch")
                                animationDataCrouch?.let { animationData ->
                                    ModelAnimator(animationData, it.renderable as ModelRenderable)
                                }
                                val animationDataIdle = (it.renderable as? ModelRenderable)?.getAnimationData("momo|Idle")
                                animationDataIdle?.let { animationData ->
                                    it.idleAnimator = ModelAnimator(animationData, it.renderable as ModelRenderable)
                                }
                                val animationDataIncubate = (it.renderable as? ModelRenderable)?.getAnimationData("momo|Incubate")
                                animationDataIncubate?.let { animationData ->
                                    ModelAnimator(animationData, it.renderable as ModelRenderable)
                                }
                                val animationDataJog = (it.renderable as? ModelRenderable)?.getAnimationData("momo|Jog")
                                animationDataJog?.let { animationData ->
                                    ModelAnimator(animationData, it.renderable as ModelRenderable)
                                }
                                // The "momo|Walk" clip is stored as jogAnimator, and its duration
                                // becomes loopDuration; if jogAnimator is null, loopDuration keeps
                                // its old value.
                                val animationDataWalk = (it.renderable as? ModelRenderable)?.getAnimationData("momo|Walk")
                                animationDataWalk?.let { animationData ->
                                    it.jogAnimator = ModelAnimator(animationData, it.renderable as ModelRenderable)
                                    it.loopDuration = it.jogAnimator?.duration ?: it.loopDuration
                                }



                            }

                        }
                    }

                }
            }
            // Runs after the hierarchy is built, even if the animated model was skipped, and the
            // Opening post then notifies the sceneLiveData observers.
            animatedDinoModel?.playIdleAnimation()
           viewModel?.postScene(SceneState.Opening)
        }
    }

    /**
     * Tears down in order: the anchor is detached, child nodes are disabled, modelNode is removed
     * from the anchor node, and the anchor node is unlinked. Every loader is then replaced, so the
     * next placeModels starts from new instances.
     */
    fun resetScene() {
        placedNodes.clear()
        // Detaching the ARCore anchor stops its tracking; the field is then cleared so placeModels
        // does nothing until a new anchor is set.
        anchor?.detach()
        anchor = null
        modelNode?.children?.forEach { child ->
            child.isEnabled = false
            arFragment.arSceneView.scene.removeChild(child)
        }
        anchorNode?.removeChild(modelNode)
        modelNode?.isEnabled = false
        modelNode = null
        anchorNode?.isEnabled = false
        anchorNode?.anchor = null
        anchorNode = null

        // requireContext throws if the fragment is no longer attached, so this must run only while
        // attached.
        animatedDinoModel = MomoAnchorNode(requireContext())
        envModel = OviraptorEnvLoader(requireContext())
        sceneOneIcon = SceneIcon(
            requireContext(),
            R.raw.ovira_environment_hs,
            1f,
            onePosition,
            null
        )
        sceneTwoIcon = SceneIcon(
            requireContext(),
            R.raw.ovira_environment_hs,
            1F,
            twoPosition,
            null
        )
        sceneThreeIcon = SceneIcon(
            requireContext(),
            R.raw.ovira_environment_hs,
            1f,
            threePosition,
            null
        )
        sceneFourIcon = SceneIcon(
            requireContext(),
            R.raw.ovira_environment_hs,
            1f,
            fourPosition,
            null
        )
        skeletonModel = OviraptorSkeletonNode(requireContext())
        nestModel = OviraptorNestNode(requireContext())
        // The mother sits at the third icon's x and z, lowered to y = -0.8 and turned 180° about
        // y.
        motherModel = OviraptorMotherLoader(
            requireContext(), Vector3(
                threePosition.x, -0.8f,
                threePosition.z
            ),  Quaternion.axisAngle(
                Vector3(0f, 1f, 0f),
                -180f
            ))
        // Egg and baby share one point: threePosition shifted by -0.3 in x and +0.9 in z, which
        // gives (-1.0, -0.8, -1.1).
        eggModel = OviraptorEggLoader(
            requireContext(), Vector3(
                threePosition.x - 0.3f, -0.8f,
                threePosition.z + 0.9f
            ))
        babyModel = OviraptorBabyLoader(
            requireContext(), Vector3(
                threePosition.x - 0.3f, -0.8f,
                threePosition.z + 0.9f
            ))
        // The fourth-scene mother sits at (-1.5, -0.8, -2.2) and is turned 90° about y.
        motherAt4Model = OviraptorMotherAt4Loader(
            requireContext(), Vector3(
                fourPosition.x, -0.8f,
                fourPosition.z
            ),  Quaternion.axisAngle(
                Vector3(0f, 1f, 0f),
                90f
            ))

    }







    override fun onPause() {
        super.onPause()
        // Nothing to pause until onResume has created a session; the scene view is paused before
        // the session.
        if (arSession != null) {
            arFragment.arSceneView.pause()
            arSession?.pause()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // This checks the current permission state instead of grantResults; when the permission is
        // granted, the result goes on to super.
        if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            Toast.makeText(requireContext(), "Camera permissions are needed to run this application", Toast.LENGTH_LONG)
                .show()
            // False here means the system will no longer show the permission prompt, so the only
            // way left is the app's settings page.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), "android.permission.CAMERA")) {
                // Send the user to the app's system settings page to grant the permission
                val hostActivity = requireActivity()
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", hostActivity.packageName, null)
                hostActivity.startActivity(intent)
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Session creation is tried on every resume until it succeeds; each early return leaves
        // arSession null for the next attempt.
        if (arSession == null) {
            var message: String? = null
            try {
                // The first call may return INSTALL_REQUESTED while ARCore installs, and onResume
                // then runs again after the install flow.
                when (ArCoreApk.getInstance().requestInstall(requireActivity(), !installRequested)) {
                    ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                        installRequested = true
                        return
                    }

                    ArCoreApk.InstallStatus.INSTALLED -> {
                    }

                }

                // The Session needs camera permission; after the request, the result callback and
                // a later onResume retry from here.
                if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(requireActivity(), arrayOf("android.permission.CAMERA"), 0)
                    return
                }

                arSession = Session(requireContext())
            } catch (e: UnavailableArcoreNotInstalledException) {
                message = "Please install ARCore"
            } catch (e: UnavailableUserDeclinedInstallationException) {
                message = "Please install ARCore"
            } catch (e: UnavailableApkTooOldException) {
                message = "Please update ARCore"
            } catch (e: UnavailableSdkTooOldException) {
                message = "Please update this app"
            } catch (e: Exception) {
                message = "This device does not support AR"
            }

            // On any caught failure the toast is shown and the method stops, so no configure or
            // resume runs with a null session.
            if (message != null) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                return
            }

            configureSession = true
        }

        if (configureSession) {
            arConfig = Config(arSession)
            // Depth is turned on only where the device supports AUTOMATIC mode; otherwise the
            // Config keeps its default depth mode.
            val isDepthSupported = arSession?.isDepthModeSupported(Config.DepthMode.AUTOMATIC) ?: false
            if (isDepthSupported)  arConfig?.depthMode =  Config.DepthMode.AUTOMATIC
            arConfig?.cloudAnchorMode = Config.CloudAnchorMode.ENABLED
            // Plane finding is off, so the plane discovery hint and its instruction view are
            // hidden as well.
            arConfig?.planeFindingMode = Config.PlaneFindingMode.DISABLED
            arConfig?.focusMode = Config.FocusMode.AUTO
            arConfig?.updateMode = Config.UpdateMode.LATEST_CAMERA_IMAGE
            arSession?.configure(arConfig)
            arFragment.planeDiscoveryController.hide()
            arFragment.planeDiscoveryController.setInstructionView(null)
            configureSession = false
            // The scene view is given the configured session only after configure has run.
            arFragment.arSceneView.setupSession(arSession)
        }

        try {
            arSession?.resume()
            arFragment.arSceneView.resume()
        } catch (e: CameraNotAvailableException) {
            Toast.makeText(activity, "Camera not available. Please restart the app.", Toast.LENGTH_LONG).show()
            arSession?.close()
            arSession = null
            return
        }
        // markReady runs only when the reset value is exactly false; a null value or a missing
        // viewModel skips it.
        if (viewModel?.resetLiveData?.value == false) {
            (activity as? OviraptorARActivity)?.markReady()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so its LiveData is shared with the host
        // activity and anything else using that scope.
        activity?.let { viewModel = ViewModelProvider(it)[SceneViewModel::class.java] }


        // Observers are bound to viewLifecycleOwner and removed when the view is destroyed; each
        // one gets this fragment.
        viewModel?.resetLiveData?.observe(viewLifecycleOwner, FunctionObserver(16, OviraptorTrackingReadyObserver(this)))

        viewModel?.progressLiveData?.observe(viewLifecycleOwner, FunctionObserver(16, OviraptorArrivalWatcher(this)))

        viewModel?.sceneLiveData?.observe(viewLifecycleOwner, FunctionObserver(16, OviraptorSceneNodesObserver(this)))
        // Each button gets the same listener type with its own index, 0 through 6.
        binding.buttonOne.setOnClickListener(ControlClickListener(this, 0))
        binding.buttonTwo.setOnClickListener(ControlClickListener(this, 1))
        binding.buttonThree.setOnClickListener(ControlClickListener(this, 2))
        binding.buttonFour.setOnClickListener(ControlClickListener(this, 3))
        binding.buttonFive.apply {
            tag = 2131231070
            setOnClickListener(ControlClickListener(this@OviraptorARSceneFragment, 4))
        }
        binding.buttonSix.apply {
            isVisible = true
            setOnClickListener(ControlClickListener(this@OviraptorARSceneFragment, 5))
        }
        binding.buttonSeven.apply {
            isVisible = true
            setOnClickListener(ControlClickListener(this@OviraptorARSceneFragment, 6))
        }
    }

    companion object {
        /**
         * Sends value to the host activity's playSound with 0 as the first argument, and does
         * nothing when the host is not an OviraptorARActivity.
         */
        @JvmStatic fun showInActivity(outer: OviraptorARSceneFragment, value: String) {
            (outer.activity as? OviraptorARActivity)?.playSound(
                0,
                value
            )
        }
    }
}
