package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * STAND-IN for the YouTube Android Player API's YouTubePlayerSupportFragment (that jar was never
 * published to Maven, and its player service does not exist under Robolectric). Once its view
 * exists it hands the listener given to initialize a player that shows the cued video's id.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer {

    public OnInitializedListener listener;
    public TextView label;
    public String videoId;

    public void initialize(String developerKey, OnInitializedListener listener) {
        this.listener = listener;
        if (label != null) {
            listener.onInitializationSuccess(this, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        if (videoId != null) {
            label.setText("YouTube: " + videoId);
        }
        return label;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            listener.onInitializationSuccess(this, savedInstanceState != null);
        }
    }

    @Override
    public void cueVideo(String videoId) {
        this.videoId = videoId;
        if (label != null) {
            label.setText("YouTube: " + videoId);
        }
    }
}
