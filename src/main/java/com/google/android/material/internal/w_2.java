/*
 * Builds parcelled models back from a Parcel: each instance is bound to one type number at
 * construction, and both methods branch on that same number, so a rebuilt object and its array
 * type always match.
 */
package com.google.android.material.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallavel.nmns.model.UserQRCodeFeedback;
import com.dallavel.nmns.model.event.Schedule;
import com.dallavel.nmns.model.event.SimpleEventData;

/**
 * Shared Parcelable.Creator for the app's models; the type number picks the class, with the same
 * numbers as TypedParcelableCreator: 2 UserQRCodeFeedback, 7 Schedule, 8 SimpleEventData.
 */
@SuppressWarnings({"rawtypes"})
public final class w_2 implements Parcelable.Creator {
    // Fixed per instance; a number other than 2, 7 or 8 is accepted here and only fails once a
    // creator method runs.
    public final int a;

    public w_2(int type) {
        this.a = type;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (a) {
            case 2:
                return new UserQRCodeFeedback(source);
            case 7:
                return new Schedule(source);
            case 8:
                return new SimpleEventData(source);
            default:
                // An unknown number throws rather than returning null; for example, 5 gives
                // "Unknown parcelable type 5".
                throw new IllegalArgumentException("Unknown parcelable type " + a);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (a) {
            case 2:
                return new UserQRCodeFeedback[size];
            case 7:
                return new Schedule[size];
            case 8:
                return new SimpleEventData[size];
            default:
                throw new IllegalArgumentException("Unknown parcelable type " + a);
        }
    }
}
