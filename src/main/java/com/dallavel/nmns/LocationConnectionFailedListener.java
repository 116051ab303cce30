/*
 * Receives Google API client connection failures for the main activity. The failure result is
 * never inspected and only the activity tag is read, so a failure changes no state.
 */
package com.dallavel.nmns;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    public final MainTabActivity activity;

    public LocationConnectionFailedListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        String tag = this.activity.tag;
    }
}
