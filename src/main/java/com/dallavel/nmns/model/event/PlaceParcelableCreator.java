/*
 * Rebuilds Schedule.Place objects from a Parcel through Place's Parcel constructor and allocates
 * typed arrays of them, serving as Place's CREATOR.
 */
package com.dallavel.nmns.model.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceParcelableCreator implements Parcelable.Creator<Schedule.Place> {
    @Override
    public final Schedule.Place createFromParcel(Parcel parcel) {
        return new Schedule.Place(parcel);
    }

    @Override
    public final Schedule.Place[] newArray(int size) {
        return new Schedule.Place[size];
    }
}
