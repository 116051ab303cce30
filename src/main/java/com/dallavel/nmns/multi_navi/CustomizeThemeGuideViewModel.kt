/*
 * Holds lazily created LiveData for a theme guide and an exhibit list, and links a guide's exhibit
 * ids to cached Exhibits.
 */
package com.dallavel.nmns.multi_navi

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.guide.ThemeGuide

class CustomizeThemeGuideViewModel(application: Application) : AndroidViewModel(application) {
    val themeGuideData : MediatorLiveData<ThemeGuide> by lazy {
        MediatorLiveData<ThemeGuide>()
    }

    val exhibitList : MediatorLiveData<ArrayList<Exhibit>> by lazy {
        MediatorLiveData<ArrayList<Exhibit>>()
    }

    companion object {
        @JvmStatic
        fun attachExhibits(data: ThemeGuide) {
            // es matches eids in order and length; an id absent from exhibitMap leaves null, e.g.
            // [3, 9] with only 3 cached gives [exhibit 3, null].
            ExhibitListFeedback.exhibitMap.let { map ->
                data.guideResult.es = data.guideResult.eids.map { map[it] }.toTypedArray()
            }
        }
    }
}
