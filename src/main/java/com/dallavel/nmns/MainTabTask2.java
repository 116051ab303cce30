/*
 * Runs one of several activity jobs, chosen by the action code given at construction, on whatever
 * thread or handler the caller posts it to. Actions 0 and 1 turn BLE scanning off and on, and 2
 * uploads the user location and re-posts itself on the friend handler. Action 3 requests one
 * timetable category, 4 and 5 refresh the notification-history fragment, and 6 reloads all
 * per-building data after a building change. Any other code pushes the activity's current heading
 * to every attached map and re-posts itself every 50 ms on the location handler. Action 2 and the
 * default therefore form repeating loops that keep running while their handler field is non-null.
 */
package com.dallavel.nmns;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.callbacks.ApiCallback;

import com.ldf.calendar.model.CalendarDate;
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment;
import com.dallavel.nmns.expo.CollapseCalendarActivity;
import com.dallavel.nmns.expo.CollapseCalendarTask;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.homepage.HomePageFragment;
import com.dallavel.nmns.located_navi.BrightStoneMapFragment;
import com.dallavel.nmns.located_navi.CAMEOMapFragment;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.located_navi.MapResetTask;
import com.dallavel.nmns.located_navi.MapRotationUpdater;
import com.dallavel.nmns.located_navi.MarkerRotationRunnable;
import com.dallavel.nmns.located_navi.SecMapsFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.MarkerCameraUpdater;
import com.dallavel.nmns.mission.MissionFragment;
import com.dallavel.nmns.mission.MissionNavigationFragmentTest;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.multi_navi.CameraRotateTask;
import com.dallavel.nmns.multi_navi.MarkerRotateTask;
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment;
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment;
import com.dallavel.nmns.multi_navi.MultiNaviFragment;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.tool.Defaults;

import app.group.listeners.MapRotateRunnable;

import app.museum.ui.HomePageUpdateTask;

import poi.PoiItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only the activity and the action, with no per-run state, which lets the same instance be
 * re-posted by the repeating actions.
 */
public final class MainTabTask2 implements Runnable {
    /**
     * Selects the branch in run(): 0 to 6 are specific jobs, and every other value means the
     * heading loop.
     */
    public final int action;
    public final MainTabActivity activity;

    public MainTabTask2(MainTabActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainTabActivity activity = this.activity;

        switch (action) {
            // Action 0 stops BLE scanning and action 1 restarts it; both act directly on the
            // activity.
            case 0: {
                boolean keepAlive = MainTabActivity.keepLocationAlive;
                activity.setBleScanning(false);
                break;
            }

            case 1: {
                boolean keepAlive = MainTabActivity.keepLocationAlive;
                activity.setBleScanning(true);
                break;
            }

            case 2: {
                // Sends the location with the current isFriendSearching flag, then schedules this
                // same task again after scanIntervalMs. With a null friendHandler, the cycle ends
                // after this upload.
                activity.sendUserLocation(activity.isFriendSearching);
                Handler friendHandler = activity.friendHandler;
                if (friendHandler != null) {
                    friendHandler.postDelayed(this, activity.scanIntervalMs);
                }
                break;
            }

            case 3: {
                // Only one category, R.string.arrangement_05, is requested, so the loop body runs
                // once.
                String category = activity.getString(R.string.arrangement_05);
                String[] categories = new String[]{category};
                DeviceTools.getInstance();
                // The date is formatted by DeviceTools from a new CalendarDate and sent with the
                // manager's currentKey.
                String date = DeviceTools.formatDate(new CalendarDate());
                String key = MuseumDataManager.getInstance().currentKey;

                for (int index = 0; index < categories.length; ++index) {
                    category = categories[index];
                    ApiRequests.getInstance();
                    // The response goes to an ApiCallback built with code 13 and the category, so
                    // each request carries the category it was made for.
                    ApiRequests.getTimetable(activity, key, date, category, new ApiCallback(this, 13, category, false));
                }
                break;
            }

            case 4: {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
                // The refresh happens only when the notification-history fragment is the one in
                // the main container, matched by its tag; a missing tag skips it.
                if (fragment != null && fragment.getTag() != null && fragment.getTag().equals("NotificationHistoryFragment")) {
                    ((NotificationHistoryFragment) fragment).refreshView();
                }
                break;
            }

            case 5: {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
                // Same tag check and refresh as action 4.
                if (fragment != null && fragment.getTag() != null && fragment.getTag().equals("NotificationHistoryFragment")) {
                    ((NotificationHistoryFragment) fragment).refreshView();
                }
                break;
            }

            case 6: {
                // currentBuildingId must be non-null, since switching on a null String throws.
                // Each known building id maps to a fixed floor-plan id, and unknown ids give an
                // empty string.
                String buildingId = MuseumDataManager.getInstance().currentBuildingId;
                String buildingUuid;
                switch (buildingId) {
                    case "2":
                        buildingUuid = "b8cac13c-a943-4b90-a990-747c41f86de0";
                        break;
                    case "3":
                        buildingUuid = "4793238f-4784-4c4e-b7f2-af71cd2344a2";
                        break;
                    case "8":
                        buildingUuid = "ccda35e2-edad-4361-bfd1-9c0415b3a8bd";
                        break;
                    case "9":
                        buildingUuid = "fhk_1f";
                        break;
                    case "10":
                        buildingUuid = "c8de2e15-75bf-486d-ad55-7b5fa3902b1e";
                        break;
                    default:
                        buildingUuid = "";
                        break;
                }

                // The new building uuid and floor "1" are stored before the floors are loaded, so
                // both describe the new building's first floor.
                MuseumDataManager.getInstance().buildingUuid = buildingUuid;
                MuseumDataManager.getInstance().currentFloorKey = "1";
                BuildingFloors floors = MuseumDataManager.getInstance().loadBuildingFloors(activity, MuseumDataManager.getInstance().currentBuildingId);
                // POI lists are rebuilt only when loading returns at least one floor; otherwise
                // the nested and secondary lists are not written at all.
                if (floors != null && floors.getData().length > 0) {
                    for (BuildingFloor floor : floors.getData()) {
                        floor.getExpoShowPOIList();
                        floor.getExpoShowPOIListOutdoorOnly();
                        floor.getServiceShowPOIList();
                        floor.getServiceShowPOIListOutdoorOnly();
                        floor.getTrafficShowPOIList();
                        floor.getTrafficShowPOIListOutdoorOnly();
                        floor.getTheaterShowPOIList();
                        floor.getTheaterShowPOIListOutdoorOnly();
                        floor.getClassShowPOIList();
                        floor.getClassShowPOIListOutdoorOnly();
                    }

                    // For every floor, each of the five categories gets a nested list and an
                    // outdoor-only list, keyed by the floor's plan id and category name. Example:
                    // two floors give ten putNestedList and ten putSecondaryList calls.
                    String[] categories = new String[]{"expo", "service", "traffic", "theater", "class"};
                    BuildingFloor[] floorData = floors.getData();

                    for (BuildingFloor floor : floorData) {
                        // The bound 5 must equal categories.length; adding a category means
                        // changing both this bound and the switch below.
                        for (int index = 0; index < 5; ++index) {
                            String category = categories[index];
                            ArrayList outdoorItems = new ArrayList<>();
                            ArrayList nestedItems = new ArrayList<>();
                            switch (category) {
                                case "theater":
                                    for (POI poi : floor.getTheaterShowPOIList()) {
                                        // Indoor POIs are added to nestedItems through
                                        // PoiItem.addTo, and each resulting item is also
                                        // registered under the POI id with putCallback.
                                        PoiItem item = PoiItem.addTo(poi, nestedItems);
                                        MuseumDataManager.getInstance().putCallback(poi.getId(), item);
                                    }
                                    // Outdoor-only POIs are wrapped directly into outdoorItems and
                                    // are not registered by id.
                                    for (POI poi : floor.getTheaterShowPOIListOutdoorOnly()) {
                                        outdoorItems.add(new PoiItem(poi));
                                    }
                                    break;
                                case "traffic":
                                    for (POI poi : floor.getTrafficShowPOIList()) {
                                        PoiItem item = PoiItem.addTo(poi, nestedItems);
                                        MuseumDataManager.getInstance().putCallback(poi.getId(), item);
                                    }
                                    for (POI poi : floor.getTrafficShowPOIListOutdoorOnly()) {
                                        outdoorItems.add(new PoiItem(poi));
                                    }
                                    break;
                                case "expo":
                                    for (POI poi : floor.getExpoShowPOIList()) {
                                        PoiItem item = PoiItem.addTo(poi, nestedItems);
                                        MuseumDataManager.getInstance().putCallback(poi.getId(), item);
                                    }
                                    for (POI poi : floor.getExpoShowPOIListOutdoorOnly()) {
                                        outdoorItems.add(new PoiItem(poi));
                                    }
                                    break;
                                case "class":
                                    for (POI poi : floor.getClassShowPOIList()) {
                                        PoiItem item = PoiItem.addTo(poi, nestedItems);
                                        MuseumDataManager.getInstance().putCallback(poi.getId(), item);
                                    }
                                    for (POI poi : floor.getClassShowPOIListOutdoorOnly()) {
                                        outdoorItems.add(new PoiItem(poi));
                                    }
                                    break;
                                case "service":
                                    for (POI poi : floor.getServiceShowPOIList()) {
                                        PoiItem item = PoiItem.addTo(poi, nestedItems);
                                        MuseumDataManager.getInstance().putCallback(poi.getId(), item);
                                    }
                                    for (POI poi : floor.getServiceShowPOIListOutdoorOnly()) {
                                        outdoorItems.add(new PoiItem(poi));
                                    }
                                    break;
                                // Only the five fixed category names reach this switch, so the
                                // default leaves both lists empty.
                                default:
                                    break;
                            }

                            // Both lists are stored even when empty, so every floor and category
                            // receives a put call.
                            MuseumDataManager.getInstance().putNestedList(floor.getFloorPlanId(), category, nestedItems);
                            MuseumDataManager.getInstance().putSecondaryList(floor.getFloorPlanId(), category, outdoorItems);
                        }
                    }
                }

                // Timetable feedback for the four arrangement categories is set to null, keyed by
                // each category's string resource.
                MuseumDataManager.getInstance().putTimeTableFeedback(activity.getString(R.string.arrangement_01), null);
                MuseumDataManager.getInstance().putTimeTableFeedback(activity.getString(R.string.arrangement_04), null);
                MuseumDataManager.getInstance().putTimeTableFeedback(activity.getString(R.string.arrangement_02), null);
                MuseumDataManager.getInstance().putTimeTableFeedback(activity.getString(R.string.arrangement_05), null);
                // Each tab fragment below is touched only if the tab host has it. The home page's
                // needsRefresh is set even when the fragment is detached, while the update task is
                // posted only when it has an activity.
                if (activity.tabHost.findTabFragment("tab_name_information") != null) {
                    HomePageFragment homePageFragment = (HomePageFragment) activity.tabHost.findTabFragment("tab_name_information");
                    activity.getApplicationContext();
                    homePageFragment.needsRefresh = true;
                    if (homePageFragment.getActivity() != null) {
                        homePageFragment.getActivity().runOnUiThread(new HomePageUpdateTask(homePageFragment, 3));
                    }
                }

                if (activity.tabHost.findTabFragment("tab_name_located_navigation") != null) {
                    LocatedNaviFragment locatedNaviFragment = (LocatedNaviFragment) activity.tabHost.findTabFragment("tab_name_located_navigation");
                    // The map reset is posted to the UI thread only when the fragment is attached
                    // and its mapFragment exists.
                    if (locatedNaviFragment.getActivity() != null && locatedNaviFragment.mapFragment != null) {
                        locatedNaviFragment.getActivity().runOnUiThread(new MapResetTask(locatedNaviFragment));
                    }
                }

                // timeTableFeedbacksByDate is replaced with a new empty map whether or not the
                // events tab exists; the calendar redraw is posted only when it is attached and
                // has a root view.
                if (activity.tabHost.findTabFragment("tab_name_events") != null) {
                    CollapseCalendarActivity calendar = (CollapseCalendarActivity) activity.tabHost.findTabFragment("tab_name_events");
                    MuseumDataManager.getInstance().getClass();
                    MuseumDataManager.timeTableFeedbacksByDate = null;
                    MuseumDataManager.timeTableFeedbacksByDate = new HashMap<>();
                    if (calendar.getActivity() != null && calendar.rootView != null) {
                        calendar.getActivity().runOnUiThread(new CollapseCalendarTask(calendar, 0));
                    }
                } else {
                    MuseumDataManager.getInstance().getClass();
                    MuseumDataManager.timeTableFeedbacksByDate = null;
                    MuseumDataManager.timeTableFeedbacksByDate = new HashMap<>();
                }

                // Posted after the caches are reset, so MainTabTask 12 (the guides) sees the new
                // building data.
                activity.postToMiscThread(new MainTabTask(activity, 12));
                if (activity.tabHost.findTabFragment("tab_name_multi_navigation") != null) {
                    MultiNaviFragment multiNaviFragment = (MultiNaviFragment) activity.tabHost.findTabFragment("tab_name_multi_navigation");
                    multiNaviFragment.getClass();
                }

                // The mission tab is refreshed directly on this thread, with no attachment check.
                if (activity.tabHost.findTabFragment("tab_name_mission") != null) {
                    MissionFragment missionFragment = (MissionFragment) activity.tabHost.findTabFragment("tab_name_mission");
                    missionFragment.refresh();
                }
                break;
            }

            default:
                // Pushes the current heading to the visible maps, then reschedules itself
                try {
                    // The located-navigation tab receives the heading as event 82 on the default
                    // EventBus rather than through a direct call.
                    if (activity.tabHost != null && activity.tabHost.getCurrentTabTag() != null && activity.tabHost.getCurrentTabTag().equals("tab_name_located_navigation")) {
                        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                        float heading = activity.heading;
                        eventBus.post(new EventMessage(82, Float.valueOf(heading)));
                    }

                    // Each tagged map fragment gets its rotation runnable on the UI thread only
                    // while it is attached and visible. MarkerRotationRunnable is given a
                    // different last argument for each fragment type: 0, 1 or 2.
                    Fragment secMapsTagged = activity.getSupportFragmentManager().findFragmentByTag("SecMapsFragment");
                    if (secMapsTagged != null) {
                        SecMapsFragment secMapsFragment = (SecMapsFragment) secMapsTagged;
                        float heading = activity.heading;
                        if (secMapsFragment.getActivity() != null && secMapsFragment.isVisible()) {
                            secMapsFragment.getActivity().runOnUiThread(new MapRotationUpdater(secMapsFragment, heading));
                        }
                    }

                    Fragment brightStoneTagged = activity.getSupportFragmentManager().findFragmentByTag("BrightStoneMapFragment");
                    if (brightStoneTagged != null) {
                        BrightStoneMapFragment brightStoneFragment = (BrightStoneMapFragment) brightStoneTagged;
                        float heading = activity.heading;
                        if (brightStoneFragment.getActivity() != null && brightStoneFragment.isVisible()) {
                            brightStoneFragment.getActivity().runOnUiThread(new MarkerRotationRunnable(brightStoneFragment, heading, 0));
                        }
                    }

                    Fragment cameoTagged = activity.getSupportFragmentManager().findFragmentByTag("CAMEOMapFragment");
                    if (cameoTagged != null) {
                        CAMEOMapFragment cameoFragment = (CAMEOMapFragment) cameoTagged;
                        float heading = activity.heading;
                        if (cameoFragment.getActivity() != null && cameoFragment.isVisible()) {
                            cameoFragment.getActivity().runOnUiThread(new MarkerRotationRunnable(cameoFragment, heading, 1));
                        }
                    }

                    // The main-container fragment is matched by simple class name, and each map
                    // type gets its own rotation runnable, posted only while it is attached and
                    // visible.
                    Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
                    if (current != null) {
                        String simpleName = current.getClass().getSimpleName();
                        float heading;
                        if (simpleName.equals("MissionNavigationFragmentTest")) {
                            MissionNavigationFragmentTest missionFragment = (MissionNavigationFragmentTest) current;
                            heading = activity.heading;
                            if (missionFragment.getActivity() != null && missionFragment.isVisible()) {
                                missionFragment.getActivity().runOnUiThread(new MarkerCameraUpdater(missionFragment, heading));
                            }
                        } else if (simpleName.equals("GroupMap")) {
                            GroupMap groupMap = (GroupMap) current;
                            heading = activity.heading;
                            if (groupMap.getActivity() != null && groupMap.isVisible()) {
                                groupMap.getActivity().runOnUiThread(new MapRotateRunnable(groupMap, heading));
                            }
                        } else if (simpleName.equals("GroupSelectCollectionPlaceMapFragment")) {
                            GroupSelectCollectionPlaceMapFragment placeFragment = (GroupSelectCollectionPlaceMapFragment) current;
                            heading = activity.heading;
                            if (placeFragment.getActivity() != null && placeFragment.isVisible()) {
                                placeFragment.getActivity().runOnUiThread(new MarkerRotationRunnable(placeFragment, heading, 2));
                            }
                        } else if (simpleName.equals("ModelGuideMapFragment")) {
                            ModelGuideMapFragment guideFragment = (ModelGuideMapFragment) current;
                            heading = activity.heading;
                            if (guideFragment.getActivity() != null && guideFragment.isVisible()) {
                                guideFragment.getActivity().runOnUiThread(new MarkerRotateTask(guideFragment, heading));
                            }
                        } else if (simpleName.equals("ModelVoiceGuideMapFragment")) {
                            ModelVoiceGuideMapFragment voiceGuideFragment = (ModelVoiceGuideMapFragment) current;
                            heading = activity.heading;
                            if (voiceGuideFragment.getActivity() != null && voiceGuideFragment.isVisible()) {
                                voiceGuideFragment.getActivity().runOnUiThread(new CameraRotateTask(voiceGuideFragment, heading));
                            }
                        } else if (simpleName.equals("GroupMap")) {
                            GroupMap groupMap = (GroupMap) current;
                            heading = activity.heading;
                            if (groupMap.getActivity() != null && groupMap.isVisible()) {
                                groupMap.getActivity().runOnUiThread(new MapRotateRunnable(groupMap, heading));
                            }
                        }
                    }

                    // The same task re-posts itself 50 ms later while locationHandler is non-null,
                    // so headings refresh about 20 times a second. The re-post sits inside the
                    // try, so an exception earlier in the body ends the loop.
                    Handler locationHandler = activity.locationHandler;
                    if (locationHandler != null) {
                        int smallSpacing = Defaults.smallSpacing;
                        locationHandler.postDelayed(this, 50);
                    }
                } catch (Exception e) {
                }
        }
    }
}
