/*
 * Selfie and guide panel that reacts to the urchin step of the scene. The view is inflated from
 * puzzle_selfie, and the submit button gets ViewClickListener index 2. The fragment then observes
 * urchinState on the activity-scoped UnderSeaViewModel, tied to the view's lifecycle. Action1_End
 * reveals the dialog with the selfie image and guide text, and Action2_End swaps to the terminate
 * text and a confirm label.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import bindings.PuzzleSelfieBinding

class UrchinFragment : Fragment() {

    var binding: PuzzleSelfieBinding? = null

    var viewModel: UnderSeaViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is set here, so the non-null assertions that follow are valid for as long as the
        // view exists.
        return inflater.inflate(R.layout.puzzle_selfie, container, false).also {
            binding = PuzzleSelfieBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it).get(UnderSeaViewModel::class.java)
        }

        binding!!.let {
            // Index 2 selects this fragment's branch in ViewClickListener.
            it.submitButton.setOnClickListener(
                ViewClickListener(this,2)
            )
        }

        viewModel?.let {
            // Observing with viewLifecycleOwner ends delivery when the view is destroyed; if
            // viewModel or urchinState is null, nothing is observed.
            it.urchinState?.observe(viewLifecycleOwner, FunctionObserver<SceneState?>(25){ state ->
                when (state) {
                    SceneState.Action1_End -> {
                        binding!!.let {
                            it.dialogLayout.visibility = View.VISIBLE
                            it.submitButton.visibility = View.VISIBLE
                            // All three views are made visible together, since the layout may
                            // start with them hidden.
                            it.selfieImage.visibility = View.VISIBLE

                            it.messageText.text = getString(R.string.guide_message)
                        }
                    }
                    SceneState.Action2_End -> {
                        binding!!.let {
                            it.dialogLayout.visibility = View.VISIBLE
                            it.submitButton.visibility = View.VISIBLE
                            // GONE, not INVISIBLE, so the image also gives up its layout space in
                            // this final message.
                            it.selfieImage.visibility = View.GONE

                            it.messageText.text = getString(R.string.terminate_message)
                            (it.submitButton as TextView).text = getString(R.string.confirm_btn)
                        }
                    }
                    else->{}
                }
            })
        }
    }
}
