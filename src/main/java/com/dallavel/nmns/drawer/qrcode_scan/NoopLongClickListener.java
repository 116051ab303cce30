/*
 * Consumes every long click by returning true, so no further long-click handling runs.
 */
package com.dallavel.nmns.drawer.qrcode_scan;

import android.view.View;

public final class NoopLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
