/*
 * Hosts MissionARScanFragment in a full-screen activity and makes sure the camera permission is
 * granted before the fragment is added. onCreate calls startCameraScan. If permission is missing,
 * the request result returns to onRequestPermissionsResult, which calls startCameraScan again once
 * it is granted. The "now_marketing" intent extra is passed unchanged into the fragment's
 * arguments. onResume hides the status and navigation bars each time the activity resumes.
 */
package com.dallavel.nmns.mission.augmentedimage

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.dallavel.nmns.R
import com.dallavel.nmns.databinding.LayoutScanContainerBinding
import com.dallavel.nmns.mission.model.Marketing

/***
 * MissionARScanFragment를 위한 Container Activity입니다.
 * MissionARScanFragment의 요구사항인 카메라 권한, Android N 버전 이상 Device에서 실행되도록 체크합니다.
 */
@RequiresApi(Build.VERSION_CODES.N)
class MissionARScanActivity : AppCompatActivity() {

    companion object {
        /**
         * Matched in onRequestPermissionsResult; results for any other code go to super.
         */
        const val CAMERA_PERMISSION_REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutScanContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startCameraScan()
    }

    fun startCameraScan() {
        // Requests the permission and returns, so the fragment is only added on a later call,
        // after a grant.
        if (ContextCompat.checkSelfPermission(this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
            return
        }
        // Only devices below N get this toast, and the activity finishes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Toast.makeText(this, "Sceneform requires Android N or later", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // Fragment 이동은 Main Thread에서 실행합니다.
        Handler(Looper.getMainLooper()).post {
            // The safe cast gives null when the extra is missing or of another type; the fragment
            // then hides its caption.
            val nowMarketing = intent?.getSerializableExtra("now_marketing") as? Marketing

            supportFragmentManager.commit {
                setReorderingAllowed(true)
                // replace rather than add, so when onCreate runs again and calls startCameraScan,
                // any fragment already in the container is swapped for a new one.
                replace(R.id.fragmentContainer, MissionARScanFragment().apply {
                    arguments = bundleOf("now_marketing" to nowMarketing)
                })
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty result, as from a cancelled request, counts as denied; the activity stays
            // open with only the toast and no fragment.
            if (grantResults.size != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    this,
                    R.string.camera_permision_denied_exception,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                startCameraScan()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Make the app full screen while in the Augmented Image activity
        // 풀스크린을 위한 Code
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 and above use WindowInsetsController; older versions use the deprecated
            // flags, where IMMERSIVE_STICKY also lets the bars reappear briefly on swipe.
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            window.insetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
