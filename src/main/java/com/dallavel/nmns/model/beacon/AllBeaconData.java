/*
 * Gson model for a beacon array and a cooldown value, with a lookup map built from the beacons'
 * major and minor values.
 */
package com.dallavel.nmns.model.beacon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AllBeaconData implements Serializable {

    @SerializedName("beacons")
    private BeaconData[] beacons;

    @SerializedName("cooldown_min")
    private int cooldown;

    public BeaconData[] getBeacons() {
        return beacons;
    }

    public int getCooldown() {
        return cooldown;
    }

    /**
     * Builds a new map on each call, keyed by getBeaconKeyWithMajorMinor. Beacons sharing a key
     * keep only the last one, and a null beacons array throws NullPointerException.
     */
    public HashMap<String, BeaconData> getAllBeaconDataMap() {
        HashMap<String, BeaconData> beaconDataHashMap = new HashMap<>();

        for (BeaconData beaconData : beacons) {
            String majorMinor = BeaconData.getBeaconKeyWithMajorMinor(
                    beaconData.getMajor(), beaconData.getMinor());
            beaconDataHashMap.put(majorMinor, beaconData);
        }

        return beaconDataHashMap;
    }
}
