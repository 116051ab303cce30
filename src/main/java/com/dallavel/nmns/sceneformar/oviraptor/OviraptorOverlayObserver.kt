/*
 * Shows the intro overlay and sets up its left image so that a tap dismisses it. On the first tap,
 * it records that the first-run intro has been seen.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Bundle
import android.view.View
import com.dallavel.nmns.sceneformar.ScanNotifyFragment
import app.dispatch.MultiTypeCallback as PreferenceHelper

internal class OviraptorOverlayObserver(
    private val activity: OviraptorARActivity
) : (Boolean?) -> Unit {
    /**
     * The observed value is never read, so any emission, including null, shows contentLayout and
     * replaces the click listener.
     */
    override fun invoke(value: Boolean?) {
        activity.getBinding().contentLayout.visibility = View.VISIBLE
        activity.getBinding().imageLeft.setOnClickListener { view ->
            handleClick(activity, view)
        }
    }

    companion object {
        private fun handleClick(activity: OviraptorARActivity, view: View) {
            // Only a tap made while the flag is still true writes false and opens
            // ScanNotifyFragment. The load-progress observer reads the same key, so later
            // completed loads open the scan notice themselves instead of posting to turnLiveData.
            if (PreferenceHelper.getInstance().getBooleanPreference(activity, "first_open_oviraptor_ar", true)) {
                PreferenceHelper.getInstance().putBooleanPreference(
                    activity,
                    "first_open_oviraptor_ar",
                    false
                )
                val bundle = Bundle()
                bundle.putString("from", "Oviraptor")
                activity.showFragment(
                    ScanNotifyFragment::class.java,
                    bundle
                )
            }
            // The overlay is hidden on every tap, whatever value the flag held.
            activity.getBinding().contentLayout.visibility = View.GONE
        }
    }
}
