/*
 * Handles the taps of the crab01 scene: the integer `action` chosen at construction picks which
 * views of the fragment's bindings to show, hide or relabel. `it.c` is cast to PanelBinding and
 * `it.d` to NaviBinding. For actions 0 and 2, the current text of a button or title serves as the
 * step marker. Each branch reads that label, then rewrites it or hides the view, so a sequence of
 * taps walks through the scene. Some steps also push states or the play selection to the
 * fragment's view model.
 */
package com.dallavel.nmns.sceneformar.undersea

import com.dallavel.nmns.R
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.NaviBinding
import bindings.ActivityPuzzleListBinding as PanelBinding

/**
 * One listener instance serves one `action`. Values 0 to 6 have their own branches. Any other
 * value falls to the final branch, which undoes what actions 4 to 6 do.
 */
class Crab01ClickListener(val fragment: Crab01Fragment, val action: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                // `bindings!!` throws if the fragment's bindings are null, so this must only run
                // while the views exist.
                fragment.bindings!!.let {
                    // Both the share and the again labels lead to the same result: the overlay is
                    // hidden and the content layout is shown. Any other label leaves everything
                    // unchanged.
                    if(((it.c as PanelBinding).actionButton as AppCompatButton).text == fragment.getString(R.string.share)){
                        ((it.c as PanelBinding).overlay as ConstraintLayout).visibility = View.GONE
                        (it.d as NaviBinding).contentLayout.visibility = View.VISIBLE
                    } else if(((it.c as PanelBinding).actionButton as AppCompatButton).text == fragment.getString(R.string.again)){
                        ((it.c as PanelBinding).overlay as ConstraintLayout).visibility = View.GONE
                        (it.d as NaviBinding).contentLayout.visibility = View.VISIBLE
                    }
                }
            }
            // Swaps the image and panel for the action button and labels it again, so the next
            // action-0 tap closes the overlay.
            1 -> {
                fragment.bindings!!.let {
                    ((it.c as PanelBinding).image as ImageView).visibility = View.GONE
                    ((it.c as PanelBinding).actionButton as AppCompatButton).visibility = View.VISIBLE
                    ((it.c as PanelBinding).panel as ConstraintLayout).visibility = View.GONE
                    ((it.c as PanelBinding).actionButton as AppCompatButton).text = fragment.getString(R.string.again)
                }
            }
            // Branches on root2's label. A label that matches none of share, look_around, again or
            // finish does nothing, so these strings must match the resources exactly.
            2 -> {
                fragment.bindings!!.let { bindings ->
                    if(((bindings.d as NaviBinding).root2 as AppCompatButton).text == fragment.getString(R.string.share)){
                        // With the share label, a visible primaryButton means this is the first
                        // tap. It hides primaryButton and root2 and sends Action1.
                        if(((bindings.d as NaviBinding).primaryButton as ConstraintLayout).visibility == View.VISIBLE){
                            ((bindings.d as NaviBinding).primaryButton as ConstraintLayout).visibility = View.GONE
                            ((bindings.d as NaviBinding).root2 as AppCompatButton).visibility = View.GONE

                            // A null view model skips the dispatch silently, but the views stay
                            // hidden.
                            fragment.viewModel?.dispatchState(Play.crab01, SceneState.Action1)
                        } else {
                            // The title decides the next step. beach1 moves to beach2 with the
                            // look_around label. beach3 hides the footer and sends Action2. Any
                            // other title does nothing.
                            if((bindings.d as NaviBinding).titleText.text == fragment.getString(R.string.beach1)){
                                ((bindings.d as NaviBinding).root2 as AppCompatButton).text = fragment.getString(R.string.look_around)
                                (bindings.d as NaviBinding).titleText.text = fragment.getString(R.string.beach2)

                            } else if((bindings.d as NaviBinding).titleText.text == fragment.getString(R.string.beach3)){
                                ((bindings.d as NaviBinding).footerLayout as ConstraintLayout).visibility = View.GONE
                                ((bindings.d as NaviBinding).root2 as AppCompatButton).visibility = View.GONE

                                fragment.viewModel?.dispatchState(Play.crab01, SceneState.Action2)
                            }
                        }
                    } else if(((bindings.d as NaviBinding).root2 as AppCompatButton).text == fragment.getString(R.string.look_around)) {
                        ((bindings.d as NaviBinding).root2 as AppCompatButton).visibility = View.GONE
                        ((bindings.d as NaviBinding).footerLayout as ConstraintLayout).visibility = View.GONE
                        ((bindings.d as NaviBinding).toolbar as ConstraintLayout).visibility = View.VISIBLE

                    } else if(((bindings.d as NaviBinding).root2 as AppCompatButton).text == fragment.getString(R.string.again)) {
                        ((bindings.d as NaviBinding).footerLayout as ConstraintLayout).visibility = View.VISIBLE
                        (bindings.d as NaviBinding).titleText.text = fragment.getString(R.string.together)
                        ((bindings.d as NaviBinding).root2 as AppCompatButton).text = fragment.getString(R.string.finish)

                    } else if(((bindings.d as NaviBinding).root2 as AppCompatButton).text == fragment.getString(R.string.finish)) {
                        // The counter grows only through dispatchState with PlayEnd, which runs
                        // below after this check. For example, the third finish tap still sees 2
                        // and ends the play, and the fourth tap sees 3 and posts FINAL. A null
                        // view model counts as 0.
                        if((fragment.viewModel?.playEndCount ?:0) >= 3){
                            fragment.viewModel?.postSceneState(SceneState.FINAL)
                        } else {
                            ((bindings.d as NaviBinding).footerLayout as ConstraintLayout).visibility = View.GONE
                            ((bindings.d as NaviBinding).root2 as AppCompatButton).visibility = View.GONE

                            fragment.viewModel?.postSceneState(SceneState.Crab01End)
                            // This dispatch increments playEndCount, after crab01End has already
                            // been posted as the scene state.
                            fragment.viewModel?.dispatchState(Play.crab01, SceneState.PlayEnd)
                            fragment.viewModel?.postPlay(null)
                        }
                    }
                }
            }
            // Resets root2 to the share label and shows primaryButton, so the next action-2 tap
            // takes the Action1 path.
            3 -> {
                fragment.bindings!!.let {
                    ((it.d as NaviBinding).primaryButton as ConstraintLayout).visibility = View.VISIBLE
                    ((it.d as NaviBinding).root2 as AppCompatButton).visibility = View.VISIBLE
                    ((it.d as NaviBinding).toolbar as ConstraintLayout).visibility = View.GONE
                    ((it.d as NaviBinding).root2 as AppCompatButton).text = fragment.getString(R.string.share)
                }
            }
            // Actions 4, 5 and 6 run identical code: hide the toolbar and show floorName and
            // secondaryButton.
            4 -> {
                fragment.bindings!!.let {
                    ((it.d as NaviBinding).toolbar as ConstraintLayout).visibility = View.GONE
                    (it.d as NaviBinding).floorName.visibility = View.VISIBLE
                    ((it.d as NaviBinding).secondaryButton as ConstraintLayout).visibility = View.VISIBLE
                }
            }
            5 -> {
                fragment.bindings!!.let {
                    ((it.d as NaviBinding).toolbar as ConstraintLayout).visibility = View.GONE
                    (it.d as NaviBinding).floorName.visibility = View.VISIBLE
                    ((it.d as NaviBinding).secondaryButton as ConstraintLayout).visibility = View.VISIBLE
                }
            }
            6 -> {
                fragment.bindings!!.let {
                    ((it.d as NaviBinding).toolbar as ConstraintLayout).visibility = View.GONE
                    (it.d as NaviBinding).floorName.visibility = View.VISIBLE
                    ((it.d as NaviBinding).secondaryButton as ConstraintLayout).visibility = View.VISIBLE
                }
            }
            else -> {
                // Reverses actions 4 to 6: the toolbar is shown again, and floorName and
                // secondaryButton are hidden.
                fragment.bindings!!.let {
                    ((it.d as NaviBinding).toolbar as ConstraintLayout).visibility = View.VISIBLE
                    (it.d as NaviBinding).floorName.visibility = View.GONE
                    ((it.d as NaviBinding).secondaryButton as ConstraintLayout).visibility = View.GONE
                }
            }
        }
    }
}
