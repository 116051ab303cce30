/*
 * Joins two LiveData streams from CustomizeThemeGuideViewModel, the theme guide and its exhibit
 * list, in the fragment's binding. Each arrival stores its value, then checks whether the other
 * value is already present. Only when both are set does it call attachExhibits on the guide and
 * post ExhibitListUpdater to the UI thread. Whichever value arrives second triggers the refresh,
 * so arrival order does not matter, and a later change to either stream rebuilds the list again.
 */
package com.dallavel.nmns.multi_navi

import androidx.lifecycle.Observer
import app.databinding.ThemeGuideBindingImpl
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.guide.ThemeGuide

// Mode 0 observes the theme guide; any other mode observes the item list.
class ThemeGuideObserver(fragment: CustomizeThemeGuideFragment, model: CustomizeThemeGuideViewModel, mode: Int) : Observer<Any?> {
    val mode: Int
    val model: CustomizeThemeGuideViewModel
    val fragment: CustomizeThemeGuideFragment

    init {
        this.model = model
        this.fragment = fragment
        this.mode = mode
    }

    override fun onChanged(o: Any?) {
        var guide: ThemeGuide? = null
        when (mode) {
            0 -> {
                // The cast is non-null, so a null emission throws here. imageURL must also be
                // non-null for the image load below.
                guide = o as ThemeGuide
                val guideBinding = fragment.binding
                guideBinding.themeGuide = guide
                ApiRequestManager.getInstance().loadImage(fragment.context,
                        guideBinding.coverImage, guide.imageURL!!)
                // The items field is used only as a marker that the exhibit list has arrived; the
                // guide itself is what gets its exhibits attached.
                if(guideBinding.items != null){
                    CustomizeThemeGuideViewModel.attachExhibits(guideBinding.themeGuide!!)
                    fragment.activity?.runOnUiThread(ExhibitListUpdater(fragment, 1))
                }

                return
            }
            else -> {

                // The cast to ArrayList<Exhibit> is unchecked, so a value of another type fails
                // here, and a list with the wrong element type fails later when it is used.
                var list = o as ArrayList<Exhibit>
                // Assigning items goes through the generated implementation class. A binding of
                // another type would throw ClassCastException.
                val guideBinding = fragment.binding as ThemeGuideBindingImpl
                guideBinding.items = list

                if(guideBinding.themeGuide != null){
                    CustomizeThemeGuideViewModel.attachExhibits(guideBinding.themeGuide!!)
                    fragment.activity?.runOnUiThread(ExhibitListUpdater(fragment, 0))
                }
                return
            }
        }

    }
}
