package com.dallavel.nmns.sceneformar.oviraptor

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab setup of the option pager: kind 0 leaves each tab as it is (a plain page indicator), as
 * SdkInitHandler's kind 0 does with the tab it reads.
 */
class OptionTabStrategy(private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }
}
