/*
 * Carries a service category and status plus a Bundle of extra details, and can be passed between
 * components as a Parcelable. Writing and reading a parcel must use the same field order. Equality
 * and hashing look only at category and status.
 */
package com.alrirex.android.sdk._internal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ServiceState implements Parcelable {

    /**
     * Service category
     */
    public final int category;

    /**
     * Service status
     */
    public final int status;

    /**
     * Extra details of the status
     */
    public final Bundle extras;

    public ServiceState(int category, int status, Bundle extras) {
        this.category = category;
        this.status = status;
        this.extras = extras;
    }

    /**
     * Fields are read in the order writeToParcel writes them: category, status, then extras;
     * changing either order without the other breaks unparceling.
     */
    @SuppressLint("ParcelClassLoader")
    public ServiceState(Parcel in) {
        this.category = in.readInt();
        this.status = in.readInt();
        this.extras = in.readBundle();
    }

    /**
     * Extras are ignored, so two states that differ only in their extras are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ServiceState.class != o.getClass()) return false;

        ServiceState serviceState = (ServiceState) o;

        if (category != serviceState.category) return false;
        return status == serviceState.status;
    }

    @Override
    public int hashCode() {
        // hashCode uses the same two fields as equals to stay consistent with it; for example,
        // category 2 and status 1 give 2 * 31 + 1 = 63.
        int result = category;
        result = 31 * result + status;
        return result;
    }

    @Override
    public String toString() {
        // The label reads IAServiceState rather than the class name; extras print through
        // Bundle.toString.
        return "IAServiceState{" +
                "category=" + category +
                ", status=" + status +
                ", extras=" + extras +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.category);
        dest.writeInt(this.status);
        dest.writeBundle(this.extras);
    }

    // this is used to regenerate your object. All Parcelables must have a CREATOR that implements these two methods
    public static final Parcelable.Creator<ServiceState> CREATOR = new Parcelable.Creator<ServiceState>() {
        @Override
        public ServiceState createFromParcel(Parcel in) {
            return new ServiceState(in);
        }

        @Override
        public ServiceState[] newArray(int size) {
            return new ServiceState[size];
        }
    };
}
