/*
 * Completion callback for the locate-me camera animation. It clears the fragment's cameraAnimating
 * flag whether the animation finishes or is cancelled. On finish, it also reloads the building
 * floor when the two building keys captured at the tap differ.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.manager.MuseumDataManager;

public final class SecMapsLocateCameraCallback implements GoogleMap.CancelableCallback {

    public final SecMapsLocateClickListener owner;

    public final String fromKey;

    public final String toKey;

    public SecMapsLocateCameraCallback(SecMapsLocateClickListener owner, String fromKey, String toKey) {
        this.owner = owner;
        this.fromKey = fromKey;
        this.toKey = toKey;
    }

    @Override
    public final void onCancel() {
        this.owner.fragment.cameraAnimating = false;
    }

    @Override
    public final void onFinish() {
        // fromKey is the fragment's building uuid at tap time and toKey the manager's; the reload
        // uses the manager's building and floor as they are now.
        if (!this.fromKey.equals(this.toKey)) {
            this.owner.fragment.loadBuildingFloor(MuseumDataManager.getInstance().getBuildingUuid(), MuseumDataManager.getInstance().getCurrentFloorKey());
        }
        this.owner.fragment.cameraAnimating = false;
    }
}
