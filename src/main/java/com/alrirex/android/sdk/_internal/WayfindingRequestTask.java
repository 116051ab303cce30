/*
 * Forwards a wayfinding request to the native SDK when run, converting its destination position
 * with floor and its tags through LatLngConverter before calling requestWayfindingWithTags.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.IAWayfindingRequest;

public final class WayfindingRequestTask implements Runnable {

    public final IndoorSdk owner;
    public final IAWayfindingRequest request;

    public WayfindingRequestTask(final IndoorSdk owner, final IAWayfindingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        owner.nativeSdk.requestWayfindingWithTags(LatLngConverter.toLatLngFloor(request.getLatLngFloor()),
                LatLngConverter.toWayfindingTags(request.getTags()));
    }
}
