/*
 * Handles the close button of the fragment's video popups. Both codes clear the popup flag, bring
 * back the current marketing content and hide the container. Code 0 also releases the YouTube
 * player and moves the container right by the screen width.
 */
package com.dallavel.nmns.mission;

import android.view.View;
import android.view.ViewGroup;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoCloseClickListener implements View.OnClickListener {
    public final MissionNavigationFragmentTest fragment;
    public final ViewGroup container;
    public final int action;

    public VideoCloseClickListener(MissionNavigationFragmentTest f, ViewGroup c, int action) {
        this.action = action;
        this.fragment = f;
        this.container = c;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // End and close video player
                YouTubePlayerView playerView = fragment.youTubePlayerView;
                // The player is released once and its field nulled, so a repeated tap skips the
                // release.
                if (playerView != null) {
                    playerView.release();
                    fragment.youTubePlayerView = null;
                }
                fragment.popupShowing = false;
                fragment.showCurrentMarketing();
                container.setVisibility(View.GONE);
                container.setX(fragment.screenWidthPx);
                break;
            default:
                fragment.popupShowing = false;
                fragment.showCurrentMarketing();
                container.setVisibility(View.GONE);
                break;
        }
    }
}
