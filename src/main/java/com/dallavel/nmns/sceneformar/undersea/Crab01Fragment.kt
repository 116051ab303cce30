/*
 * Builds and runs the crab scene's overlay UI. onCreateView inflates the layout, checks that every
 * expected child view exists, and wraps the views in ActivityPuzzleListBinding and NaviBinding
 * objects held by an x_2 in bindings. onViewCreated then gets the activity-scoped
 * UnderSeaViewModel and gives eight views a Crab01ClickListener, each with a distinct index from 0
 * to 7. It also watches crab01State and reveals the footer and button when an action finishes.
 * Because bindings is only assigned in onCreateView, onViewCreated must run after it.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.common.reflect.x_2
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import bindings.ActivityPuzzleListBinding
import app.databinding.NaviBinding

class Crab01Fragment : Fragment() {

    /**
     * Assigned in onCreateView, so each bindings!! in onViewCreated depends on onCreateView having
     * run first.
     */
    var bindings: x_2? = null

    /**
     * Stays null if the fragment has no activity when onViewCreated runs, and then the state
     * observer is never registered.
     */
    var viewModel: UnderSeaViewModel? = null

    /**
     * The local requireChild turns a failed lookup into a NullPointerException that names the
     * missing view's resource, so a layout mismatch fails during inflation rather than later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Looks up a required child view and fails the same way generated view bindings do
        fun View.requireChild(id: Int): View =
            ViewBindings.findChildViewById<View>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(id))

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        inflater.inflate(R.layout.crab_design_fragment, container, false).also {
            val puzzleListBinding = it.requireChild(R.id.puzzle_list).let { puzzleList ->
                val backBtn = puzzleList.requireChild(R.id.backBtn) as ImageView
                val hintBtn = puzzleList.requireChild(R.id.hintBtn) as AppCompatButton
                val btnNext = puzzleList.requireChild(R.id.btnNext) as ImageView
                val btnPrevious = puzzleList.requireChild(R.id.btnPrevious) as ImageView
                val solveTop = puzzleList.requireChild(R.id.solve_top) as ConstraintLayout
                // The result of a bare lookup like this is discarded; the call only makes a
                // missing view fail here with its resource name.
                puzzleList.requireChild(R.id.footer_layout)
                puzzleList.requireChild(2131297325)
                val dividerView = puzzleList.requireChild(R.id.divider_view)
                puzzleList.requireChild(R.id.item_name_text)
                puzzleList.requireChild(2131298249)
                ActivityPuzzleListBinding(
                    puzzleList as ConstraintLayout,
                    backBtn,
                    hintBtn,
                    btnNext,
                    btnPrevious,
                    solveTop,
                    dividerView,
                    9
                )
            }
            // The navi section is checked the same way, and each cast fails at once with
            // ClassCastException if the layout uses a different widget type.
            val naviBinding = it.requireChild(R.id.navi).let { navi ->
                val titleParent = navi.requireChild(R.id.action_bar_title_parent) as TextView
                // This is looked up by the hintBtn ID inside navi, so it is a different view from
                // the hintBtn found under puzzle_list.
                val backButton = navi.requireChild(R.id.hintBtn) as AppCompatButton
                val root = navi as ConstraintLayout
                val backButtonLeft = navi.requireChild(R.id.btnNext) as ImageView
                val backButtonRight = navi.requireChild(R.id.action_bar_back_button_right) as ImageView
                val backParent = navi.requireChild(R.id.back_parent) as ImageView
                val forwardParent = navi.requireChild(R.id.forward_parent) as ImageView
                val actionBar = navi.requireChild(R.id.solve_top) as ConstraintLayout
                val headName = navi.requireChild(R.id.head_name) as LinearLayout
                val itemName = navi.requireChild(R.id.item_name) as LinearLayout
                val desc = navi.requireChild(R.id.desc) as LinearLayout
                val hint = navi.requireChild(R.id.hint) as LinearLayout
                val footerLayout = navi.requireChild(R.id.footer_layout) as ConstraintLayout
                val restart = navi.requireChild(R.id.restart) as ConstraintLayout
                navi.requireChild(2131297325)
                val fin = navi.requireChild(R.id.fin) as ConstraintLayout
                navi.requireChild(2131297382)
                val viewDivider = navi.requireChild(R.id.divider_view)
                val itemNameText = navi.requireChild(R.id.item_name_text) as TextView
                navi.requireChild(R.id.stage_name)
                navi.requireChild(R.id.submit_layout)
                navi.requireChild(R.id.action_bar_back_parent)
                navi.requireChild(R.id.action_bar_forward_parent)
                navi.requireChild(R.id.floor_name)
                NaviBinding(
                    root,
                    titleParent,
                    backButton,
                    backButtonLeft,
                    backButtonRight,
                    backParent,
                    forwardParent,
                    actionBar,
                    headName,
                    itemName,
                    desc,
                    hint,
                    footerLayout,
                    restart,
                    fin,
                    viewDivider,
                    itemNameText
                )
            }
            // The return inside also exits onCreateView with the inflated root, so the result of
            // also itself is never used.
            bindings = x_2(it as ConstraintLayout, 28, puzzleListBinding, naviBinding)
            return it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A ViewModelProvider keyed on the activity returns the same UnderSeaViewModel instance to
        // every fragment of that activity, so crab01State is shared with them.
        activity?.let {
            viewModel = ViewModelProvider(it).get(UnderSeaViewModel::class.java)
        }

        ((bindings!!.c as ActivityPuzzleListBinding).button as AppCompatButton).setOnClickListener(Crab01ClickListener(this, 0))
        ((bindings!!.c as ActivityPuzzleListBinding).imageView as ImageView).setOnClickListener(Crab01ClickListener(this, 1))
        ((bindings!!.d as NaviBinding).root2 as AppCompatButton).setOnClickListener(Crab01ClickListener(this, 2))
        ((bindings!!.d as NaviBinding).subtitleText as LinearLayout).setOnClickListener(Crab01ClickListener(this, 3))
        ((bindings!!.d as NaviBinding).infoText as LinearLayout).setOnClickListener(Crab01ClickListener(this, 4))
        ((bindings!!.d as NaviBinding).hintText as LinearLayout).setOnClickListener(Crab01ClickListener(this, 5))
        ((bindings!!.d as NaviBinding).actionBar as LinearLayout).setOnClickListener(Crab01ClickListener(this, 6))
        (bindings!!.d as NaviBinding).floorName.setOnClickListener(Crab01ClickListener(this, 7))

        // Observing with viewLifecycleOwner ties the callback to this fragment's view rather than
        // to the fragment itself.
        viewModel?.crab01State?.observe(viewLifecycleOwner, FunctionObserver<SceneState?>(20, {
            // A null state does nothing.
            it?.let {
                when (it) {
                    // After the first action ends, the footer and the root2 button become visible
                    // and the title switches to the your_trail string.
                    SceneState.Action1_End -> {
                        ((bindings!!.d as NaviBinding).footerLayout as ConstraintLayout).visibility = View.VISIBLE
                        ((bindings!!.d as NaviBinding).root2 as AppCompatButton).visibility = View.VISIBLE
                        (bindings!!.d as NaviBinding).titleText.text = getString(R.string.your_trail)
                    }
                    // This shows the same views as the first action, but with a different title,
                    // and it relabels root2 with the restart string. Any other state leaves the
                    // views unchanged, so this observer never hides them again.
                    SceneState.Action2_End -> {
                        ((bindings!!.d as NaviBinding).footerLayout as ConstraintLayout).visibility = View.VISIBLE
                        ((bindings!!.d as NaviBinding).root2 as AppCompatButton).visibility = View.VISIBLE
                        (bindings!!.d as NaviBinding).titleText.text = getString(2131887011)
                        ((bindings!!.d as NaviBinding).root2 as AppCompatButton).text = getString(R.string.restart)
                    }
                    else -> {}
                }
            }
        }))
    }
}
