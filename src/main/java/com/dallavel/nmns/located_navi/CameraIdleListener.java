/*
 * Receives the map's camera-idle event and takes no action on it.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;

public final class CameraIdleListener
        implements GoogleMap.OnCameraIdleListener {


    @Override
    public void onCameraIdle() {

    }
}
