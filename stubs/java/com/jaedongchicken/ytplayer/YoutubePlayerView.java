package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * STAND-IN for com.jaedongchicken.ytplayer.YoutubePlayerView (the library is not served and its
 * web player cannot play under Robolectric). It shows the id of the video it was given, tells
 * the listener it is ready, and reports play (c), pause (b) and destroy as state changes.
 */
public class YoutubePlayerView extends FrameLayout {

    public enum STATE {
        NONE,
        UNSTARTED,
        CUED,
        PLAYING,
        PAUSED,
        ENDED
    }

    public final TextView label;
    public String videoId;
    public b listener;
    public STATE state = STATE.NONE;

    public YoutubePlayerView(Context context) {
        this(context, null);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the video; params are the player options, which the stand-in does not use. */
    public void a(String videoId, Object params, b listener) {
        this.videoId = videoId;
        this.listener = listener;
        label.setText("YouTube: " + videoId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (YoutubePlayerView.this.listener != null) {
                    setState(STATE.CUED);
                    YoutubePlayerView.this.listener.c();
                }
            }
        });
    }

    /** Pauses. */
    public void b() {
        if (state == STATE.PLAYING) {
            setState(STATE.PAUSED);
        }
    }

    /** Pauses, under the name the app calls it by. */
    public void pause() {
        b();
    }

    /** Plays. */
    public void c() {
        if (videoId != null) {
            setState(STATE.PLAYING);
        }
    }

    public void destroy() {
        setState(STATE.ENDED);
        listener = null;
    }

    private void setState(STATE newState) {
        state = newState;
        if (listener != null) {
            listener.e(newState);
        }
    }
}
