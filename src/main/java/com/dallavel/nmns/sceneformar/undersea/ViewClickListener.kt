package com.dallavel.nmns.sceneformar.undersea

import android.view.View

/**
 * Shared click handler: kind 0 forwards to the activity's overlayCloseListener, kind 1 drives the crab_02
 * steps, any other kind drives the sea urchin steps, and owner must match that kind or the cast
 * throws.
 */
class ViewClickListener(val owner: Any, val kind: Int):View.OnClickListener{
    override fun onClick(v: View) {
        when(kind){
            0 -> (owner as UnderSeaARActivity).overlayCloseListener.onClick(v)
            1 -> {
                // crab_02
                val vm = (owner as Crab02Fragment).viewModel
                // Each click hides the prompt and advances one step: no state or an unlisted state
                // starts Action1, and the end of each action starts the next.
                when (vm?.crab02State?.value) {
                    SceneState.Action1_End -> {
                        (owner.binding.container as View).visibility = View.GONE
                        (owner.binding.textView as View).visibility = View.GONE
                        vm?.dispatchState(Play.crab02, SceneState.Action2)
                    }
                    SceneState.Action2_End -> {
                        (owner.binding.container as View).visibility = View.GONE
                        (owner.binding.textView as View).visibility = View.GONE
                        vm?.dispatchState(Play.crab02, SceneState.Action3)
                    }
                    SceneState.Action3_End -> {
                        (owner.binding.container as View).visibility = View.GONE
                        (owner.binding.textView as View).visibility = View.GONE
                        vm?.dispatchState(Play.crab02, SceneState.Action4)
                    }
                    SceneState.Action4_End -> {
                        // After Action4, once playEndCount has reached 3 the click posts FINAL
                        // instead of ending this play, so the prompt stays visible for the final
                        // state.
                        if (vm != null && vm.playEndCount >= 3) {
                            vm?.postSceneState(SceneState.FINAL)
                        } else {
                            (owner.binding.container as View).visibility = View.GONE
                            (owner.binding.textView as View).visibility = View.GONE
                            // Scene end is posted before the play state becomes PlayEnd, and
                            // postPlay(null) then clears the current play.
                            vm?.postSceneState(SceneState.Crab02End)
                            vm?.dispatchState(Play.crab02, SceneState.PlayEnd)
                            vm?.postPlay(null)
                        }
                    }
                    else -> {
                        (owner.binding.container as View).visibility = View.GONE
                        (owner.binding.textView as View).visibility = View.GONE
                        vm?.dispatchState(Play.crab02, SceneState.Action1)
                    }
                }
            }
            else -> {
                // sea urchin
                val vm = (owner as UrchinFragment).viewModel
                // The urchin has only two steps: no state or an unlisted state starts Action1,
                // Action1's end moves to Action2, and Action2's end ends the play.
                when (vm?.urchinState?.value) {
                    SceneState.Action1_End -> {
                        owner.binding!!.dialogLayout.visibility = View.GONE
                        owner.binding!!.messageText.visibility = View.GONE
                        vm?.dispatchState(Play.urchin, SceneState.Action2)
                    }
                    SceneState.Action2_End -> {
                        // Same final check as crab_02: with playEndCount at 3 or more, FINAL is
                        // posted instead of UrchinEnd.
                        if (vm != null && vm.playEndCount >= 3) {
                            vm?.postSceneState(SceneState.FINAL)
                        } else {
                            owner.binding!!.dialogLayout.visibility = View.GONE
                            owner.binding!!.messageText.visibility = View.GONE
                            vm?.postSceneState(SceneState.UrchinEnd)
                            vm?.dispatchState(Play.urchin, SceneState.PlayEnd)
                            vm?.postPlay(null)
                        }
                    }
                    else -> {
                        owner.binding!!.dialogLayout.visibility = View.GONE
                        owner.binding!!.messageText.visibility = View.GONE
                        vm?.dispatchState(Play.urchin, SceneState.Action1)
                    }
                }
            }
        }
    }
}
