/*
 * Ending screen with three choice buttons. The view is inflated from end_dialog and wrapped with
 * ActivityPuzzleListBinding. Each button gets an UnderSeaEndClickListener tagged 0, 1 or 2, and
 * the activity-scoped UnderSeaViewModel is fetched for those listeners to share.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R
import bindings.ActivityPuzzleListBinding

class UnderSeaEndFragment : Fragment() {
    var binding: ActivityPuzzleListBinding? = null
    var viewModel: UnderSeaViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.end_dialog, container, false).also {
            // binding is set here, before onViewCreated runs, which makes the later non-null
            // assertion hold.
            binding = ActivityPuzzleListBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Scoping to the activity gives the same UnderSeaViewModel instance that other
            // fragments of that activity obtain.
            viewModel = ViewModelProvider(it).get(UnderSeaViewModel::class.java)
        }
        binding!!.let {
            it.firstButton.setOnClickListener(
                UnderSeaEndClickListener(this,0)
            )

            it.secondButton.setOnClickListener(
                UnderSeaEndClickListener(this,1)
            )
            it.thirdButton.setOnClickListener(
                UnderSeaEndClickListener(this,2)
            )
        }
    }
}
