/*
 * Updates the bottom tab bar whenever the selected tab changes and starts the follow-up work for
 * the new tab. It redraws every tab's icon, label colour and background from the current index and
 * records the new tag on the activity. On entering the located-navigation tab it restores a saved
 * bottom-sheet state and asks for permissions. It finishes by scheduling a short delayed task with
 * the tab id and logging a Firebase analytics event named after the tab and the selected building.
 */
package com.dallavel.nmns;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.task.DelayedTask;
import app.task.TaskRunner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.tool.AnalyticsHelper;

public final class TabChangeListener implements TabHost.OnTabChangeListener{
    public final MainTabActivity activity;
    public TabChangeListener(MainTabActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onTabChanged(final String tabId) {
        MainTabActivity activity = this.activity;
        TabHost tabHost = activity.tabHost;
        // Index of the tab to show as selected; the loops below compare each position against it.
        int oldIndex = tabHost.getCurrentTab();

        int totalTab = tabHost.getTabWidget().getTabCount();
        for (int i=0;i<totalTab;i++){
            View view = tabHost.getTabWidget().getChildTabViewAt(i);
            ImageView imageView = view.findViewById(R.id.main_bottomTab_imgView);
            // A 1/0 flag, not a resource id: 1 when position i is the selected tab.
            int imgResId = oldIndex == i ? 1 : 0;
            // Positions 0 to 4 are home, map, calendar, tour and mission; any other position
            // reuses the home icons.
            switch (i) {
                case 0:
                    if (imgResId != 0){
                        imageView.setImageResource(R.mipmap.ic_tab_home_selected);
                    }else {
                        imageView.setImageResource(R.mipmap.ic_tab_home);
                    }
                    break;
                case 1:
                    if (imgResId != 0){
                        imageView.setImageResource(R.mipmap.ic_tab_map_selected);
                    }else {
                        imageView.setImageResource(R.mipmap.ic_tab_map);
                    }
                    break;
                case 2:
                    if (imgResId != 0){
                        imageView.setImageResource(R.mipmap.ic_tab_calendar_selected);
                    }else {
                        imageView.setImageResource(R.mipmap.ic_tab_calendar);
                    }
                    break;
                case 3:
                    if (imgResId != 0){
                        imageView.setImageResource(R.mipmap.ic_tab_tour_selected);
                    }else {
                        imageView.setImageResource(R.mipmap.ic_tab_tour);
                    }
                    break;
                case 4:
                    if (imgResId != 0){
                        imageView.setImageResource(R.mipmap.ic_tab_mission_selected);
                    }else {
                        imageView.setImageResource(R.mipmap.ic_tab_mission);
                    }
                    break;
                default:
                    if (imgResId != 0){
                        imageView.setImageResource(R.mipmap.ic_tab_home_selected);
                    }else {
                        imageView.setImageResource(R.mipmap.ic_tab_home);
                    }
                    break;
            }
            TextView textView = view.findViewById(R.id.textView_label);
            if (oldIndex == i){
                textView.setTextColor(Color.WHITE);
            }else{
                textView.setTextColor(ContextCompat.getColor(activity,R.color.start_tab_text));
            }
        }

        activity.currentTabTag = tabId;
        //換背景改變版型
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.start_tab_background_normal);
        }
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.color.nmns_accent);

        //add tabName_LocatedNavigation statement : this is entering point when user enter into locatedNavigation from other tab
        if (tabId.equals("tab_name_located_navigation")) {

            // Restores the bottom sheet only when no fragment is stacked over the tab and the
            // saved-state flag is set. Clearing the flag below makes this run once per saved
            // state.
            if(activity.fragmentManager.getBackStackEntryCount() == 0 && activity.isBottomSheetExpanded){
                final BottomSheetBehavior bsb = BottomSheetBehavior.from(activity.findViewById(R.id.locate_multi_bs));
                bsb.addBottomSheetCallback(new com.google.android.material.bottomsheet.k_2(this,1));
                bsb.setState(activity.previousSheetState);
                // When the sheet had been hidden it is made hideable again at once; otherwise the
                // sheet is passed to a task run 500 ms later.
                if (activity.wasBottomSheetHidden){
                    bsb.setHideable(activity.wasBottomSheetHidden);
                }else {
                    new Handler().postDelayed(new TaskRunner(7, this, bsb), 500);
                }
                activity.isBottomSheetExpanded = false;
            }
            boolean toRequestPermission = true;

            activity.requestAppPermissions(toRequestPermission);
            // The pending switch is handled 500 ms later, after the permission request above has
            // been issued.
            if (activity.pendingTabSwitch) {
                // 延遲 500ms 再執行
                new Handler().postDelayed(new DelayedTask(this,6), 500);
            }
        }
        // Runs for every tab, 50 ms after the change, with the new tab id, on the looper of the
        // thread handling the tab change.
        new Handler().postDelayed(new TaskRunner(8,this,tabId), 50);

        int currentTab = tabHost.getCurrentTab();
        Bundle params = new Bundle();
        // For index 3 this builds "tab_tour-" followed by the building abbreviation. An index
        // above 4 yields "tab_-" followed by the abbreviation.
        params.putString("omni_item_name","tab_"+(currentTab == 0? "home":currentTab == 1? "map":currentTab==2? "calendar":currentTab==3? "tour":currentTab==4? "mission" : "")+"-"+ MuseumDataManager.getInstance().selectedBuildingAbbreviation);
        AnalyticsHelper.firebaseAnalytics.logEvent("omni_select_item", params);
    }
}
