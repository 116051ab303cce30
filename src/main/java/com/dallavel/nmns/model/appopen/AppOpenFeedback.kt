/*
 * A result flag, error message and payload passed through a parcel, with the flag stored as one
 * byte.
 */
package com.dallavel.nmns.model.appopen

import android.os.Parcel
import android.os.Parcelable
import creators.AppOpenFeedbackCreator

class AppOpenFeedback : Parcelable {
    var result = false
    var error_message: String? = null
    var data: Any? = null

    companion object {
        @JvmField
        val CREATOR = AppOpenFeedbackCreator()
    }

    constructor()
    constructor(parcel: Parcel) : this() {
        result = parcel.readByte() != 0.toByte()
        error_message = parcel.readString()
        data = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (result) 1 else 0)
        parcel.writeString(error_message)
        // The payload travels as its toString text, so a rebuilt object holds a String, and a null
        // payload comes back as the text "null".
        parcel.writeString(data.toString())
    }

    override fun describeContents(): Int {
        return 0
    }
}
