/*
 * Runs activity.fetchUserData() for CustomGuideSearchCallback's delayed retries. Mode 0 (after an
 * error) and mode 1 (after an unsuccessful result) do the same.
 */
package com.dallavel.nmns;

public final class GuideSearchRetryRunnable implements Runnable {
    public final int mode;
    public final CustomGuideSearchCallback owner;

    public GuideSearchRetryRunnable(CustomGuideSearchCallback customGuideSearchCallback, int i) {
        this.mode = i;
        this.owner = customGuideSearchCallback;
    }

    @Override
    public final void run() {
        int i = this.mode;
        CustomGuideSearchCallback customGuideSearchCallback = this.owner;
        switch (i) {
            case 0:
                // Called only for its side effect: it throws NullPointerException when the
                // callback is null, before the field is read.
                customGuideSearchCallback.getClass();
                customGuideSearchCallback.activity.fetchUserData();
                return;
            default:
                customGuideSearchCallback.getClass();
                customGuideSearchCallback.activity.fetchUserData();
                return;
        }
    }
}
