/*
 * Forwards a dialog's cancel, such as a back press or an outside tap, to the owning
 * UserInfoFragment's onDialogCancel.
 */
package com.dallavel.nmns.drawer.nmns_account;

import android.content.DialogInterface;

public final class UserInfoCancelListener implements DialogInterface.OnCancelListener {
    public final UserInfoFragment fragment;

    public UserInfoCancelListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.fragment.onDialogCancel();
    }
}
