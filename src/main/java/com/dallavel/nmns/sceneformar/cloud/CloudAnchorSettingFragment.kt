/*
 * A fragment that runs an ARCore session inside a Sceneform ArFragment for hosting cloud anchors.
 * onResume builds the session step by step across calls. It first asks for ARCore to be installed,
 * then for camera permission, then creates the session, configures it once and hands it to the
 * scene view. onPause pauses the session and onDestroy tears it down. The fields it exposes, such
 * as binding, arFragment, database, anchorHolder, pendingCallbacks and sceneUpdateListener, are
 * what helper classes like CloudAnchorHostSetup work on. onViewCreated wires the buttons to
 * ClickListener kinds 1 to 4 and watches the shared view model's progress.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import com.google.ar.sceneform.ux.ArFragment
import com.dallavel.nmns.R
import bindings.ActivityPuzzleListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

@RequiresApi(Build.VERSION_CODES.N)
class CloudAnchorSettingFragment : Fragment() {

    /**
     * binding is set in onCreateView; every `binding!!` access before that throws.
     */
    var binding : ActivityPuzzleListBinding? = null
    /**
     * The view model is taken from the activity, so other fragments of the same activity share it.
     */
    private var viewModel : OviraptorPagerAdapter? = null

    lateinit var arFragment : ArFragment
    /**
     * requestInstall asks the user only while this is false, so after one prompt a resume does not
     * prompt again.
     */
    private var installRequested = false
    private lateinit var session : Session

    private var config: Config? = null
    /**
     * This is set once after the session is created, so the configure block in onResume runs only
     * once for each new session.
     */
    private var configurePending = false

    // CloudAnchorHosting
    var database: FirebaseManager? = null
    var anchorHolder: CursorNode? = null
    var hosting = false

    val pendingCallbacks = PendingCloudAnchors()
    /**
     * This is the scene update listener of kind 1. The host flow removes it and adds it back.
     */
    val sceneUpdateListener = SceneUpdateListener(this, 1)

    // The buttons and the cursor's placement listener under the names the progress observer
    // (CloudAnchorProgressObserver) wires them by: the host button and the four
    // switches of ClickListener's kinds 1 to 4.
    val hostButton: View get() = binding!!.eHost
    val buttonSwitch1: View get() = binding!!.gSceneformFragBack
    val buttonSwitch2: View get() = binding!!.fMicImage
    val buttonSwitch3: View get() = binding!!.dHost
    val buttonSwitch4: View get() = binding!!.cNext
    val placementUpdateListener: SceneUpdateListener get() = sceneUpdateListener

    /** The cursor node that hosting places, on this fragment's AR scene; the page id is the scene's container. */
    fun attachPageAnchorHolder(pageId: Int): CursorNode = CursorNode(WeakReference(activity), arFragment.arSceneView)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivityPuzzleListBinding.inflate(inflater, container, false)
        // The layout must contain a child ArFragment with id ar_fragment; otherwise this cast
        // throws.
        arFragment = childFragmentManager.findFragmentById(R.id.ar_fragment) as ArFragment

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // installResult 관찰
        activity?.let { viewModel = ViewModelProvider(it).get(OviraptorPagerAdapter::class.java) }
        // The observer is tied to the view lifecycle, so it stops getting updates once the view is
        // destroyed.
        viewModel?.progress?.observe(viewLifecycleOwner, Observer(CloudAnchorProgressObserver(this)))

        binding!!.gSceneformFragBack.visibility = View.VISIBLE
        binding!!.gSceneformFragBack.setOnClickListener(ClickListener(this, 1))

        binding!!.fMicImage.setOnClickListener(ClickListener(this, 2))

        binding!!.dHost.setOnClickListener(ClickListener(this, 3))

        binding!!.cNext.setOnClickListener(ClickListener(this, 4))

    }

    override fun onDestroy() {
        // Pending hosting callbacks are dropped before the scene view is destroyed.
        pendingCallbacks.clear()
        arFragment.arSceneView.destroy()

        // session.close runs on the IO dispatcher rather than the main thread. Its scope is not
        // tied to the fragment, so it runs after onDestroy returns.
        CoroutineScope(Dispatchers.IO).launch {
            if (::session.isInitialized) {
                session.close()
            }
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // arsceneview를 파괴하지 않고 잠시 멈춤
        if (::session.isInitialized) {
            arFragment.arSceneView.pause()
            session.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        var message: String? = null
        if (!::session.isInitialized) {
            try {
                // If INSTALL_REQUESTED comes back, the install flow takes over. The next onResume
                // gets here again with installRequested true.
                when (ArCoreApk.getInstance().requestInstall(requireActivity(), !installRequested)) {
                    ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                        installRequested = true
                        return
                    }
                    ArCoreApk.InstallStatus.INSTALLED -> {}
                }
                // Without the camera permission the request is made and onResume returns; the
                // session is created on the resume that follows the grant.
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA), 0
                    )
                    return
                }
                session = Session(requireContext())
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
            // On a failure the session stays uninitialized, so the next onResume tries again from
            // the start.
            if (message != null) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                return
            }
            configurePending = true
        }

        if (configurePending) {
            config = Config(session)

            // Automatic depth is turned on only if the device supports it. Cloud anchors,
            // horizontal plane finding, autofocus and latest-camera-image updates are always set.
            val depthMode : Config.DepthMode = Config.DepthMode.AUTOMATIC
            if (session.isDepthModeSupported(depthMode)){
                config?.depthMode = depthMode
            }
            config?.cloudAnchorMode = Config.CloudAnchorMode.ENABLED
            config?.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
            config?.focusMode = Config.FocusMode.AUTO
            config?.updateMode = Config.UpdateMode.LATEST_CAMERA_IMAGE
            session.configure(config)
            // Sceneform's plane discovery hint is hidden, and its instruction view is cleared so
            // it cannot show again.
            arFragment.planeDiscoveryController.hide()
            arFragment.planeDiscoveryController.setInstructionView(null)
            configurePending = false
            // The configured session is handed to the scene view only after configure, and only
            // once.
            arFragment.arSceneView.setupSession(session)
        }

        try {
            // The session resumes before the scene view that draws its frames.
            session.resume()
            arFragment.arSceneView.resume()
        } catch (e: CameraNotAvailableException) {
            // If the camera is not available, the user is told and the session is closed.
            Toast.makeText(activity, "Camera not available. Please restart the app.", Toast.LENGTH_LONG).show()
            session.close()
            this::class.java.getDeclaredField("session").apply {
                isAccessible = true
                set(this@CloudAnchorSettingFragment, null)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // This checks the current permission state instead of grantResults. When the permission is
        // granted, the next onResume creates the session.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            Toast.makeText(requireContext(), "Camera permissions are needed to run this application", Toast.LENGTH_LONG).show()
            // shouldShowRequestPermissionRationale returns false after a denial with "don't ask
            // again". In that case the app's system settings page is opened so the user can grant
            // the camera there.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                requireActivity().let {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data =
                        Uri.fromParts("package", it.packageName, null)
                    it.startActivity(intent)
                }
            }
        }
    }
}
