/*
 * Clears the GroupMap's isCameraMoving flag when a map camera animation ends, whether it finishes
 * or is cancelled, reaching the map through the owner's host target.
 */
package app.group.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.group_location.GroupMap;

public final class CameraAnimationCallback
implements GoogleMap.CancelableCallback {
    public final MapStateUpdater owner;

    public CameraAnimationCallback(MapStateUpdater owner)
    {
      this.owner = owner;
    }

    @Override
    public final void onCancel() {
        ((GroupMap)owner.host.target).isCameraMoving = false;
    }

    @Override
    public final void onFinish() {
        ((GroupMap)owner.host.target).isCameraMoving = false;
    }
}
