/*
 * Keeps the fragment's tab group in step with its ViewPager: selecting page 0 checks the news tab
 * and page 1 the getaways tab. Scroll events are ignored.
 */
package app.museum.ui;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.NewsPagerFragment;

public final class NewsPagerFragmentPageListener implements ViewPager.OnPageChangeListener {
    public final NewsPagerFragment fragment;

    public NewsPagerFragmentPageListener(NewsPagerFragment newsPagerFragment) {
        this.fragment = newsPagerFragment;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        NewsPagerFragment newsPagerFragment = this.fragment;
        // Any page other than 0 or 1 returns without checking a tab, so the tab checked before
        // stays checked.
        if (i != 0) {
            if (i == 1) {
                newsPagerFragment.tabGroup.check(R.id.tab_getaways);
                return;
            }
            return;
        }
        newsPagerFragment.tabGroup.check(R.id.tab_news);
    }
}
