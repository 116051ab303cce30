/*
 * Carries no fields, so its Parcel form is empty and every instance is the same request for scans.
 */
package com.alrirex.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks for the raw radio scans (Wi-Fi and iBeacon) that the positioning hears.
 */
public class IARadioScanRequest implements Parcelable {

    public IARadioScanRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public IARadioScanRequest(Parcel in) {
    }

    public static final Creator<IARadioScanRequest> CREATOR = new Creator<IARadioScanRequest>() {
        @Override
        public IARadioScanRequest createFromParcel(Parcel source) {
            return new IARadioScanRequest(source);
        }

        @Override
        public IARadioScanRequest[] newArray(int size) {
            return new IARadioScanRequest[size];
        }
    };
}
