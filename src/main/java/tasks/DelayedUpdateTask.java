package tasks;

import android.location.Location;

import com.dallavel.nmns.located_navi.CAMEOMapFragment;
import com.dallavel.nmns.located_navi.NaviUpdateTask;
import com.google.android.gms.maps.model.LatLng;

/**
 * The UI-thread step of the located maps' background work, chosen by kind: 15 moves the CAMEO
 * map's user marker to the newest location; 16 fills the located map's floor list once the
 * building's floors have loaded; 17 shows the current floor once the map is known to work.
 */
public final class DelayedUpdateTask implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedUpdateTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                CAMEOMapFragment fragment = (CAMEOMapFragment) owner;
                Location location = fragment.userLocation;
                if (location != null) {
                    fragment.updateUserMarker(new LatLng(location.getLatitude(), location.getLongitude()), location);
                }
                return;
            }
            case 16:
                ((NaviUpdateTask) owner).fragment.setupFloorButtons();
                return;
            default:
                ((NaviUpdateTask) owner).fragment.moveCameraToFloor();
        }
    }
}
