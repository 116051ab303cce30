/*
 * On every back-stack change, shows the tab host's tabs when main_tab_activity_view_fl holds no
 * fragment and hides them when it does.
 */
package com.dallavel.nmns.view;

import com.dallavel.nmns.R;
import androidx.fragment.app.FragmentManager;

public final class TabBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MyFragmentTabHost tabHost;
    public final FragmentManager fragmentManager;

    public TabBackStackListener(MyFragmentTabHost tabHost, FragmentManager fragmentManager) {
        this.tabHost = tabHost;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBackStackChanged() {
        try {
            int id = R.id.main_tab_activity_view_fl;

            if (this.fragmentManager.findFragmentById(id) == null) {
                tabHost.showTabs();
            } else {
                tabHost.hideTabs();
            }
        } catch (Exception e) {
            // Errors are printed and not rethrown, so the back-stack callback always returns
            // normally.
            e.printStackTrace();
        }
    }
}
