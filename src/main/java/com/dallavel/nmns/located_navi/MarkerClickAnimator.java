/*
 * Handles a tap on a single clustered POI. It shows the tapped POI on the fragment, then zooms in
 * one level on the item, rounded down to a whole level.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import java.util.Objects;

import com.google.maps.android.clustering.ClusterManager;

import poi.PoiItem;

public final class MarkerClickAnimator implements ClusterManager.OnClusterItemClickListener<PoiItem> {
   public final LocatedNaviFragment fragment;

   @Override
   public final boolean onClusterItemClick(PoiItem clusterItem) {
      LocatedNaviFragment fragment = this.fragment;
      // The sheet and currentPoi take the tapped POI, as a pick from the list does.
      fragment.showPoi(clusterItem.poi);
      GoogleMap map = fragment.googleMap;
      float zoom = fragment.googleMap.getCameraPosition().zoom + 1.0F;
      // For example, zoom 15.6 becomes floor(16.6) = 16.
      map.animateCamera(CameraUpdateFactory.newLatLngZoom(clusterItem.getPosition(), (float)Math.floor(zoom)), fragment.animationDelay, null);
      Objects.toString(clusterItem.getPosition());
      // Returning true consumes the tap, so the clustering library's default marker handling does
      // not run.
      return true;
   }


   public MarkerClickAnimator(LocatedNaviFragment fragment) {
      this.fragment = fragment;
   }
}
