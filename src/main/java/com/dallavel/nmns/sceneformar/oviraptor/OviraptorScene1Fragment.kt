/*
 * Runs the first Oviraptor scene's three-choice step. The fragment inflates its binding and gives
 * five views an OviraptorScene1ClickListener, each with its own index. It then reacts to
 * SceneState values from a SceneViewModel shared at activity scope. For each animation-end state
 * it compares sceneStep with the step that state expects, then shows either the matching answer or
 * the wrong-answer layout with the retry button, and makes the choices clickable again. A correct
 * glue step posts SCENE_1_ANI_END, which replaces the choices with the next prompt.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R
import app.databinding.OviraptorScene1Binding

// 고리 맞추기
    class OviraptorScene1Fragment : Fragment() {

    /**
     * Set in onCreateView; every use dereferences it with !!, so the helpers below need the view
     * to exist first.
     */
    var binding: OviraptorScene1Binding? = null
    var viewModel: SceneViewModel? = null
    /**
     * Starts at -1, which matches none of the 0, 1 and 2 checks below, so an animation-end state
     * that arrives while it is still -1 takes the wrong-answer branch.
     */
    var sceneStep = -1


    /**
     * Only the three choice layouts are switched off; nextLayout and retryButton keep their
     * clickability.
     */
    fun disableButtons() {
        binding!!.choice1Layout.isClickable = false
        binding!!.choice2Layout.isClickable = false
        binding!!.choice3Layout.isClickable = false
    }
    fun enableButtons() {
        binding!!.choice1Layout.isClickable = true
        binding!!.choice2Layout.isClickable = true
        binding!!.choice3Layout.isClickable = true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = OviraptorScene1Binding.inflate(inflater, container, false)
        binding = inflate
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // Fetched with the activity as owner, so this fragment shares one SceneViewModel
            // instance with any other code that uses the same activity.
            viewModel = ViewModelProvider(activity!!).get(SceneViewModel::class.java)
        }

        binding!!.guideText.text = getString(R.string.drag_finger_for_rock)
        binding!!.guideImage.visibility = View.VISIBLE
        binding!!.actionButton.visibility = View.GONE

        // index tells the listener which view was clicked
        binding!!.nextLayout.setOnClickListener(OviraptorScene1ClickListener(this, 0))
        binding!!.choice1Layout.setOnClickListener(OviraptorScene1ClickListener(this, 1))
        binding!!.choice2Layout.setOnClickListener(OviraptorScene1ClickListener(this, 2))
        binding!!.choice3Layout.setOnClickListener(OviraptorScene1ClickListener(this, 3))
        binding!!.retryButton.setOnClickListener(OviraptorScene1ClickListener(this, 4))

        // Tied to viewLifecycleOwner, so updates stop with the view; a null state is ignored by
        // the early return.
        viewModel?.sceneLiveData?.observe(viewLifecycleOwner, Observer { sceneState ->
            when (sceneState ?: return@Observer) {
                SceneState.SCENE_1_JACKHAMMER_ANI_END -> {
                    // Step 0 is the right choice for the jackhammer animation; for example,
                    // sceneStep 2 here hides the choices and shows wrongLayout with the retry
                    // button.
                    if (sceneStep == 0) {
                        binding!!.answer1Mark.visibility = View.VISIBLE
                        binding!!.answer1Text.visibility = View.VISIBLE
                    } else {
                        binding!!.retryButton.visibility = View.VISIBLE
                        binding!!.wrongLayout.visibility = View.VISIBLE
                        binding!!.choicesLayout.visibility = View.GONE
                    }
                    enableButtons()
                }


                SceneState.SCENE_1_HAMMER_ANI_END->{
                    if(sceneStep == 1) {
                        binding!!.answer2Mark.visibility = View.VISIBLE
                        binding!!.answer2Text.visibility = View.VISIBLE
                    }else {
                        binding!!.retryButton.visibility = View.VISIBLE
                        binding!!.wrongLayout.visibility = View.VISIBLE
                        binding!!.choicesLayout.visibility = View.GONE
                    }
                    enableButtons()
                }

                SceneState.SCENE_1_GLUE_ANI_END->{
                    if(sceneStep == 2) {
                        binding!!.answer3Mark.visibility = View.VISIBLE
                        binding!!.answer3Text.visibility = View.VISIBLE
                        // Only the correct glue step advances the scene; the posted state is
                        // handled by the SCENE_1_ANI_END branch below when it reaches this
                        // observer.
                        viewModel?.postScene(SceneState.SCENE_1_ANI_END)
                    }else {
                        binding!!.retryButton.visibility = View.VISIBLE
                        binding!!.wrongLayout.visibility = View.VISIBLE
                        binding!!.choicesLayout.visibility = View.GONE
                    }
                    enableButtons()
                }

                // Replaces the choices with nextLayout, whose listener was given index 0.
                SceneState.SCENE_1_ANI_END->{
                    binding!!.guideText.text = getString(R.string.click_next)
                    binding!!.nextLayout.visibility = View.VISIBLE

                    binding!!.guideImage.visibility = View.VISIBLE
                    binding!!.actionButton.visibility = View.GONE
                    binding!!.choicesLayout.visibility = View.GONE
                }

                else -> Unit
            }
        })
    }
}
