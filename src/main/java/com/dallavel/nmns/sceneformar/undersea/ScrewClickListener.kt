/*
 * Handles clicks for the screw step: the type given at construction picks the behaviour, and most
 * branches only toggle views in the fragment's binding. For type 0, the action button's current
 * text marks the stage, the view model's screw state is mapped through SceneStateMap, and the
 * branch either relabels the button or sends the next SceneState to the view model. Type 2 sets
 * the text back to next_screw_turn, which restarts that cycle.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.dallavel.nmns.R
import android.view.View

class ScrewClickListener(val fragment: ScrewFragment, val type: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val button = fragment.binding.actionButton
                // Each branch sets or hides the button, so the next click lands in a following
                // branch; text that matches none of the four strings does nothing.
                when {
                    button.text == fragment.getString(R.string.next_screw_turn) -> {
                        // The state's ordinal is looked up in sceneStateSwitchMap; a null view
                        // model, a null state or a missing entry gives -1 and takes the else
                        // branch.
                        val sceneState = fragment.viewModel?.screwState?.value?.ordinal?.let {
                            SceneStateMap.Companion.sceneStateSwitchMap[it]
                        } ?: -1
                        when (sceneState) {
                            // Mapped value 1 skips confirmation: the label shows the end text and
                            // the button becomes done.
                            1 -> {
                                with (fragment.binding) {
                                    secondaryView.visibility = View.VISIBLE
                                    actionButton.visibility = View.VISIBLE
                                    tertiaryView.visibility = View.GONE
                                    labelText.text = fragment.getString(R.string.play_1_end)
                                    actionButton.text = fragment.getString(R.string.done)
                                }
                            }
                            else -> {
                                with (fragment.binding) {
                                    labelText.text = fragment.getString(R.string.label_hint_for_screw)
                                    actionButton.text = fragment.getString(R.string.confirm_screw)
                                }
                            }
                        }

                    }
                    button.text == fragment.getString(R.string.confirm_screw) -> {
                        val sceneState = fragment.viewModel?.screwState?.value?.ordinal?.let {
                            SceneStateMap.Companion.sceneStateSwitchMap[it]
                        } ?: -1
                        // Both cases hide the button and the secondary view; mapped value 2
                        // dispatches Action2 for Play.screw, and any other value, -1 included,
                        // dispatches Action1.
                        when (sceneState) {
                            2 -> {
                                fragment.binding.secondaryView.visibility = View.GONE
                                button.visibility = View.GONE
                                fragment.viewModel?.dispatchState(Play.screw, SceneState.Action2)
                            }
                            else -> {
                                button.visibility = View.GONE
                                fragment.binding.secondaryView.visibility = View.GONE
                                fragment.viewModel?.dispatchState(Play.screw, SceneState.Action1)
                            }
                        }
                    }
                    button.text == fragment.getString(R.string.view_screw_state) -> {
                        fragment.binding.overlayView.visibility = View.VISIBLE
                        button.visibility = View.GONE
                        fragment.binding.secondaryView.visibility = View.GONE
                    }
                    button.text == fragment.getString(R.string.done) -> {
                        // A null view model or count is treated as below 3; for example, count 2
                        // takes the else branch and count 3 posts FINAL.
                        if (
                            fragment.viewModel?.playEndCount?.let {
                                it >= 3
                            } == true
                        ) {
                            fragment.viewModel?.postSceneState(SceneState.FINAL)
                        } else {
                            fragment.binding.secondaryView.visibility = View.GONE
                            button.visibility = View.GONE
                            // ScrewEnd is posted, PlayEnd is dispatched for Play.screw, and then
                            // the current play is cleared with null.
                            fragment.viewModel?.postSceneState(SceneState.ScrewEnd)
                            fragment.viewModel?.dispatchState(Play.screw, SceneState.PlayEnd)
                            fragment.viewModel?.postPlay(null)
                        }
                    }
                }
            }
            // Type 1 shows the panel and close view in place of the overlay; the else branch
            // reverses exactly that.
            1 -> {
                with (fragment.binding) {
                    panelView.visibility = View.VISIBLE
                    closeView.visibility = View.VISIBLE
                    overlayView.visibility = View.GONE
                }
            }
            2 -> {
                with (fragment.binding) {
                    tertiaryView.visibility = View.VISIBLE
                    actionButton.visibility = View.VISIBLE
                    overlayView.visibility = View.GONE
                    actionButton.text = fragment.getString(R.string.next_screw_turn)
                }
            }
            else -> {
                with (fragment.binding) {
                    panelView.visibility = View.GONE
                    closeView.visibility = View.GONE
                    overlayView.visibility = View.VISIBLE
                }
            }
        }
    }
}
