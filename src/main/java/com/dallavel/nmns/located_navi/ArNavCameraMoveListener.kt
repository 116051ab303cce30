/*
 * When the user starts a map gesture, following of both user and camera stops and the activity
 * runs action 5 on the UI thread.
 */
package com.dallavel.nmns.located_navi

import com.google.android.gms.maps.GoogleMap

class ArNavCameraMoveListener(@JvmField val activity: ARNavActivity3) :
    GoogleMap.OnCameraMoveStartedListener {
    override fun onCameraMoveStarted(reason: Int) {
        // 1 is REASON_GESTURE: the user moved the map
        if (1 == reason) {
            activity.followUser = false
            activity.followCamera = false
            activity.runOnUiThread(ActivityActionTask(activity, 5))
        }
    }
}
