/*
 * Runs the scene 4 turning step and its ending through one click handler chosen by action code.
 * Codes 0, 2 and 5 bring back the turn button. Code 1 reads that button's label to either start a
 * turn or finish, and code 3 shows the end panel. Code 4 restarts the scene and unknown codes end
 * it, both through the SceneViewModel. fragment.initialized, set by code 5, selects how code 1
 * clears the screen.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Build
import android.view.View
import com.dallavel.nmns.R

class Scene4ClickListener(fragment: OviraptorScene4Fragment, action: Int): View.OnClickListener{
    val fragment = fragment
    val clickAction = action

    override fun onClick(view: View?) {
        when (clickAction){
            0 -> {
                // Every code except 4 and the fallback plays a button sound, but only on API 24 or
                // later and only when the host activity is an OviraptorARActivity; otherwise the
                // click stays silent.
                val activity = fragment.activity
                if ( activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                    (activity as? OviraptorARActivity)?.run {
                        playSound(0, "button_20")
                    }
                }
                fragment.binding!!.run {
                    startButton.visibility = View.GONE
                    hintView.visibility = View.GONE
                    turnButton.visibility = View.VISIBLE
                }
                // With no viewModel attached, the layout still changes but no scene is posted.
                fragment.viewModel?.postScene(SceneState.SCENE_4_TURN_ENABLE)
            }
            1 -> {
                val activity = fragment.activity
                if ( activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                    (activity as? OviraptorARActivity)?.run {
                        playSound(0, "button_20")
                    }
                }
                fragment.binding!!.run {
                    // A label equal to oviraptor_scene4_turn starts a turn; any other label is
                    // taken as a request to end the scene.
                    if (turnButton.text == fragment.getString(R.string.oviraptor_scene4_turn)) {
                        // Before code 5 has run, the turn opens the left and right panels;
                        // afterwards it clears the hint, complete view and bottom panel instead.
                        if (!fragment.initialized) {
                            turnButton.visibility = View.GONE
                            leftPanel.visibility = View.VISIBLE
                            rightPanel.visibility = View.VISIBLE
                        }else{
                            turnButton.visibility = View.GONE
                            hintView.visibility = View.INVISIBLE
                            completeView.visibility = View.GONE
                            bottomPanel.visibility = View.GONE
                        }
                        fragment.viewModel?.postScene(SceneState.SCENE_4_TURN_DISABLE)
                    } else {
                        fragment.viewModel?.postScene(SceneState.END)
                    }
                }
            }
            2 -> {
                val activity = fragment.activity
                if ( activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                    (activity as? OviraptorARActivity)?.run {
                        playSound(0, "button_20")
                    }
                }
                fragment.binding!!.run {
                    turnButton.visibility = View.VISIBLE
                    leftPanel.visibility = View.GONE
                    rightPanel.visibility = View.GONE
                    // Undoes code 1's first-turn layout and re-enables turning.
                    fragment.viewModel?.postScene(SceneState.SCENE_4_TURN_ENABLE)
                }
            }
            3 -> {
                val activity = fragment.activity
                if ( activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                    (activity as? OviraptorARActivity)?.run {
                        playSound(0, "button_20")
                    }
                }
                fragment.binding!!.run {
                    leftPanel.visibility = View.GONE
                    rightPanel.visibility = View.GONE
                    startButton.visibility = View.VISIBLE
                    hintView.visibility = View.INVISIBLE
                    completeView.visibility = View.GONE
                    bottomPanel.visibility = View.GONE
                    turnButton.visibility = View.GONE
                    endPanel.visibility = View.VISIBLE
                    // The end panel's title comes from endPanelText4.
                    val endDescription = fragment.getString(R.string.endPanelText4)
                    titleText.text = endDescription
                }
            }
            4 -> {
                fragment.viewModel?.run {
                    // setValue delivers false at once on this main-thread click, while postValue
                    // queues RESTART for later, so observers see the reset flag cleared before the
                    // restart state arrives.
                    resetLiveData.value = false
                    sceneLiveData.postValue(SceneState.RESTART)
                }
            }
            5 -> {
                val activity = fragment.activity
                if ( activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                    (activity as? OviraptorARActivity)?.run {
                        playSound(0, "button_20")
                    }
                }
                fragment.binding!!.run {
                    startButton.visibility = View.GONE
                    hintView.visibility = View.GONE
                    completeView.visibility = View.GONE
                    bottomPanel.visibility = View.GONE
                    turnButton.visibility = View.VISIBLE
                }
                // Marks the first pass as done, which switches code 1 to its second branch.
                fragment.initialized = true
            }
            else -> {fragment.viewModel?.postScene(SceneState.END)}
        }
    }
}
