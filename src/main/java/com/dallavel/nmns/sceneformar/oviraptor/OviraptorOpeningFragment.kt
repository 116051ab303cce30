/*
 * Fragment that inflates the control panel layout. Once its view exists, it fetches the
 * activity-scoped SceneViewModel and wires the two labels and two buttons to
 * OviraptorOpeningClickListener instances that hold this fragment.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ControlPanelBinding

/**
 * Opening screen of the oviraptor scene.
 */
class OviraptorOpeningFragment : Fragment() {

    var binding: ControlPanelBinding? = null
    /**
     * Stays null if the fragment has no activity when its view is created.
     */
    var viewModel: SceneViewModel? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ControlPanelBinding.inflate(inflater, container)
        return binding!!.root
    }


    /**
     * Runs after onCreateView, so binding is already set here and the !! calls hold.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoping the provider to the activity returns the same instance to every fragment of
            // that activity that asks for it.
            viewModel = ViewModelProvider(it).get(SceneViewModel::class.java)
        }

        // One listener class serves all four controls, told apart by index
        binding!!.labelOne.setOnClickListener(OviraptorOpeningClickListener(this@OviraptorOpeningFragment, 0))
        binding!!.labelTwo.setOnClickListener(OviraptorOpeningClickListener(this@OviraptorOpeningFragment, 1))
        binding!!.backButton.setOnClickListener(OviraptorOpeningClickListener(this@OviraptorOpeningFragment, 2))
        binding!!.actionButton.setOnClickListener(OviraptorOpeningClickListener(this@OviraptorOpeningFragment, 3))
    }
}
