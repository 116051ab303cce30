/*
 * Ends a camera animation started by LocateButtonListener by clearing the fragment's cameraMoving
 * flag, whether the animation finishes or is cancelled. On finish, if the two keys captured when
 * the animation began differ, the fragment first switches to MuseumDataManager's current floor of
 * the current building. Only after that is the flag cleared.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;
import com.dallavel.nmns.manager.MuseumDataManager;

public final class CameraMoveCallback implements GoogleMap.CancelableCallback {
    public final LocateButtonListener owner;
    public final String startKey;
    public final String endKey;
    public CameraMoveCallback(LocateButtonListener owner, String startKey, String endKey) {
        this.owner = owner;
        this.startKey = startKey;
        this.endKey = endKey;
    }
    @Override
    public final void onCancel() {
        LocateButtonListener l = owner;
        l.fragment.cameraMoving = false;
    }
    @Override
    public final void onFinish() {
        if (!startKey.equals(endKey)) {
            LocatedNaviFragment f = owner.fragment;
            String uuid = MuseumDataManager.getInstance().getBuildingUuid();
            f.switchFloor(uuid, MuseumDataManager.getInstance().getCurrentFloorKey(), true);
        }
        owner.fragment.cameraMoving = false;
    }
}
