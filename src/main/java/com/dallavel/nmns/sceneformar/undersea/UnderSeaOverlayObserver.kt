/*
 * Makes the undersea overlay visible whenever it is called with a Boolean, and gives its close
 * button a listener. Closing the overlay shows the scan notice only on the first close, tracked by
 * a stored preference, and then hides the overlay.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallavel.nmns.sceneformar.ScanNotifyFragment
import app.dispatch.MultiTypeCallback as PrefsHelper

internal class UnderSeaOverlayObserver(
    private val activity: UnderSeaARActivity
) : (Boolean) -> Unit {

    /**
     * Each call shows the overlay and sets a new close listener, whatever the value of isTracking.
     */
    override fun invoke(isTracking: Boolean) {
        (activity.binding.overlayLayout as ConstraintLayout).visibility = View.VISIBLE
        val listener = ViewClickListener(activity, 0)
        (activity.binding.closeButton as ImageView).setOnClickListener(listener)
    }

    companion object {

        // Shows the scan notice the first time the undersea AR screen is closed, then hides the overlay.
        @JvmStatic
        fun onClick(activity: UnderSeaARActivity, view: View) {
            PrefsHelper.getInstance()
            // The default of true makes a missing key count as a first open.
            val firstOpen = PrefsHelper.getBooleanPreference(
                activity, "first_open_undersea_ar", true
            )
            if (firstOpen) {
                PrefsHelper.getInstance()
                // Writing false before the fragment is opened means every later close skips the
                // notice and only hides the overlay.
                PrefsHelper.putBooleanPreference(
                    activity, "first_open_undersea_ar", false
                )
                val bundle = Bundle()
                bundle.putString("from", "UnderSea")
                activity.replaceFragment(ScanNotifyFragment::class.java, bundle)
            }
            (activity.binding.overlayLayout as ConstraintLayout).visibility = View.GONE
        }
    }
}
