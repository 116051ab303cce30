/*
 * Carries a geofence transition, the geofences that caused it and the position at that time. It
 * moves between processes as a Parcelable stored in an intent under EXTRA_GEOFENCE_EVENT.
 */
package com.alrirex.android.sdk;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Entering or leaving geofences, sent to the PendingIntent given to
 * {@link IALocationManager#addGeofences}.
 */
public class IAGeofenceEvent implements Parcelable {

    public static final String EXTRA_GEOFENCE_EVENT = "com.alrirex.android.sdk.EXTRA_GEOFENCE_EVENT";

    /**
     * Transition codes expected in geofenceTransition.
     */
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    public final int geofenceTransition;
    public final List<IAGeofence> triggeringGeofences;
    public final IALocation location;

    public IAGeofenceEvent(int geofenceTransition, List<IAGeofence> triggeringGeofences, IALocation location) {
        this.geofenceTransition = geofenceTransition;
        // Copies the list so the caller's list can change afterwards without affecting the event.
        this.triggeringGeofences = new ArrayList<>(triggeringGeofences);
        this.location = location;
    }

    /** The event an intent sent by the location manager carries, or null for any other intent. */
    public static IAGeofenceEvent from(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_GEOFENCE_EVENT)) {
            return null;
        }
        // Sets the extras class loader first so the event, and the geofences and location nested
        // in it, can be unmarshalled from the intent.
        intent.setExtrasClassLoader(IAGeofenceEvent.class.getClassLoader());
        return intent.getParcelableExtra(EXTRA_GEOFENCE_EVENT);
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public List<IAGeofence> getTriggeringGeofences() {
        // Returns a new copy on every call, so callers cannot alter the event's own list.
        return new ArrayList<>(triggeringGeofences);
    }

    public IALocation getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(geofenceTransition);
        // writeTypedList writes a count and then each geofence through its own writeToParcel;
        // createTypedArrayList in the Parcel constructor reads them back in the same order.
        dest.writeTypedList(triggeringGeofences);
        dest.writeParcelable(location, flags);
    }

    public IAGeofenceEvent(Parcel in) {
        geofenceTransition = in.readInt();
        triggeringGeofences = in.createTypedArrayList(IAGeofence.CREATOR);
        location = in.readParcelable(IALocation.class.getClassLoader());
    }

    public static final Creator<IAGeofenceEvent> CREATOR = new Creator<IAGeofenceEvent>() {
        @Override
        public IAGeofenceEvent createFromParcel(Parcel source) {
            return new IAGeofenceEvent(source);
        }

        @Override
        public IAGeofenceEvent[] newArray(int size) {
            return new IAGeofenceEvent[size];
        }
    };
}
