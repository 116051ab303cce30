/*
 * Runs activity.fetchPlacesData() for TimeGuideCallback's delayed retries. Every mode does the
 * same, so the mode only records which failure path posted it.
 */
package com.dallavel.nmns;

public final class DelayedCallRunnable implements Runnable {
    public final int mode;
    public final TimeGuideCallback owner;

    public DelayedCallRunnable(TimeGuideCallback timeGuideCallback, int i) {
        this.mode = i;
        this.owner = timeGuideCallback;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TimeGuideCallback timeGuideCallback = this.owner;
        switch (i) {
            case 0:
                // getClass() does nothing with its result; it only throws NullPointerException if
                // the callback is null.
                timeGuideCallback.getClass();
                timeGuideCallback.activity.fetchPlacesData();
                return;
            case 1:
                timeGuideCallback.getClass();
                timeGuideCallback.activity.fetchPlacesData();
                return;
            default:
                timeGuideCallback.getClass();
                timeGuideCallback.activity.fetchPlacesData();
                return;
        }
    }
}
