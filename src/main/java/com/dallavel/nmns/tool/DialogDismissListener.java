/*
 * Cancel listener that dismisses whichever dialog reports the cancel.
 */
package com.dallavel.nmns.tool;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
