/*
 * Reacts to a dialog cancel by task code: 0 dismisses obj as a Dialog, 1 finishes obj as an
 * Activity, and any other value calls cancel on obj as a Cancellable.
 */
package com.dallavel.nmns.mission

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import k1.Cancellable

class DialogCancelListener(val obj: Any, val task: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        when (task) {
            0 -> MissionNavigationFragmentTest.secretMissionFragment.let {
                (obj as Dialog).dismiss()
            }
            1 -> (obj as Activity).finish()
            else -> (obj as Cancellable).cancel()
        }
    }
}
