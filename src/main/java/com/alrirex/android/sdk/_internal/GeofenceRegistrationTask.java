/*
 * Converts every geofence in an IAGeofenceRequest into a native Geofence and registers each one
 * with client.sdk.addDynamicGeofence. Id, name, payload text, optional floor and polygon edges are
 * copied across, and the dynamic flag is set from whether the geofence is a cloud geofence.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.IAGeofence;
import com.alrirex.android.sdk.IAGeofenceRequest;
import com.alrirex.android.sdk._internal.nativesdk.CoordinateList;
import com.alrirex.android.sdk._internal.nativesdk.Geofence;
import com.alrirex.android.sdk._internal.nativesdk.Wgs84;

public final class GeofenceRegistrationTask implements Runnable {

    public final IAGeofenceRequest request;
    public final IndoorSdk client;

    public GeofenceRegistrationTask(IndoorSdk client, IAGeofenceRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        final IAGeofenceRequest request = this.request;
        final IndoorSdk client = this.client;
        for (IAGeofence geofence : request.getGeofences()) {
            final Geofence nativeGeofence = new Geofence();
            nativeGeofence.setPoi(false);
            nativeGeofence.setId(geofence.getId());
            nativeGeofence.setName(geofence.getName());
            // The payload is passed as its toString() text; a null payload would throw
            // NullPointerException here.
            nativeGeofence.setPayload(geofence.getPayload().toString());
            final Integer floor = geofence.getFloor();
            // When the floor is null, no floor number is set on the native geofence.
            if (floor != null) {
                Geofence.OptionalInt optionalFloor = new Geofence.OptionalInt();
                optionalFloor.setHasValue(true);
                optionalFloor.setValue(floor);
                nativeGeofence.setFloorNumber(optionalFloor);
            }

            CoordinateList edges = new CoordinateList();
            Wgs84 firstCoordinate = null;
            for (double[] edge : geofence.getEdges()) {
                Wgs84 coordinate = new Wgs84();
                // Each edge is read as a [latitude, longitude] pair, and elements past index 1 are
                // ignored.
                coordinate.setLat(edge[0]);
                coordinate.setLon(edge[1]);
                firstCoordinate = (firstCoordinate == null) ? coordinate : firstCoordinate;
                edges.add(coordinate);
            }
            // close the polygon by repeating the first coordinate at the end
            if (firstCoordinate != null) {
                // Edges A, B, C become A, B, C, A; a geofence with no edges leaves the list empty.
                edges.add(firstCoordinate);
            }
            nativeGeofence.setEdges(edges);

            // geofences not stored in the cloud are registered as dynamic
            nativeGeofence.setIsDynamic(!geofence.isCloudGeofence());
            // Cloud geofences go through this same call; only the isDynamic flag separates them.
            client.sdk.addDynamicGeofence(nativeGeofence);
        }
    }
}
