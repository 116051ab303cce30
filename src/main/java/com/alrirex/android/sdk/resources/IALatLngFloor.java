/*
 * An immutable coordinate on an integer floor with value equality. It is its own
 * IALatLngFloorCompatible view, so getLatLngFloor returns this instance.
 */
package com.alrirex.android.sdk.resources;

import java.util.Objects;

/**
 * A WGS84 coordinate on a floor level.
 */
public class IALatLngFloor implements IALatLngFloorCompatible {

    public final double latitude;
    public final double longitude;
    public final int floor;

    public IALatLngFloor(double latitude, double longitude, int floor) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.floor = floor;
    }

    public IALatLngFloor(IALatLng latLng, int floor) {
        // latLng must be non-null. Only its two values are copied, so later changes elsewhere
        // cannot affect this object.
        this(latLng.latitude, latLng.longitude, floor);
    }

    @Override
    public IALatLngFloor getLatLngFloor() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IALatLngFloor other = (IALatLngFloor) o;
        // The floor is part of identity: the same coordinate on floors 1 and 2 gives two unequal
        // objects. The doubles use Double.compare, as in IALatLng.
        return floor == other.floor && Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude, floor);
    }

    @Override
    public String toString() {
        return "IALatLngFloor{" + latitude + "," + longitude + ",floor=" + floor + "}";
    }
}
