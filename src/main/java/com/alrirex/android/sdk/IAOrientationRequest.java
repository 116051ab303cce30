/*
 * Immutable pair of thresholds in degrees, written to and read from a Parcel as two doubles.
 */
package com.alrirex.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How much the heading (degrees) and the orientation (degrees) must change before a new value is
 * reported.
 */
public class IAOrientationRequest implements Parcelable {

    /**
     * Final, so a request cannot change after it is built or unparcelled.
     */
    public final double headingSensitivity;
    public final double orientationSensitivity;

    public IAOrientationRequest(double headingSensitivity, double orientationSensitivity) {
        this.headingSensitivity = headingSensitivity;
        this.orientationSensitivity = orientationSensitivity;
    }

    public double getHeadingSensitivity() {
        return headingSensitivity;
    }

    public double getOrientationSensitivity() {
        return orientationSensitivity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Heading is written first, then orientation, and the Parcel constructor reads them in the
        // same order; swapping either side alone would exchange the two values.
        dest.writeDouble(headingSensitivity);
        dest.writeDouble(orientationSensitivity);
    }

    public IAOrientationRequest(Parcel in) {
        headingSensitivity = in.readDouble();
        orientationSensitivity = in.readDouble();
    }

    public static final Creator<IAOrientationRequest> CREATOR = new Creator<IAOrientationRequest>() {
        @Override
        public IAOrientationRequest createFromParcel(Parcel source) {
            return new IAOrientationRequest(source);
        }

        @Override
        public IAOrientationRequest[] newArray(int size) {
            return new IAOrientationRequest[size];
        }
    };
}
