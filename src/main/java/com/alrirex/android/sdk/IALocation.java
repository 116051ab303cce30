/*
 * Represents an immutable position snapshot made through the mutable Builder, whose with-methods
 * chain and whose build copies the builder's current values into final fields. Instances move
 * between processes as a Parcelable, stored under EXTRA_LOCATION when sent to a PendingIntent, and
 * convert to a platform Location or to an IALatLngFloor.
 */
package com.alrirex.android.sdk;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.alrirex.android.sdk.resources.IALatLngFloor;
import com.alrirex.android.sdk.resources.IALatLngFloorCompatible;

/**
 * A position: WGS84 coordinate, floor level with its certainty, accuracy (metres), bearing and
 * the floor plan region it falls in (null outdoors).
 */
public class IALocation implements IALatLngFloorCompatible, Parcelable {

    /** The intent extra under which positions are sent to a PendingIntent. */
    public static final String EXTRA_LOCATION = "com.alrirex.android.sdk.EXTRA_LOCATION";

    /**
     * Provider name that toLocation gives the platform Location.
     */
    public static final String PROVIDER = "alrirex";

    /**
     * Fields start as zero, false or null, except time; assigning floorLevel or floorCertainty
     * directly, rather than through their with-methods, leaves the matching has-flag unchanged.
     */
    public static class Builder {
        public double latitude;
        public double longitude;
        public double altitude;
        public int floorLevel;
        public boolean hasFloorLevel;
        public float floorCertainty;
        public boolean hasFloorCertainty;
        public float accuracy;
        public float bearing;
        /**
         * Stamped when the builder is created, not when build is called, unless withTime replaces
         * it.
         */
        public long time = System.currentTimeMillis();
        public IARegion region;

        public Builder() {
        }

        /**
         * Copies every field, flags included, so a changed copy can be made: new
         * Builder(location).withAccuracy(5f).build() differs from location only in accuracy.
         */
        public Builder(IALocation location) {
            latitude = location.latitude;
            longitude = location.longitude;
            altitude = location.altitude;
            floorLevel = location.floorLevel;
            hasFloorLevel = location.hasFloorLevel;
            floorCertainty = location.floorCertainty;
            hasFloorCertainty = location.hasFloorCertainty;
            accuracy = location.accuracy;
            bearing = location.bearing;
            time = location.time;
            region = location.region;
        }

        public Builder withLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder withLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder withAltitude(double altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder withFloorLevel(int floorLevel) {
            this.floorLevel = floorLevel;
            // The flag tells floor 0 apart from no known floor, since floorLevel defaults to 0.
            this.hasFloorLevel = true;
            return this;
        }

        public Builder withFloorCertainty(float floorCertainty) {
            this.floorCertainty = floorCertainty;
            this.hasFloorCertainty = true;
            return this;
        }

        public Builder withAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder withBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder withTime(long time) {
            this.time = time;
            return this;
        }

        public Builder withRegion(IARegion region) {
            this.region = region;
            return this;
        }

        /**
         * Each call makes an independent location from the builder's values at that moment, so one
         * builder can produce several.
         */
        public IALocation build() {
            return new IALocation(this);
        }
    }

    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final int floorLevel;
    public final boolean hasFloorLevel;
    public final float floorCertainty;
    public final boolean hasFloorCertainty;
    public final float accuracy;
    public final float bearing;
    public final long time;
    public final IARegion region;

    /**
     * Reads the builder's fields at this moment; later changes to the builder do not reach the
     * location.
     */
    public IALocation(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        altitude = builder.altitude;
        floorLevel = builder.floorLevel;
        hasFloorLevel = builder.hasFloorLevel;
        floorCertainty = builder.floorCertainty;
        hasFloorCertainty = builder.hasFloorCertainty;
        accuracy = builder.accuracy;
        bearing = builder.bearing;
        time = builder.time;
        region = builder.region;
    }

    /** The position an intent sent by the location manager carries, or null for any other intent. */
    public static IALocation from(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_LOCATION)) {
            return null;
        }
        // Sets the class loader so the location and its nested region can be unmarshalled from the
        // intent extras.
        intent.setExtrasClassLoader(IALocation.class.getClassLoader());
        return intent.getParcelableExtra(EXTRA_LOCATION);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getFloorLevel() {
        return floorLevel;
    }

    public boolean hasFloorLevel() {
        return hasFloorLevel;
    }

    public float getFloorCertainty() {
        return floorCertainty;
    }

    public boolean hasFloorCertainty() {
        return hasFloorCertainty;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }

    public IARegion getRegion() {
        return region;
    }

    @Override
    public IALatLngFloor getLatLngFloor() {
        // floorLevel is passed whether or not hasFloorLevel is set, so a location without a floor
        // yields floor 0 here.
        return new IALatLngFloor(latitude, longitude, floorLevel);
    }

    /** The same position as a platform Location of provider "alrirex". */
    public Location toLocation() {
        // Floor, floor certainty and region are not carried over to the platform Location.
        Location location = new Location(PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setAccuracy(accuracy);
        location.setBearing(bearing);
        location.setTime(time);
        return location;
    }

    @Override
    public String toString() {
        // Altitude, bearing and time are left out of the text.
        return "IALocation{" + latitude + "," + longitude + ",floor=" + floorLevel
                + ",accuracy=" + accuracy + ",region=" + region + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeInt(floorLevel);
        // Booleans go in as 1 or 0 ints and are read back as nonzero tests; the Parcel constructor
        // reads each field in exactly this order, so both methods must change together.
        dest.writeInt(hasFloorLevel ? 1 : 0);
        dest.writeFloat(floorCertainty);
        dest.writeInt(hasFloorCertainty ? 1 : 0);
        dest.writeFloat(accuracy);
        dest.writeFloat(bearing);
        dest.writeLong(time);
        // The region may be null, which writeParcelable records so that readParcelable returns
        // null.
        dest.writeParcelable(region, flags);
    }

    public IALocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        floorLevel = in.readInt();
        hasFloorLevel = in.readInt() != 0;
        floorCertainty = in.readFloat();
        hasFloorCertainty = in.readInt() != 0;
        accuracy = in.readFloat();
        bearing = in.readFloat();
        time = in.readLong();
        // IARegion's class loader is given so the nested region can be created.
        region = in.readParcelable(IARegion.class.getClassLoader());
    }

    /**
     * Used by Parcel and intents to rebuild locations, including the one nested in IAGeofenceEvent
     * and the one returned by from.
     */
    public static final Creator<IALocation> CREATOR = new Creator<IALocation>() {
        @Override
        public IALocation createFromParcel(Parcel source) {
            return new IALocation(source);
        }

        @Override
        public IALocation[] newArray(int size) {
            return new IALocation[size];
        }
    };
}
