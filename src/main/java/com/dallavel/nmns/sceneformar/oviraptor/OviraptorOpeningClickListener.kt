/*
 * Handles clicks on the opening screen, with type choosing one of four actions. Each action first
 * plays "button_20" through OviraptorARActivity, if the fragment's activity is of that type and
 * the API level is 24 or higher. Types 0 to 2 then switch which of the back button, action button,
 * divider and panel are shown. Any other type posts TO_SCENE_1 and pops the back stack.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Build
import android.view.View
import com.dallavel.nmns.R

class OviraptorOpeningClickListener(val fragment: OviraptorOpeningFragment, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val activity = fragment.activity
                if (activity != null && Build.VERSION.SDK_INT >= 24) {
                    (activity as? OviraptorARActivity)?.playSound(
                        0,
                        "button_20"
                    )
                }
                // binding!! throws if the click arrives after the binding is gone. Type 0 leaves
                // only the back button shown, with the panel gone.
                fragment.binding!!.run {
                    backButton.visibility = View.VISIBLE
                    actionButton.visibility = View.INVISIBLE
                    actionDivider.visibility = View.GONE
                    panelLayout.visibility = View.GONE
                }
            }

            1 -> {
                val activity = fragment.activity
                if (activity != null && Build.VERSION.SDK_INT >= 24) {
                    (activity as? OviraptorARActivity)?.playSound(
                        0,
                        "button_20"
                    )
                }
                fragment.binding!!.run {
                    // Type 1 also sets the status text to str3 and shows the panel with the action
                    // button.
                    statusText.text = fragment.getString(R.string.str3)
                    backButton.visibility = View.GONE
                    actionButton.visibility = View.VISIBLE
                    actionDivider.visibility = View.GONE
                    panelLayout.visibility = View.VISIBLE
                }
            }

            2 -> {
                val activity = fragment.activity
                if (activity != null && Build.VERSION.SDK_INT >= 24) {
                    (activity as? OviraptorARActivity)?.playSound(
                        0,
                        "button_20"
                    )
                }
                fragment.binding!!.run {
                    backButton.visibility = View.GONE
                    // INVISIBLE, not GONE: the action button still takes up its space while the
                    // divider shows.
                    actionButton.visibility = View.INVISIBLE
                    actionDivider.visibility = View.VISIBLE
                    panelLayout.visibility = View.VISIBLE
                }
            }

            else -> {
                val activity = fragment.activity
                if (activity != null && Build.VERSION.SDK_INT >= 24) {
                    (activity as? OviraptorARActivity)?.playSound(
                        0,
                        "button_20"
                    )
                }
                // The post is skipped when there is no view model, but the pop still happens.
                fragment.viewModel?.postScene(SceneState.TO_SCENE_1)
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }

}
