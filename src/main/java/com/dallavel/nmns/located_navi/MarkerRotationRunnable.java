/*
 * Turns a map location marker to a given rotation on one of three map fragments, chosen by mode: 0
 * for BrightStoneMapFragment, 1 for CAMEOMapFragment, and any other value for
 * GroupSelectCollectionPlaceMapFragment. The fragment is cast according to mode, so pairing a mode
 * with the wrong fragment type throws ClassCastException. If the marker has not been created yet,
 * the rotation is skipped.
 */
package com.dallavel.nmns.located_navi;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

public final class MarkerRotationRunnable implements Runnable {

    public final int mode;
    public final Fragment fragment;
    public final float rotation;

    public MarkerRotationRunnable(Fragment fragment, float rotation, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Marker marker = ((BrightStoneMapFragment) fragment).locationMarker;
                if (marker != null) {
                    marker.setRotation(rotation);
                }
                return;
            case 1:
                Marker marker2 = ((CAMEOMapFragment) fragment).userMarker;
                if (marker2 != null) {
                    marker2.setRotation(rotation);
                }
                return;
            default:
                Marker marker3 = ((GroupSelectCollectionPlaceMapFragment) fragment).locationMarker;
                if (marker3 != null) {
                    marker3.setRotation(rotation);
                }
                return;
        }
    }
}
