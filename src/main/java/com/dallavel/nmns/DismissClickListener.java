package com.dallavel.nmns;

import android.content.DialogInterface;

/**
 * Both types only dismiss the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
