/*
 * Polls until the fragment's selected POI can be focused on the map. Each run looks up the POI
 * items stored under floorId, animates the camera to the first item whose POI id matches
 * selectedPoiId, and hands that item to a MarkerCameraCallback. The task reposts itself on the
 * same handler every 100 ms while selectedPoiId is not "-1". The callback sets selectedPoiId to
 * "-1" once it has shown the marker, and that stops the reposting.
 */
package com.dallavel.nmns.located_navi;

import android.os.Handler;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.model.building.POI;

import java.util.Iterator;
import java.util.List;

import poi.PoiItem;

public final class FloorPoiFocusTask implements Runnable {
    public final LocatedNaviFragment fragment;
    public final String floorId;
    public final Handler handler;

    public FloorPoiFocusTask(LocatedNaviFragment fragment, String floorId, Handler handler) {
        this.fragment = fragment;
        this.floorId = floorId;
        this.handler = handler;
    }

    @Override
    public void run() {
        String poiId = fragment.selectedPoiId;
        List<PoiItem> poiItems = com.dallavel.nmns.manager.MuseumDataManager.getInstance().getListByKey(floorId);
        if (poiItems != null) {
            poiItems.size();
        }

        // A null POI list means it is not loaded yet; retry below.
        if (poiItems != null && !fragment.selectedPoiId.equals("-1")) {
            Iterator iterator = poiItems.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    PoiItem poiItem = (PoiItem)iterator.next();
                    poiItem.poi.getId();
                    POI poi = poiItem.poi;
                    if (poi.getId().equals("" + fragment.selectedPoiId)) {
                        String buildingId = com.dallavel.nmns.manager.MuseumDataManager.getInstance().currentBuildingId;
                        float factor = com.dallavel.nmns.manager.MuseumDataManager.getInstance().getScaleFactor(buildingId);
                        // The bearing comes from the current building's scale factor, the zoom is
                        // the map's maximum and the tilt is 0, so the view is flat and fully
                        // zoomed in on the POI.
                        CameraPosition cameraPosition = (new CameraPosition.Builder()).target(new LatLng(poi.getLatitude(), poi.getLongitude())).zoom(fragment.googleMap.getMaxZoomLevel()).bearing(factor).tilt(0.0F).build();
                        // A 1 ms duration makes the move near-instant; the marker work is left to
                        // the callback so it runs only after the camera has arrived.
                        fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1, new MarkerCameraCallback(this, poiItem));
                        break;
                    }
                }
                // The outer while(true) runs once because of this unconditional break, so at most
                // the first matching item is focused per run.
                break;
            }
        }

        // keep retrying until the selected POI has been focused
        if (!fragment.selectedPoiId.equals("-1")) {
            // The task is reposted even after a match, because selectedPoiId only turns "-1"
            // inside the camera callback; a run that comes before that callback starts the same
            // animation again.
            handler.postDelayed(this, 100L);
        }
    }
}
