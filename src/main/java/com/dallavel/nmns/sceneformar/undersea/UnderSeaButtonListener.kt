/*
 * Click listener that, by mode, either posts GameStart and pops the parent manager's back stack
 * (mode 0) or sets the opening fragment's buttons, divider and panel into one of three layouts.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.view.View
import android.widget.Toast
import com.dallavel.nmns.R

class UnderSeaButtonListener(
    private val fragment: UnderSeaOpeningFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // With no view model the post is skipped, but the back stack is still popped;
                // popBackStack takes effect asynchronously.
                fragment.viewModel?.postSceneState(SceneState.GameStart)
                fragment.parentFragmentManager.popBackStack()
            }
            1 -> {
                // binding!! throws if the fragment's binding is null, for example after its view
                // is gone.
                val binding = fragment.binding!!
                binding.backButton.visibility = View.VISIBLE
                // INVISIBLE keeps the action button's layout space, while GONE removes the divider
                // and panel from the layout.
                binding.actionButton.visibility = View.INVISIBLE
                binding.actionDivider.visibility = View.GONE
                binding.panelLayout.visibility = View.GONE
                Toast.makeText(fragment.context, R.string.undersea_notice, Toast.LENGTH_LONG).show()
            }
            2 -> {
                val binding = fragment.binding!!
                binding.statusText.text = fragment.getString(R.string.status_pufe)
                binding.backButton.visibility = View.GONE
                binding.actionButton.visibility = View.VISIBLE
                binding.actionDivider.visibility = View.GONE
                binding.panelLayout.visibility = View.VISIBLE
            }
            else -> {
                val binding = fragment.binding!!
                binding.backButton.visibility = View.GONE
                binding.actionButton.visibility = View.INVISIBLE
                binding.actionDivider.visibility = View.VISIBLE
                binding.panelLayout.visibility = View.VISIBLE
            }
        }
    }
}
