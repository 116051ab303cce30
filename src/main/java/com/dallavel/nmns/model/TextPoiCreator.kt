/*
 * Parcelable creator for TextPoi that rebuilds one from a parcel or allocates a null-filled array
 * of a given size.
 */
package com.dallavel.nmns.model

import android.os.Parcel
import android.os.Parcelable

class TextPoiCreator : Parcelable.Creator<TextPoi> {
    override fun createFromParcel(parcel: Parcel): TextPoi {
        return TextPoi(parcel)
    }

    override fun newArray(size: Int): Array<TextPoi?> {
        return arrayOfNulls(size)
    }
}
