/*
 * Dismisses a dialog when the back key is pressed, and both modes behave the same. Returning false
 * leaves the key event unconsumed, so the dialog's own key handling still runs.
 */
package com.dallavel.nmns.mission;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public BackKeyDismissListener(int mode) {
        this.mode = mode;
    }


    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (this.mode) {
            case 0:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                return false;
            default:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                return false;
        }

    }
}
