/*
 * Handles taps on the end screen. Action 0 hides the end panel and shows the action button. Action
 * 1 hides the dialog and posts RESTART. Any other action posts End.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class UnderSeaEndClickListener(val fragment: UnderSeaEndFragment, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                fragment.binding!!.let{
                    (it.endPanel as ConstraintLayout).visibility = View.GONE
                    (it.actionButton as TextView).visibility = View.VISIBLE
                }
            }
            1 -> {
                fragment.viewModel?.let {
                    // setValue must run on the main thread, while the scene state below is posted
                    // and so arrives later.
                    it.dialogVisible.value = false
                    it.sceneState.postValue(SceneState.RESTART)
                }
            }
            else -> {
                fragment.viewModel?.let {
                    it.postSceneState(SceneState.End)
                }
            }
        }

    }
}
