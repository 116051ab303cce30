/*
 * Keeps PoiListFragment's category in step when the category pager's selected page changes. Each
 * of the five positions sets the category number, checks the matching radio button and stores the
 * category name, which is the reverse of CategoryCheckedListener.
 */
package com.dallavel.nmns.located_navi;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;

public final class PoiPageChangeListener
        implements ViewPager.OnPageChangeListener {
    public final PoiListFragment fragment;

    public PoiPageChangeListener(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        PoiListFragment fragment = this.fragment;
        // Page 0 is expo with category 87, and each later page adds one, up to classroom at page 4
        // with 91; positions outside 0 to 4 change nothing.
        switch (position) {
            case 0:
                fragment.category = 87;
                fragment.categoryGroup.check(R.id.expo);
                fragment.categoryName = "expo";

                break;
            case 1:
                fragment.category = 88;
                fragment.categoryGroup.check(R.id.service);
                fragment.categoryName = "service";

                break;
            case 2:
                fragment.category = 89;
                fragment.categoryGroup.check(R.id.traffic);
                fragment.categoryName = "traffic";

                break;
            case 3:
                fragment.category = 90;
                fragment.categoryGroup.check(R.id.theater);
                fragment.categoryName = "theater";

                break;
            case 4:
                fragment.category = 91;
                fragment.categoryGroup.check(R.id.classroom);
                fragment.categoryName = "class";

                break;
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
