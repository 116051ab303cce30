/*
 * When the user moves the map by gesture, turns off camera tracking and automatic recentring on
 * the LocatedNaviFragment and posts a follow-up task to the UI thread.
 */
package com.dallavel.nmns.located_navi;

import com.google.android.gms.maps.GoogleMap;

public final class CameraMoveStartListener
        implements GoogleMap.OnCameraMoveStartedListener {
    public final LocatedNaviFragment fragment;

    public CameraMoveStartListener(LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraMoveStarted(int reason) {

        // Moves started by animation or by API calls leave tracking on; only gesture-driven moves
        // switch it off.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {

            LocatedNaviFragment fragment = this.fragment;
            fragment.cameraTracking = false;
            fragment.autoRecenter = false;

            // The posted task is skipped when the fragment has no activity.
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new LocatedNaviTask(this, 2));
        }

    }
}
