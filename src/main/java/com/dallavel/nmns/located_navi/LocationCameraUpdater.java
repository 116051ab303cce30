/*
 * Runnable that hands a new device location to the map fragment. When follow mode is on and
 * mapMode is not 0, it also animates the camera to the given target. The new position copies the
 * current camera, so zoom, tilt and bearing stay as they were.
 */
package com.dallavel.nmns.located_navi;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class LocationCameraUpdater implements Runnable {
   public final SecMapsFragment fragment;
   public final LatLng target;
   public final Location location;


   @Override
   public final void run() {
      SecMapsFragment fragment = this.fragment;
      fragment.updateLocation(this.location);
      if (fragment.followEnabled) {
         // In mapMode 0 this runnable moves only the location; the camera is left where it is.
         if (fragment.mapMode != 0) {
            GoogleMap map = fragment.googleMap;
            CameraPosition.Builder builder = new CameraPosition.Builder(map.getCameraPosition());
            LatLng target = this.target;
            builder = builder.target(new LatLng(target.latitude, target.longitude));
            map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.bearing(fragment.googleMap.getCameraPosition().bearing).build()), fragment.animationDuration, null);
         } else {
            boolean headingEnabled = fragment.headingEnabled;
         }
      }
   }

   public LocationCameraUpdater(SecMapsFragment fragment, Location loc, LatLng target) {
      this.fragment = fragment;
      this.location = loc;
      this.target = target;
   }
}
