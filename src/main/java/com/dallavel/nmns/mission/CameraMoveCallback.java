/*
 * Camera-move callback for a fragment reached through its RecenterClickListener owner. Both
 * outcomes clear the fragment's isCameraMoving flag. Only a finished move between two different
 * ids also refreshes the floor title from MuseumDataManager's building uuid.
 */
package com.dallavel.nmns.mission;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.manager.MuseumDataManager;

public final class CameraMoveCallback implements GoogleMap.CancelableCallback {
    public final RecenterClickListener owner;
    public final String lastId;
    public final String targetId;

    public CameraMoveCallback(RecenterClickListener owner, String lastId, String targetId) {
        this.owner = owner;
        this.lastId = lastId;
        this.targetId = targetId;
    }

    @Override
    public final void onCancel() {
        this.owner.fragment.isCameraMoving = false;
    }

    @Override
    public final void onFinish() {
        // A move that starts and ends on the same id skips the title refresh, since the shown
        // floor cannot have changed.
        if (!this.lastId.equals(this.targetId)) {
            this.owner.fragment.setFloorTitle(MuseumDataManager.getInstance().getBuildingUuid());
        }
        this.owner.fragment.isCameraMoving = false;
    }
}
