/*
 * Updates the activity's intro button label as the pager selects a page. Position 3, the fourth
 * page, shows the start text, and any other position shows the next text; scroll events are
 * ignored.
 */
package com.dallavel.nmns;

import androidx.viewpager.widget.ViewPager;

public final class ActivityCloseListener implements ViewPager.OnPageChangeListener {
    public final MainTabActivity activity;

    public ActivityCloseListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position,
                               float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 3) {
            this.activity.introButton.setText(R.string.start);
        } else {
            this.activity.introButton.setText(R.string.next);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
