/*
 * Runnable that swaps a new exhibit adapter into CustomizeThemeGuideFragment's list. It touches
 * views, so it must run on the main thread; ThemeGuideObserver posts it with runOnUiThread.
 */
package com.dallavel.nmns.multi_navi

import android.view.View

// Shows the exhibits of the bound theme guide in the list and hides the header.
class ExhibitListUpdater(fragment: CustomizeThemeGuideFragment, mode: Int) : Runnable {
    val mode: Int
    val fragment: CustomizeThemeGuideFragment

    init {
        this.fragment = fragment
        this.mode = mode
    }

    override fun run() {
        when (mode) {
            0 -> {
                val binding = fragment.binding
                // The !! requires themeGuide to be set before this runs; a null guide throws
                // NullPointerException.
                val adapter = com.dallavel.nmns.multi_navi.CustomizeThemeExhibitAdapter(
                        fragment, binding.themeGuide!!.guideResult.es)
                // A fresh adapter is built on each run, so the list reflects the guide's current
                // es array.
                binding.list.setAdapter(adapter)
                binding.header.visibility = View.GONE
                return
            }
            else -> {
                val binding = fragment.binding
                val adapter = com.dallavel.nmns.multi_navi.CustomizeThemeExhibitAdapter(
                        fragment, binding.themeGuide!!.guideResult.es)
                binding.list.setAdapter(adapter)
                binding.header.visibility = View.GONE
                return
            }
        }

    }
}
