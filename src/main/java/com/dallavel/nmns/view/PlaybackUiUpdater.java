/*
 * Updates the audio screen from a player listener. Kind 0 binds currentPlayer to the player for
 * the current language, highlights that language's button, hides the loading bar and album art,
 * and writes the position and duration as minutes and seconds. Any other kind only switches the
 * play button to its pause icon. It reaches the fragment through the listener's owner chain and
 * changes views, so it must run on the main thread.
 */
package com.dallavel.nmns.view;

import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.multi_navi.MarkerFactory;

public final class PlaybackUiUpdater implements Runnable {
    public final int kind;
    public final BeaconPlayerListener owner;

    public PlaybackUiUpdater(BeaconPlayerListener beaconPlayerListener, int kind) {
        this.kind = kind;
        this.owner = beaconPlayerListener;
    }

    @Override
    public final void run() {
        BeaconPlayerListener beaconPlayerListener = this.owner;
        switch (this.kind) {
            case 0:
                // Only the matching button gets the selected icon; the other two are not reset
                // here. If audioLanguage matches none of the three codes, currentPlayer keeps its
                // earlier value and must already be non-null for getDuration below.
                if (beaconPlayerListener.owner.fragment.audioLanguage.equals("CH")) {
                    BeaconPushInfoFragment beaconPushInfoFragment = beaconPlayerListener.owner.fragment;
                    beaconPushInfoFragment.currentPlayer = beaconPushInfoFragment.chinesePlayer;
                    beaconPushInfoFragment.chineseAudioButton.setImageResource(R.drawable.ic_audio_btn_selected);
                } else if (beaconPlayerListener.owner.fragment.audioLanguage.equals("EN")) {
                    BeaconPushInfoFragment beaconPushInfoFragment2 = beaconPlayerListener.owner.fragment;
                    beaconPushInfoFragment2.currentPlayer = beaconPushInfoFragment2.englishPlayer;
                    beaconPushInfoFragment2.englishAudioButton.setImageResource(R.drawable.ic_audio_btn_selected);
                } else if (beaconPlayerListener.owner.fragment.audioLanguage.equals("JP")) {
                    BeaconPushInfoFragment beaconPushInfoFragment3 = beaconPlayerListener.owner.fragment;
                    beaconPushInfoFragment3.currentPlayer = beaconPushInfoFragment3.japanesePlayer;
                    beaconPushInfoFragment3.japaneseAudioButton.setImageResource(R.drawable.ic_audio_btn_selected);
                }
                beaconPlayerListener.owner.fragment.rootView.findViewById(R.id.beacon_push_progress_bar).setVisibility(View.GONE);
                beaconPlayerListener.owner.fragment.rootView.findViewById(R.id.beacon_push_audio_album_art).setVisibility(View.GONE);
                long rawDuration = beaconPlayerListener.owner.fragment.currentPlayer.getDuration();
                // getDuration gives milliseconds, or C.TIME_UNSET while the length is unknown; the
                // unset case becomes -1, which later hides the duration text. Example: 125000 ms
                // is 125 s, so seconds are 125 % 60 = 5 and minutes are 125 / 60 = 2, and "%02d"
                // pads the seconds to "05".
                int duration = rawDuration == androidx.media3.common.C.TIME_UNSET ? -1 : (int) rawDuration;
                int durationSeconds = (duration / 1000) % 60;
                int durationMinutes = (duration / 1000) / 60;
                StringBuilder durationBuilder = androidx.emoji2.text.flatbuffer.a_2.u(durationMinutes, ":");
                String str = MarkerFactory.appendFormat("%02d", new Object[]{Integer.valueOf(durationSeconds)}, durationBuilder);
                // The position is split the same way; 59999 ms gives 59 seconds and 0 minutes.
                int currentPosition = (int) beaconPlayerListener.owner.fragment.currentPlayer.getCurrentPosition();
                int positionSeconds = (currentPosition / 1000) % 60;
                StringBuilder positionBuilder = androidx.emoji2.text.flatbuffer.a_2.u((currentPosition / 1000) / 60, ":");
                String str2 = MarkerFactory.appendFormat("%02d", new Object[]{Integer.valueOf(positionSeconds)}, positionBuilder);
                beaconPlayerListener.owner.fragment.currentTimeText.setText(str2);
                if (duration == -1) {
                    beaconPlayerListener.owner.fragment.durationText.setVisibility(View.GONE);
                } else {
                    beaconPlayerListener.owner.fragment.durationText.setVisibility(View.VISIBLE);
                    beaconPlayerListener.owner.fragment.durationText.setText(str);
                }
                // The seek bar's maximum is the duration in milliseconds, or -1 when the duration
                // is unknown.
                beaconPlayerListener.owner.fragment.seekBar.setMax(duration);
                return;
            default:
                beaconPlayerListener.owner.fragment.playButton.setImageResource(R.drawable.ic_pause_blue);
                return;
        }
    }
}
