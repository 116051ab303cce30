/*
 * Keeps the home page's tab group in step with the ViewPager and reports each newly selected page
 * as a screen to AnalyticsHelper; the scroll callbacks do nothing.
 */
package app.museum.ui;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.tool.AnalyticsHelper;

public final class HomePageTabListener implements ViewPager.OnPageChangeListener {
    public final HomePageFragment fragment;

    public HomePageTabListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        String screenName = "";

        // Pages 0, 1 and 2 check the news, activity and exhibit tabs; any other position checks no
        // tab and tracks an empty screen name.
        switch (position) {
            case 0:
                fragment.tabGroup.check(R.id.home_news_tab);
                screenName = "news";
                break;
            case 1:
                fragment.tabGroup.check(R.id.home_activity_tab);
                screenName = "activity";
                break;
            case 2:
                fragment.tabGroup.check(R.id.home_exhibit_tab);
                screenName = "exhibit";
                break;
        }

        AnalyticsHelper.trackScreen(screenName);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
