package com.dallavel.nmns.host;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * STAND-IN (host setting) for Play services' measurement module, which the served FirebaseAnalytics
 * hands its events to and which is not here (its dynamite module is not found: "No data will be
 * collected"): the events the app logs are kept, in order, each its name and a copy of its
 * parameters, as the module would receive them. A new test starts with none.
 */
@Implements(FirebaseAnalytics.class)
public class FirebaseAnalyticsShadow {
    public static final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    @Implementation
    protected void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new AbstractMap.SimpleEntry<>(name, params == null ? null : new Bundle(params)));
        }
    }

    /** The "omni_item_name" of every "omni_select_item" event logged so far, in order. */
    public static List<String> itemNames() {
        List<String> names = new ArrayList<>();
        synchronized (events) {
            for (Map.Entry<String, Bundle> event : events) {
                if ("omni_select_item".equals(event.getKey()) && event.getValue() != null) {
                    names.add(event.getValue().getString("omni_item_name"));
                }
            }
        }
        return names;
    }

    @Resetter
    public static void reset() {
        synchronized (events) {
            events.clear();
        }
    }
}
