/*
 * Requests a wayfinding route from the native SDK between two public points and delivers the
 * converted result to the client's route listener. Both points are converted with LatLngConverter,
 * and the native request returns its route directly on the thread running the task. The native
 * route, whether it holds an error or not, goes through toIARoute before onRoute is called.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.IARoute;
import com.alrirex.android.sdk.IAWayfindingTags;
import com.alrirex.android.sdk._internal.nativesdk.LatLngFloor;
import com.alrirex.android.sdk._internal.nativesdk.Route;
import com.alrirex.android.sdk._internal.nativesdk.WayfindingTags;
import com.alrirex.android.sdk.resources.IALatLngFloor;

public final class WayfindingRouteTask implements Runnable {

    public final IndoorSdk client;
    public final IALatLngFloor origin;
    public final IALatLngFloor destination;
    public final IAWayfindingTags tags;

    public WayfindingRouteTask(
        final IndoorSdk client,
        final IALatLngFloor origin,
        final IALatLngFloor destination,
        final IAWayfindingTags tags) {

        this.client = client;
        this.origin = origin;
        this.destination = destination;
        this.tags = tags;
    }

    @Override
    public void run() {
        final IndoorSdk client = this.client;
        final IALatLngFloor origin = this.origin;
        final IALatLngFloor destination = this.destination;
        final IAWayfindingTags tags = this.tags;

        LatLngFloor o = LatLngConverter.toLatLngFloor(origin);
        LatLngFloor d = LatLngConverter.toLatLngFloor(destination);
        Route nativeRoute;
        // Null tags and tags equal to NONE both take the untagged request, so tag conversion runs
        // only when there is a filter to send.
        if (tags == null || IAWayfindingTags.NONE.equals(tags)) {
            nativeRoute = client.nativeSdk.requestWayfindingRoute(o, d);
        } else {
            final WayfindingTags nativeWayfindingTags =
                    LatLngConverter.toWayfindingTags(tags);
            nativeRoute = client.nativeSdk.requestWayfindingRouteWithTags(o,
                    d, nativeWayfindingTags);
        }

        // A native error reaches the listener as an error-only IARoute rather than as an
        // exception.
        final IARoute route = LatLngConverter.toIARoute(nativeRoute);
        client.routeListener.onRoute(route);
    }
}
