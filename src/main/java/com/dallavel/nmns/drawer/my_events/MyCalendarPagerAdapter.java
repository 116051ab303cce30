/*
 * Supplies the pages of MyCalendarFragment's ViewPager: position 0 is a MyEventFragment and
 * position 1 a CustomizeNoticeFragment, with titles read through the fragment's context. The page
 * count is the number of children in the fragment's tab group, so adding a tab also adds a page.
 */
package com.dallavel.nmns.drawer.my_events;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dallavel.nmns.R;

// Pager adapter for the tabs of MyCalendarFragment
public final class MyCalendarPagerAdapter extends FragmentPagerAdapter {

    public final MyCalendarFragment fragment;

    public final SparseArray fragmentCache = new SparseArray();

    @Override
    public Fragment getItem(int position) {
        Fragment item = null;

        if (position == 0) {
            Fragment one = new MyEventFragment();
            Bundle args = new Bundle();
            // The TOUCH_POINT key is present in the arguments, but its value is null when the page
            // comes from this pager.
            args.putString("TOUCH_POINT", null);
            one.setArguments(args);
            item = one;
        } else if (position == 1) {
            item = new CustomizeNoticeFragment();
        }

        // Stores whatever was made, which is null for any position past 1, and replaces any
        // earlier entry at that position.
        fragmentCache.put(position, item);
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0) {
            return this.fragment.context.getString(R.string.my_calendar);
        } else {
            return position == 1 ? this.fragment.context.getString(R.string.my_notice) : "";
        }
    }

    @Override
    public int getCount() {
        fragment.tabGroup.getChildCount();
        return fragment.tabGroup.getChildCount();
    }

    public MyCalendarPagerAdapter(MyCalendarFragment myCalendarFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = myCalendarFragment;
    }
}
