/*
 * Stores the pager's current scroll position as an Integer in the pager's own tag; the refresh
 * tasks read that tag back to restore the page after swapping adapters.
 */
package app.museum.ui;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.homepage.HomePageFragment;

public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomePageFragment fragment;

    public BannerPageChangeListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        fragment.viewPager.setTag(Integer.valueOf(i));
    }

    @Override
    public final void onPageSelected(int i) {
    }
}
