/*
 * Listener for the YouTube player view of a PublicPushInfoFragment; only c() acts, by calling c()
 * on that fragment's youtubePlayer.
 */
package com.dallavel.nmns.view;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

public final class YoutubeListener implements com.jaedongchicken.ytplayer.b {
    /**
     * Its youtubePlayer must be non-null when c() runs.
     */
    public final PublicPushInfoFragment fragment;

    @Override
    public void onError(String error) {
    }

    @Override
    public void f(String state) {
    }

    @Override
    public void b(String quality) {
    }

    @Override
    public void a(String seconds) {
    }

    @Override
    public void c() {
        this.fragment.youtubePlayer.c();
    }

    @Override
    public void d(String state) {

    }

    @Override
    public void e(YoutubePlayerView.STATE state) {

    }

    public YoutubeListener(PublicPushInfoFragment fragment) {
        this.fragment = fragment;
    }

}
