package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import app.callbacks.GroupSyncCallback;

/**
 * Feeds a screen the device's location: start() asks the GPS and network providers that are on
 * for updates (every second, or every metre) to the listener. Without the location permission or
 * with both providers off it asks for nothing and runs the screen's no-location task instead.
 */
public final class LocationHelper {
    public final Context context;
    public final LocationListener locationListener;
    public final GroupSyncCallback noLocationTask;
    public LocationManager locationManager;
    public boolean gpsProviderEnabled;
    public boolean networkProviderEnabled;

    public LocationHelper(Context context, LocationListener locationListener, GroupSyncCallback noLocationTask) {
        this.context = context;
        this.locationListener = locationListener;
        this.noLocationTask = noLocationTask;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() {
        gpsProviderEnabled = false;
        networkProviderEnabled = false;
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (locationManager == null || !permitted) {
            noLocationTask.run();
            return;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsProviderEnabled = true;
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1f, locationListener);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            networkProviderEnabled = true;
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1f, locationListener);
        }
        if (!gpsProviderEnabled && !networkProviderEnabled) {
            noLocationTask.run();
        }
    }
}
