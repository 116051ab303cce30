package com.dallavel.nmns.located_navi

import com.google.android.gms.maps.GoogleMap
import com.dallavel.nmns.manager.MuseumDataManager

/**
 * Camera animation callback that clears the moving flag on both finish and cancel, and switches
 * floor only after a finished animation.
 */
class ArNavCameraAnimationCallback(
    private val activity: ARNavActivity3,
    private val prevFloor: String,
    private val curFloor: String
) : GoogleMap.CancelableCallback {

    override fun onCancel() {
        // A cancelled animation does not switch floor; it only releases the moving flag.
        activity.isCameraMoving = false
    }
    override fun onFinish() {
        // Once the camera animation ends, switch to the user's current floor if the floor changed.
        if (prevFloor != curFloor){
            val target = MuseumDataManager.instance.buildingUuid
            val floorName = MuseumDataManager.instance.userCurrentFloorLevel
            activity.switchFloor(target, floorName)
        }
        // Cleared last so the floor switch happens while the camera still counts as moving.
        activity.isCameraMoving = false
    }

}
