/*
 * Receives the ytplayer view's callbacks for a ModelGuideMapFragment and acts on only one of them:
 * c() calls onPlayerReady on the fragment's videoPlayerView holder. Every other callback,
 * including onError, has an empty body, so those events are dropped.
 */
package com.dallavel.nmns.multi_navi;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

public final class VideoPlayerEventListener implements com.jaedongchicken.ytplayer.b {

    public final ModelGuideMapFragment fragment;

    public VideoPlayerEventListener(ModelGuideMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(String quality) {
    }

    @Override
    public final void b(String errorReason) {
    }

    @Override
    public final void c() {
        VideoGuideViewHolder viewHolder = fragment.videoPlayerView;
        viewHolder.onPlayerReady();
    }

    @Override
    public final void d(String playTime) {
    }

    @Override
    public final void e(YoutubePlayerView.STATE state) {
    }

    @Override
    public final void f(String seconds) {
    }

    @Override
    public final void onError(String error) {
    }

}
