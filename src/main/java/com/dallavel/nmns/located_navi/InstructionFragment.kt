package com.dallavel.nmns.located_navi

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.dallavel.nmns.R
import com.dallavel.nmns.view.KeyUpListener

/**
 * The instruction page shown over a guide map. The caller sets the layout on the class before
 * creating it; the close button closes it as the map's back key does, or else takes it off the
 * back stack.
 */
class InstructionFragment : Fragment() {

    companion object {
        @JvmField
        var layoutResId: Int = R.layout.route_instruction_single_card

        var layoutId: Int
            get() = layoutResId
            set(value) {
                layoutResId = value
            }

        @JvmField
        var progressListener: Fragment? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutResId, container, false)
        view.findViewById<View>(R.id.iv_close_instruction)?.setOnClickListener {
            // A map that takes the back key (the voice guide map) closes the page as its back key
            // does, which also brings its sheet back.
            if ((parentFragment as? KeyUpListener)?.onKeyUp(KeyEvent.KEYCODE_BACK, null) != true) {
                parentFragmentManager.popBackStack()
            }
        }
        // The back key that the map leaves to the activity (the theme guide map's) takes the page
        // off the map's back stack (GuideMapButtonListener) instead of leaving the map.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { parentFragmentManager.popBackStack() }
        return view
    }
}
