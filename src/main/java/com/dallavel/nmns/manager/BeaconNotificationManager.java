/*
 * Keeps two beacon records in shared preferences, each as JSON. One is a map from a beacon key,
 * built from major and minor, to the latest BeaconData seen. The other is a per-day list of beacon
 * ids already handled, so tryRecordBeaconToday accepts each id at most once per local calendar
 * day. A single lazily created instance holds the Gson, the map type token and the in-memory day
 * cache. The two records use separate preference keys and never touch each other.
 */
package com.dallavel.nmns.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dallavel.nmns.model.beacon.BeaconData;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import prefs.PrefsHelper;

public final class BeaconNotificationManager {

    public static BeaconNotificationManager instance;
    /**
     * Maps a day string to the list of beacon ids accepted that day. It is null until the first
     * tryRecordBeaconToday call, and it is cleared whenever the stored data holds no entry for the
     * current day.
     */
    public HashMap notificationHistory;
    public int historyIntervalSeconds = 60;
    public final Gson gson = new Gson();
    public final Type historyType = new BeaconDataMapTypeToken().getType();
    /**
     * Points at the list inside notificationHistory for the current day, so adding to it also
     * changes the map that is later serialized.
     */
    public ArrayList todayBeaconKeys = null;

    public static BeaconNotificationManager getInstance() {
        if (instance == null) {
            instance = new BeaconNotificationManager();
        }
        return instance;
    }

    /**
     * Rebuilds the whole map on every call: it reads the stored JSON, puts data under its key, and
     * writes the full map back. If either major or minor is null, nothing is stored.
     */
    public final void saveBeaconHistory(Activity context, BeaconData data) {
        if (data == null) return;
        String major = data.getMajor();
        String minor = data.getMinor();
        String key = BeaconData.getBeaconKeyWithMajorMinor(major, minor);
        if (major == null) return;
        if (minor == null) return;

        String json = PrefsHelper.getInstance().getStringPreference(context, "key_preferences_beacon_notification_history");
        // An empty or missing preference starts a fresh map, so the first beacon saved creates the
        // stored history.
        Map beaconHistory = TextUtils.isEmpty(json) ? new HashMap() : (Map) gson.fromJson(json, historyType);

        boolean exists = false;
        Iterator iterator = beaconHistory.keySet().iterator();
        while (iterator.hasNext()) {
            if (((String) iterator.next()).equals(key)) {
                exists = true;
                break;
            }
        }

        // An existing entry is replaced with the new data.
        if (!exists) {
            beaconHistory.put(key, data);
        } else {
            beaconHistory.put(key, data);
        }

        PrefsHelper.getInstance().putJsonPreference(context, beaconHistory, "key_preferences_beacon_notification_history");
    }

    public final Map getBeaconHistory(Activity context) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        Type type = historyType;
        Map history;
        if (context == null) {
            history = null;
        } else {
            String json = prefs.getStringPreference(context, "key_preferences_beacon_notification_history");
            // Only a null preference is replaced by an empty map; any other string goes to Gson. A
            // null context returns null rather than an empty map.
            history = json == null ? new HashMap() : (Map) prefs.getGson().fromJson(json, type);
        }
        return history;
    }

    public final boolean tryRecordBeaconToday(Context context, String beaconId) {
        // The key changes at local midnight, because the format uses the default locale and the
        // current time, giving an eight-digit year-month-day string.
        String whichDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // Preferences are read once per day per instance. Later calls that day reuse the in-memory list.
        if (todayBeaconKeys == null || !notificationHistory.containsKey(whichDay)) {
            String json = PrefsHelper.getInstance().getStringPreference(context, "key_beacon_power_send_today");
            if (TextUtils.isEmpty(json)) {
                notificationHistory = new HashMap();
                todayBeaconKeys = new ArrayList();
                notificationHistory.put(whichDay, todayBeaconKeys);
            } else {
                // Reload from preferences. If the stored data has no entry for today, every older
                // day is dropped, so after a day change the saved JSON holds only the new day.
                notificationHistory = (HashMap) gson.fromJson(json, new BeaconHistoryTypeToken().getType());
                if (!notificationHistory.containsKey(whichDay)) {
                    notificationHistory.clear();
                    todayBeaconKeys = new ArrayList();
                    notificationHistory.put(whichDay, todayBeaconKeys);
                } else {
                    todayBeaconKeys = (ArrayList) notificationHistory.get(whichDay);
                }
            }
        }
        // A repeat id returns false and writes nothing. For example, the first call for "b1" today
        // stores {day:["b1"]} and returns true, and a second call returns false.
        if (todayBeaconKeys.contains(beaconId)) {
            return false;
        }
        todayBeaconKeys.add(beaconId);
        notificationHistory.put(whichDay, todayBeaconKeys);
        // The whole day map is rewritten on each new id, so the stored copy always matches the
        // in-memory list.
        String savedJson = gson.toJson(notificationHistory);
        PrefsHelper.getInstance().putStringPreference(context, "key_beacon_power_send_today", savedJson);
        return true;
    }
}
