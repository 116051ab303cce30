package com.squareup.picasso;

import android.view.View;
import android.view.ViewGroup;

/**
 * An overlay view that follows a point of the AR scene on the screen (kind 2, the undersea
 * scene's urchin prompt): b and c are the screen's width and height, d the overlay view. c(x, y, z)
 * centres the view on the screen point (x, y) and hides it while the point is behind the camera
 * (z not above 0) or off the screen; d() takes the view off the screen for good.
 */
public final class r_2 {
    public final int kind;
    public int b;
    public int c;
    public Object d;

    public r_2(int kind) {
        this.kind = kind;
    }

    public void c(float x, float y, float z) {
        View view = (View) d;
        if (view == null) {
            return;
        }
        boolean onScreen = z > 0 && x >= 0 && y >= 0 && x <= b && y <= c;
        view.setVisibility(onScreen ? View.VISIBLE : View.INVISIBLE);
        if (onScreen) {
            view.setX(x - view.getWidth() / 2f);
            view.setY(y - view.getHeight() / 2f);
        }
    }

    public void d() {
        View view = (View) d;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
