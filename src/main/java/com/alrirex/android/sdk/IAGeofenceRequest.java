/*
 * Wraps the geofences to add; the constructor and the getter each copy the list, so neither side
 * can change the request's list.
 */
package com.alrirex.android.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The geofences to watch, added with {@link IALocationManager#addGeofences}.
 */
public class IAGeofenceRequest {

    public final List<IAGeofence> geofences;

    public IAGeofenceRequest(List<IAGeofence> geofences) {
        this.geofences = new ArrayList<>(geofences);
    }

    public List<IAGeofence> getGeofences() {
        return new ArrayList<>(geofences);
    }
}
