/*
 * Inflates the screw overlay and keeps its binding for later view updates. After the view exists,
 * it fetches the activity-scoped UnderSeaViewModel and gives each control its own click listener.
 * It then drives the layout from the view model's screwState: after the first action it shows
 * replay and hint views, and after the second it swaps them for the end layout.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R
import app.databinding.ScrewBinding

class ScrewFragment : Fragment() {

    lateinit var binding: ScrewBinding
    var viewModel: UnderSeaViewModel? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ScrewBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Scoping to the activity shares one view model instance with the activity's other
            // users; with no activity, viewModel stays null and no observer is registered.
            viewModel = ViewModelProvider(it)[UnderSeaViewModel::class.java]
        }

        // Each listener gets this fragment and a distinct index from 0 to 3, which is all that
        // tells them apart.
        binding!!.replayButton.setOnClickListener(ScrewClickListener(this, 0))
        binding!!.firstButton.setOnClickListener(ScrewClickListener(this, 1))
        binding!!.secondButton.setOnClickListener(ScrewClickListener(this, 2))
        binding!!.actionText.setOnClickListener(ScrewClickListener(this, 3))

        // Observing with viewLifecycleOwner detaches the observer when this view is destroyed.
        viewModel?.screwState?.observe(viewLifecycleOwner) {
            when (it) {
                SceneState.Action1_End -> {
                    binding!!.replayButton.visibility = View.VISIBLE
                    binding!!.hintLayout.visibility = View.VISIBLE
                    val hintB = getString(R.string.screw_watch2)
                    binding!!.hintText.text = hintB
                    val hintE = getString(R.string.replay4)
                    binding!!.replayButton.text = hintE
                }
                // Other states fall through and leave the current visibility unchanged.
                SceneState.Action2_End -> {
                    binding!!.endLayout.visibility = View.VISIBLE
                    binding!!.replayButton.visibility = View.GONE
                    binding!!.hintLayout.visibility = View.GONE
                }
                else -> {

                }
            }
        }
    }
}
