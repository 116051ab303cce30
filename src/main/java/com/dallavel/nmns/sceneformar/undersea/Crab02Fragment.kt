/*
 * Fragment that shows step-by-step text for the crab scene. It inflates a LayoutBinding, takes the
 * activity-scoped UnderSeaViewModel, and reacts to each crab02State change by revealing the text
 * area with a string picked for that state. Some strings appear only after a delay. Because the
 * view model comes from the activity, every fragment of that activity that asks for it gets the
 * same crab02State.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.located_navi.utils.LayoutBinding

class Crab02Fragment : Fragment() {

    private var _binding: LayoutBinding? = null
    /**
     * Non-null access to _binding; it throws NullPointerException if read before onCreateView has
     * set _binding.
     */
    val binding: LayoutBinding get() = _binding!!

    /**
     * Stays null if the fragment has no activity at onViewCreated, and then no state is observed.
     */
    var viewModel: UnderSeaViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->
            viewModel = ViewModelProvider(activity)[UnderSeaViewModel::class.java]
        }

        // Each click steps the crab's play (ViewClickListener kind 1).
        binding.button.setOnClickListener(ViewClickListener(this, 1))

        // 초기 메시지 표시 시작
        viewModel?.crab02State?.observe(viewLifecycleOwner, FunctionObserver<SceneState?>{
            when(it){
                SceneState.Action1_End -> showText(com.dallavel.nmns.R.string.sceneform_1)
                // Action2_End shows its text after 1000 ms and Action4_End after 3000 ms, both
                // posted to the main looper. Every other state, including null, changes nothing.
                SceneState.Action2_End -> Handler(Looper.getMainLooper()).postDelayed({ showText(com.dallavel.nmns.R.string.sceneform_2) }, 1000)
                SceneState.Action3_End -> showText(2131887020)
                SceneState.Action4_End -> Handler(Looper.getMainLooper()).postDelayed({ showText(2131887021) }, 3000)
                else -> {}
            }

        })
    }

    /**
     * Reveals the container, its text (which the previous step's click hid) and the button together,
     * so the button is only visible once some text has been shown.
     */
    fun showText(textRes: Int){
        (binding.container as View).visibility = View.VISIBLE
        (binding.textView as View).visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE
        (binding.textView as TextView).setText(textRes)
    }


}
