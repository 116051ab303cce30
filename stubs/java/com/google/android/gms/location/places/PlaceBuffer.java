/* Stand-in for the old Google Places API of Play services (com.google.android.gms.location.places, not served): the members the app calls only. There is no places service here, so every request is answered with a status saying the API is not connected. */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** The places of one lookup, with its status. */
public class PlaceBuffer implements Result, Releasable {
    private final Status status;

    public PlaceBuffer(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void release() {
    }
}
