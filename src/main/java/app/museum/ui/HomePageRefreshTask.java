/*
 * Runnable whose kind picks one home-page UI step. Kind 0 copies building info from the data
 * manager and clears the hall-info loading flag. Kinds 1 to 3 install a banner adapter on the
 * pager and start auto-scroll. Any other kind is the auto-scroll tick, which reposts itself on the
 * fragment's handler every three seconds. HomePageUpdateTask posts kinds 1, 2 and 3 to the UI
 * thread as bitmaps become available, and kinds 1 and 3 read the page index that
 * BannerPageChangeListener keeps in the pager's tag.
 */
package app.museum.ui;

import androidx.viewpager.widget.ViewPager;

import app.group.listeners.MultiCallback;
import banner.BannerPagerAdapter;
import app.museum.callback.PagerCallback;

import com.dallavel.nmns.homepage.HallInfo;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.manager.MuseumDataManager;

import java.util.Locale;

public final class HomePageRefreshTask implements Runnable {
    public final int kind;
    public final HomePageFragment fragment;

    public HomePageRefreshTask(HomePageFragment fragment, int i) {
        kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomePageFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // With no info in the manager, building info keeps its old value, but loading
                // still ends.
                if (MuseumDataManager.getInstance().infoData != null) {
                    fragment.buildingInfo = MuseumDataManager.getInstance().infoData;
                    String buildingId = MuseumDataManager.getInstance().currentBuildingId;
                    String language = Locale.getDefault().getLanguage();
                    // The scan looks for the hall whose id matches the current building and stops
                    // at the first match.
                    for (HallInfo hallInfo : fragment.buildingInfo.getHall_info()) {
                        if (hallInfo.getABId().equals(buildingId)) {
                            String title = hallInfo.getTitle();
                            // Languages other than en, ja and zh keep the default title, and so do
                            // blank localized titles.
                            switch (language) {
                                case "en":
                                    if (hallInfo.getTitleEn() != null && hallInfo.getTitleEn().length() > 0) {
                                        title = hallInfo.getTitleEn();
                                    }
                                    break;
                                case "ja":
                                    if (hallInfo.getTitleJp() != null && hallInfo.getTitleJp().length() > 0) {
                                        title = hallInfo.getTitleJp();
                                    }
                                    break;
                                case "zh":
                                    if (hallInfo.getTitle() != null && hallInfo.getTitle().length() > 0) {
                                        title = hallInfo.getTitle();
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                    }
                }
                fragment.hallInfoLoading = false;
                return;
            case 1:
                {
                    // The new adapter is stored in the fragment before the pager is checked, so
                    // the fragment keeps it even when the pager is null.
                    BannerPagerAdapter adapter = fragment.pagerAdapter = new BannerPagerAdapter(fragment.getActivity(),
                            fragment.banners, MuseumDataManager.getInstance().bitmaps, new MultiCallback(this, 9));
                    if (fragment.viewPager != null) {
                        fragment.viewPager.setAdapter(adapter);
                        ViewPager viewPager = fragment.viewPager;
                        // The tag must already hold an Integer: HomePageUpdateTask sets it to 0
                        // before posting this kind.
                        viewPager.setCurrentItem(((Integer) viewPager.getTag()).intValue());
                        fragment.startAutoScroll();
                    }
                    return;
                }
            case 2:
                {
                    BannerPagerAdapter adapter = fragment.pagerAdapter = new BannerPagerAdapter(fragment.getActivity(),
                            fragment.banners, MuseumDataManager.getInstance().bitmaps, new PagerCallback(this, 6));
                    // Unlike 1 and 3 this starts from the first page.
                    if (fragment.viewPager != null) {
                        fragment.viewPager.setAdapter(adapter);
                        fragment.startAutoScroll();
                    }
                    return;
                }
            case 3:
                if (fragment.viewPager != null) {
                    // Reuses the adapter that HomePageUpdateTask built off the UI thread after
                    // loading bitmaps.
                    fragment.viewPager.setAdapter(fragment.pagerAdapter);
                    ViewPager viewPager = fragment.viewPager;
                    viewPager.setCurrentItem(((Integer) viewPager.getTag()).intValue());
                    fragment.startAutoScroll();
                }
                return;
            default:
                // Advances the banner every third tick and reschedules itself
                if (++fragment.autoScrollCount == 3) {
                    // Ticks are three seconds apart, so the banner moves about every nine seconds.
                    fragment.autoScrollCount = 0;
                    fragment.autoScrollPosition = fragment.viewPager.getCurrentItem();
                    BannerPagerAdapter adapter = fragment.pagerAdapter;
                    if (adapter != null) {
                        // Wraps from the last page to the first. For example, with 4 pages
                        // position 3 goes back to 0, while 1 goes to 2.
                        if (fragment.autoScrollPosition < adapter.getCount() - 1) {
                            fragment.autoScrollPosition++;
                        } else {
                            fragment.autoScrollPosition = 0;
                        }
                        fragment.viewPager.setCurrentItem(fragment.autoScrollPosition, true);
                    }
                }
                // Removing the pending post first keeps at most one queued tick for this instance,
                // so running it again does not speed up the scroll.
                fragment.handler.removeCallbacks(this);
                fragment.handler.postDelayed(this, 3000L);
                return;
        }
    }
}
