/*
 * When activation turns true, this loads the bundled augmented image database into the AR session
 * on a background coroutine. It also starts the cloud holder and schedules ShowFinalAction on the
 * main thread after 3 seconds. Those two steps run immediately and do not wait for the database
 * load.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.ar.core.AugmentedImageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UnderSeaStartObserver(private val fragment: UnderSeaARSceneFragment) : (Boolean?) -> Unit {
    override fun invoke(isActive: Boolean?) {
        if (isActive!!) {
            GlobalScope.launch(Dispatchers.Default) {
                // The cameraStarted flag limits loading to the first activation; later true values
                // skip it but still start the cloud holder and post the action again.
                if (!fragment.cameraStarted) {
                    fragment.cameraStarted = true
                    // Load the bundled augmented image database once and apply it to the session
                    try {
                        val database = fragment.requireActivity().assets.open("undersea.imgdb").use { inputStream ->
                            AugmentedImageDatabase.deserialize(fragment.arSession, inputStream)
                        }
                        fragment.arConfig?.augmentedImageDatabase = database
                        fragment.arSession?.configure(fragment.arConfig)
                    } catch (e: Exception) {
                        // The toast is shown from a Main-dispatcher coroutine, because this catch
                        // block runs on a background thread.
                        GlobalScope.launch(Dispatchers.Main) {
                            Toast.makeText(fragment.activity, "Could not setup augmented image database", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            
            fragment.cloudHolder.start()

            Handler(Looper.getMainLooper()).postDelayed(ShowFinalAction(fragment, 0), 3000)
        }
    }
}
