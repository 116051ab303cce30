/*
 * Callback for a camera animation owned by a VoiceGuideLocateListener. It clears the voice
 * fragment's isRouteDrawn flag on both finish and cancel. On finish, when the two ids given at
 * construction differ, it first calls postFloorChange with the current building uuid and floor
 * key.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.manager.MuseumDataManager;

public final class VoiceCameraMoveCallback implements GoogleMap.CancelableCallback {
    public final VoiceGuideLocateListener owner;
    public final String floorUuid;
    public final String currentId;

    public VoiceCameraMoveCallback(VoiceGuideLocateListener voiceGuideLocateListener, String floorUuid, String currentId) {
        this.owner = voiceGuideLocateListener;
        this.floorUuid = floorUuid;
        this.currentId = currentId;
    }

    @Override
    public final void onCancel() {
        this.owner.fragment.isRouteDrawn = false;
    }

    @Override
    public final void onFinish() {
        if (!this.floorUuid.equals(this.currentId)) {
            this.owner.fragment.postFloorChange(MuseumDataManager.getInstance().getBuildingUuid(), MuseumDataManager.getInstance().getCurrentFloorKey());
        }
        this.owner.fragment.isRouteDrawn = false;
    }
}
