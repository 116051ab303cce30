/*
 * Implements the player library's listener for the voice guide map. Every callback has an empty
 * body except c, which forwards to c on the fragment's videoPlayerView, so strings passed to
 * onError are ignored.
 */
package com.dallavel.nmns.multi_navi;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

public final class YoutubeListenerAdapter implements com.jaedongchicken.ytplayer.b {
    public final ModelVoiceGuideMapFragment fragment;

    public YoutubeListenerAdapter(ModelVoiceGuideMapFragment modelVoiceGuideMapFragment) {
        this.fragment = modelVoiceGuideMapFragment;
    }

    public final void onError(String str) {
    }

    public final void c() {
        this.fragment.videoPlayerView.c();
    }

    public final void f(String str) {
    }

    public final void a(String str) {
    }

    public final void e(YoutubePlayerView.STATE state) {
    }

    public final void d(String str) {
    }

    public final void b(String str) {
    }
}
