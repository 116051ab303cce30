/*
 * Handles the buttons of the oviraptor second scene, with each instance's caseId picking its
 * branch. The main button steps through subtitles according to its own label. Tool buttons 3 to 5
 * post a tool animation through the viewModel. Answer buttons 6 to 8 show a correct or wrong
 * result and report it with forwardToActivity. Retry goes back to either the tools or the
 * question, depending on the current scene state. Two fragment fields carry state between taps:
 * selectedPosition remembers the chosen tool and lastPosition the chosen answer.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Build
import android.view.View

class OviraptorScene2ClickListener(private val fragment: OviraptorScene2Fragment, private val caseId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                // The click sound plays only from API 24 (N) on, and only when the host casts to
                // OviraptorARActivity. Every branch except the tool taps does this first.
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                // The main button's current label decides the next step
                if(fragment.binding!!.mainButton.text == fragment.getString(2131886893)) {
                    // From the first label, the subtitle advances and the button relabels itself,
                    // so the next tap falls into the second branch.
                    fragment.binding!!.subtitleText.text = fragment.getString(2131886918)
                    fragment.binding!!.mainButton.text = fragment.getString(2131886907)
                } else if(fragment.binding!!.mainButton.text == fragment.getString(2131886907)) {
                    // At the second label, the subtitle and main button give way to the tool
                    // choice.
                    fragment.binding!!.toolLayout.visibility = View.VISIBLE
                    fragment.binding!!.subtitleLayout.visibility = View.GONE
                    fragment.binding!!.mainButton.visibility = View.GONE
                } else if(fragment.binding!!.mainButton.text == fragment.getString(2131886934)) {
                    // Unlike the tool branch, this one also posts a scene state,
                    // SCENE_2_EGG_TURN_ENABLE, while it shows the egg turning layout.
                    fragment.binding!!.subtitleLayout.visibility = View.GONE
                    fragment.binding!!.mainButton.visibility = View.GONE
                    fragment.binding!!.eggTurnLayout.visibility = View.VISIBLE
                    fragment.viewModel?.postScene(SceneState.SCENE_2_EGG_TURN_ENABLE)
                } else {
                    // Any label not matched above behaves like the second label and shows the
                    // tools.
                    fragment.binding!!.toolLayout.visibility = View.VISIBLE
                    fragment.binding!!.subtitleLayout.visibility = View.GONE
                    fragment.binding!!.mainButton.visibility = View.GONE
                }
            }
            1 -> {
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                // Retry reads the current sceneLiveData value. After the wrong-tool animation has
                // ended, it returns to the tool choice. In any other state, it returns to the
                // question.
                if(fragment.viewModel?.sceneLiveData?.value == SceneState.SCENE_2_WRONG_TOOL_ANI_END) {
                    fragment.binding!!.retryButton.visibility = View.GONE
                    fragment.binding!!.wrongText.visibility = View.GONE
                    fragment.binding!!.toolLayout.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.questionText.visibility = View.VISIBLE
                    fragment.binding!!.answerOptions.visibility = View.VISIBLE
                    fragment.binding!!.wrongText.visibility = View.GONE
                    fragment.binding!!.retryButton.visibility = View.GONE
                    // -1 matches none of the answer indices 0, 1 and 2 used by the guards below.
                    fragment.lastPosition = -1
                }
            }
            2 -> {
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                // Moves on to scene 3 without checking any state first.
                fragment.viewModel?.postScene(SceneState.TO_SCENE_3)
            }
            3 -> {
                // Unlike the other branches, the tool taps play no sound here and disable the
                // buttons first. They re-enable them only when the same tool was already selected.
                fragment.disableButtons()
                if(fragment.selectedPosition == 0) {
                    fragment.enableButtons()
                    return
                }
                // Example: with selectedPosition 1 (stick), a brush tap stores 0 and posts
                // SCENE_2_BRUSH_ANI. A second brush tap then finds 0, re-enables the buttons and
                // returns.
                fragment.selectedPosition = 0
                fragment.viewModel?.postScene(SceneState.SCENE_2_BRUSH_ANI)
            }
            4 -> {
                fragment.disableButtons()
                if(fragment.selectedPosition == 1) {
                    fragment.enableButtons()
                    return
                }
                // Index 1 marks the stick, so tapping the stick twice in a row posts its animation
                // only once.
                fragment.selectedPosition = 1
                fragment.viewModel?.postScene(SceneState.SCENE_2_STICK_ANI)
            }
            5 -> {
                fragment.disableButtons()
                if(fragment.selectedPosition == 2) {
                    fragment.enableButtons()
                    return
                }
                // Index 2 marks the saw, the last of the three tool indices.
                fragment.selectedPosition = 2
                fragment.viewModel?.postScene(SceneState.SCENE_2_SAW_ANI)
            }
            6 -> {
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                // lastPosition blocks a repeated tap on the same answer from reporting it twice.
                // It is reset when retry returns to the question, so the same answer can be chosen
                // again.
                if(fragment.lastPosition == 0) return
                // Example: a first tap on answer 0 sets lastPosition to 0, shows the wrong text
                // and reports wrong_answer. A repeat tap still plays the sound above, because the
                // guard comes after it, but changes nothing else.
                fragment.lastPosition = 0
                fragment.binding!!.questionText.visibility = View.GONE
                fragment.binding!!.answerOptions.visibility = View.GONE
                fragment.binding!!.wrongText.visibility = View.VISIBLE
                fragment.binding!!.retryButton.visibility = View.VISIBLE
                fragment.forwardToActivity("wrong_answer")
            }
            7 -> {
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                if(fragment.lastPosition == 1) return
                // Answer 1 is the only answer that shows correctText and nextButton and reports
                // correct_answer.
                fragment.lastPosition = 1
                fragment.binding!!.questionText.visibility = View.GONE
                fragment.binding!!.answerOptions.visibility = View.GONE
                fragment.binding!!.correctText.visibility = View.VISIBLE
                fragment.binding!!.nextButton.visibility = View.VISIBLE
                fragment.forwardToActivity("correct_answer")
            }
            8 -> {
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                if(fragment.lastPosition == 2) return
                // Answer 2 is also wrong. It follows answer 0's path, reporting wrong_answer and
                // offering retry.
                fragment.lastPosition = 2
                fragment.binding!!.questionText.visibility = View.GONE
                fragment.binding!!.answerOptions.visibility = View.GONE
                fragment.binding!!.wrongText.visibility = View.VISIBLE
                fragment.binding!!.retryButton.visibility = View.VISIBLE
                fragment.forwardToActivity("wrong_answer")
            }
            9 -> {
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                // Leaves the egg turning view for the question and posts SCENE_2_EGG_TURN_DISABLE,
                // the inverse of the else branch below.
                fragment.binding!!.questionText.visibility = View.VISIBLE
                fragment.binding!!.eggTurnLayout.visibility = View.GONE
                fragment.binding!!.answerOptions.visibility = View.VISIBLE
                fragment.viewModel?.postScene(SceneState.SCENE_2_EGG_TURN_DISABLE)
            }
            else -> {
                if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = fragment.activity as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                // Any caseId not matched above lands here. It reopens the egg turning view and
                // posts SCENE_2_EGG_TURN_ENABLE, which reverses case 9.
                fragment.binding!!.questionText.visibility = View.GONE
                fragment.binding!!.eggTurnLayout.visibility = View.VISIBLE
                fragment.binding!!.answerOptions.visibility = View.GONE
                fragment.viewModel?.postScene(SceneState.SCENE_2_EGG_TURN_ENABLE)
            }
        }
    }
}
