/*
 * Keeps the fragment's tab group in step with the pager: selecting page 0 checks the daily-mission
 * tab and selecting page 1 checks the rank tab. Any other position, and the two scroll callbacks,
 * change nothing.
 */
package com.dallavel.nmns.mission;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;

public final class MissionPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MissionFragment fragment;

    public MissionPageChangeListener(MissionFragment missionFragment) {
        this.fragment = missionFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            this.fragment.tabGroup.check(R.id.tab_daily_mission);
            return;
        }
        if (position != 1) {
            return;
        }
        this.fragment.tabGroup.check(R.id.tab_rank);
    }
}
