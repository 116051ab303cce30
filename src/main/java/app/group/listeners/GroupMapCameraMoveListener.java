/*
 * Sets the follow flag when a gesture or an API animation starts moving the collection-place map's
 * camera; the camera-idle listener clears it again. While the flag is set, each move start resets
 * floorChanged and posts TaskRunnable action 29 to the UI thread.
 */
package app.group.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.mission.TaskRunnable;

public final class GroupMapCameraMoveListener implements GoogleMap.OnCameraMoveStartedListener {
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public GroupMapCameraMoveListener(GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment) {
        this.fragment = groupSelectCollectionPlaceMapFragment;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
    public void onCameraMoveStarted(int i) {
        GroupSelectCollectionPlaceMapFragment f = this.fragment;

        // Other move reasons leave followEnabled as it was, so a flag still set from an earlier
        // move keeps the block below running.
        if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            f.followEnabled = true;
        } else if (i == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
            f.followEnabled = true;
        }

        if (f.followEnabled) {
            f.floorChanged = false;
            if (f.getActivity() != null) {
                f.getActivity().runOnUiThread(new TaskRunnable(this, 29));
            }
        }
    }
}
