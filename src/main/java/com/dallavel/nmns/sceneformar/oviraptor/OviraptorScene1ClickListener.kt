/*
 * Handles every button tap in the oviraptor first scene. Each listener instance is built with a
 * caseId that picks which branch runs. Taps change view visibility through the fragment's binding,
 * post SceneState values to the fragment's viewModel and play a click sound through the hosting
 * OviraptorARActivity. The three tool buttons share the fragment's sceneStep counter, which forces
 * the order jackhammer, hammer, glue. Each right animation advances the step, and a tool used out
 * of turn posts its wrong animation instead.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Build
import android.view.View

class OviraptorScene1ClickListener(private val fragment: OviraptorScene1Fragment, private val caseId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                // The click sound needs API 24 (N) or later and a host that casts to
                // OviraptorARActivity. Otherwise the tap goes on silently.
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                // Step through the subtitle strings; the last one moves on to scene 2
                if(fragment.binding!!.subtitleText.text == fragment.getString(2131886912)) {
                    fragment.binding!!.subtitleText.text = fragment.getString(2131886913)
                    fragment.binding!!.continueButton.visibility = View.GONE
                    fragment.binding!!.confirmButton.visibility = View.VISIBLE
                    // The confirm button gets a new listener with caseId 5. That id has no branch
                    // of its own, so it runs the else branch below. binding must be non-null at
                    // every tap here, or !! throws.
                    fragment.binding!!.confirmButton.setOnClickListener(OviraptorScene1ClickListener(fragment, 5))
                } else if(fragment.binding!!.subtitleText.text == fragment.getString(2131886914)) {
                    fragment.binding!!.subtitleText.text = fragment.getString(2131886915)
                } else if(fragment.binding!!.subtitleText.text == fragment.getString(2131886915)) {
                    fragment.binding!!.subtitleText.text = fragment.getString(2131886916)
                } else if(fragment.binding!!.subtitleText.text == fragment.getString(2131886916)) {
                    fragment.viewModel?.postScene(SceneState.TO_SCENE_2)
                }
            }
            1 -> {
                // Buttons are disabled before the check. This listener re-enables them only when
                // the jackhammer is already checked off, and the animation paths leave them
                // disabled here.
                fragment.disableButtons()
                if(fragment.binding!!.jackhammerCheck.visibility == View.VISIBLE) {
                    fragment.enableButtons()
                    return
                }
                // Example: with sceneStep -1 the tap posts the right animation and sets sceneStep
                // to 0, which unlocks the hammer. With sceneStep 0 or 1 it posts the wrong
                // animation and leaves the step unchanged.
                when (fragment.sceneStep) {
                    -1 -> {
                        fragment.sceneStep = 0
                        fragment.viewModel?.postScene(SceneState.SCENE_1_JACKHAMMER_ANI_RIGHT)
                    }
                    else -> fragment.viewModel?.postScene(SceneState.SCENE_1_JACKHAMMER_ANI_WRONG)
                }
            }
            2 -> {
                fragment.disableButtons()
                if(fragment.binding!!.hammerCheck.visibility == View.VISIBLE) {
                    fragment.enableButtons()
                    return
                }
                // The hammer counts as right only at step 0, after the jackhammer, and moves the
                // step to 1.
                when (fragment.sceneStep) {
                    0 -> {
                        fragment.sceneStep = 1
                        fragment.viewModel?.postScene(SceneState.SCENE_1_HAMMER_ANI_RIGHT)
                    }
                    else -> fragment.viewModel?.postScene(SceneState.SCENE_1_HAMMER_ANI_WRONG)
                }
            }
            3 -> {
                fragment.disableButtons()
                if (fragment.binding!!.glueCheck.visibility == View.VISIBLE) {
                    fragment.enableButtons()
                    return
                }
                // The glue counts as right only at step 1. Success moves sceneStep to 2, so a
                // later glue tap posts the wrong animation unless the check is visible.
                when (fragment.sceneStep) {
                    1 -> {
                        fragment.sceneStep = 2
                        fragment.viewModel?.postScene(SceneState.SCENE_1_GLUE_ANI_RIGHT)
                    }
                    else -> fragment.viewModel?.postScene(SceneState.SCENE_1_GLUE_ANI_WRONG)
                }
            }
            4 -> {
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                // Retry hides the wrong-tool message and shows the tools again. sceneStep is not
                // touched, so the player resumes at the same tool.
                fragment.binding!!.retryButton.visibility = View.GONE
                fragment.binding!!.wrongToolText.visibility = View.GONE
                fragment.binding!!.toolLayout.visibility = View.VISIBLE
            }
            else -> {
                // Runs for caseId 5, the confirm button wired above, and for any other unmatched
                // id. It closes the dialog and opens the tool layout.
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                fragment.binding!!.toolLayout.visibility = View.VISIBLE
                fragment.binding!!.dialogLayout.visibility = View.GONE
                fragment.binding!!.confirmButton.visibility = View.GONE
            }
        }
    }
}
