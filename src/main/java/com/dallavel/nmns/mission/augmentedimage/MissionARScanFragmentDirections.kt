package com.dallavel.nmns.mission.augmentedimage

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dallavel.nmns.R
import com.dallavel.nmns.mission.model.Marketing

/**
 * Navigation from the mission AR scan: to the marketing page of the recognised image, with the
 * marketing as its argument.
 */
class MissionARScanFragmentDirections private constructor() {
    private data class ActionMissionARScanFragmentToNGISMarketingFragment(val marketing: Marketing) : NavDirections {
        override val actionId: Int = R.id.action_missionARScanFragment_to_NGISMarketingFragment

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("marketing", marketing) }
    }

    companion object {
        fun actionMissionARScanFragmentToNGISMarketingFragment(marketing: Marketing): NavDirections =
            ActionMissionARScanFragmentToNGISMarketingFragment(marketing)
    }
}
