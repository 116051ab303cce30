/*
 * Callback for the YouTube player view used by the navigation fragment. Only c() acts, forwarding
 * to c() on the fragment's poiVideoView; every other callback ignores its argument.
 */
package com.dallavel.nmns.mission;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

public final class YoutubePlayerCallback implements com.jaedongchicken.ytplayer.b {
    public final MissionNavigationFragmentTest fragment;

    public YoutubePlayerCallback(MissionNavigationFragmentTest missionNavigationFragmentTest) {
        this.fragment = missionNavigationFragmentTest;
    }

    @Override // com.jaedongchicken.ytplayer.b
    public final void a(String str) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public final void b(String str) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public final void c() {
        // The fragment's poiVideoView must already be set when this fires, or the call throws.
        this.fragment.poiVideoView.c();
    }

    @Override // com.jaedongchicken.ytplayer.b
    public final void d(String str) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public final void e(YoutubePlayerView.STATE state) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public final void f(String str) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public final void onError(String str) {
    }
}
