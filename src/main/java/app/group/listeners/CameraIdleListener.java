package app.group.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.group_location.GroupMap;

/**
 * The group map's camera-idle listener: keeps the zoom the camera settled on as the map's zoom,
 * which later camera updates reuse.
 */
public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final GroupMap map;

    public CameraIdleListener(GroupMap map) {
        this.map = map;
    }

    @Override
    public void onCameraIdle() {
        if (map.googleMap != null) {
            map.mapZoom = map.googleMap.getCameraPosition().zoom;
        }
    }
}
