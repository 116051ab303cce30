/*
 * Observes loading progress and mirrors it into the percentage label and the progress bar. When
 * loading completes, it hides the loading container and starts either the first-run flow or the
 * scan notice.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Bundle
import android.view.View
import com.dallavel.nmns.sceneformar.ScanNotifyFragment
import app.dispatch.MultiTypeCallback as PreferenceHelper

internal class OviraptorLoadProgressObserver(
    private val activity: OviraptorARActivity
) : (Int?) -> Unit {
    override fun invoke(progress: Int?) {
        // A null progress value is ignored, so the UI keeps its last reading.
        if (progress == null) return

        activity.getBinding().subtitleText.setText("$progress%")
        activity.getBinding().progressFirst.setProgress(progress)

        if (progress >= 100) {
            // soundPrepared makes the completion step run once: if 100 arrives twice, the second
            // call only updates the label and the bar.
            if (!activity.soundPrepared) {
                activity.soundPrepared = true
                activity.getBinding().container.visibility = View.GONE
                // The key defaults to true, so the first launch posts to turnLiveData. Once the
                // overlay tap has stored false, ScanNotifyFragment opens directly.
                if (PreferenceHelper.getInstance().getBooleanPreference(activity, "first_open_oviraptor_ar", true)) {
                    activity.viewModel.turnLiveData.postValue(true)
                } else {
                    val bundle = Bundle().apply { putString("from", "Oviraptor") }
                    activity.showFragment(ScanNotifyFragment::class.java, bundle)
                }
            }
        }
    }
}
