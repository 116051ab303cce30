/*
 * Dialog dismiss listener that does nothing; LoginDialogTask attaches it to the mission confirm
 * dialog.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.content.DialogInterface;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
