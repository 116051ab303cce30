/*
 * Fills the page from the argument each time its view is made, and hides the picture or the voice
 * icon when its address is null or empty. mediaPlayer is never assigned in this class.
 * stopPlaying, which both completion and destroy use, releases whatever player it holds and sets
 * the field to null, so a second call only resets the icon.
 */
package com.dallavel.nmns.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.model.CommonDetailInfo;

/**
 * An exhibit of a guide (argument "arg_key_detail_info", a CommonDetailInfo): title, picture,
 * floor and text, and its voice guide, which the voice icon starts and stops
 * (ActionClickListener 21).
 */
public class DetailInfoFragment extends Fragment {
    public View rootView;
    public ImageView voiceIcon;
    public MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.detail_info_fragment, container, false);
        this.voiceIcon = this.rootView.findViewById(R.id.detail_info_voice);
        // With no arguments, the layout's own texts stay and the voice icon stays visible with no
        // listener.
        CommonDetailInfo info = getArguments() == null ? null : (CommonDetailInfo) getArguments().getSerializable("arg_key_detail_info");
        if (info != null) {
            ((TextView) this.rootView.findViewById(R.id.detail_info_action_bar_title)).setText(info.getActionBarTitle());
            ((TextView) this.rootView.findViewById(R.id.detail_info_title)).setText(info.getTitle());
            ((TextView) this.rootView.findViewById(R.id.detail_info_floor)).setText(info.getFloorNum());
            ((TextView) this.rootView.findViewById(R.id.detail_info_content)).setText(info.getContent());
            ImageView icon = this.rootView.findViewById(R.id.detail_info_icon);
            if (info.getIconUrl() != null && info.getIconUrl().length() > 0) {
                Glide.with(this).load(info.getIconUrl()).into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }
            if (info.getAudio() != null && info.getAudio().length() > 0) {
                // The listener receives the fragment and the audio address, so it can reach
                // mediaPlayer and voiceIcon.
                this.voiceIcon.setOnClickListener(new ActionClickListener(21, this, info.getAudio()));
            } else {
                this.voiceIcon.setVisibility(View.GONE);
            }
        }
        return this.rootView;
    }

    /** Stops the voice guide and shows the play icon again. */
    public void stopPlaying() {
        if (this.mediaPlayer != null) {
            // Setting the field to null after release lets a repeat call skip the player.
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        // voiceIcon is null if this runs before onCreateView.
        if (this.voiceIcon != null) {
            this.voiceIcon.setImageResource(R.drawable.ic_play_button);
        }
    }

    public void onPlaybackCompleted() {
        stopPlaying();
    }

    @Override
    public void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }
}
