package com.dallavel.nmns.drawer.nmns_account.sign;

import android.content.DialogInterface;

import com.dallavel.nmns.sceneformar.ARListActivity;

/**
 * One listener class serves several dialogs; the action code chosen at construction decides how a
 * click is handled.
 */
public final class SignDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public SignDialogClickListener(int i) {
        this.action = i;
    }

    private final void handleClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Actions 2 and 6 leave the dialog open; every other code, including unknown ones,
        // dismisses it.
        switch (this.action) {
            case 0:
                int i2 = SignHomeActivity.DEFAULT_INDEX;
                dialogInterface.dismiss();
                break;
            case 1:
                int i3 = SignHomeActivity.DEFAULT_INDEX;
                dialogInterface.dismiss();
                break;
            case 2:
                int i4 = ARListActivity.initialValue;
                break;
            case 3:
                dialogInterface.dismiss();
                break;
            case 4:
                dialogInterface.dismiss();
                break;
            case 5:
                dialogInterface.dismiss();
                break;
            case 6:
                break;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
