/*
 * Posted to the UI thread by PlayerStateListener, it reaches the LocatedNaviFragment through
 * listener.fragment.fragment and writes straight into its player and view fields. In mode 0 the
 * languageCode string decides which of five players becomes currentPlayer. That player's duration
 * and position are then turned into minute:second labels.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.multi_navi.MarkerFactory;

/**
 * mode 0 runs once every language player with audio is ready. It selects the player for the current language,
 * shows on its button whether it plays, and fills in the time labels and seek bar. Any other mode only resets the toggle icon.
 */
public final class PlaybackUiUpdater implements Runnable {
    /**
     * 0 for the ready-state refresh, anything else for the icon reset; PlayerStateListener passes
     * 1 when playback ends.
     */
    public final int mode;
    public final PlayerStateListener listener;

    public PlaybackUiUpdater(PlayerStateListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    /** The chosen language's glyph as its player goes: Pause while it plays, Play while it waits for a tap. */
    static int glyph(androidx.media3.exoplayer.ExoPlayer player) {
        // A null player yields the Play glyph instead of throwing.
        return player != null && player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play_button;
    }

    @Override
    public final void run() {
        PlayerStateListener listener = this.listener;
        switch (this.mode) {
            case 0:
                // Codes are compared case-sensitively. A code matching none of the five leaves
                // currentPlayer and every button unchanged, and the labels below then come from
                // whichever player was already current.
                if (listener.fragment.fragment.languageCode.equals("CH")) {
                    LocatedNaviFragment locatedNaviFragment = listener.fragment.fragment;
                    locatedNaviFragment.currentPlayer = locatedNaviFragment.exoPlayerCh;
                    locatedNaviFragment.playButton.setImageResource(glyph(locatedNaviFragment.currentPlayer));
                } else if (listener.fragment.fragment.languageCode.equals("EN")) {
                    LocatedNaviFragment locatedNaviFragment2 = listener.fragment.fragment;
                    locatedNaviFragment2.currentPlayer = locatedNaviFragment2.exoPlayerEn;
                    locatedNaviFragment2.playButtonEn.setImageResource(glyph(locatedNaviFragment2.currentPlayer));
                } else if (listener.fragment.fragment.languageCode.equals("JP")) {
                    LocatedNaviFragment locatedNaviFragment3 = listener.fragment.fragment;
                    locatedNaviFragment3.currentPlayer = locatedNaviFragment3.exoPlayerJp;
                    locatedNaviFragment3.playButtonJp.setImageResource(glyph(locatedNaviFragment3.currentPlayer));
                } else if (listener.fragment.fragment.languageCode.equals("TWT")) {
                    LocatedNaviFragment locatedNaviFragment4 = listener.fragment.fragment;
                    locatedNaviFragment4.currentPlayer = locatedNaviFragment4.exoPlayerTwt;
                    locatedNaviFragment4.playButtonTwt.setImageResource(glyph(locatedNaviFragment4.currentPlayer));
                } else if (listener.fragment.fragment.languageCode.equals("HAK")) {
                    LocatedNaviFragment locatedNaviFragment5 = listener.fragment.fragment;
                    locatedNaviFragment5.currentPlayer = locatedNaviFragment5.exoPlayerHak;
                    locatedNaviFragment5.playButtonHak.setImageResource(glyph(locatedNaviFragment5.currentPlayer));
                }
                // Both the loading indicator and audio_panel are hidden once the players are
                // ready.
                listener.fragment.fragment.sheetLayout.findViewById(R.id.audio_loading).setVisibility(View.GONE);
                listener.fragment.fragment.sheetLayout.findViewById(R.id.audio_panel).setVisibility(View.GONE);
                long rawDuration = listener.fragment.fragment.currentPlayer.getDuration();
                // TIME_UNSET becomes -1 so the total label can be hidden below; any other length
                // in milliseconds is narrowed to int.
                int duration = rawDuration == androidx.media3.common.C.TIME_UNSET ? -1 : (int) rawDuration;
                // Example: a 185000 ms track gives durationSeconds 185, durationMinutes 3 and
                // durationRestSeconds 5, and %02d pads the 5 to 05. With -1, integer division
                // gives 0 for all three.
                int durationSeconds = duration / 1000;
                int durationMinutes = durationSeconds / 60;
                int durationRestSeconds = durationSeconds % 60;
                StringBuilder durationBuilder = androidx.emoji2.text.flatbuffer.a_2.u(durationMinutes, ":");
                String durationText = MarkerFactory.appendFormatted("%02d", new Object[]{durationRestSeconds}, durationBuilder);
                // The cast to int applies before the division by 1000, so a position of 65400 ms
                // becomes 65 seconds: minute 1, rest 5.
                int positionSeconds = (int) listener.fragment.fragment.currentPlayer.getCurrentPosition() / 1000;
                int positionMinutes = positionSeconds / 60;
                int positionRestSeconds = positionSeconds % 60;
                StringBuilder positionBuilder = androidx.emoji2.text.flatbuffer.a_2.u(positionMinutes, ":");
                String positionText = MarkerFactory.appendFormatted("%02d", new Object[]{positionRestSeconds}, positionBuilder);
                listener.fragment.fragment.audioCurrentTime.setText(positionText);
                if (duration == -1) {
                    listener.fragment.fragment.audioTotalTime.setVisibility(View.GONE);
                } else {
                    listener.fragment.fragment.audioTotalTime.setVisibility(View.VISIBLE);
                    listener.fragment.fragment.audioTotalTime.setText(durationText);
                }
                // The seek bar's maximum is the length in milliseconds, or -1 when the length is
                // unknown.
                listener.fragment.fragment.audioSeekBar.setMax(duration);
                return;
            default:
                // This other mode touches only audioToggleButton and leaves the labels and seek
                // bar as they were.
                listener.fragment.fragment.audioToggleButton.setImageResource(2131230940);
                return;
        }
    }
}
