/*
 * Mutable, chainable request holding a priority and the two filters that
 * IALocationManager.Registration.accepts reads. It is Parcelable so it can travel inside a Parcel
 * or Intent.
 */
package com.alrirex.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How often and how precisely positions are wanted. A position is delivered when at least
 * fastestInterval ms have passed since the last one and it has moved at least
 * smallestDisplacement metres.
 */
public class IALocationRequest implements Parcelable {

    /**
     * Priority is stored and parcelled, but accepts does not read it.
     */
    public static final int PRIORITY_HIGH_ACCURACY = 1;
    public static final int PRIORITY_LOW_POWER = 2;
    public static final int PRIORITY_CART_MODE = 3;

    public int priority = PRIORITY_HIGH_ACCURACY;
    /**
     * -1, like any value of 0 or below, means no minimum interval, because accepts tests it only
     * when it is positive.
     */
    public long fastestInterval = -1L;
    /**
     * 0 or below turns the distance check off.
     */
    public float smallestDisplacement = 0f;

    public static IALocationRequest create() {
        return new IALocationRequest();
    }

    public IALocationRequest() {
    }

    public IALocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public IALocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public IALocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor (int, long, float); changing one side
        // alone misreads every later field.
        dest.writeInt(priority);
        dest.writeLong(fastestInterval);
        dest.writeFloat(smallestDisplacement);
    }

    public IALocationRequest(Parcel in) {
        priority = in.readInt();
        fastestInterval = in.readLong();
        smallestDisplacement = in.readFloat();
    }

    public static final Creator<IALocationRequest> CREATOR = new Creator<IALocationRequest>() {
        @Override
        public IALocationRequest createFromParcel(Parcel source) {
            return new IALocationRequest(source);
        }

        @Override
        public IALocationRequest[] newArray(int size) {
            return new IALocationRequest[size];
        }
    };
}
