/*
 * Shows the second Oviraptor scene's description. onCreateView inflates a d_2 binding and returns
 * its b property as the fragment's view. onViewCreated then obtains the activity-scoped
 * SceneViewModel and writes the scene string into e.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.engine.d_2
import com.dallavel.nmns.R

class OviraptorToScene2Fragment : Fragment() {
    // Declare the binding variable
    var binding: d_2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize the binding variable
        val newBinding = d_2.r(inflater, container)
        binding = newBinding
        // This cast throws if b is not a ConstraintLayout.
        return newBinding.b as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize ViewModel
        activity?.let {
            // The view model is discarded here; the call only ensures one exists for the activity.
            ViewModelProvider(it)[SceneViewModel::class.java]
        }


        // Set the scene description text
        (binding!!.e as TextView).text = getString(R.string.oviraptor_scene_2)

    }
}
