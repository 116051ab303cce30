/*
 * One radio-group listener shared by several screens, where the action code given at construction
 * decides both the class the target is cast to and what a checked tab does. Codes 0, 1, 4 and 6
 * and the default branch move a ViewPager to a page. Codes 3 and 5 change which place category a
 * floor map shows, and code 2 relabels and reloads CollapseCalendarActivity. The target must be
 * the class its code expects, or the cast throws ClassCastException.
 */
package com.dallavel.nmns.drawer.my_events;

import android.view.View;
import android.widget.RadioGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.VisitHistoryFragment;
import com.dallavel.nmns.expo.CollapseCalendarActivity;
import com.dallavel.nmns.group_location.CreateGroupFragment;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.homepage.NewsPagerActivity;
import com.dallavel.nmns.homepage.NewsPagerFragment;
import com.dallavel.nmns.located_navi.ButtonClickListener;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.MissionFragment;
import com.dallavel.nmns.tool.AnalyticsHelper;
import com.dallavel.nmns.tool.SnackbarShowRunnable;

public final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Picks the branch and the class the target is cast to. For example, code 0 needs a
     * MyCalendarFragment, code 3 a LocatedNaviFragment and the default branch a NewsPagerFragment.
     */
    public final int action;

    /**
     * Held as Object so that one listener type can serve both activities and fragments; it is cast
     * for each action inside onCheckedChanged.
     */
    public final Object target;

    public TabCheckedChangeListener(Object mainActivity, int value) {
        this.action = value;
        this.target = mainActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Java matches case labels whatever order they are written in, so the default branch
        // placed before case 0 still catches only codes outside 0 to 6.
        switch (action) {
            case 5: {
                // The default building's floor plan and the current building id are read before
                // any tab is matched; every category except traffic is loaded on that floor.
                String floorId = MuseumDataManager.getInstance().getDefaultBuildingInfo().floorPlanId;
                String buildingId = MuseumDataManager.getInstance().currentBuildingId;

                CreateGroupFragment createGroupFragment = GroupSelectCollectionPlaceMapFragment.createGroupFragment;
                GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment = (GroupSelectCollectionPlaceMapFragment) target;
                // The sheet is collapsed on every tab change, before the category is applied.
                groupSelectCollectionPlaceMapFragment.collapseSheet();

                switch (checkedId) {
                    case R.id.tab_show_class: {
                        // selectedCategory is set before loadFloor, so the fragment already holds
                        // the new category when loading starts.
                        groupSelectCollectionPlaceMapFragment.selectedCategory = "class";
                        groupSelectCollectionPlaceMapFragment.loadFloor(buildingId, floorId, "class");
                        break;
                    }
                    case R.id.tab_show_expo: {
                        groupSelectCollectionPlaceMapFragment.selectedCategory = "expo";
                        groupSelectCollectionPlaceMapFragment.loadFloor(buildingId, floorId, "expo");
                        break;
                    }
                    case R.id.tab_show_service: {
                        groupSelectCollectionPlaceMapFragment.selectedCategory = "service";
                        groupSelectCollectionPlaceMapFragment.loadFloor(buildingId, floorId, "service");
                        break;
                    }
                    case R.id.tab_show_theater: {
                        groupSelectCollectionPlaceMapFragment.selectedCategory = "theater";
                        groupSelectCollectionPlaceMapFragment.loadFloor(buildingId, floorId, "theater");
                        break;
                    }
                    case R.id.tab_show_traffic: {
                        groupSelectCollectionPlaceMapFragment.selectedCategory = "traffic";
                        // Traffic is offered only on floor 1. The default building's floor number
                        // is compared with "1", and on any other floor the map is switched to the
                        // building's floor 1 instead.
                        String buildingName = MuseumDataManager.getInstance().getDefaultBuildingInfo().floorNumber;
                        if (!buildingName.equals("1")) {
                            // The notice is posted only while the fragment is visible;
                            // rootView.post runs it on the UI thread once the view's message queue
                            // reaches it.
                            if (groupSelectCollectionPlaceMapFragment.isVisible()) {
                                d_2 helper = d_2.f();
                                View rootView = groupSelectCollectionPlaceMapFragment.rootView;
                                String message = groupSelectCollectionPlaceMapFragment.getString(R.string.just_for_1f);
                                String action = groupSelectCollectionPlaceMapFragment.getString(R.string.confirm);
                                ButtonClickListener listener = new ButtonClickListener(11);
                                rootView.post(new SnackbarShowRunnable(helper, rootView, message, -1, action, listener));
                            }
                            String floorId1 = MuseumDataManager.getInstance().getFloorPlanIdByBuildingAndNumber(buildingId, "1");
                            // On this path the floor is switched instead of loaded with "traffic",
                            // so no category is passed; switchFloorPlan gets false.
                            groupSelectCollectionPlaceMapFragment.switchFloorPlan(floorId1, "1", false);
                        } else {
                            // Already on floor 1, but the floor plan id is still looked up by
                            // building and the number "1" instead of reusing floorId.
                            String floorId1 = MuseumDataManager.getInstance().getFloorPlanIdByBuildingAndNumber(buildingId, "1");
                            groupSelectCollectionPlaceMapFragment.loadFloor(buildingId, floorId1, "traffic");
                        }
                        break;
                    }
                }
                break;
            }
            case 6: {
                NewsPagerActivity newsPagerActivity = (NewsPagerActivity) target;
                switch (checkedId) {
                    case R.id.tab_news: {
                        // The news tab is page 0 and the getaways tab page 1; true makes the pager
                        // scroll smoothly to the page.
                        newsPagerActivity.viewPager.setCurrentItem(0, true);
                        break;
                    }
                    case R.id.tab_getaways: {
                        newsPagerActivity.viewPager.setCurrentItem(1, true);
                        break;
                    }
                }
                break;
            }
            default: {
                // Same tab-to-page mapping as code 6, but on a NewsPagerFragment's pager.
                NewsPagerFragment newsPagerFragment = (NewsPagerFragment) target;
                switch (checkedId) {
                    case R.id.tab_news: {
                        newsPagerFragment.viewPager.setCurrentItem(0, true);
                        break;
                    }
                    case R.id.tab_getaways: {
                        newsPagerFragment.viewPager.setCurrentItem(1, true);
                        break;
                    }
                }
                break;
            }
            case 0: {
                MyCalendarFragment myCalendarFragment = (MyCalendarFragment) target;
                switch (checkedId) {
                    case R.id.tab_my_calendar: {
                        // No smooth-scroll flag is passed, so ViewPager chooses for itself.
                        // Selecting the page makes CalendarPageChangeListener check this same tab
                        // again, which points at the page already shown.
                        myCalendarFragment.pager.setCurrentItem(0);
                        break;
                    }
                    case R.id.tab_my_notice: {
                        myCalendarFragment.pager.setCurrentItem(1);
                        break;
                    }
                }
                break;
            }
            case 3: {
                String floorId = MuseumDataManager.getInstance().getDefaultBuildingInfo().floorPlanId;
                String buildingId = MuseumDataManager.getInstance().currentBuildingId;
                // Same category flow as code 5, but the category is held in followEnabled and
                // loaded with loadFloorShowPois and true, and there is an extra exh_group tab.
                LocatedNaviFragment locatedNaviFragment = (LocatedNaviFragment) target;
                locatedNaviFragment.collapseSheet();
                switch (checkedId) {
                    case R.id.tab_show_class: {
                        locatedNaviFragment.followEnabled = "class";
                        locatedNaviFragment.loadFloorShowPois(buildingId, floorId, "class", true);
                        break;
                    }
                    case R.id.tab_show_expo: {
                        locatedNaviFragment.followEnabled = "expo";
                        locatedNaviFragment.loadFloorShowPois(buildingId, floorId, "expo", true);
                        break;
                    }
                    case R.id.tab_show_service: {
                        locatedNaviFragment.followEnabled = "service";
                        locatedNaviFragment.loadFloorShowPois(buildingId, floorId, "service", true);
                        break;
                    }
                    case R.id.tab_show_traffic: {
                        locatedNaviFragment.followEnabled = "traffic";
                        String buildingName = MuseumDataManager.getInstance().getDefaultBuildingInfo().floorNumber;
                        // Off floor 1, the fragment is moved to floor 1 instead, a notice appears
                        // only while the fragment is visible, and poisLoaded is cleared after the
                        // switch.
                        if (!buildingName.equals("1")) {
                            if (locatedNaviFragment.isVisible()) {
                                d_2 helper = d_2.f();
                                helper.p(locatedNaviFragment.getActivity(), R.string.just_for_1f);
                            }
                            String floorId1 = MuseumDataManager.getInstance().getFloorPlanIdByBuildingAndNumber(buildingId, "1");
                            locatedNaviFragment.switchFloor(floorId1, "1", true);
                            // Set after switchFloor returns, so any value switchFloor gave this
                            // flag is overwritten with false.
                            locatedNaviFragment.poisLoaded = false;
                        } else {
                            String floorId1 = MuseumDataManager.getInstance().getFloorPlanIdByBuildingAndNumber(buildingId, "1");
                            locatedNaviFragment.loadFloorShowPois(buildingId, floorId1, "traffic", true);
                        }
                        break;
                    }
                    case R.id.tab_show_theater: {
                        locatedNaviFragment.followEnabled = "theater";
                        locatedNaviFragment.loadFloorShowPois(buildingId, floorId, "theater", true);
                        break;
                    }
                    case R.id.tab_show_exh_group: {
                        locatedNaviFragment.followEnabled = "exh_group";
                        locatedNaviFragment.loadFloorShowPois(buildingId, floorId, "exh_group", true);
                        break;
                    }
                }
                FirebaseAnalytics firebaseAnalyticsWithId = AnalyticsHelper.firebaseAnalytics;
                // Logs followEnabled after the tab is handled, so a checked id that matches no
                // case, such as -1 after clearCheck, logs the previous category again.
                AnalyticsHelper.logEvent(locatedNaviFragment.followEnabled);
                break;
            }
            case 1: {
                // The left radio button is page 0 and the right one page 1 of the history pager.
                VisitHistoryFragment visitHistoryFragment = (VisitHistoryFragment) target;
                switch (checkedId) {
                    case R.id.radio_button_fragment_user_history_left: {
                        visitHistoryFragment.viewPager.setCurrentItem(0);
                        break;
                    }
                    case R.id.radio_button_fragment_user_history_right: {
                        visitHistoryFragment.viewPager.setCurrentItem(1);
                        break;
                    }
                }
                break;
            }
            case 2: {
                CollapseCalendarActivity collapseCalendarActivity = (CollapseCalendarActivity) target;
                switch (checkedId) {
                    case R.id.tab_all: {
                        // Each filter tab sets defaultLabel from a string resource before calling
                        // loadData(false), so the reload starts with the label already changed.
                        collapseCalendarActivity.defaultLabel = collapseCalendarActivity.getString(R.string.expo_action);
                        collapseCalendarActivity.loadData(false);
                        break;
                    }
                    case R.id.rb_expo: {
                        collapseCalendarActivity.defaultLabel = collapseCalendarActivity.getString(R.string.museum_expo);
                        collapseCalendarActivity.loadData(false);
                        break;
                    }
                    case R.id.rb_theatre: {
                        collapseCalendarActivity.defaultLabel = collapseCalendarActivity.getString(R.string.museum_theater);
                        collapseCalendarActivity.loadData(false);
                        break;
                    }
                    case R.id.rb_class: {
                        collapseCalendarActivity.defaultLabel = collapseCalendarActivity.getString(R.string.museum_course);
                        collapseCalendarActivity.loadData(false);
                        break;
                    }
                    case R.id.rb_exh: {
                        collapseCalendarActivity.defaultLabel = collapseCalendarActivity.getString(R.string.museum_exh);
                        collapseCalendarActivity.loadData(false);
                        break;
                    }
                }
                break;
            }
            case 4: {
                // The daily-missions tab is page 0 and the rank tab page 1.
                MissionFragment missionFragment = (MissionFragment) target;
                switch (checkedId) {
                    case R.id.tab_daily_mission: {
                        missionFragment.viewPager.setCurrentItem(0);
                        break;
                    }
                    case R.id.tab_rank: {
                        missionFragment.viewPager.setCurrentItem(1);
                        break;
                    }
                }
                break;
            }
        }
    }


}
