/*
 * An immutable WGS84 point whose equality and hash compare both coordinates exactly.
 */
package com.alrirex.android.sdk.resources;

import java.util.Objects;

/**
 * A WGS84 coordinate in degrees.
 */
public class IALatLng {

    public final double latitude;
    public final double longitude;

    public IALatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IALatLng other = (IALatLng) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches how
        // Objects.hash boxes the values, so equal points hash alike.
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "IALatLng{" + latitude + "," + longitude + "}";
    }
}
