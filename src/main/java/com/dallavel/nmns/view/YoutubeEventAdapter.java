package com.dallavel.nmns.view;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

public final class YoutubeEventAdapter implements com.jaedongchicken.ytplayer.b {
    public final BeaconPushInfoFragment fragment;

    public YoutubeEventAdapter(BeaconPushInfoFragment beaconPushInfoFragment) {
        this.fragment = beaconPushInfoFragment;
    }

    @Override // com.jaedongchicken.ytplayer.b
    public final void a(String str) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public final void b(String str) {
    }

    /**
     * Only this player event (ready) is forwarded, to the fragment's player view; every other callback
     * is ignored.
     */
    @Override // com.jaedongchicken.ytplayer.b
    public final void c() {
        this.fragment.youtubeTracker.c();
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
