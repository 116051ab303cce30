package com.dallavel.nmns.host;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationStandIn;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN (host setting) for Play services' location settings check, which needs the Play services
 * app and does not answer under Robolectric: the settings client answers as a device with location,
 * GPS, network location and Bluetooth on does, with a finished task. The fused location and
 * geofencing clients, which need that app too, are the location stand-in's (stubs/java/com/google/
 * android/gms/location/LocationStandIn.java).
 */
@Implements(LocationServices.class)
public class LocationSettingsShadow {

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return CLIENT;
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return CLIENT;
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return LocationStandIn.fused(context);
    }

    @Implementation
    protected static GeofencingClient getGeofencingClient(Activity activity) {
        return LocationStandIn.geofencing(activity);
    }

    private static final SettingsClient CLIENT = new SettingsClient() {
        @Override
        public com.google.android.gms.tasks.Task<LocationSettingsResponse> checkLocationSettings(
                com.google.android.gms.location.LocationSettingsRequest request) {
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS,
                    new LocationSettingsStates(true, true, true, true, true, true))));
        }

        @Override
        public com.google.android.gms.common.api.internal.ApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> getApiKey() {
            throw new UnsupportedOperationException();
        }
    };
}
