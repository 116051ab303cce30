/*
 * Runs one of many small UI or data steps, picked by the action code given to the constructor. The
 * step acts on the target object, which each branch casts to the type it expects. Most branches
 * reach their fragment or activity through a wrapper's field, then change views, flags or map
 * state, load data, or queue further work on the UI thread, a misc thread or a new Thread. Action
 * 13 can re-post this same task to poll, and action 27 removes this task's queued copies from a
 * handler.
 */
package app.task;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import app.callbacks.ApiCallback;
import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.load.engine.d_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.BeaconInfoFragment;
import com.dallavel.nmns.expo.CollapseCalendarActivity;
import com.dallavel.nmns.HomepageInfoCallback;
import com.dallavel.nmns.BeaconDataCallback;
import com.dallavel.nmns.located_navi.CAMEOMapFragment;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.located_navi.SecMapsFragment;
import com.dallavel.nmns.located_navi.CaptureViewHierarchyTask;
import com.dallavel.nmns.located_navi.NaviUpdateTask;
import com.dallavel.nmns.located_navi.MapResetTask;
import com.dallavel.nmns.located_navi.LocationRouteUpdater;
import com.dallavel.nmns.located_navi.FragmentActionTask;
import com.dallavel.nmns.ExhibitListCallback;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.MissionListFragment;
import com.dallavel.nmns.mission.MissionNavigationFragmentTest;
import com.dallavel.nmns.mission.RewardListFragment;
import com.dallavel.nmns.mission.FloorUpdateRunnable;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.SendUserLocationResponse;
import com.dallavel.nmns.model.beacon.MyiBeaconData;
import com.dallavel.nmns.model.beacon.MyiBeaconPowerData;
import com.dallavel.nmns.multi_navi.CustomGuideFragment;
import com.dallavel.nmns.multi_navi.GuideMapFragment;
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment;
import com.dallavel.nmns.multi_navi.MarkerVisibilityListener;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;
import com.dallavel.nmns.TabChangeListener;
import com.dallavel.nmns.ApiResultHandler;
import com.dallavel.nmns.MainTabDataCallback;
import com.dallavel.nmns.MainTabLocationListener;
import com.dallavel.nmns.MainTabTask2;
import com.dallavel.nmns.MainTabTask;
import com.dallavel.nmns.network.NetworkHolder;
import com.dallavel.nmns.network.RouteService;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.group.listeners.NoticeValueListener;
import poi.PoiItem;

public final class DelayedTask implements Runnable {
    /**
     * Codes with no case of their own, 1 through 4 among them, run the default branch.
     */
    public final int action;
    /**
     * Each action code expects one type here, and a mismatched object throws ClassCastException
     * when run() casts it.
     */
    public final Object target;

    public DelayedTask(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Only case 0 uses this, as the index into the power list once the beacon list is
        // finished.
        int i = 0;
        switch (this.action) {
            // Builds two debug listings from the fragment's static beaconList and scanResultList
            // and writes them into two text views. With both lists empty, both views show an empty
            // string.
            case 0:
                BeaconInfoFragment beaconInfoFragment = (BeaconInfoFragment) this.target;
                TextView beaconTextView = (TextView) beaconInfoFragment.rootView.findViewById(R.id.tv_result_beacon);
                TextView powerTextView = (TextView) beaconInfoFragment.rootView.findViewById(R.id.tv_result_beacon_2);
                String powerText = "";
                int index = 0;
                String beaconText = powerText;
                // This loop has no exit condition of its own; case 0 leaves only through the inner
                // return, so it never falls into case 5.
                while (true) {
                    ArrayList arrayList = BeaconInfoFragment.beaconList;
                    if (index < arrayList.size()) {
                        MyiBeaconData myiBeaconData = (MyiBeaconData) arrayList.get(index);
                        StringBuilder builder = new StringBuilder("Title: ");
                        builder.append(myiBeaconData.getTitle());
                        builder.append("\nDate: ");
                        builder.append(myiBeaconData.getDate());
                        builder.append("\nUUID: ");
                        builder.append(myiBeaconData.getUuid());
                        builder.append("\naddress: ");
                        builder.append(myiBeaconData.getAddress());
                        builder.append("\ndis: ");
                        builder.append(myiBeaconData.getDis());
                        builder.append("\nrssi: ");
                        builder.append(myiBeaconData.getRssi());
                        builder.append("\nmajor: ");
                        builder.append(myiBeaconData.getMajor());
                        builder.append("\nminor: ");
                        builder.append(myiBeaconData.getMinor());
                        // The accumulated text, this entry's block and a double newline are passed
                        // to a_2.D, and the result becomes the new accumulated text.
                        beaconText = android.support.v4.media.a_2.D(beaconText, builder.toString(), "\n\n");
                        index++;
                    } else {
                        // The beacon view is written once, after every entry has been folded in.
                        beaconTextView.setText(beaconText);
                        while (true) {
                            // Taken at the top of each pass, so when the index passes the end, the
                            // last accumulated text is what gets shown.
                            String currentText = powerText;
                            ArrayList powerList = BeaconInfoFragment.scanResultList;
                            if (i >= powerList.size()) {
                                powerTextView.setText(currentText);
                                return;
                            }
                            MyiBeaconPowerData myiBeaconPowerData = (MyiBeaconPowerData) powerList.get(i);
                            StringBuilder powerBuilder = new StringBuilder("Date: ");
                            powerBuilder.append(myiBeaconPowerData.getDate());
                            powerBuilder.append("\nUUID: ");
                            powerBuilder.append(myiBeaconPowerData.getUuid());
                            powerBuilder.append("\naddress: ");
                            powerBuilder.append(myiBeaconPowerData.getAddress());
                            powerBuilder.append("\npower: ");
                            powerBuilder.append(myiBeaconPowerData.getPower());
                            powerBuilder.append("\nrssi: ");
                            powerBuilder.append(myiBeaconPowerData.getRssi());
                            powerText = android.support.v4.media.a_2.D(currentText, powerBuilder.toString(), "\n\n");
                            i++;
                        }
                    }
                }
            // Asks the input method service to show the soft keyboard for the target view. Flag 1
            // is SHOW_IMPLICIT.
            case 5:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            case 6:
                TabChangeListener tabChangeListener = (TabChangeListener) this.target;
                // Event code 79 carries the query parameter that was waiting for the tab switch.
                EventBus.getDefault().post(new EventMessage(79, tabChangeListener.activity.pendingQueryParam));
                MainTabActivity mainTabActivity = tabChangeListener.activity;
                // Clearing the pending state and the intent data means a later run posts an empty
                // parameter instead of repeating the old one.
                mainTabActivity.pendingQueryParam = "";
                mainTabActivity.pendingTabSwitch = false;
                mainTabActivity.getIntent().setData(null);
                return;
            case 7:
                TaskRunner anchorCallback = (TaskRunner) this.target;
                // The payload is passed, as a location response, to every cached tab listener that
                // is not null; null entries are skipped.
                Iterator keyIterator = ((MainTabLocationListener) anchorCallback.host).activity.tabCache.keySet().iterator();
                while (true) {
                    if (keyIterator.hasNext()) {
                        String key = (String) keyIterator.next();
                        MainTabLocationListener mainTabLocationListener = (MainTabLocationListener) anchorCallback.host;
                        if (mainTabLocationListener.activity.tabCache.get(key) != null) {
                            ((NoticeValueListener) mainTabLocationListener.activity.tabCache.get(key)).onResponse((SendUserLocationResponse) anchorCallback.payload);
                            String locationTag = mainTabLocationListener.activity.tag;
                        }
                    } else {
                        return;
                    }
                }
            case 8:
                HomepageInfoCallback homepageInfoCallback = (HomepageInfoCallback) this.target;
                MainTabActivity homeActivity = homepageInfoCallback.activity;
                boolean keepAlive = MainTabActivity.keepLocationAlive;
                // Triggers the activity's app data fetch, and nothing else in this branch has any
                // effect.
                homeActivity.fetchAppData();
                return;
            case 9:
                MainTabDataCallback mainTabDataCallback = (MainTabDataCallback) this.target;
                MainTabActivity dataActivity = mainTabDataCallback.activity;
                boolean dataKeepAlive = MainTabActivity.keepLocationAlive;
                // These getClass() calls only throw NullPointerException when the reference is
                // null; the result is not used.
                dataActivity.getClass();
                // Queues MainTabTask action 14 on the activity's misc thread rather than running
                // it here.
                dataActivity.postToMiscThread(new MainTabTask(dataActivity, 14));
                String dataTag = mainTabDataCallback.activity.tag;
                return;
            case 10:
                MainTabActivity routeActivity = ((ApiResultHandler) this.target).activity;
                boolean routeKeepAlive = MainTabActivity.keepLocationAlive;
                routeActivity.getClass();
                RouteService routeService = RouteService.getInstance();
                // A new handler with action 2 receives the AR pattern result for this activity.
                ApiResultHandler apiResultHandler = new ApiResultHandler(routeActivity, 2);
                routeService.getClass();
                RouteService.fetchArPattern(routeActivity, apiResultHandler);
                return;
            case 11:
                BeaconDataCallback beaconDataCallback = (BeaconDataCallback) this.target;
                MainTabActivity beaconActivity = beaconDataCallback.activity;
                boolean beaconKeepAlive = MainTabActivity.keepLocationAlive;
                beaconActivity.getClass();
                // Beacon data is requested only while none is cached; once it exists, this branch
                // does nothing.
                if (MuseumDataManager.getInstance().beaconData == null) {
                    // The holder is created on first use and reused afterwards.
                    if (NetworkHolder.instance == null) {
                        NetworkHolder.instance = new NetworkHolder();
                    }
                    NetworkHolder networkHolder = NetworkHolder.instance;
                    BeaconDataCallback beaconCallback = new BeaconDataCallback(beaconActivity);
                    networkHolder.getClass();
                    // The request runs on a fresh thread, with a new BeaconDataCallback bound to
                    // the same activity to receive it.
                    new Thread(new androidx.camera.core.e0_2(networkHolder, beaconActivity, beaconCallback)).start();
                }
                String beaconTag = beaconDataCallback.activity.tag;
                return;
            case 12:
                MainTabActivity runnableActivity = ((MainTabTask2) ((ApiCallback) this.target).secondary).activity;
                boolean runnableKeepAlive = MainTabActivity.keepLocationAlive;
                runnableActivity.getClass();
                // Queues MainTabTask2 action 3 on the misc thread. The activity is reached through
                // the callback's secondary object.
                runnableActivity.postToMiscThread(new MainTabTask2(runnableActivity, 3));
                String runnableTag = ((MainTabTask2) ((ApiCallback) this.target).secondary).activity.tag;
                return;
            case 13:
                String deviceId = MuseumDataManager.getInstance().getDeviceId();
                ExhibitListCallback exhibitListCallback = (ExhibitListCallback) this.target;
                // The beacon fetch waits for a device id. Until one exists, this same task is
                // re-posted to the misc thread after 500 ms, so it polls every half second, for
                // example succeeding on the third run once the id appears after about one second.
                if (deviceId != null) {
                    MainTabActivity exhibitActivity = exhibitListCallback.activity;
                    boolean exhibitKeepAlive = MainTabActivity.keepLocationAlive;
                    exhibitActivity.getClass();
                    if (MuseumDataManager.getInstance().beaconData == null) {
                        if (NetworkHolder.instance == null) {
                            NetworkHolder.instance = new NetworkHolder();
                        }
                        NetworkHolder holder = NetworkHolder.instance;
                        BeaconDataCallback pendingCallback = new BeaconDataCallback(exhibitActivity);
                        holder.getClass();
                        new Thread(new androidx.camera.core.e0_2(holder, exhibitActivity, pendingCallback)).start();
                    }
                    return;
                }
                exhibitListCallback.activity.postToMiscThreadDelayed(this, 500);
                return;
            case 14:
                ((CollapseCalendarActivity) ((ApiCallback) this.target).secondary).loadData(true);
                return;
            case 15:
                CAMEOMapFragment cameoMapFragment = (CAMEOMapFragment) this.target;
                // The flag is set before the async map request, so the map is requested once
                // however often this runs, while the marker below is updated on every run.
                if (!cameoMapFragment.hasUserMarker) {
                    cameoMapFragment.hasUserMarker = true;
                    cameoMapFragment.mapFragment.getMapAsync(cameoMapFragment);
                }
                cameoMapFragment.updateUserMarker(new LatLng(cameoMapFragment.userLocation.getLatitude(), cameoMapFragment.userLocation.getLongitude()), cameoMapFragment.userLocation);
                return;
            case 16:
                NaviUpdateTask naviUpdateTask = (NaviUpdateTask) this.target;
                LocatedNaviFragment locatedNaviFragment = naviUpdateTask.fragment;
                LatLng latLng = LocatedNaviFragment.defaultLatLng;
                // Floor buttons are set up before the camera moves to the floor.
                locatedNaviFragment.setupFloorButtons();
                naviUpdateTask.fragment.moveCameraToFloor();
                return;
            case 17:
                NaviUpdateTask searchUpdateTask = (NaviUpdateTask) this.target;
                // The search sheet is always hidden. The map reset runs on the UI thread only when
                // the fragment still has an activity and a map fragment.
                searchUpdateTask.fragment.rootView.findViewById(R.id.bottom_sheet_search).setVisibility(View.GONE);
                LocatedNaviFragment searchNaviFragment = searchUpdateTask.fragment;
                if (!(searchNaviFragment.getActivity() == null || searchNaviFragment.mapFragment == null)) {
                    searchNaviFragment.getActivity().runOnUiThread(new MapResetTask(searchNaviFragment));
                    return;
                }
                return;
            case 18:
                CaptureViewHierarchyTask captureViewHierarchyTask = (CaptureViewHierarchyTask) this.target;
                ((LocationRouteUpdater) captureViewHierarchyTask.getTarget()).fragment.turnHintView.setVisibility(View.GONE);
                ((LocationRouteUpdater) captureViewHierarchyTask.getTarget()).fragment.routeMode = false;
                return;
            case 19:
                NaviUpdateTask locationUpdateTask = (NaviUpdateTask) this.target;
                LocatedNaviFragment locationNaviFragment = locationUpdateTask.fragment;
                // The location-ready flag is set in every mode, but the camera moves only in
                // navigation mode 0: to the destination when one is set, otherwise to the user's
                // position on the current floor.
                locationNaviFragment.locationReady = true;
                if (locationNaviFragment.navigationMode == 0) {
                    if (locationNaviFragment.hasDestination) {
                        locationNaviFragment.showDestination(locationNaviFragment.destination, true);
                        return;
                    }
                    LocatedNaviFragment.moveToLocation(locationNaviFragment, locationNaviFragment.userLocation.getLatitude(), locationUpdateTask.fragment.userLocation.getLongitude(), locationUpdateTask.fragment.currentFloor, true);
                    return;
                }
                return;
            case 20:
                SecMapsFragment secMapsFragment = ((FragmentActionTask) this.target).fragment;
                // The skip flag is always set. FragmentActionTask action 2 runs on the UI thread
                // only when route mode is 0 and an activity is attached.
                secMapsFragment.skipNextRoute = true;
                if (secMapsFragment.routeMode == 0 && secMapsFragment.getActivity() != null) {
                    secMapsFragment.getActivity().runOnUiThread(new FragmentActionTask(secMapsFragment, 2));
                    return;
                }
                return;
            case 21:
                ((MissionListFragment) this.target).rootView.findViewById(R.id.bottom_sheet_mission).setVisibility(View.VISIBLE);
                return;
            case 22:
                ((MissionListFragment) ((ApiCallback) this.target).secondary).loadMissions();
                return;
            case 23:
                ((FloorUpdateRunnable) this.target).fragment.groundOverlay.setVisible(true);
                return;
            case 24:
                CaptureViewHierarchyTask missionCardTask = (CaptureViewHierarchyTask) this.target;
                ((MissionNavigationFragmentTest) missionCardTask.getTarget()).marketingCard.setVisibility(View.GONE);
                ((MissionNavigationFragmentTest) missionCardTask.getTarget()).cardVisible = false;
                return;
            case 25:
                ((RewardListFragment) ((ApiCallback) this.target).secondary).loadRewards();
                return;
            case 26:
                TaskRunner guideCountCallback = (TaskRunner) this.target;
                ((CustomGuideFragment) guideCountCallback.host).countText.setText(((CustomGuideFragment) guideCountCallback.host).selectedExhibits.size() + " / 10");
                return;
            case 27:
                GuideMapFragment guideMapFragment = (GuideMapFragment) this.target;
                // Drops any queued copies of this task from the fragment's handler before acting,
                // so pending repeats are cancelled.
                guideMapFragment.handler.removeCallbacks(this);
                if (!guideMapFragment.mapReadyRequested) {
                    // Runs only when the map has not already been requested; otherwise the branch
                    // ends after removing the callbacks.
                    com.google.android.gms.internal.mlkit_common.a_2.q(31, "", guideMapFragment.eventBus);
                    return;
                }
                return;
            case 28:
                // Looks up the POIs of the current building by its id and searches them for the
                // focused id.
                String currentBuildingId = MuseumDataManager.getInstance().currentBuildingId;
                List<PoiItem> listByKey = MuseumDataManager.getInstance().getListByKey(currentBuildingId);
                MarkerVisibilityListener markerVisibilityListener = (MarkerVisibilityListener) this.target;
                // "-1" means nothing is focused. When an id is set and the building has POIs, the
                // matching POI is selected with savedIndex reset to 0, and focusId goes back to
                // "-1", so later runs select nothing.
                if (!markerVisibilityListener.fragment.focusId.equals("-1") && listByKey != null) {
                    for (PoiItem poiItem : listByKey) {
                        if (poiItem.poi.getId().equals("" + markerVisibilityListener.fragment.focusId)) {
                            ModelGuideMapFragment modelGuideMapFragment = markerVisibilityListener.fragment;
                            modelGuideMapFragment.savedIndex = 0;
                            ModelGuideMapFragment.selectPoi(modelGuideMapFragment, poiItem);
                            markerVisibilityListener.fragment.focusId = "-1";
                        }
                    }
                    return;
                }
                return;
            // Also taken for action codes 1 to 4 and any code above 28.
            default:
                // Hides the route-floor card and clears its flag so the two stay in step.
                CaptureViewHierarchyTask guideCardTask = (CaptureViewHierarchyTask) this.target;
                ((ModelGuideMapFragment) ((MultiTaskRunnable2) guideCardTask.getTarget()).target).infoCard.setVisibility(View.GONE);
                ((ModelGuideMapFragment) ((MultiTaskRunnable2) guideCardTask.getTarget()).target).floorSwitchInProgress = false;
                return;
        }
    }
}
