package com.dallavel.nmns.drawer.my_journey;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;

// Listener that control view pager and radio group
public final class VisitHistoryPageListener implements ViewPager.OnPageChangeListener {

    // Variables
    public final VisitHistoryFragment fragment;

    // Constructor
    public VisitHistoryPageListener(VisitHistoryFragment fragment) {
        // Fragment whose tab group follows the pager.
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No need to pay attention for smooth scroll
    }

    // Set correct check state for other page
    @Override
    public void onPageSelected(int position) {
        // Keeps the radio group in step with swipes; pages other than 0 and 1 leave the tab
        // unchanged.
        switch (position) {
            case 0:
                // Set current tab to current
                this.fragment.tabGroup.check(R.id.radio_button_fragment_user_history_left);
                break;
            case 1:
                // Set current tab to future
                this.fragment.tabGroup.check(R.id.radio_button_fragment_user_history_right);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing currently
    }
}
