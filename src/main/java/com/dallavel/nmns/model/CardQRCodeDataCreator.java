/*
 * Parcelable creator that rebuilds UserQRCodeFeedback.CardQRCodeData from a parcel through its
 * Parcel constructor and allocates typed arrays of the requested size.
 */
package com.dallavel.nmns.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CardQRCodeDataCreator implements Parcelable.Creator {
    public final UserQRCodeFeedback.CardQRCodeData createFromParcel(Parcel in) {
        return new UserQRCodeFeedback.CardQRCodeData(in);
    }

    public final UserQRCodeFeedback.CardQRCodeData[] newArray(int size) {
        return new UserQRCodeFeedback.CardQRCodeData[size];
    }

}
