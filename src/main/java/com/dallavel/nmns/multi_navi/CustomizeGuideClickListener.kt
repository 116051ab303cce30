/*
 * Turns a click in CustomizeThemeGuideFragment into one of two actions, chosen by the mode fixed
 * at construction. One action ends the host activity. The other pushes a guide map fragment for
 * the theme guide currently held in the fragment's binding.
 */
package com.dallavel.nmns.multi_navi

import android.view.View
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.model.user_info.visit_history.VisitType

// Mode 0 closes the activity; any other mode opens the guide map for the bound theme guide.
class CustomizeGuideClickListener(fragment: CustomizeThemeGuideFragment, mode: Int) : View.OnClickListener {
    val mode: Int
    val fragment: CustomizeThemeGuideFragment

    init {
        this.fragment = fragment
        this.mode = mode
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.activity?.finish()
                return
            }
            else -> {
                val guide = fragment.binding.themeGuide
                // The guide is tagged as a theme-guide visit before it is handed to the map
                // fragment. If the binding has no guide yet, the click does nothing.
                guide?.guideMode = VisitType.THEME_GUIDE
                guide?.let {
                    // The cast is nullable, so a detached fragment with no activity skips
                    // navigation. A host that is not a MainTabActivity would throw
                    // ClassCastException.
                    val activity = fragment.activity as MainTabActivity?
                    activity?.addFragment(ModelGuideMapFragment.newInstance(guide,
                            fragment.getString(R.string.theme_visit),
                            ""))
                }

                return
            }
        }

    }

}
