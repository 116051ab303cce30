package org.altbeacon.beacon;

/**
 * The options a YouTube player view is started with (YoutubePlayerView.a): b is the player's
 * "controls" variable, 1 showing the player's own controls and 0 hiding them.
 */
public final class b {
    public int b = 1;

    @Override
    public String toString() {
        return "{\"controls\":" + b + "}";
    }
}
