package com.jaedongchicken.ytplayer;

/**
 * STAND-IN for the listener interface of the com.jaedongchicken:ytplayer library (not served),
 * with the members the app implements: c() when the player is ready, e() on a state change, and
 * text events (error, current second, quality, log, rate).
 */
public interface b {

    void onError(String error);

    void a(String seconds);

    void b(String quality);

    void c();

    void d(String log);

    void e(YoutubePlayerView.STATE state);

    void f(String rate);
}
