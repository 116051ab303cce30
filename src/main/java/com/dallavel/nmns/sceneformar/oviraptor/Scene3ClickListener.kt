/*
 * Drives the scene 3 puzzle through one click handler, with the action code choosing the step.
 * Code 0 moves from the first info panel to the second, or posts TO_SCENE_4 when the first button
 * shows the second label. Code 1 opens the progress panel at zero and sets owner.isActive. Code 2
 * works only after that flag is set and counts taps toward 38. Each code first plays a sound when
 * the host activity is an OviraptorARActivity on API 24 or later.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import com.dallavel.nmns.R
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * One listener serves several views; the action code picks the behaviour, and owner must be
 * OviraptorScene3Fragment for codes 0 to 2.
 */
class Scene3ClickListener(owner: Any, action: Int): View.OnClickListener{
    /**
     * Typed Any, so every branch checks that it is an OviraptorScene3Fragment; with any other
     * owner the click does nothing.
     */
    val owner = owner
    val clickAction = action

    override fun onClick(view: View?) {
        when (clickAction){
            0 -> {
                if (owner is OviraptorScene3Fragment) {
                    val activity = owner.activity
                    if ( activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                        (activity as? OviraptorARActivity)?.run {
                            playSound(0, "button_20")
                        }
                    }
                    owner.binding!!.run {
                        // The label on firstButton decides which step this click performs, and a
                        // label matching neither string does nothing.
                        when (firstButton.text) {
                            owner.getString(R.string.oviraptor_panel3_button1) -> {
                                firstPanel.visibility = View.GONE
                                firstButton.visibility = View.GONE
                                secondPanel.visibility = View.VISIBLE
                                secondButton.visibility = View.VISIBLE
                            }
                            owner.getString(R.string.oviraptor_panel3_button2) -> {
                                owner.viewModel?.postScene(SceneState.TO_SCENE_4)
                            }
                        }
                    }
                }
            }
            1 -> {
                if (owner is OviraptorScene3Fragment) {
                    val activity = owner.activity
                    if ( activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                        (activity as? OviraptorARActivity)?.run {
                            playSound(0, "button_20")
                        }
                    }
                    owner.binding!!.run {
                        secondPanel.visibility = View.GONE
                        secondButton.visibility = View.GONE
                        puzzleBinding.progressPanel.visibility = View.VISIBLE
                        puzzleBinding.progressBar.progress = 0
                    } // binding end
                    // Unlocks code 2; taps handled by code 2 before this point are ignored.
                    owner.isActive = true
                } // if end
            }
            2 -> {
                if (owner is OviraptorScene3Fragment && owner.isActive) {
                    val activity = owner.activity
                    if ( activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                        (activity as? OviraptorARActivity)?.run {
                            playSound(0, "powerup03")
                        }
                    }
                    // selectedPosition is never reset in this listener, so the count continues
                    // from whatever value the fragment already holds.
                    owner.selectedPosition = owner.selectedPosition + 1
                    // only the shown value is capped at 38, the counter itself keeps counting
                    var total = owner.selectedPosition
                    if (total > 38) total = 38
                    owner.binding!!.run {
                        puzzleBinding.progressBar.progress = total
                        puzzleBinding.progressText.text = total.toString()
                        // Compares the uncapped counter, so the deferred action is scheduled only
                        // on the tap that moves it from 37 to 38. At 39 or more the test fails and
                        // nothing is posted again.
                        if ( owner.selectedPosition == 38) {
                            // After one second, DeferredAction runs on the main thread with code 4
                            // for this fragment.
                            Handler(Looper.getMainLooper()).postDelayed(DeferredAction(owner,4), 1000)
                            // Stops clicks on clickablePanel once the target is reached.
                            clickablePanel.isClickable = false
                        }
                    }
                }
            }
        }
    }
}
