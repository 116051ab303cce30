/*
 * Callback for the camera animation started by GuideMapLocateClickListener. It clears the
 * fragment's loadingPois flag whether the animation finishes or is cancelled. On finish, if the
 * two ids captured at click time differ (the default building uuid and the current building uuid),
 * it first reloads floor data for the current building and floor key.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.manager.MuseumDataManager;

public final class GuideCameraMoveCallback implements GoogleMap.CancelableCallback {
    public final GuideMapLocateClickListener owner;
    public final String floorUuid;
    public final String currentId;

    public GuideCameraMoveCallback(GuideMapLocateClickListener guideMapLocateClickListener, String floorUuid, String currentId) {
        this.owner = guideMapLocateClickListener;
        this.floorUuid = floorUuid;
        this.currentId = currentId;
    }

    @Override
    public final void onCancel() {
        this.owner.fragment.loadingPois = false;
    }

    @Override
    public final void onFinish() {
        if (!this.floorUuid.equals(this.currentId)) {
            this.owner.fragment.loadFloorData(MuseumDataManager.getInstance().getBuildingUuid(), MuseumDataManager.getInstance().getCurrentFloorKey(), true);
        }
        this.owner.fragment.loadingPois = false;
    }
}
