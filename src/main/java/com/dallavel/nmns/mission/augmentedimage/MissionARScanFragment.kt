/*
 * Runs an ARCore session that watches the camera feed for a single marketing image and closes the
 * scan once that image is tracked. onResume installs ARCore if needed, creates the Session once
 * camera permission is granted, configures it and starts a Glide load of the image into
 * ArImageTarget. The image database is attached to the session later, when the bitmap arrives. The
 * GLSurfaceView renderer callbacks run on the GL thread: onDrawFrame updates the session, draws
 * the camera background and checks updated augmented images. onPause and onResume keep the display
 * helper, the surface and the session paused or running together.
 */
package com.dallavel.nmns.mission.augmentedimage

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.ar.core.ArCoreApk
import com.google.ar.core.AugmentedImage
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import com.dallavel.nmns.mission.TaskRunnable
import com.dallavel.nmns.mission.model.Marketing
import bindings.PuzzleSelfieBinding
import helpers.DisplayRotationHelper
import rendering.BackgroundRenderer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Scans the camera image with ARCore for the marketing image and moves on once it is tracked.
 */
@RequiresApi(Build.VERSION_CODES.N)
class MissionARScanFragment : Fragment(), GLSurfaceView.Renderer {
    /**
     * Read from the "now_marketing" argument in onCreate; when it is null the caption stays hidden
     * and Glide is given a null source.
     */
    var marketing: Marketing? = null

    var binding: PuzzleSelfieBinding? = null

    lateinit var surfaceView: GLSurfaceView

    /**
     * Set only after requestInstall returns INSTALL_REQUESTED, so the next onResume passes false
     * for userRequestedInstall.
     */
    var installRequested = false

    /**
     * Created only in onResume, after installation and permission succeed, so other methods check
     * isInitialized before using it.
     */
    lateinit var session: Session
    var config: Config? = null

    /**
     * True only right after a new session is created; onResume then builds the Config and starts
     * the image load once.
     */
    var needsConfigure = false
    /**
     * Guards the image database so it is built and applied to each new session only once.
     */
    var imageDatabaseConfigured = false
    var displayRotationHelper: DisplayRotationHelper? = null
    /**
     * The texture id starts at -1, before the GL surface exists.
     */
    val backgroundRenderer = BackgroundRenderer().apply {
        cameraTextureId = -1
    }


    /**
     * Name under which ArImageSessionConfigurer adds the bitmap and which processUpdatedImages
     * matches.
     */
    val augmentedImageName = "scan"
    /**
     * Names already acted on, so the scan closes once even though the image keeps updating
     * every frame.
     */
    val trackedImageNames = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            marketing = it.getSerializable("now_marketing") as? Marketing
        }

        displayRotationHelper = DisplayRotationHelper(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = PuzzleSelfieBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        surfaceView = binding!!.surfaceview


        // Set up renderer.
        surfaceView.apply {
            // Keeps the EGL context across pauses, requests OpenGL ES 2, and asks for 8-bit RGBA
            // with a 16-bit depth buffer and no stencil.
            preserveEGLContextOnPause = true
            setEGLContextClientVersion(2)
            setEGLConfigChooser(8, 8, 8, 8, 16, 0)
            setRenderer(this@MissionARScanFragment)
            // Continuous rendering makes session.update run on every frame, without waiting for
            // view invalidation.
            renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
            setWillNotDraw(false)
        }

        (binding!!.contentLayout as View).isVisible = false
        // The loading view stays until ArImageSessionConfigurer shows the bitmap and hides it.
        binding!!.loadingLayout.isVisible = true

        // The caption is shown only when it is non-null and non-blank.
        if (marketing?.ngis_caption.isNullOrBlank().not()) {
            binding!!.captionView.text = marketing?.ngis_caption
            binding!!.captionView.isVisible = true
        } else {
            binding!!.captionView.isVisible = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After a CameraNotAvailableException the field is nulled, so the session is not closed a
        // second time here.
        if (this::session.isInitialized) {
            // Explicitly close ARCore Session to release native resources.
            session.close()
        }
    }

    override fun onDrawFrame(gl: GL10?) {
        val renderer = backgroundRenderer
        // Clear screen to notify driver it should not load any pixels from previous frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // Rotation updates are skipped until a session exists.
        if (displayRotationHelper != null && this::session.isInitialized) {
            val currentSession = session
            displayRotationHelper!!.updateSessionIfNeeded(currentSession)
        }
        // Reading session before it exists throws; the empty catch drops that and any update or
        // draw failure, so that frame shows only the clear colour.
        try {
            val sess = session
            // Set before update on each frame, so ARCore writes the camera image into the
            // renderer's texture.
            sess.setCameraTextureName(renderer.cameraTextureId)

            val frame = session.update()
            renderer.draw(frame)

            // Runs on the GL thread, which is why the result is posted to the main looper.
            processUpdatedImages(frame)
        } catch (t: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // The display helper is paused first, then the GL surface, then the session only if it
        // exists.
        if (displayRotationHelper != null) {
            displayRotationHelper!!.onPause()
        }

        surfaceView.onPause()
        if (this::session.isInitialized) {
            session.pause()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        results: IntArray,
    ) {
        // Shows a toast if the camera permission is still missing. If no rationale is to be shown,
        // as after "Do not ask again", it opens this app's settings page. A granted permission
        // goes to super.
        val activity = requireActivity()
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(
                requireContext(),
                "Camera permissions are needed to run this application",
                Toast.LENGTH_LONG
            )
                .show()
            val activity = requireActivity()
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                // Permission denied with checking "Do not ask again".
                val activity = requireActivity()
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                })
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, results)
        }
    }

    override fun onResume() {
        var message: String? = null
        super.onResume()
        if (!this::session.isInitialized) {
            try {
                // On INSTALL_REQUESTED the method returns so ARCore can install; onResume runs
                // again afterwards and repeats the check.
                when (ArCoreApk.getInstance().requestInstall(requireActivity(), !installRequested)) {
                    ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                        installRequested = true
                        return
                    }

                    ArCoreApk.InstallStatus.INSTALLED -> {}
                }
                val activity = requireActivity()
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    val appContext = requireContext()
                    session = Session(appContext)
                    message = null
                } else {
                    val activity = requireActivity()
                    // The request targets the activity, so the result goes to the activity's
                    // onRequestPermissionsResult under the same code 0.
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 0)
                    return
                }
            } catch (e: UnavailableApkTooOldException) {
                message = "Please update ARCore"
            } catch (e: UnavailableSdkTooOldException) {
                message = "Please update this app"
            } catch (e: UnavailableArcoreNotInstalledException) {
                message = "Please install ARCore"
            } catch (e: UnavailableUserDeclinedInstallationException) {
                message = "Please install ARCore"
            } catch (e: Exception) {
                // Any other failure, including the Session constructor, is reported as
                // unsupported.
                message = "This device does not support AR"
            }
            // On failure only the toast is shown; the session stays uninitialised, so the next
            // onResume tries again.
            if (message != null) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                return
            }
            needsConfigure = true
            // Cleared so ArImageSessionConfigurer builds the database for this new session.
            imageDatabaseConfigured = false
        }

        if (needsConfigure) {
            // Depth and plane finding are off because only image tracking is used;
            // LATEST_CAMERA_IMAGE lets session.update in onDrawFrame return without waiting for a
            // new camera frame.
            config = Config(session)
            config!!.setDepthMode(Config.DepthMode.DISABLED)
            config?.setPlaneFindingMode(Config.PlaneFindingMode.DISABLED)
            config?.setFocusMode(Config.FocusMode.AUTO)
            config?.setUpdateMode(Config.UpdateMode.LATEST_CAMERA_IMAGE)
            session.configure(config)

            // The bitmap arrives asynchronously; until the database is set, the running session
            // has no image to track.
            Glide.with(this)
                .asBitmap()
                .load(marketing?.ngis_image)
                .into(ArImageTarget(this))
            needsConfigure = false
        }
        try {
            session.resume()
        } catch (e: CameraNotAvailableException) {
            Toast.makeText(
                activity,
                "Camera not available. Please restart the app.",
                Toast.LENGTH_LONG
            ).show()
            session.close()
            // Sets the lateinit backing field to null, so isInitialized is false and the next
            // onResume creates a new session; the return skips resuming the surface and the
            // helper.
            MissionARScanFragment::class.java.getDeclaredField("session").run {
                isAccessible = true
                set(this@MissionARScanFragment, null)
            }
            return
        }
        surfaceView.onResume()
        if (displayRotationHelper != null) {
            displayRotationHelper!!.onResume()
        }
    }

    override fun onSurfaceChanged(unused: GL10?, width: Int, height: Int) {
        // Gives the helper the new surface size, which updateSessionIfNeeded uses on the next
        // frame.
        val helper = displayRotationHelper
        if (helper != null) {
            helper.onSurfaceChanged(width, height)
        }
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(unused: GL10?, config: EGLConfig?) {
        // Dark grey clear colour; an exception from createOnGlThread is ignored.
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f)
        try {
            backgroundRenderer.createOnGlThread(requireContext())
        } catch (t: Exception) {
        }
    }

    //region Image Processing

    fun processUpdatedImages(frame: Frame) {
        // Holds only the images whose state changed in this frame, not every known image.
        val updatedAugmentedImages: Collection<AugmentedImage> = frame.getUpdatedTrackables(AugmentedImage::class.java)
        for (augmentedImage in updatedAugmentedImages) {
            val name = augmentedImage.name
            // Only TRACKING counts; PAUSED or STOPPED updates are ignored.
            if (name == augmentedImageName
                && augmentedImage.trackingState == TrackingState.TRACKING) {
                // The list is never cleared, so a later session in the same fragment instance does
                // not post a second close.
                if (trackedImageNames.contains(name).not()) {
                    // Stored before posting, so the frames that follow do not queue a second
                    // close.
                    trackedImageNames.add(augmentedImageName)
                    if (name == augmentedImageName) {
                        // Closing with the result must run on the main thread, but this method
                        // is called on the GL thread. On RESULT_OK the mission step shows the
                        // recognised image's marketing (ActivityResultHandler).
                        Handler(Looper.getMainLooper()).post(TaskRunnable(this, 3))
                    }
                }
            }
        }
    }


    //endregion
}
