/*
 * Receives events from the ytplayer library's player for a LocatedNaviFragment; every callback is
 * empty except c, which forwards a call to the fragment's youtubeView.
 */
package com.dallavel.nmns.located_navi;

public final class YoutubePlayerCallback implements com.jaedongchicken.ytplayer.b {
    public final LocatedNaviFragment fragment;

    public YoutubePlayerCallback(LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void e(com.jaedongchicken.ytplayer.YoutubePlayerView.STATE state) {

    }

    @Override
    public void a(String s) {

    }

    @Override
    public void b(String s) {

    }

    @Override
    public void c() {

        fragment.youtubeView.c();
    }

    @Override
    public void f(String s) {

    }

    @Override
    public void d(String s) {

    }

    /**
     * Errors are ignored, and the view is left as it is.
     */
    @Override
    public void onError(String s) {

    }
}
