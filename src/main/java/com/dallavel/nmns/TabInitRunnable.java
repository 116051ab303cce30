/*
 * Loads every building known to MuseumDataManager into MainTabActivity by calling its static
 * loadBuildings with the holder's secondary object, and both mode values run the same code. The
 * holder's secondary field must hold the MainTabActivity, or the cast throws ClassCastException.
 */
package com.dallavel.nmns;

import com.dallavel.nmns.manager.MuseumDataManager;

import app.callbacks.ApiCallback;

public final class TabInitRunnable implements Runnable {
    public final int mode;
    public final ApiCallback holder;

    public TabInitRunnable(ApiCallback holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void run() {

        switch (mode) {
            case 0: {
                MainTabActivity.loadBuildings((MainTabActivity) this.holder.secondary,
                        MuseumDataManager.getInstance().getAllBuildings());
                final String TAG = ((MainTabActivity) this.holder.secondary).tag;
                break;
            }
            default: {
                MainTabActivity.loadBuildings((MainTabActivity) this.holder.secondary,
                        MuseumDataManager.getInstance().getAllBuildings());
                final String TAG = ((MainTabActivity) this.holder.secondary).tag;
                break;
            }
        }
    }
}
