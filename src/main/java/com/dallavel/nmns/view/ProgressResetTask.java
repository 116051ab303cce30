/*
 * Resets parts of the audio screen when run. Kind 0 only hides the loading bar; any other kind
 * restores the album art, hides the bar and sets both time labels back to "0:00".
 */
package com.dallavel.nmns.view;

import android.view.View;

import com.dallavel.nmns.R;

public final class ProgressResetTask implements Runnable {
    public final int kind;
    public final BeaconPushInfoFragment fragment;

    public ProgressResetTask(BeaconPushInfoFragment beaconPushInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = beaconPushInfoFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 looks the bar up under rootView, while the other kind searches
                // contentView.
                this.fragment.rootView.findViewById(R.id.beacon_push_progress_bar).setVisibility(View.GONE);
                return;
            default:
                BeaconPushInfoFragment beaconPushInfoFragment = fragment;
                beaconPushInfoFragment.contentView.findViewById(R.id.beacon_push_audio_album_art).setVisibility(View.VISIBLE);
                beaconPushInfoFragment.contentView.findViewById(R.id.beacon_push_progress_bar).setVisibility(View.GONE);
                beaconPushInfoFragment.currentTimeText.setText("0:00");
                beaconPushInfoFragment.durationText.setText("0:00");
        }
    }
}
