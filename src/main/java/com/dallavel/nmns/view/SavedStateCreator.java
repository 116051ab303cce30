/*
 * Parcelable creator that rebuilds MyFragmentTabHost.SavedState from a Parcel and allocates arrays
 * of it; being raw, it returns Object types.
 */
package com.dallavel.nmns.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    public SavedStateCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new MyFragmentTabHost.SavedState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new MyFragmentTabHost.SavedState[size];
    }
}
