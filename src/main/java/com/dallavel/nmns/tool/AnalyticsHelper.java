package com.dallavel.nmns.tool;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.dallavel.nmns.manager.MuseumDataManager;

/**
 * The app's analytics events (screens, guide modes, building changes) sent through Firebase
 * Analytics, with the item names the analytics reports group by ("omni_item_name").
 */
public final class AnalyticsHelper {

    public static FirebaseAnalytics firebaseAnalytics;
    /** The same instance, under the name the menu code uses. */
    public static FirebaseAnalytics analytics;
    /** Name of the guide mode the next navigation event is reported under, or null. */
    public static String pendingItemName;

    private AnalyticsHelper() {
    }

    public static void init(Context context) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            analytics = firebaseAnalytics;
        }
    }

    private static void send(String itemName) {
        if (firebaseAnalytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("omni_item_name", itemName + "-" + MuseumDataManager.getInstance().buildingAbbreviation);
        firebaseAnalytics.logEvent("omni_select_item", bundle);
    }

    public static void trackScreen(String screenName) {
        send("tab_" + screenName);
    }

    public static void logScreen(String screenName) {
        send("screen_" + screenName);
    }

    /** Reports a guide mode and remembers it for the navigation event that follows. */
    public static void logEvent(String itemName) {
        pendingItemName = itemName;
        send("mapTab_" + itemName);
    }

    public static void report() {
        if (pendingItemName != null) {
            send("mapTab_" + pendingItemName);
        }
    }

    public static void onBuildingSelected() {
        send("building");
    }
}
