/*
 * Handles taps on the audio info screen. Kind 0 pops the fragment back stack; any other kind
 * routes a tap, by the tapped view's id, to the play button or to one of three language buttons.
 * All playback state lives on the shared fragment: audioLanguage holds "EN", "JP" or "CH", three
 * players hold the audio for each language, and currentPlayer points at the one the play button
 * acts on. Language buttons change audioLanguage, start or stop playback through the fragment's
 * static helpers, and repaint the three icons so only the chosen button shows the selected
 * drawable.
 */
package com.dallavel.nmns.view;

import android.view.View;

import androidx.media3.common.Player;

import com.dallavel.nmns.R;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour in onClick: 0 means go back, and any other value means playback
     * controls.
     */
    public final int kind;
    public final BeaconPushInfoFragment fragment;

    public ControlClickListener(BeaconPushInfoFragment beaconPushInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = beaconPushInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BeaconPushInfoFragment beaconPushInfoFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Calls getActivity() without a null check, so the click must arrive while the
                // fragment is attached.
                beaconPushInfoFragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                if (view.getId() == beaconPushInfoFragment.playButton.getId()) {
                    String str = beaconPushInfoFragment.audioLanguage;
                    // A switch on a String throws NullPointerException when audioLanguage is null.
                    // Any code other than the three listed leaves currentPlayer as it was, so the
                    // play button then acts on the previously selected player.
                    switch (str) {
                        case "EN":
                            beaconPushInfoFragment.currentPlayer = beaconPushInfoFragment.englishPlayer;
                            break;
                        case "JP":
                            beaconPushInfoFragment.currentPlayer = beaconPushInfoFragment.japanesePlayer;
                            break;
                        case "CH":
                            beaconPushInfoFragment.currentPlayer = beaconPushInfoFragment.chinesePlayer;
                            break;
                    }
                    // With no player for the language, the tap always starts playback; otherwise
                    // it toggles. Example: audioLanguage "JP" with japanesePlayer set to play when
                    // ready calls pausePlayback, and the next tap calls startPlayback.
                    if (beaconPushInfoFragment.currentPlayer != null) {
                        if (beaconPushInfoFragment.currentPlayer.getPlayWhenReady()) {
                            beaconPushInfoFragment.pausePlayback();
                            break;
                        } else {
                            BeaconPushInfoFragment.startPlayback(beaconPushInfoFragment);
                            break;
                        }
                    } else {
                        BeaconPushInfoFragment.startPlayback(beaconPushInfoFragment);
                        break;
                    }
                } else if (view.getId() == beaconPushInfoFragment.chineseAudioButton.getId()) {
                    // Tapping the language already selected toggles its player through
                    // stopPlayback and startPlayback; if that player is null, only the icons below
                    // change.
                    if (beaconPushInfoFragment.audioLanguage.equals("CH")) {
                        Player player = beaconPushInfoFragment.chinesePlayer;
                        if (player != null) {
                            if (player.getPlayWhenReady()) {
                                BeaconPushInfoFragment.stopPlayback(beaconPushInfoFragment);
                            } else {
                                BeaconPushInfoFragment.startPlayback(beaconPushInfoFragment);
                            }
                        }
                    } else {
                        // stopPlayback is called while audioLanguage still holds the previous
                        // code, and startPlayback only after "CH" is stored, so the two helpers
                        // observe different values of the field.
                        BeaconPushInfoFragment.stopPlayback(beaconPushInfoFragment);
                        beaconPushInfoFragment.audioLanguage = "CH";
                        BeaconPushInfoFragment.startPlayback(beaconPushInfoFragment);
                    }
                    // Icons are repainted on every tap of this button, including the toggle case,
                    // so the highlight stays on Chinese even after playback stops.
                    beaconPushInfoFragment.chineseAudioButton.setImageResource(R.drawable.ic_audio_btn_selected);
                    beaconPushInfoFragment.englishAudioButton.setImageResource(R.drawable.ic_audio_btn);
                    beaconPushInfoFragment.japaneseAudioButton.setImageResource(R.drawable.ic_audio_btn);
                } else if (view.getId() == beaconPushInfoFragment.englishAudioButton.getId()) {
                    // Same switch-or-toggle logic as the Chinese branch, here for "EN" and
                    // englishPlayer; the Japanese branch below does the same for "JP" and
                    // japanesePlayer.
                    if (beaconPushInfoFragment.audioLanguage.equals("EN")) {
                        Player player2 = beaconPushInfoFragment.englishPlayer;
                        if (player2 != null) {
                            if (player2.getPlayWhenReady()) {
                                BeaconPushInfoFragment.stopPlayback(beaconPushInfoFragment);
                            } else {
                                BeaconPushInfoFragment.startPlayback(beaconPushInfoFragment);
                            }
                        }
                    } else {
                        BeaconPushInfoFragment.stopPlayback(beaconPushInfoFragment);
                        beaconPushInfoFragment.audioLanguage = "EN";
                        BeaconPushInfoFragment.startPlayback(beaconPushInfoFragment);
                    }
                    beaconPushInfoFragment.chineseAudioButton.setImageResource(R.drawable.ic_audio_btn);
                    beaconPushInfoFragment.englishAudioButton.setImageResource(R.drawable.ic_audio_btn_selected);
                    beaconPushInfoFragment.japaneseAudioButton.setImageResource(R.drawable.ic_audio_btn);
                } else if (view.getId() == beaconPushInfoFragment.japaneseAudioButton.getId()) {
                    if (beaconPushInfoFragment.audioLanguage.equals("JP")) {
                        Player player3 = beaconPushInfoFragment.japanesePlayer;
                        if (player3 != null) {
                            if (player3.getPlayWhenReady()) {
                                BeaconPushInfoFragment.stopPlayback(beaconPushInfoFragment);
                            } else {
                                BeaconPushInfoFragment.startPlayback(beaconPushInfoFragment);
                            }
                        }
                    } else {
                        BeaconPushInfoFragment.stopPlayback(beaconPushInfoFragment);
                        beaconPushInfoFragment.audioLanguage = "JP";
                        BeaconPushInfoFragment.startPlayback(beaconPushInfoFragment);
                    }
                    beaconPushInfoFragment.chineseAudioButton.setImageResource(R.drawable.ic_audio_btn);
                    beaconPushInfoFragment.englishAudioButton.setImageResource(R.drawable.ic_audio_btn);
                    beaconPushInfoFragment.japaneseAudioButton.setImageResource(R.drawable.ic_audio_btn_selected);
                    break;
                }
                // A tap on any view other than these four ids does nothing.
                break;
        }
    }
}
