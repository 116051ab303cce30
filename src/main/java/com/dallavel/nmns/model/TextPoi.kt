/*
 * Holds a text colour plus minimum and maximum level strings and passes them through a parcel.
 */
package com.dallavel.nmns.model

import android.os.Parcel
import android.os.Parcelable

class TextPoi : Parcelable {
    var text_color: String? = null
    var max_level: String? = null
    var min_level: String? = null

    companion object {
        @JvmField
        val CREATOR = TextPoiCreator()
    }

    constructor()
    constructor(parcel: Parcel) : this() {
        // Order must match writeToParcel, which is colour, then min, then max, even though the
        // fields are declared with max first.
        text_color = parcel.readString()
        min_level = parcel.readString()
        max_level = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text_color)
        parcel.writeString(min_level)
        parcel.writeString(max_level)
    }

    override fun describeContents(): Int {
        return 0
    }
}
