package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.ar.core.AugmentedImageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Once tracking is ready, loads the augmented image database in the background,
 * starts the cloud anchor manager and schedules a delayed follow-up task.
 */
internal class OviraptorTrackingReadyObserver(private val fragment: OviraptorARSceneFragment)
    : (Boolean) -> Unit {
    override fun invoke(updateTracking: Boolean) {
        if (!updateTracking) return

        GlobalScope.launch(Dispatchers.Default) {
            // The flag is checked and set on a background thread while holding the fragment's
            // lock, so only one of several near-simultaneous calls passes.
            synchronized(fragment) {
                if (fragment.isInitialized) {
                    return@launch
                }
                fragment.isInitialized = true
            }

            try {
                // The asset stream is closed by use even if deserialization throws.
                val augmentedImageDatabase = fragment.requireActivity().assets.open("oviraptor.imgdb").use {
                    AugmentedImageDatabase.deserialize(fragment.arSession, it)
                }
                fragment.arConfig?.augmentedImageDatabase = augmentedImageDatabase
                fragment.arSession?.configure(fragment.arConfig)
            } catch (e: Exception) {
                GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(
                            fragment.activity,
                            "Could not setup augmented image database",
                            Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        // Runs on the caller's thread right away, without waiting for the background database load
        // above.
        fragment.cloudAnchorManager.start()

        // Posted on every call with true tracking, even when the database load was skipped as
        // already initialized.
        Handler(Looper.getMainLooper()).postDelayed( OviraptorFragmentRunnable(fragment, 2), 3000)
    }
}
