/*
 * Defines a zero NO_ACTION constant; loading the class also constructs an IntentFilter for the
 * close-system-dialogs action.
 */
package com.dallavel.nmns.broadcastreceiver;

import android.content.IntentFilter;

public abstract class SystemDialogFilter {
    public static final int NO_ACTION;

    static {
        NO_ACTION = 0;
        new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }
}
