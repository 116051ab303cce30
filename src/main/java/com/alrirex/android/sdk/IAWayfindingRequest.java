/*
 * Immutable destination (latitude, longitude, floor) plus route tags, built with a chainable
 * Builder. It is also exposed as an IALatLngFloor for APIs that take that interface.
 */
package com.alrirex.android.sdk;

import com.alrirex.android.sdk.resources.IALatLngFloor;
import com.alrirex.android.sdk.resources.IALatLngFloorCompatible;

/**
 * A destination to route to from the current position, with the tags that limit the route.
 */
public class IAWayfindingRequest implements IALatLngFloorCompatible {

    public static class Builder {
        public double latitude;
        public double longitude;
        public int floor;
        /**
         * Builder fields left unset default to latitude 0, longitude 0, floor 0 and NONE tags.
         */
        public IAWayfindingTags tags = IAWayfindingTags.NONE;

        public Builder withLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder withLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder withFloor(int floor) {
            this.floor = floor;
            return this;
        }

        public Builder withTags(IAWayfindingTags tags) {
            // A null argument falls back to NONE, so requests built here always carry tags; the
            // public constructor does no such replacement.
            this.tags = tags != null ? tags : IAWayfindingTags.NONE;
            return this;
        }

        public IAWayfindingRequest build() {
            return new IAWayfindingRequest(latitude, longitude, floor, tags);
        }
    }

    public final double latitude;
    public final double longitude;
    public final int floor;
    public final IAWayfindingTags tags;

    public IAWayfindingRequest(double latitude, double longitude, int floor, IAWayfindingTags tags) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.floor = floor;
        this.tags = tags;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getFloor() {
        return floor;
    }

    public IAWayfindingTags getTags() {
        return tags;
    }

    @Override
    public IALatLngFloor getLatLngFloor() {
        // A new IALatLngFloor is built from the stored fields on each call.
        return new IALatLngFloor(latitude, longitude, floor);
    }
}
