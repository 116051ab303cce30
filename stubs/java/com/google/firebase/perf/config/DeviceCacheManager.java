/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The monitor's settings cache, kept in the app's preferences. */
public class DeviceCacheManager {
    public SharedPreferences sharedPref;

    /** The set-up task: opens the preferences of the given context. */
    public static void a(DeviceCacheManager manager, Context context) {
        if (manager.sharedPref == null && context != null) {
            manager.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
        }
    }
}
