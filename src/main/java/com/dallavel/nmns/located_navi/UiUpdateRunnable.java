/*
 * Runs one of two LocatedNaviFragment UI updates with a stored string. Mode 0 passes the string to
 * loadNearbyType with false. Any other mode shows it as the audio current time and resets the seek
 * bar to zero.
 */
package com.dallavel.nmns.located_navi;

public final class UiUpdateRunnable
        implements Runnable {
    public final String text;
    public final LocatedNaviFragment fragment;
    public final int mode;

    public UiUpdateRunnable(LocatedNaviFragment fragment, String text, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        String text = this.text;
        switch (mode) {
            case 0:
                fragment.loadNearbyType(text, false);

                break;
            default:


                fragment.audioCurrentTime.setText(text);
                fragment.audioSeekBar.setProgress(0);

        }
    }
}
