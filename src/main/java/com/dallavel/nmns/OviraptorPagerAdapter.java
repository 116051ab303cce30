/*
 * Unwinds the activity's fragment back stack one entry per run: it sends a full back key press,
 * then posts itself again on the handler after delay_5 ms. Once the stack is empty, mode 0
 * switches the tab host to the events tab, while any other mode just stops.
 */
package com.dallavel.nmns;

import android.os.Handler;
import android.view.KeyEvent;

public final class OviraptorPagerAdapter implements Runnable {
    public final int mode;
    public final MainTabActivity activity;
    public final Handler handler;

    public OviraptorPagerAdapter(MainTabActivity activity, Handler handler, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {

        switch (mode) {
            case 0: {
                // Pops the back stack one entry at a time, then switches to the events tab
                if (this.activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // Down and up are both sent because the activity treats back as pressed only
                    // on a completed down-up pair.
                    this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    // Fragment pops are applied asynchronously, so the count is rechecked after a
                    // delay rather than in a tight loop.
                    final int delay = this.activity.getResources().getInteger(R.integer.delay_5);
                    this.handler.postDelayed(this, delay);
                } else {
                    this.activity.tabHost.setCurrentTabByTag("tab_name_events");
                }
                break;
            }
            default: {
                if (this.activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    final int delay = this.activity.getResources().getInteger(R.integer.delay_5);
                    this.handler.postDelayed(this, delay);
                }
                break;
            }
        }

    }
}
