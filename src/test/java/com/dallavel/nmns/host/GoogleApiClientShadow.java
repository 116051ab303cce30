package com.dallavel.nmns.host;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationStandIn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * STAND-IN (host setting) for the connection of Play services' GoogleApiClient, which needs the Play
 * services app and never connects under Robolectric: the served builder builds the location
 * stand-in's client (stubs/java/com/google/android/gms/location/LocationStandIn.java) with the
 * connection callbacks it was given, which connects at once.
 */
@Implements(GoogleApiClient.Builder.class)
public class GoogleApiClientShadow {
    @RealObject
    private GoogleApiClient.Builder builder;

    private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) {
        callbacks.add(callback);
        return builder;
    }

    @Implementation
    protected GoogleApiClient build() {
        return LocationStandIn.client(callbacks);
    }
}
