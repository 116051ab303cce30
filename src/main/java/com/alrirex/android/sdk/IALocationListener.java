/*
 * Callback interface for new positions and for status changes, with status codes given by the
 * constants 0, 1, 2 and 10.
 */
package com.alrirex.android.sdk;

import android.os.Bundle;

/**
 * Receives the positions requested with {@link IALocationManager#requestLocationUpdates}.
 */
public interface IALocationListener {

    int STATUS_OUT_OF_SERVICE = 0;
    int STATUS_TEMPORARILY_UNAVAILABLE = 1;
    int STATUS_AVAILABLE = 2;
    int STATUS_LIMITED = 10;

    void onLocationChanged(IALocation location);

    void onStatusChanged(String provider, int status, Bundle extras);
}
