/*
 * Wraps an exhibit list response so Room can store it, with a type converter for the array, and so
 * it can travel as a Parcelable; the companion keeps a static id-to-Exhibit map.
 */
package com.dallavel.nmns.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.dallavel.nmns.db.TypeConverter
import com.dallavel.nmns.model.building.Exhibit

@Entity
@TypeConverters(value = [TypeConverter::class])
class ExhibitListFeedback : Parcelable {
    /**
     * With result as the key, Room holds at most one row per boolean value.
     */
    @PrimaryKey
    var result = false
    var error_message: String? = null
    var data: Array<Exhibit>? = null

    companion object {
        @JvmField
        val exhibitMap = HashMap<Int,Exhibit>()

        @JvmField
        val CREATOR = ExhibitListFeedbackCreator()
    }

    constructor()
    constructor(parcel: Parcel) : this() {
        result = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        error_message = parcel.readString()
        // Reads in writeToParcel's order; any array item that is not an Exhibit is dropped.
        data = parcel.readArray(Exhibit::class.java.classLoader)?.filterIsInstance<Exhibit>()?.toTypedArray()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(result)
        parcel.writeString(error_message)
        parcel.writeArray(data)
    }

    override fun describeContents(): Int {
        return 0
    }
}
