package com.dallavel.nmns.drawer.nmns_account.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dallavel.nmns.sceneformar.ARListActivity;
import com.dallavel.nmns.sceneformar.cloud.CloudAnchorSettingActivity;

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
        // Actions 2 and 6 leave the dialog open (2 opens the cloud anchor setting over it); every other code, including unknown ones,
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
                // The AR list's notice: its OK opens the setting of the experiences' cloud anchors.
                int i4 = ARListActivity.initialValue;
                Context context = ((Dialog) dialogInterface).getContext();
                context.startActivity(new Intent(context, CloudAnchorSettingActivity.class));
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
