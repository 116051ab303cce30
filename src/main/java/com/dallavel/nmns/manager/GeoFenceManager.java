/*
 * A lazily created singleton that keeps the last loaded geofence data and a pending-intent field.
 * It saves geofence trigger data as a JSON array in shared preferences and builds Play Services
 * Geofence objects from fence records. saveTriggerData and loadTriggerData share one preference
 * key. saveTriggerData also edits the in-memory geoFences when nothing has been stored yet.
 */
package com.dallavel.nmns.manager;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.Geofence;
import com.dallavel.nmns.model.geo_fence.AllGeoFenceData;
import com.dallavel.nmns.model.geo_fence.GeoFence;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import prefs.PrefsHelper;

public final class GeoFenceManager {
    public static GeoFenceManager instance;
    public PendingIntent geofencePendingIntent;
    public int requestCode;
    public AllGeoFenceData[] geoFences;

    public static GeoFenceManager getInstance() {
        if (instance == null) {
            GeoFenceManager manager = new GeoFenceManager();
            new SimpleDateFormat("dd/MM/yyyy");
            manager.requestCode = 33;
            instance = manager;
        }
        return instance;
    }

    /**
     * Saves data under "key_preferences_geofence_data". When a stored list exists, an entry with
     * the same id is replaced, or otherwise data is appended. A null context saves nothing.
     */
    public final void saveTriggerData(Context context, GeoFenceTriggerData data) {
        GeoFenceTriggerData[] triggerDataList;
        if (context == null) return;
        String json = PrefsHelper.getInstance().getStringPreference(context, "key_preferences_geofence_data");
        // Because && binds tighter than ||, this branch runs when the stored JSON is non-empty, or
        // when data is null.
        if (json != null && json.length() > 0 || data == null) {
            triggerDataList = (GeoFenceTriggerData[]) PrefsHelper.getInstance().getGson().fromJson(json, GeoFenceTriggerData[].class);
            for (int i = 0; i < triggerDataList.length; i++) {
                if (triggerDataList[i].getId() == data.getId()) {
                    triggerDataList[i] = data;
                    PrefsHelper.getInstance().putStringPreference(context, "key_preferences_geofence_data", PrefsHelper.getInstance().getGson().toJson(triggerDataList));
                    return;
                }
            }
            // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList before
            // appending. For example, stored ids [1, 2] plus data with id 3 become [1, 2, 3].
            ArrayList tempList = new ArrayList(Arrays.asList(triggerDataList));
            tempList.add(data);
            triggerDataList = (GeoFenceTriggerData[]) tempList.toArray(new GeoFenceTriggerData[0]);
            PrefsHelper.getInstance().putStringPreference(context, "key_preferences_geofence_data", PrefsHelper.getInstance().getGson().toJson(triggerDataList));
            return;
        }
        // Nothing stored yet: update the matching trigger inside the loaded geofences.
        if (geoFences != null && geoFences.length > 0 && geoFences[0].getGeoFences() != null && geoFences[0].getGeoFences().length > 0) {
            for (int i = 0; i < geoFences[0].getGeoFences().length; i++) {
                GeoFence geoFence = geoFences[0].getGeoFences()[i];
                for (int j = 0; j < geoFence.getTriggerData().length; j++) {
                    if (geoFence.getTriggerData()[j].getId() == data.getId()) {
                        geoFence.getTriggerData()[j] = data;
                        break;
                    }
                }
            }
        }
        // The first stored notice starts the list of notices.
        String savedJson = PrefsHelper.getInstance().getGson().toJson(new GeoFenceTriggerData[]{data});
        PrefsHelper.getInstance().putStringPreference(context, "key_preferences_geofence_data", savedJson);
    }

    /**
     * Returns null when nothing is stored, and otherwise a fresh array parsed from the saved JSON.
     */
    public static GeoFenceTriggerData[] loadTriggerData(Context context) {
        String json = PrefsHelper.getInstance().getStringPreference(context, "key_preferences_geofence_data");
        if (json != null && json.length() != 0) return (GeoFenceTriggerData[]) PrefsHelper.getInstance().getGson().fromJson(json, GeoFenceTriggerData[].class);
        return null;
    }

    /**
     * The request id joins the fence id and index with a comma, so fence 5 at index 2 becomes
     * "5,2". Transition type 7 combines the ENTER, EXIT and DWELL flags. The expiration of
     * 604800000 ms is seven days, and the loitering delay of 10000 ms is the ten-second stay
     * needed before a dwell event.
     */
    public static Geofence buildGeofence(GeoFence geofence, int index) {
        return new Geofence.Builder()
                .setRequestId(geofence.getId() + "," + index)
                .setCircularRegion(geofence.getLat(), geofence.getLng(), geofence.getRange())
                .setTransitionTypes(7)
                .setExpirationDuration(604800000L)
                .setLoiteringDelay(10000)
                .build();
    }
}
