package com.dallavel.nmns.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.alrirex.android.sdk._internal.IndoorEngine;
import com.dallavel.nmns.MainTabActivity;

import org.robolectric.RuntimeEnvironment;

/** The visitor's position as a device gives it to the app. */
public final class Positions {
    private Positions() {
    }

    /**
     * The visitor allows location (the settings check then starts the positioning, which loads the
     * venues from the service) and the positioning SDK's engine takes a fix on the given floor.
     */
    public static void allowLocationAndFix(MainTabActivity activity, double latitude, double longitude, int floor) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(MainTabActivity.REQUEST_LOCATION_PERMISSION, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        IndoorEngine.getInstance().onFix(latitude, longitude, floor, 2f, 0f);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
