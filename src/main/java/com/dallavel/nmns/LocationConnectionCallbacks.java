/*
 * When the Google API client connects, starts location tracking for the activity, but only if
 * coarse and fine location permissions are both already granted. It registers two update paths: a
 * callback on the misc handler thread and a broadcast to LocationUpdatesBroadcastReceiver. It may
 * also post geofence setup. A suspended connection only reads the activity tag.
 */
package com.dallavel.nmns;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.dallavel.nmns.broadcastreceiver.LocationUpdatesBroadcastReceiver;

public final class LocationConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final MainTabActivity activity;

    public LocationConnectionCallbacks(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // 0 is PackageManager.PERMISSION_GRANTED; if either permission is missing, the method does
        // nothing at all.
        if (ContextCompat.checkSelfPermission(this.activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0 && ContextCompat.checkSelfPermission(this.activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            this.activity.requestLocationPermission();
            // initLocationRequest must run before the two request calls below, because both pass
            // activity.locationRequest.
            this.activity.initLocationRequest();
            // Callback updates are registered only when the first misc handler exists, and the
            // callback then runs on that handler's looper.
            if (this.activity.miscHandlers != null && this.activity.miscHandlers[0] != null) {
                LocationServices.getFusedLocationProviderClient(this.activity.getApplicationContext()).requestLocationUpdates(this.activity.locationRequest, this.activity.locationCallback, this.activity.miscHandlers[0].getLooper());
            }
            if (!this.activity.isShortEndpoint) {
                // isLoggedIn is false here, so mode 0 of GeofenceSetupTask only fetches geofence
                // data, and only when none is cached yet.
                this.activity.postToMiscThread(new GeofenceSetupTask(this.activity, false, 0));
            }
            Intent intent = new Intent(this.activity.getApplicationContext(), LocationUpdatesBroadcastReceiver.class);
            intent.setAction("com.dallavel.nmns.broadcastreceiver.action.PROCESS_UPDATES");
            // FLAG_IMMUTABLE exists from API 23 on; older devices get a raw flag value instead. On
            // API 23 and later, request code 0 with the same intent plus FLAG_UPDATE_CURRENT makes
            // a reconnect update the existing PendingIntent rather than create a second one.
            if (Build.VERSION.SDK_INT >= 23) {
                LocationServices.FusedLocationApi.requestLocationUpdates(this.activity.googleApiClient, this.activity.locationRequest, PendingIntent.getBroadcast(this.activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(this.activity.googleApiClient, this.activity.locationRequest, PendingIntent.getBroadcast(this.activity.getApplicationContext(), 0, intent, 134217728));
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        String tag = this.activity.tag;
    }
}
