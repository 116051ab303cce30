package com.google.android.youtube.player;

/**
 * STAND-IN for the YouTube Android Player API's player (that jar was never published to Maven).
 */
public interface YouTubePlayer {

    interface OnInitializedListener {

        void onInitializationSuccess(YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(String reason);
    }

    void cueVideo(String videoId);
}
