/*
 * Receives indoor positions from the positioning SDK and turns each one into shared state. For
 * each fix it updates the activity's last location, bearing and magnetic declination, then uses
 * the reported region to decide whether navigation is active. It writes the building, floor and
 * user location into the MuseumDataManager singleton. It then checks geofences and posts an event
 * whose code depends on the navigation flag. While navigation is active, it pushes the fix to
 * whichever map fragments are attached and may schedule a recenter. When logging is enabled, it
 * appends a trace id to the activity's log buffer and rewrites the whole buffer to a private file;
 * replies to the user-location upload are handed to the activity's misc thread.
 */
package com.dallavel.nmns;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Bundle;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IALocationListener;
import com.alrirex.android.sdk.IARegion;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.located_navi.BrightStoneMapFragment;
import com.dallavel.nmns.located_navi.CAMEOMapFragment;
import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.located_navi.SecMapsFragment;
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGNAME;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.mission.MissionNavigationFragmentTest;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.SendUserLocationResponse;
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment;
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment;
import com.dallavel.nmns.tool.Defaults;

import app.group.listeners.MapCameraRunnable;
import app.group.listeners.MoveCameraRunnable;

import app.task.TaskRunner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Handles AlriRex location updates and the reply to the user-location upload, and forwards
 * each position to the open maps.
 */
public final class MainTabLocationListener implements ResponseCallback, IALocationListener {
    /**
     * Activity whose fields this listener reads and writes on every update; this listener is also
     * passed to the tasks it posts, which reach the activity through it.
     */
    public final MainTabActivity activity;

    public MainTabLocationListener(MainTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a non-null response with a non-null result is passed on; it goes to TaskRunner with
     * action 9 and is posted to the activity's misc thread instead of being handled on the calling
     * thread.
     */
    @Override
    public void onSuccess2(Object result) {
        SendUserLocationResponse response = (SendUserLocationResponse) result;
        if (response != null && response.getResult() != null) {
            TaskRunner task = new TaskRunner(9, this, response);
            this.activity.postToMiscThread(task);
        }
    }

    /**
     * Upload errors change no state here; only the activity's tag is read.
     */
    @Override
    public void onError(VolleyError error, boolean flag) {
        String tag = this.activity.tag;
    }

    /**
     * Steps run in a fixed order: state update, region handling, geofences, event post, map
     * fan-out, then logging. Later steps read the lastLocation and isNavigationActive values set
     * by earlier ones, so reordering them changes what the maps and events receive.
     */
    @Override
    public void onLocationChanged(IALocation location) {
        // While keepLocationAlive is set, the raw SDK location is only re-posted on the default
        // EventBus as event 94, and none of the steps below run.
        if (MainTabActivity.keepLocationAlive) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(94, location));
            return;
        }

        // currentBuildingId must be non-null, since equals is called on it. When it matches the
        // building registered under the FHK name, navigation is switched off, mirrored into the
        // manager, and the fix is otherwise ignored.
        String buildingId = MuseumDataManager.getInstance().currentBuildingId;
        String fhkBuildingId = MuseumDataManager.getInstance().getBuildingIdByName(BUILDINGNAME.FHK.toString());
        if (buildingId.equals(fhkBuildingId)) {
            this.activity.isNavigationActive = false;
            MuseumDataManager.getInstance().navigationActive = this.activity.isNavigationActive;
            return;
        }

        // A fix with no platform Location skips all state updates and fan-out; only the trailing
        // lines at the end of the method run for it.
        if (location != null && location.toLocation() != null) {
            MuseumDataManager.getInstance().alriRexLocation = location;
            this.activity.lastLocation = location.toLocation();
            // The bearing is overwritten with the activity's compass heading, so downstream maps
            // see the device heading rather than any bearing from the fix.
            this.activity.lastLocation.setBearing(this.activity.heading);
            // GeomagneticField gives the magnetic declination at this latitude, longitude,
            // altitude and current time; the result is kept in sensorValueX.
            this.activity.sensorValueX = new GeomagneticField((float) this.activity.lastLocation.getLatitude(), (float) this.activity.lastLocation.getLongitude(), (float) this.activity.lastLocation.getAltitude(), System.currentTimeMillis()).getDeclination();

            IARegion region = location.getRegion();
            boolean checkAccuracy = true;
            if (region != null) {
                Objects.toString(location.getRegion());
                location.getRegion().getId();
                MuseumDataManager.getInstance().hasFloorPlanId(location.getRegion().getId());
                String floorPlanId = location.getRegion().getId();
                // Floor plans listed here are handled as the default floor plan
                if (Defaults.floorPlanAliases.contains(floorPlanId)) {
                    // Aliased ids are replaced by one fixed floor-plan id before the lookups
                    // below, so they share that plan's building and floor data.
                    floorPlanId = "06bb1330-99bd-4b29-b547-4e3421884704";
                }

                // Navigation is active only when the floor plan is both known and belongs to the
                // current building; a plan from another building is treated like being off-plan.
                if (floorPlanId != null) {
                    boolean knownFloorPlan = MuseumDataManager.getInstance().hasFloorPlanId(floorPlanId);
                    boolean inCurrentBuilding = MuseumDataManager.getInstance().hasFloorPlanIdInCurrentBuilding(floorPlanId);

                    if (knownFloorPlan && inCurrentBuilding) {
                        if (!this.activity.isNavigationActive) {
                            this.activity.isNavigationActive = true;
                        }

                        MuseumDataManager.getInstance().navigationActive = this.activity.isNavigationActive;
                        // The building uuid, floor key and floor-change step run only when the
                        // plan differs from the stored one, so repeated fixes on one floor trigger
                        // no change. Example: moving from plan A to plan B stores B, looks up B's
                        // floor number, and runs the floor-change step once with B.
                        if (!MuseumDataManager.getInstance().getBuildingUuid().equals(floorPlanId)) {
                            MuseumDataManager.getInstance().buildingUuid = floorPlanId;
                            String floorNumber = MuseumDataManager.getInstance().getFloorNumberByPlanId(floorPlanId);
                            MuseumDataManager.getInstance().currentFloorKey = floorNumber;
                            org.greenrobot.eventbus.EventBus eventBus = this.activity.eventBus;
                            if (eventBus != null) {
                                com.google.android.gms.internal.mlkit_common.a_2.q(28, floorPlanId, eventBus);
                            }
                        }
                        // userLocation is updated only for fixes inside a known plan of the
                        // current building.
                        MuseumDataManager.getInstance().userLocation = location.toLocation();
                    } else {
                        if (this.activity.isNavigationActive) {
                            this.activity.isNavigationActive = false;
                        }

                        // Off-plan fixes go to previousLocation, leaving userLocation at the last
                        // in-building position.
                        MuseumDataManager.getInstance().previousLocation = location.toLocation();
                    }

                    this.activity.recordCurrentLocation();
                }
            } else {
                Objects.toString(location.toLocation());
                Objects.toString(location.getRegion());
                if (this.activity.isNavigationActive) {
                    this.activity.isNavigationActive = false;
                }

                MuseumDataManager.getInstance().navigationActive = this.activity.isNavigationActive;
                MuseumDataManager.getInstance().previousLocation = location.toLocation();
                MuseumDataManager.getInstance().buildingUuid = MuseumDataManager.getInstance().getFloorPlanIdByNumber("1");
                MuseumDataManager.getInstance().currentFloorKey = "1";
                this.activity.recordCurrentLocation();
            }

            if (this.activity.lastLocation != null) {
                LatLng position = new LatLng(this.activity.lastLocation.getLatitude(), this.activity.lastLocation.getLongitude());
                MainTabActivity.checkGeofences(this.activity, position);
            }

            org.greenrobot.eventbus.EventBus eventBus = this.activity.eventBus;
            if (eventBus != null) {
                // The event code is 27 while navigation is active and 26 otherwise; either way it
                // carries the bearing-adjusted lastLocation.
                eventBus.post(new EventMessage(this.activity.isNavigationActive ? 27 : 26, this.activity.lastLocation));
            }

            // The map fan-out below runs only while navigation is active.
            if (this.activity.isNavigationActive) {
                TabHost tabHost = this.activity.tabHost;
                // locationShown records whether the located-navigation tab or SecMapsFragment took
                // the fix; the BrightStone and CAMEO updates do not set it.
                boolean locationShown = false;
                if (tabHost != null && tabHost.getCurrentTabTag().equals("tab_name_located_navigation")) {
                    LocatedNaviFragment locatedNaviFragment = (LocatedNaviFragment) this.activity.getSupportFragmentManager().findFragmentByTag(this.activity.tabHost.getCurrentTabTag());
                    if (locatedNaviFragment != null && locatedNaviFragment.mapReady) {
                        locatedNaviFragment.updateUserLocation(this.activity.lastLocation);
                        locationShown = true;
                    }
                }

                Fragment secMapsTagged = this.activity.getSupportFragmentManager().findFragmentByTag("SecMapsFragment");
                if (secMapsTagged != null) {
                    ((SecMapsFragment) secMapsTagged).updateLocation(this.activity.lastLocation);
                    locationShown = true;
                }

                Fragment brightStoneTagged = this.activity.getSupportFragmentManager().findFragmentByTag("BrightStoneMapFragment");
                if (brightStoneTagged != null) {
                    ((BrightStoneMapFragment) brightStoneTagged).updateLocation(this.activity.lastLocation);
                }

                Fragment cameoTagged = this.activity.getSupportFragmentManager().findFragmentByTag("CAMEOMapFragment");
                if (cameoTagged != null) {
                    ((CAMEOMapFragment) cameoTagged).onLocationUpdate(this.activity.lastLocation);
                }

                // The fragment in the main container is matched by simple class name, so a
                // subclass or renamed fragment falls into the final else branch.
                Fragment current = this.activity.getSupportFragmentManager().findFragmentById(R.id.main_tab_activity_view_fl);
                if (current != null) {
                    String simpleName = current.getClass().getSimpleName();
                    if (simpleName.equals("MissionNavigationFragmentTest")) {
                        ((MissionNavigationFragmentTest) current).onLocationUpdate(this.activity.lastLocation);
                    } else if (simpleName.equals("GroupMap")) {
                        GroupMap groupMap = (GroupMap) current;
                        // The chained assignment stores the fix on the fragment and in a local;
                        // the camera move is posted to the UI thread only while the fragment is
                        // attached and visible.
                        Location currentLocation = groupMap.currentLocation = this.activity.lastLocation;
                        if (groupMap.getActivity() != null && groupMap.isVisible()) {
                            groupMap.getActivity().runOnUiThread(new MoveCameraRunnable(groupMap, currentLocation));
                        }
                        checkAccuracy = locationShown;
                    } else if (simpleName.equals("GroupSelectCollectionPlaceMapFragment")) {
                        GroupSelectCollectionPlaceMapFragment placeFragment = (GroupSelectCollectionPlaceMapFragment) current;
                        Location currentLocation = placeFragment.userLocation = this.activity.lastLocation;
                        if (placeFragment.getActivity() != null && placeFragment.isVisible()) {
                            placeFragment.getActivity().runOnUiThread(new MapCameraRunnable(placeFragment, currentLocation));
                        }
                        checkAccuracy = locationShown;
                    } else if (simpleName.equals("ModelGuideMapFragment")) {
                        ModelGuideMapFragment guideFragment = (ModelGuideMapFragment) current;
                        Location currentLocation = guideFragment.currentLocation = this.activity.lastLocation;
                        if (guideFragment.getActivity() != null && guideFragment.isVisible()) {
                            guideFragment.getActivity().runOnUiThread(new TaskRunnable(18, guideFragment, currentLocation));
                        }
                    } else if (simpleName.equals("ModelVoiceGuideMapFragment")) {
                        ModelVoiceGuideMapFragment voiceGuideFragment = (ModelVoiceGuideMapFragment) current;
                        Location currentLocation = voiceGuideFragment.currentLocation = this.activity.lastLocation;
                        if (voiceGuideFragment.getActivity() != null && voiceGuideFragment.isVisible()) {
                            voiceGuideFragment.getActivity().runOnUiThread(new TaskRunnable(23, voiceGuideFragment, currentLocation));
                        }
                    } else {
                        checkAccuracy = locationShown;
                    }
                } else {
                    checkAccuracy = locationShown;
                }

                // checkAccuracy stays true for MissionNavigationFragmentTest and the two guide
                // fragments; for GroupMap, the place picker, any other fragment or an empty
                // container, it equals locationShown.
                if (checkAccuracy) {
                    // A missing stored SDK location counts as floor certainty 0, which fails the
                    // 0.8 check below.
                    float floorCertainty = MuseumDataManager.getInstance().alriRexLocation == null ? 0.0F
                            : MuseumDataManager.getInstance().alriRexLocation.getFloorCertainty();
                    // The fix is accepted when accuracy is below Defaults.largeSpacing and floor
                    // certainty is at least 0.8, or whenever the activity is awaiting a location;
                    // in both cases the awaiting flag is cleared. Otherwise, a recenter task runs
                    // now on the UI thread and a second one runs 1500 ms later on the misc thread.
                    // Example: certainty 0.75 with isAwaitingLocation false triggers both tasks.
                    if (!(this.activity.lastLocation.getAccuracy() >= Defaults.largeSpacing) && !(floorCertainty < 0.8F)
                            || this.activity.isAwaitingLocation) {
                        this.activity.isAwaitingLocation = false;
                    } else {
                        this.activity.runOnUiThread(new LocationRecenterTask(this, 0));
                        this.activity.postToMiscThreadDelayed(new LocationRecenterTask(this, 1), 1500);
                    }
                }
            }

            // Logging runs only while the manager's enabled flag is set, and only for fixes that
            // reached this point.
            if (MuseumDataManager.getInstance().enabled) {
                // The header with the start time in yyyy/MM/dd HH:mm is built only for an empty
                // buffer, so it appears once at the top of the log.
                if (this.activity.logBuilder.length() == 0) {
                    StringBuilder out = new StringBuilder("Record starting at:");
                    out.append(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
                    out.append("\n");
                    String header = android.support.v4.media.a_2.C(out.toString(), "=========================================\n");
                    this.activity.logBuilder.append(header);
                }

                // Without an indoor location manager, one is started on the UI thread and this fix
                // is not logged; the early return also skips the trailing lines.
                if (this.activity.indoorLocationManager == null) {
                    this.activity.runOnUiThread(new IndoorLocationStartTask(this.activity));
                    return;
                }

                // Each logged fix adds only the current trace id and a comma.
                this.activity.logBuilder.append(this.activity.indoorLocationManager.getExtraInfo().traceId + ",");

                // The whole buffer is rewritten each time to the private file named by
                // pendingNotificationType, since mode 0 replaces the file. A write failure leaves
                // the buffer intact, so the next fix writes everything again.
                try (FileOutputStream stream = this.activity.openFileOutput(this.activity.pendingNotificationType, 0)) {
                    stream.write(this.activity.logBuilder.toString().getBytes());
                } catch (IOException e) {
                    e.toString();
                }
            }
        }

        String tag = this.activity.tag;
        Objects.toString(location);
    }

    /**
     * Provider status changes need no handling in this listener.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
