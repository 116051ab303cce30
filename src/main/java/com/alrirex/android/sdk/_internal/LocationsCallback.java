/*
 * Delivers a list of beacon scan results to a venue listener's onIBeaconScan when run; the list is
 * a raw List, hence the suppressed unchecked warning.
 */
package com.alrirex.android.sdk._internal;

import java.util.List;

public final class LocationsCallback implements Runnable {

    public final CallbackDispatcher.VenueListener callbacks;
    public final List beacons;

    public LocationsCallback(final CallbackDispatcher.VenueListener callback, final List beacons) {
        this.callbacks = callback;
        this.beacons = beacons;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        callbacks.listener.onIBeaconScan(beacons);
    }
}
