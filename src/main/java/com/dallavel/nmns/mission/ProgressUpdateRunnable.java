/*
 * The runnable refreshes the playback UI of the fragment reached through holder.owner. Kind 0
 * picks currentPlayer from currentLanguage and marks that language's button as playing. It hides
 * the play button and the audio options, then writes position and duration as minutes:seconds.
 * Finally it sets the progress bar's maximum to the duration in milliseconds. Any other kind only
 * resets the play button's image.
 */
package com.dallavel.nmns.mission;

import android.view.View;

import com.dallavel.nmns.R;

public final class ProgressUpdateRunnable implements Runnable {

    public final int kind;

    public final MissionPlayerListener holder;

    public ProgressUpdateRunnable(MissionPlayerListener holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // A language other than "CH", "EN" or "JP" leaves currentPlayer unchanged, so
                // currentPlayer must already be set for the calls below.
                if (this.holder.owner.fragment.currentLanguage.equals("CH")) {
                    this.holder.owner.fragment.currentPlayer = this.holder.owner.fragment.chPlayer;
                    this.holder.owner.fragment.chAudioButton.setImageResource(R.drawable.ic_audio_playing);
                } else if (holder.owner.fragment.currentLanguage.equals("EN")) {
                    this.holder.owner.fragment.currentPlayer = this.holder.owner.fragment.enPlayer;
                    this.holder.owner.fragment.enAudioButton.setImageResource(R.drawable.ic_audio_playing);
                } else if (holder.owner.fragment.currentLanguage.equals("JP")) {
                    this.holder.owner.fragment.currentPlayer = this.holder.owner.fragment.jpPlayer;
                    this.holder.owner.fragment.jpAudioButton.setImageResource(R.drawable.ic_audio_playing);
                }

                holder.owner.fragment.poiSheetLayout.findViewById(R.id.poi_play_button).setVisibility(View.GONE);
                holder.owner.fragment.poiSheetLayout.findViewById(R.id.poi_audio_options_container).setVisibility(View.GONE);

                // The player reports an unknown duration as a negative value. Math.max maps every
                // such value to -1, so the single check below covers them all.
                int duration = (int) Math.max(-1L, this.holder.owner.fragment.currentPlayer.getDuration());
                // The minutes and seconds come from integer division, and the seconds are padded
                // to two digits. For example, 125000 ms is 125 s, which gives 2 minutes and 5
                // seconds and the text "2:05".
                String limitDuration = duration / 1000 / 60 + ":" + String.format("%02d", duration / 1000 % 60);
                int currentPosition = (int) holder.owner.fragment.currentPlayer.getCurrentPosition();
                String limitCurrentPosition = currentPosition / 1000 / 60 + ":" + String.format("%02d", currentPosition / 1000 % 60);

                holder.owner.fragment.currentTimeText.setText(limitCurrentPosition);
                // Any negative (unknown) duration is clamped to -1 above, which hides the
                // duration.
                if (duration == -1) {
                    String tag = this.holder.owner.fragment.tag;
                    holder.owner.fragment.durationText.setVisibility(View.GONE);
                } else {
                    holder.owner.fragment.durationText.setVisibility(View.VISIBLE);
                    holder.owner.fragment.durationText.setText(limitDuration);
                }

                // The maximum is in milliseconds, and it is -1 when the duration is unknown.
                holder.owner.fragment.progressBar.setMax(duration);
                break;
            }
            default:
                this.holder.owner.fragment.playButton.setImageResource(R.drawable.ic_play_goldle);

        }


    }
}
