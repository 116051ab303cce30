package app.group.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.group_location.GroupMap;

/**
 * The group map's camera-move-start listener: a move the user starts with a gesture ends the
 * camera's automatic follow (cameraAutoMoved), so the next location update does not pull it back
 * until the map moves it again.
 */
public final class CameraMoveListener implements GoogleMap.OnCameraMoveStartedListener {
    public final GroupMap map;

    public CameraMoveListener(GroupMap map) {
        this.map = map;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            map.cameraAutoMoved = false;
        }
    }
}
