/*
 * Stops map following and heading-up when the user moves the map.
 */
package com.dallavel.nmns.mission;

import androidx.activity.a_2;

import com.google.android.gms.maps.GoogleMap;

public final class NavigationCameraListener implements GoogleMap.OnCameraMoveStartedListener {
    public final MissionNavigationFragmentTest fragment;

    public NavigationCameraListener(MissionNavigationFragmentTest fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCameraMoveStarted(int i) {
        // the user moved the camera by gesture: stop following
        if (i == 1) {
            this.fragment.isFollowing = false;
            this.fragment.headingUp = false;
            if (this.fragment.getActivity() != null) {
                // The follow-up work is posted to the UI thread, and is skipped when the fragment
                // is no longer attached to an activity.
                this.fragment.getActivity().runOnUiThread(new a_2(this, 29));
            }
        }
    }
}
