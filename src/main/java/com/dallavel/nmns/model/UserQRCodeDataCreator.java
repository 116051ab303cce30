/*
 * Parcelable creator that rebuilds UserQRCodeFeedback.UserQRCodeData from a parcel through its
 * Parcel constructor and allocates typed arrays of the requested size.
 */
package com.dallavel.nmns.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserQRCodeDataCreator implements Parcelable.Creator {
    public final UserQRCodeFeedback.UserQRCodeData createFromParcel(Parcel in) {
        return new UserQRCodeFeedback.UserQRCodeData(in);
    }

    public final UserQRCodeFeedback.UserQRCodeData[] newArray(int size) {
        return new UserQRCodeFeedback.UserQRCodeData[size];
    }

}
