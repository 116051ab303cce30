/*
 * Serves ViewPager pages in one of two modes fixed by the constructor used. Mode 0 shows one
 * CustomizeFloorFragment per floor number in source, with exhibit data looked up in the fragments
 * map. Mode 1 shows one page per NewsPagerModule value, titles them with string resources from the
 * stored Context, and records each instantiated page in a SparseArray by position.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dallavel.nmns.homepage.NewsListFragment;
import com.dallavel.nmns.homepage.NewsPagerModule;
import com.dallavel.nmns.homepage.ReportPagerFragment;
import com.dallavel.nmns.model.NMPArrayMap;

import java.util.List;
import java.util.Map;

public final class MultiPagerAdapter extends FragmentPagerAdapter {

    public final int mode;
    /**
     * Both fields are typed Object and cast per mode. In mode 0, source is a List<Integer> of
     * floors and fragments is a Map<Integer, NMPArrayMap>. In mode 1, source is a Context and
     * fragments is a SparseArray<Fragment>.
     */
    public Object fragments, source;

    /**
     * This constructor sets neither source nor fragments, so both must be assigned before the
     * pager queries the adapter.
     */
    public MultiPagerAdapter(FragmentManager fm) {
        super(fm);
        this.mode = 0;
    }

    public MultiPagerAdapter(Context context1, FragmentManager fm) {
        super(fm);
        this.mode = 1;
        this.fragments = new SparseArray<Fragment>();
        this.source = context1;
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                return ((List<Integer>)source).size();
            default:
                return NewsPagerModule.values().length;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (mode) {
            case 0:
                // The floor number gets an "F" suffix; for example, floor 3 gives the title "3F".
                return ((List<Integer>)source).get(position) + "F";

            default:
                NewsPagerModule module = NewsPagerModule.values()[position];
                int titleResId = module.getTitleResId();
                return ((Context) source).getString(titleResId);
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (mode) {
            case 0:
                List<Integer> floors = (List<Integer>)source;
                String floor = String.valueOf(floors.get(position));
                // The exhibit data is looked up by floor number, not page position; a floor
                // missing from the map passes null to createFloorInstance.
                NMPArrayMap exhibitData = ((Map<Integer, NMPArrayMap>)fragments).get(floors.get(position));

                return CustomizeFloorFragment.createFloorInstance(floor, exhibitData);
            default:
                // Pages are matched by enum ordinal: NEWS gives a news list and REPORT a report
                // pager. Any other NewsPagerModule value yields null.
                if (position == NewsPagerModule.NEWS.ordinal()) {
                    return new NewsListFragment();
                } else if (position == NewsPagerModule.REPORT.ordinal()) {
                    return new ReportPagerFragment();
                } else
                    return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mode != 0) {
            // super.instantiateItem may return an existing fragment that was restored from the
            // FragmentManager. Storing whatever it returns keeps the SparseArray pointing at the
            // live page for each position.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            ((SparseArray<Fragment>) fragments).put(position, fragment);
            return fragment;
        }
        else {
            return super.instantiateItem(container, position);
        }
    }
}
