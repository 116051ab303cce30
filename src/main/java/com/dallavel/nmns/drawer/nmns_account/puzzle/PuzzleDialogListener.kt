package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.content.DialogInterface

/**
 * Button of a puzzle notice: mode 0 is the OK of the selfie editor's permission notice, mode 1 the
 * cancel of the AR list's notice; both close the dialog.
 */
class PuzzleDialogListener(val target: Any, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
