package com.dallavel.nmns.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/** Taps as a visitor makes them: on the window, where the view is shown. */
public final class Taps {
    private Taps() {
    }

    /**
     * Scrolls the view into the window as far as its screen scrolls, then touches the window at the view's centre: a view
     * off the window or under another one does not get the tap. While the window still settles (a picture handed on
     * from a background thread grows a dialog's scrolling content above the view), the view is scrolled in again until
     * it stays where it is, as a visitor taps what has come to rest.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int[] before;
        int tries = 0;
        do {
            before = at.clone();
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            view.getLocationInWindow(at);
        } while (!Arrays.equals(before, at) && ++tries < 10);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
