/*
 * Keeps the activity's tab group in step with its ViewPager: selecting page 0 checks tab1 and page
 * 1 checks tab2. Scroll events are ignored.
 */
package app.museum.ui;

import androidx.viewpager.widget.ViewPager;

import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.NewsPagerActivity;

public final class NewsPagerActivityPageListener implements ViewPager.OnPageChangeListener {
    public final NewsPagerActivity activity;

    public NewsPagerActivityPageListener(NewsPagerActivity newsPagerActivity) {
        this.activity = newsPagerActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        NewsPagerActivity newsPagerActivity = this.activity;
        // Pages past 1 return without touching the tabs, so only the first two pages are kept in
        // sync.
        if (i != 0) {
            if (i == 1) {
                newsPagerActivity.tabGroup.check(R.id.tab2);
                return;
            }
            return;
        }
        newsPagerActivity.tabGroup.check(R.id.tab1);
    }
}
