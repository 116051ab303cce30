package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.OviraptorScene4Binding

/**
 * The fourth oviraptor scene: start, turn the skeleton, read the side panels, and end or restart.
 * Scene4ClickListener drives every step by its action code.
 */
class OviraptorScene4Fragment: Fragment() {
    var viewModel: SceneViewModel? = null
    var binding: OviraptorScene4Binding? = null
    /**
     * Set by action code 5, after which the turn button only clears the hint and completion views.
     */
    var initialized: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OviraptorScene4Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so this fragment shares scene state with the
        // activity and its other fragments.
        activity?.let {
            viewModel = ViewModelProvider(it).get(SceneViewModel::class.java)
        }
        binding!!.run {
            startButton.setOnClickListener(Scene4ClickListener(this@OviraptorScene4Fragment, 0))
            turnButton.setOnClickListener(Scene4ClickListener(this@OviraptorScene4Fragment, 1))
            leftPanel.setOnClickListener(Scene4ClickListener(this@OviraptorScene4Fragment, 2))
            rightPanel.setOnClickListener(Scene4ClickListener(this@OviraptorScene4Fragment, 2))
            completeView.setOnClickListener(Scene4ClickListener(this@OviraptorScene4Fragment, 3))
            restartButton.setOnClickListener(Scene4ClickListener(this@OviraptorScene4Fragment, 4))
            bottomPanel.setOnClickListener(Scene4ClickListener(this@OviraptorScene4Fragment, 5))
            endButton.setOnClickListener(Scene4ClickListener(this@OviraptorScene4Fragment, 6))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
