/*
 * Re-requests the theme guide through the activity of the owning ThemeGuideCallback. Index 0 and
 * every other index run the same call, so the index changes nothing about what runs.
 */
package com.dallavel.nmns;

public final class RetryRunnable implements Runnable {
    public final int index;
    public final ThemeGuideCallback owner;

    public RetryRunnable(ThemeGuideCallback owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (index) {
            case 0: {
                this.owner.activity.requestThemeGuide();
                break;
            }
            default: {
                this.owner.activity.requestThemeGuide();
                break;
            }
        }

    }
}
