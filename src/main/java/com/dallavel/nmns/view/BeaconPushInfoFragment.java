/*
 * Shows one beacon message and plays its audio in a chosen language. onCreateView builds the page
 * only once and keeps it, copies the three audio paths from the argument, and then hands the
 * fragment to BeaconPlayerSetup. startPlayback, stopPlayback and pausePlayback all act on
 * currentPlayer, which only startPlayback sets, from audioLanguage. The progress loop lives on
 * progressHandler, and stopPlayback and onDestroy clear it. restartPlayback and onDestroy both go
 * through releasePlayers, which sets every player field to null.
 */
package com.dallavel.nmns.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;

import com.dallavel.nmns.R;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.dallavel.nmns.model.beacon.BeaconPushContent;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;

/**
 * A beacon message (argument "key_notification_push_content", a BeaconPushContent): its text, its
 * picture and its audio in Chinese, English and Japanese (audioLanguage CH, EN or JP), each with
 * its own player (BeaconPlayerSetup makes them, MediaSourceLoader loads them).
 */
public class BeaconPushInfoFragment extends Fragment {
    public View rootView;
    /** The part of the page under the toolbar. */
    public View contentView;
    public ImageView playButton;
    public ImageView chineseAudioButton;
    public ImageView englishAudioButton;
    public ImageView japaneseAudioButton;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public boolean isSeeking;
    /** The message's video player (YoutubeEventAdapter hands it the player's ready event). */
    public YoutubePlayerView youtubeTracker;

    /**
     * Any value other than "EN" or "JP" selects the Chinese player in startPlayback, so this
     * default and any unknown code behave the same way.
     */
    public String audioLanguage = "CH";
    public String chineseAudioPath;
    public String englishAudioPath;
    public String japaneseAudioPath;
    /** Set once the player of the language is ready, or at once when the language has no audio. */
    public boolean chineseAudioDone;
    public boolean englishAudioDone;
    public boolean japaneseAudioDone;
    public ExoPlayer chinesePlayer;
    public ExoPlayer englishPlayer;
    public ExoPlayer japanesePlayer;
    /** The player of audioLanguage. */
    public ExoPlayer currentPlayer;
    /** After a player error, playback goes on from resumePosition once the players are ready again. */
    public boolean resumeAfterError;
    public long resumePosition;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     * removeCallbacksAndMessages(null) drops every pending one, including the progress loop.
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view returns the tree built the first time, so listeners and player setup
        // are not made twice.
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = inflater.inflate(R.layout.beacon_push_info_fragment, container, false);
        this.contentView = this.rootView.findViewById(R.id.beacon_push_content);
        this.playButton = this.rootView.findViewById(R.id.beacon_push_play);
        this.chineseAudioButton = this.rootView.findViewById(R.id.beacon_push_audio_ch);
        this.englishAudioButton = this.rootView.findViewById(R.id.beacon_push_audio_en);
        this.japaneseAudioButton = this.rootView.findViewById(R.id.beacon_push_audio_jp);
        this.seekBar = this.rootView.findViewById(R.id.beacon_push_seek_bar);
        this.currentTimeText = this.rootView.findViewById(R.id.beacon_push_current_time);
        this.durationText = this.rootView.findViewById(R.id.beacon_push_duration);
        this.youtubeTracker = this.rootView.findViewById(R.id.beacon_push_youtube_player);
        // Code 0 is for the back control only. The one listener with code 1 is shared by the play
        // button and the three language buttons.
        this.rootView.findViewById(R.id.toolbar_back_layout).setOnClickListener(new ControlClickListener(this, 0));
        ControlClickListener controls = new ControlClickListener(this, 1);
        this.playButton.setOnClickListener(controls);
        this.chineseAudioButton.setOnClickListener(controls);
        this.englishAudioButton.setOnClickListener(controls);
        this.japaneseAudioButton.setOnClickListener(controls);

        // With no arguments or no such key, the text stays as laid out and all three audio paths
        // stay null.
        BeaconPushContent content = getArguments() == null ? null
                : (BeaconPushContent) getArguments().getSerializable("key_notification_push_content");
        if (content != null) {
            ((TextView) this.rootView.findViewById(R.id.beacon_push_info_fragment_view_tv_info_detail)).setText(content.getContent_zh());
            this.chineseAudioPath = content.getAudio();
            this.englishAudioPath = content.getAudioEn();
            this.japaneseAudioPath = content.getAudioJp();
        }
        this.rootView.findViewById(R.id.fl_add_media).setVisibility(View.GONE);
        // Setup runs only on the first build, after the paths are filled in.
        new BeaconPlayerSetup(this).run();
        return this.rootView;
    }

    /** The player that plays now (currentPlayer). */
    public ExoPlayer getAudioPlayer() {
        return this.currentPlayer;
    }

    public SeekBar getAudioProgressBar() {
        return this.seekBar;
    }

    public TextView getAudioTimeText() {
        return this.currentTimeText;
    }

    public TextView getTotalTimeText() {
        return this.durationText;
    }

    public static void startPlayback(BeaconPushInfoFragment fragment) {
        // For example, "JP" picks japanesePlayer and "CH" falls to the default branch,
        // chinesePlayer.
        switch (fragment.audioLanguage) {
            case "EN":
                fragment.currentPlayer = fragment.englishPlayer;
                break;
            case "JP":
                fragment.currentPlayer = fragment.japanesePlayer;
                break;
            default:
                fragment.currentPlayer = fragment.chinesePlayer;
                break;
        }
        // If the chosen player has not been made yet or has been released, nothing starts and the
        // button keeps its icon.
        if (fragment.currentPlayer == null) {
            return;
        }
        fragment.currentPlayer.setPlayWhenReady(true);
        fragment.playButton.setImageResource(R.drawable.ic_pause_blue);
        // The progress follows the player every 100 ms while it plays (MultiTaskRunnable2 8).
        fragment.progressHandler.post(new MultiTaskRunnable2(8, fragment, fragment.progressHandler));
    }

    /** Stops the language that plays and shows its start again. */
    public static void stopPlayback(BeaconPushInfoFragment fragment) {
        // Seeking to 0 makes the next start begin at the start of the track.
        if (fragment.currentPlayer != null) {
            fragment.currentPlayer.setPlayWhenReady(false);
            fragment.currentPlayer.seekTo(0);
        }
        // This stops the progress loop that startPlayback posted.
        fragment.progressHandler.removeCallbacksAndMessages(null);
        fragment.playButton.setImageResource(R.drawable.ic_play_button);
        new ProgressResetTask(fragment, 1).run();
    }

    /**
     * The position is kept and progressHandler is not cleared here, unlike stopPlayback.
     */
    public void pausePlayback() {
        if (this.currentPlayer != null) {
            this.currentPlayer.setPlayWhenReady(false);
        }
        this.playButton.setImageResource(R.drawable.ic_play_button);
    }

    /** After a player error: the players are made and loaded again (BeaconPlayerSetup). */
    public void restartPlayback() {
        // Players are released before the flags are cleared, so setup starts with no players and
        // no language marked done. resumeAfterError and resumePosition are left as they are.
        releasePlayers();
        this.chineseAudioDone = false;
        this.englishAudioDone = false;
        this.japaneseAudioDone = false;
        new BeaconPlayerSetup(this).run();
    }

    public void releasePlayers() {
        // A null slot, meaning a language whose player was never made, is skipped.
        for (ExoPlayer player : new ExoPlayer[]{this.chinesePlayer, this.englishPlayer, this.japanesePlayer}) {
            if (player != null) {
                player.release();
            }
        }
        this.chinesePlayer = null;
        this.englishPlayer = null;
        this.japanesePlayer = null;
        // currentPlayer points at one of the released players, so it is cleared as well.
        this.currentPlayer = null;
    }

    @Override
    public void onDestroy() {
        // Clearing the handler first stops any further progress tick from being posted after the
        // page is gone.
        this.progressHandler.removeCallbacksAndMessages(null);
        releasePlayers();
        super.onDestroy();
    }
}
