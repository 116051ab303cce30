package com.dallavel.nmns.located_navi

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dallavel.nmns.evvivo_ar.util.SampleCategory
import com.dallavel.nmns.manager.MuseumDataManager

/**
 * The AR navigation page opened from a guide map: it opens the AR navigation screen with the
 * route, floor plan, location and end POI it was given (the AR world is the first AR sample, as
 * the located map opens it) and leaves the back stack. [caller] is the guide map that opened it.
 */
class ArNaviMainFragment : Fragment() {

    companion object {
        @JvmField
        var caller: Fragment? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = Bundle(arguments ?: Bundle())
        val categories = MuseumDataManager.getInstance().loadSampleCategories(requireContext())
        if (!categories.isNullOrEmpty()) {
            extras.putSerializable("sampleData", (categories[0] as SampleCategory).samples[0])
        }
        startActivity(Intent(requireContext(), ARNavActivity3::class.java).putExtras(extras))
        parentFragmentManager.popBackStack()
    }
}
