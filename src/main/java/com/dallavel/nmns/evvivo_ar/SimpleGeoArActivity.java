/*
 * Extends the AR activity to feed device locations into the ArchitectView and to track compass
 * accuracy. The LocationHelper is created in onCreate with this activity as its listener and
 * started in onResume; onPause removes its updates. The compass accuracy listener is registered in
 * onResume and unregistered in onPause.
 */
package com.dallavel.nmns.evvivo_ar;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.evvivo.ar.CompassAccuracyListener;

import location.LocationHelper;

import app.callbacks.GroupSyncCallback;

public class SimpleGeoArActivity extends SimpleArActivity implements LocationListener
{
    public LocationHelper locationHelper;
    public final GroupSyncCallback locationTask = new GroupSyncCallback(this,17);
    public final CompassAccuracyListener sensorListener = new CompassAccuracyListener(this);
    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // onResume and onPause both use this helper, so it must exist before the first resume.
        locationHelper = new LocationHelper( this, this, locationTask );
    }

    @Override
    public final void onLocationChanged( Location location )
    {
        // A fix with no accuracy is treated as 1000 m, a wide value that still gives the view a
        // position to use.
        float accuracy = location.hasAccuracy() ? location.getAccuracy() : 1000f;
        // Uses the overload that takes altitude only when the fix has one; otherwise the view gets
        // latitude and longitude alone.
        if ( location.hasAltitude() ) {
            architectView.setLocation( location.getLatitude(), location.getLongitude(), location.getAltitude(), accuracy );
        } else {
            architectView.setLocation( location.getLatitude(), location.getLongitude(), accuracy );
        }
    }

    @Override
    public final void onStatusChanged( String s, int i, Bundle bundle ) {
    }

    @Override
    public final void onProviderEnabled( String s ) {
    }

    @Override
    public final void onProviderDisabled( String s ) {
    }
    @Override
    public final void onPause() {
        LocationHelper helper = locationHelper;
        LocationManager locationManager = helper.locationManager;
        // stop location updates only if a provider was requested
        if ( locationManager != null && ( helper.gpsProviderEnabled || helper.networkProviderEnabled ) ) {
            locationManager.removeUpdates( helper.locationListener );
        }
        super.onPause();
        architectView.unregisterSensorAccuracyChangeListener(sensorListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        locationHelper.start();
        architectView.registerSensorAccuracyChangeListener(sensorListener);
    }
}
