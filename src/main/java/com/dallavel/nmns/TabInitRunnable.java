package com.dallavel.nmns;

import com.dallavel.nmns.manager.MuseumDataManager;

import holder.ActivityHolder;

/**
 * Loads all buildings into the held MainTabActivity. Both modes do the same thing.
 */
public final class TabInitRunnable implements Runnable {
    public final int mode;
    public final ActivityHolder holder;

    public TabInitRunnable(ActivityHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void run() {

        switch (mode) {
            case 0: {
                // The holder's target must be a MainTabActivity, or the cast throws.
                MainTabActivity.loadBuildings((MainTabActivity) this.holder.target,
                        MuseumDataManager.getInstance().getAllBuildings());
                final String TAG = ((MainTabActivity) this.holder.target).tag;
                break;
            }
            default: {
                MainTabActivity.loadBuildings((MainTabActivity) this.holder.target,
                        MuseumDataManager.getInstance().getAllBuildings());
                final String TAG = ((MainTabActivity) this.holder.target).tag;
                break;
            }
        }
    }
}
