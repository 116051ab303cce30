/*
 * Opening control panel for the undersea scene. It inflates ControlPanelBinding, shows the initial
 * message and fetches the activity-scoped UnderSeaViewModel. Four controls each get an
 * UnderSeaButtonListener whose index tells them apart: 0 for the action button, 1 and 2 for the
 * labels, and 3 for back.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R
import app.databinding.ControlPanelBinding

class UnderSeaOpeningFragment : Fragment() {

    var binding: ControlPanelBinding? = null

    var viewModel: UnderSeaViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field because onViewCreated reads it afterwards.
        binding = ControlPanelBinding.inflate(inflater, container)
        return binding!!.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it).get(UnderSeaViewModel::class.java)
        }
        binding!!.let {
            it.statusText.text = getString(R.string.initial_message)
            // The action button starts invisible, so it takes up its space but cannot be seen or
            // tapped until some other code shows it.
            it.actionButton.visibility = View.INVISIBLE
            it.actionButton.setOnClickListener(
                UnderSeaButtonListener(this,0)
            )

            // The divider is forced visible whatever the layout declares.
            it.actionDivider.visibility = View.VISIBLE

            it.labelOne.setOnClickListener(
                UnderSeaButtonListener(this,1)
            )

            it.labelTwo.setOnClickListener(
                UnderSeaButtonListener(this,2)
            )
            it.backButton.setOnClickListener(
                UnderSeaButtonListener(this,3)
            )
        }
    }
}
