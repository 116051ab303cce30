/*
 * Camera-animation callback that, once an earlier animation on the fragment's map ends, turns the
 * map to the bearing MuseumDataManager.getScaleFactor returns for the current building id. A
 * cancelled animation leaves the camera as it is.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.dallavel.nmns.manager.MuseumDataManager;

public final class LocatedNaviCameraCallback implements GoogleMap.CancelableCallback {

    public final LocatedNaviFragment fragment;

    public LocatedNaviCameraCallback(LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        String buildingId = MuseumDataManager.getInstance().currentBuildingId;
        MuseumDataManager.getInstance();
        LocatedNaviFragment fragment = this.fragment;
        fragment.getActivity();
        // The value named as a scale factor is used as the camera bearing in degrees.
        float bearing = MuseumDataManager.getScaleFactor(buildingId);
        GoogleMap googleMap = fragment.googleMap;
        // Target and zoom are copied from the current position, so only the bearing changes. The 1
        // ms duration makes the turn nearly instant, and no callback follows it.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder(googleMap.getCameraPosition()).bearing(bearing).target(fragment.googleMap.getCameraPosition().target).zoom(fragment.googleMap.getCameraPosition().zoom).build()), 1, null);
    }

    @Override
    public final void onCancel() {
        ;
    }
}
