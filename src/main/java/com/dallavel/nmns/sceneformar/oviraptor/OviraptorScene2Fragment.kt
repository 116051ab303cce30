/*
 * Drives the second oviraptor scene's screen from a shared scene state. It inflates a view
 * binding, sets the opening objective and button labels, and wires eleven views to
 * OviraptorScene2ClickListener, each built with this fragment and its own integer code. The
 * fragment's fields and helper methods are public. A SceneViewModel taken from the host activity
 * publishes SceneState values through sceneLiveData, and the observer maps four of them to text,
 * visibility and clickability changes. The binding exists only between onCreateView and
 * onDestroyView, and every view access goes through it.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R
import app.databinding.OviraptorScene2Binding

class OviraptorScene2Fragment: Fragment() {
    /**
     * -1 means no position is chosen, and the GO_BACK_TO_TOPPER state resets it to that value.
     */
    var selectedPosition: Int = -1
    var lastPosition: Int = -1
    /**
     * Stays null when the fragment has no activity at onViewCreated. The safe call on observe then
     * skips all state updates.
     */
    var viewModel: SceneViewModel? = null
    var _binding: OviraptorScene2Binding? = null
    /**
     * Non-null accessor that throws NullPointerException if it is read before onCreateView or
     * after onDestroyView clears _binding.
     */
    val binding: OviraptorScene2Binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OviraptorScene2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the view tree, because the fragment instance can outlive its
        // view, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Scoped to the activity, so every fragment of the same activity gets the same
            // SceneViewModel and observes the same sceneLiveData.
            viewModel = ViewModelProvider(it).get(SceneViewModel::class.java)
        }
        // These defaults are set before observing. LiveData hands its current value to a newly
        // active observer, so a stored state redraws over them when the view is recreated.
        binding.textObjective.text = getString(R.string.objective_choose_bones_oviraptor)
        binding.buttonShowBoneChoiceFragment.text = getString(R.string.validation_right_bone)
        binding.buttonGoBackToTopper.visibility = View.GONE
        binding.buttonShowBoneChoiceFragment.visibility = View.VISIBLE



        // setOnClickListener also makes each view clickable, so the layouts toggled by
        // enableButtons and disableButtons start out clickable. The codes are 0, 1, 2 and 3
        // through 10, with no code used twice.
        binding.buttonShowBoneChoiceFragment.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 0
            )
        )
        binding.leftBodyConstraintLayout.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 3
            )
        )
        binding.rightBodyConstraintLayout.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 4
            )
        )
        binding.leftWingConstraintLayout.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 5
            )
        )
        binding.rightWingConstraintLayout.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 6
            )
        )
        binding.neckImageView.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 7
            )
        )
        binding.leftLegImageView.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 8
            )
        )
        binding.rightLegImageView.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 9
            )
        )
        binding.headConstraintLayout.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 10
            )
        )
        binding.buttonShowBodyFragment.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 1
            )
        )
        binding.actionButton.setOnClickListener(
            OviraptorScene2ClickListener(
                this, 2
            )
        )
        // Tied to viewLifecycleOwner, so delivery stops when the view's lifecycle ends, and a
        // recreated view registers a fresh observer.
        viewModel?.sceneLiveData?.observe(viewLifecycleOwner, Observer { sceneState ->
            when (sceneState) {
                SceneState.TOPPER_REMOVED -> {
                    binding.textObjective.text = getString(R.string.objective_topper_removed)
                    binding.buttonShowBoneChoiceFragment.text = getString(R.string.choose_bones)
                    binding.headOstrichConstraintLayout.visibility = View.VISIBLE
                    binding.buttonShowBoneChoiceFragment.visibility = View.VISIBLE
                    binding.buttonGoBackToTopper.visibility = View.GONE
                    binding.buttonShowBoneChoiceFragment.visibility = View.VISIBLE
                    binding.oviraptorFragmentContainer.visibility = View.GONE
                    enableButtons()
                }
                SceneState.GO_BACK_TO_TOPPER -> {
                    binding.buttonShowBodyFragment.visibility = View.VISIBLE
                    binding.topperConstraintLayout.visibility = View.VISIBLE
                    binding.oviraptorFragmentContainer.visibility = View.GONE
                    selectedPosition = -1
                    enableButtons()
                }
                // The tool's animation on the nest has ended: the right one leads to the egg, a
                // wrong one to Retry, which brings the tools back.
                SceneState.SCENE_2_ANI_END -> {
                    binding.toolLayout.visibility = View.GONE
                    binding.mainButton.text = getString(R.string.oviraptor_scene2_turn_egg)
                    binding.mainButton.visibility = View.VISIBLE
                    enableButtons()
                }
                // Like SCENE_2_ANI_END, this hides the tools and re-enables clicks. In place of
                // the main button it shows the wrong-tool text and the retry button.
                SceneState.SCENE_2_WRONG_TOOL_ANI_END -> {
                    binding.toolLayout.visibility = View.GONE
                    binding.wrongText.visibility = View.VISIBLE
                    binding.retryButton.visibility = View.VISIBLE
                    enableButtons()
                }

                else -> {}
            }
        })
    }

    /* Forwards an operation to OviraptorARActivity's playSound when running on API 24 or above
     * and the hosting activity is an OviraptorARActivity.
     * */
    fun forwardToActivity(operation: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val activity = activity as? OviraptorARActivity
            activity?.playSound(0, operation)
        }
    }

    /**
     * Toggles only the left body, right body and left wing layouts. The right wing, neck, legs and
     * head keep their current clickability.
     */
    fun enableButtons() {
        binding.leftBodyConstraintLayout.isClickable = true
        binding.rightBodyConstraintLayout.isClickable = true
        binding.leftWingConstraintLayout.isClickable = true
    }

    /**
     * Works on the same three layouts as enableButtons. Each scene state handled above ends in
     * enableButtons, so clicks come back after any of them.
     */
    fun disableButtons() {
        binding.leftBodyConstraintLayout.isClickable = false
        binding.rightBodyConstraintLayout.isClickable = false
        binding.leftWingConstraintLayout.isClickable = false
    }


}
