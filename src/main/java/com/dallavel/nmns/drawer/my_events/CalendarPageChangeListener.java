/*
 * Keeps the tab radio group of MyCalendarFragment in step with its ViewPager: when a page is
 * selected, for example by swiping, the matching tab is checked. Only page selection matters here;
 * the scroll progress and scroll state callbacks do nothing.
 */
package com.dallavel.nmns.drawer.my_events;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;

public final class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MyCalendarFragment fragment;

    public CalendarPageChangeListener(MyCalendarFragment myCalendarFragment) {
        super();
        this.fragment = myCalendarFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions other than 0 and 1 leave the checked tab as it was.
        switch (position) {
            case 0: {
                this.fragment.tabGroup.check(R.id.tab_my_calendar);
                break;
            }
            case 1: {
                this.fragment.tabGroup.check(R.id.tab_my_notice);
                break;
            }
        }
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }


}
