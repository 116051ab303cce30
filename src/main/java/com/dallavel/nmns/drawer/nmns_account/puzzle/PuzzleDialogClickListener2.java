package com.dallavel.nmns.drawer.nmns_account.puzzle;

import android.content.DialogInterface;

/**
 * Dialog click listener that forwards the dialog and the pressed button index unchanged to
 * PuzzleListActivity$setView$6.a.
 */
public final class PuzzleDialogClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PuzzleListActivity$setView$6.a(dialogInterface, i);
    }
}
