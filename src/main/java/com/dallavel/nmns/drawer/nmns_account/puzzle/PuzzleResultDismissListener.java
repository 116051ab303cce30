package com.dallavel.nmns.drawer.nmns_account.puzzle;

import android.content.DialogInterface;

/**
 * Dialog click listener of the puzzle list's result dialog: any button dismisses it.
 */
public final class PuzzleResultDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
