/*
 * Holds one location reading for hand-off to native code: coordinate, accuracy, bearing,
 * timestamp, provider and network location type. It also holds several values that may be absent,
 * stored as OptionalFloat or OptionalInt. Two nested constant classes map between named constants
 * and the integers the native side stores, using swigValue going in and swigToEnum coming out.
 * Every getter and setter forwards this wrapper's native address to alrirexJNI. The coordinate and
 * optional getters return wrappers with ownership off.
 */
package com.alrirex.android.sdk._internal.nativesdk;

import com.alrirex.android.sdk._internal.MessageFormatter;

public class LocationInput {
    /**
     * True means delete will free the native record. Both delete and swigRelease clear it.
     */
    public transient boolean swigCMemOwn;
    /**
     * Native address of the record, set to 0 once deleted or released.
     */
    private transient long swigCPtr;

    /**
     * A class with fixed instances rather than a Java enum, so a constant's integer can be fetched
     * from native code when the class loads.
     */
    public static final class NetworkLocationType {
        /**
         * This constant takes its integer from the bridge, and the later name-only constants count
         * up from it. For example, if the bridge returned 5, cell would be 6 and wifi 7.
         */
        public static final NetworkLocationType unknown = new NetworkLocationType("unknown", alrirexJNI.LocationInput_NetworkLocationType_unknown_get());
        public static final NetworkLocationType cell = new NetworkLocationType("cell");
        public static final NetworkLocationType wifi = new NetworkLocationType("wifi");
        private static NetworkLocationType[] swigValues = {unknown, cell, wifi};
        /**
         * Counter read by the name-only constructor. The constants above are built before this
         * initializer runs, so they see the default 0 or the value left by unknown. The reset to 0
         * afterwards does not change their values.
         */
        private static int swigNext = 0;
        private final String swigName;
        private final int swigValue;

        private NetworkLocationType(String swigName) {
            this.swigName = swigName;
            this.swigValue = swigNext;
            swigNext++;
        }

        /**
         * Pins a constant to a given integer and moves the counter past it, so later name-only
         * constants continue from there.
         */
        private NetworkLocationType(String swigName, int swigValue) {
            this.swigName = swigName;
            this.swigValue = swigValue;
            swigNext = swigValue + 1;
        }

        private NetworkLocationType(String swigName, NetworkLocationType networkLocationType) {
            this.swigName = swigName;
            this.swigValue = networkLocationType.swigValue;
            swigNext = this.swigValue + 1;
        }

        public static NetworkLocationType swigToEnum(int value) {
            NetworkLocationType[] values = swigValues;
            // Fast path: when the integer equals the constant's position in the array, lookup is
            // direct. With the example numbering 5, 6, 7 it fails, because 6 is past the array
            // length of 3.
            if (value < values.length && value >= 0 && values[value].swigValue == value) {
                return values[value];
            }
            // Slow path scans every constant for a matching integer. If none matches, an
            // IllegalArgumentException is thrown naming the class and the value.
            int index = 0;
            while (true) {
                NetworkLocationType[] allValues = swigValues;
                if (index >= allValues.length) {
                    throw new IllegalArgumentException(MessageFormatter.format("No enum ", NetworkLocationType.class, " with value ", value));
                } else if (allValues[index].swigValue == value) {
                    return allValues[index];
                } else {
                    index++;
                }
            }
        }

        public final int swigValue() {
            return this.swigValue;
        }

        @Override
        public String toString() {
            return this.swigName;
        }
    }

    /**
     * Each constant uses the name-only constructor starting from the counter's default 0, so
     * platform is 0 through platform_fused at 3. Reordering them changes the integers exchanged
     * with native code.
     */
    public static final class Source {
        public static final Source platform = new Source("platform");
        public static final Source platform_gps = new Source("platform_gps");
        public static final Source platform_network = new Source("platform_network");
        public static final Source platform_fused = new Source("platform_fused");
        private static Source[] swigValues = {platform, platform_gps, platform_network, platform_fused};
        private static int swigNext = 0;
        private final String swigName;
        private final int swigValue;

        private Source(String swigName) {
            this.swigName = swigName;
            this.swigValue = swigNext;
            swigNext++;
        }

        private Source(String swigName, int swigValue) {
            this.swigName = swigName;
            this.swigValue = swigValue;
            swigNext = swigValue + 1;
        }

        private Source(String swigName, Source source) {
            this.swigName = swigName;
            this.swigValue = source.swigValue;
            swigNext = this.swigValue + 1;
        }

        /**
         * With the 0-to-3 numbering the fast path always hits; for example, 2 returns
         * platform_network. Any integer outside 0 to 3 falls through the scan and throws.
         */
        public static Source swigToEnum(int value) {
            Source[] values = swigValues;
            if (value < values.length && value >= 0 && values[value].swigValue == value) {
                return values[value];
            }
            int index = 0;
            while (true) {
                Source[] allValues = swigValues;
                if (index >= allValues.length) {
                    throw new IllegalArgumentException(MessageFormatter.format("No enum ", Source.class, " with value ", value));
                } else if (allValues[index].swigValue == value) {
                    return allValues[index];
                } else {
                    index++;
                }
            }
        }

        public final int swigValue() {
            return this.swigValue;
        }

        @Override
        public String toString() {
            return this.swigName;
        }
    }

    public LocationInput(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(LocationInput locationInput) {
        return locationInput == null ? 0 : locationInput.swigCPtr;
    }

    public static long swigRelease(LocationInput locationInput) {
        if (locationInput == null) {
            return 0;
        }
        if (locationInput.swigCMemOwn) {
            long swigCPtr = locationInput.swigCPtr;
            locationInput.swigCMemOwn = false;
            locationInput.delete();
            return swigCPtr;
        }
        throw new RuntimeException("Cannot release ownership as memory is not owned");
    }

    public synchronized void delete() {
        long swigCPtr = this.swigCPtr;
        if (swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                alrirexJNI.delete_LocationInput(swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public float getAccuracy() {
        return alrirexJNI.LocationInput_accuracy_get(this.swigCPtr, this);
    }

    public OptionalFloat getAltitude() {
        // Returns an OptionalFloat over the address the bridge gives, or null when that address is
        // 0. The result has ownership off, so deleting it frees nothing.
        long cPtr = alrirexJNI.LocationInput_altitude_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new OptionalFloat(cPtr, false);
    }

    public float getBearing() {
        return alrirexJNI.LocationInput_bearing_get(this.swigCPtr, this);
    }

    public Wgs84 getCoordinate() {
        long cPtr = alrirexJNI.LocationInput_coordinate_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new Wgs84(cPtr, false);
    }

    public OptionalInt getFloor() {
        // Same scheme as getAltitude, using an OptionalInt wrapper.
        long cPtr = alrirexJNI.LocationInput_floor_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new OptionalInt(cPtr, false);
    }

    public NetworkLocationType getNetworkLocationType() {
        // Converts the stored integer back to a constant. An integer matching no constant throws
        // IllegalArgumentException.
        return NetworkLocationType.swigToEnum(alrirexJNI.LocationInput_networkLocationType_get(this.swigCPtr, this));
    }

    public Source getProvider() {
        // Same conversion through Source.swigToEnum.
        return Source.swigToEnum(alrirexJNI.LocationInput_provider_get(this.swigCPtr, this));
    }

    public OptionalInt getSatelliteCount() {
        long cPtr = alrirexJNI.LocationInput_satelliteCount_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new OptionalInt(cPtr, false);
    }

    public OptionalFloat getSpeed() {
        long cPtr = alrirexJNI.LocationInput_speed_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new OptionalFloat(cPtr, false);
    }

    public long getTimestamp() {
        return alrirexJNI.LocationInput_timestamp_get(this.swigCPtr, this);
    }

    public OptionalFloat getVerticalAccuracy() {
        long cPtr = alrirexJNI.LocationInput_verticalAccuracy_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new OptionalFloat(cPtr, false);
    }

    public void setAccuracy(float accuracy) {
        alrirexJNI.LocationInput_accuracy_set(this.swigCPtr, this, accuracy);
    }

    public void setAltitude(OptionalFloat optionalFloat) {
        // Null is sent as address 0. The wrapper itself is passed alongside, so it stays reachable
        // during the call.
        alrirexJNI.LocationInput_altitude_set(this.swigCPtr, this, OptionalFloat.getCPtr(optionalFloat), optionalFloat);
    }

    public void setBearing(float bearing) {
        alrirexJNI.LocationInput_bearing_set(this.swigCPtr, this, bearing);
    }

    public void setCoordinate(Wgs84 wgs84) {
        alrirexJNI.LocationInput_coordinate_set(this.swigCPtr, this, Wgs84.getCPtr(wgs84), wgs84);
    }

    public void setFloor(OptionalInt optionalInt) {
        alrirexJNI.LocationInput_floor_set(this.swigCPtr, this, OptionalInt.getCPtr(optionalInt), optionalInt);
    }

    public void setNetworkLocationType(NetworkLocationType networkLocationType) {
        // Only the constant's integer crosses to native code. A null argument throws
        // NullPointerException before the bridge is reached.
        alrirexJNI.LocationInput_networkLocationType_set(this.swigCPtr, this, networkLocationType.swigValue());
    }

    public void setProvider(Source source) {
        // Same as setNetworkLocationType: null throws NullPointerException from swigValue.
        alrirexJNI.LocationInput_provider_set(this.swigCPtr, this, source.swigValue());
    }

    public void setSatelliteCount(OptionalInt optionalInt) {
        alrirexJNI.LocationInput_satelliteCount_set(this.swigCPtr, this, OptionalInt.getCPtr(optionalInt), optionalInt);
    }

    public void setSpeed(OptionalFloat optionalFloat) {
        alrirexJNI.LocationInput_speed_set(this.swigCPtr, this, OptionalFloat.getCPtr(optionalFloat), optionalFloat);
    }

    public void setTimestamp(long timestamp) {
        alrirexJNI.LocationInput_timestamp_set(this.swigCPtr, this, timestamp);
    }

    public void setVerticalAccuracy(OptionalFloat optionalFloat) {
        alrirexJNI.LocationInput_verticalAccuracy_set(this.swigCPtr, this, OptionalFloat.getCPtr(optionalFloat), optionalFloat);
    }

    public LocationInput() {
        // Allocates a native record owned by this wrapper.
        this(alrirexJNI.new_LocationInput(), true);
    }
}
