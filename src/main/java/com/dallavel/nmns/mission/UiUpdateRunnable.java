/*
 * Performs one of several small UI updates on the mission navigation fragment, picked by the
 * action code. Codes 0 and 1 hide the marketing card. Code 2 compares the user's location with the
 * snapped position. Code 3 resets the audio panel to its idle display. Any other code hides the
 * POI sheet's loading spinner.
 */
package com.dallavel.nmns.mission;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.R;

import app.util.Geometry;

public final class UiUpdateRunnable implements Runnable {
    public final int action;
    public final MissionNavigationFragmentTest fragment;

    public UiUpdateRunnable(MissionNavigationFragmentTest fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.marketingCard.setVisibility(View.GONE);
                this.fragment.marketingCardShowing = false;
                return;
            case 1:
                this.fragment.marketingCard.setVisibility(View.GONE);
                this.fragment.marketingCardShowing = false;
                return;
            case 2:
                MissionNavigationFragmentTest fragment = this.fragment;
                // Only map mode 0 checks the distance, and userLocation must be non-null there. If
                // the user is more than 6 from snappedPosition by Geometry.distance and the
                // fragment is attached, RedirectRunnable runs on the UI thread and the static
                // redirecting flag is left set. Otherwise the flag is cleared, e.g. at exactly 6
                // or when no snapped position exists.
                if (fragment.mapMode == 0) {
                    LatLng latLng = new LatLng(fragment.userLocation.getLatitude(), fragment.userLocation.getLongitude());
                    LatLng latLng2 = fragment.snappedPosition;
                    if (latLng2 != null && latLng2 != null) {
                        double distance = Geometry.distance(latLng, latLng2);
                        if (distance > 6 && fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(new RedirectRunnable(this));
                            return;
                        }
                    }
                    MissionNavigationFragmentTest.redirecting = false;
                }
                return;
            case 3:
                this.fragment.audioPanel.findViewById(R.id.media_controller_play_pause).setVisibility(View.VISIBLE);
                this.fragment.audioPanel.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
                // The play/pause button replaces the spinner, and both time labels go back to
                // "0:00".
                this.fragment.currentTimeText.setText("0:00");
                this.fragment.durationText.setText("0:00");
                return;
            default:
                this.fragment.poiSheetLayout.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
                return;
        }
    }
}
