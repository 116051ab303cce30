/*
 * Rebuilds ExhibitListFeedback objects through its parcel constructor and supplies null-filled
 * arrays of the requested size for the Parcelable framework.
 */
package com.dallavel.nmns.model

import android.os.Parcel
import android.os.Parcelable

class ExhibitListFeedbackCreator : Parcelable.Creator<ExhibitListFeedback> {
    override fun createFromParcel(parcel: Parcel): ExhibitListFeedback {
        return ExhibitListFeedback(parcel)
    }

    override fun newArray(size: Int): Array<ExhibitListFeedback?> {
        return arrayOfNulls(size)
    }
}
