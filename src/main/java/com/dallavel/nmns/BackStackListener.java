/*
 * Picks one of the activity's two refresh paths each time the fragment back stack changes. An
 * empty main container, an emptied stack, or one of five named fragments on top leads to
 * refreshViews, with one exception on the located-navigation tab; any other top fragment gets
 * refreshUi.
 */
package com.dallavel.nmns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallavel.nmns.located_navi.LocatedNaviFragment;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainTabActivity activity;

    public BackStackListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {

        MainTabActivity activity = this.activity;

        Fragment topFrag = activity.fragmentManager.findFragmentById(R.id.main_tab_activity_view_fl);
        if(topFrag == null){
            activity.refreshViews();
        }else if(activity.fragmentManager.getBackStackEntryCount()==0){
            if(activity.tabHost.getCurrentTabTag().equals("tab_name_located_navigation")){
                LocatedNaviFragment locatedNaviFragment = (LocatedNaviFragment) activity.tabHost.getTabFragment("tab_name_located_navigation");
                // A detached tab fragment is attached again. commitAllowingStateLoss lets this go
                // through even after the activity has saved its state, where a plain commit would
                // throw.
                if (locatedNaviFragment.isDetached()) {
                    activity.getSupportFragmentManager().beginTransaction().attach(locatedNaviFragment).commitAllowingStateLoss();
                }
                if (!locatedNaviFragment.skipViewRefresh){
                    activity.refreshViews();
                }
            }else{
                activity.refreshViews();
            }
        }else if(topFrag.getClass().getSimpleName().equals("HomePageFragment")
                || topFrag.getClass().getSimpleName().equals("LocatedNaviFragment")
                || topFrag.getClass().getSimpleName().equals("CollapseCalendarActivity")
                || topFrag.getClass().getSimpleName().equals("MultiNaviFragment")
                || topFrag.getClass().getSimpleName().equals("MissionFragment")
        )
            activity.refreshViews();
        else
            activity.refreshUi();
    }
}
