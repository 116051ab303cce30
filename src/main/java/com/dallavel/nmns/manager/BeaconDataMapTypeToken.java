/*
 * Keeps the generic type Map<String, BeaconData> at runtime so Gson can decode a keyed map of
 * beacons.
 */
package com.dallavel.nmns.manager;

import com.google.gson.reflect.TypeToken;
import com.dallavel.nmns.model.beacon.BeaconData;

import java.util.Map;

class BeaconDataMapTypeToken extends TypeToken<Map<String, BeaconData>> {
    public BeaconDataMapTypeToken() {
    }
}
