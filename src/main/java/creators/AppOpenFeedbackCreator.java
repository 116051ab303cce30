/*
 * Rebuilds AppOpenFeedback objects from a Parcel through the model's Parcel constructor, and makes
 * typed arrays of it, so the model can be passed through parcels.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallavel.nmns.model.appopen.AppOpenFeedback;

/**
 * Parcelable.Creator of AppOpenFeedback.
 */
public final class AppOpenFeedbackCreator implements Parcelable.Creator<AppOpenFeedback> {

    @Override
    public AppOpenFeedback createFromParcel(Parcel source) {
        return new AppOpenFeedback(source);
    }

    @Override
    public AppOpenFeedback[] newArray(int size) {
        return new AppOpenFeedback[size];
    }
}
