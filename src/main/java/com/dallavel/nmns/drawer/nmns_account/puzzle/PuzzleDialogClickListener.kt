/*
 * Routes a click from a puzzle dialog. The public constructor used fixes the mode: a piece id
 * gives mode 0 and a dialog gives mode 1, and onClick casts the stored payload back to that type.
 * Mode 0 passes the id and the clicked view to PuzzlePieceClickHandler.onPositiveClick. Mode 1
 * closes the dialog and shows PuzzleLockTutorialFragment.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.dallavel.nmns.R

class PuzzleDialogClickListener private constructor(private val mode: Int, private val activity: PuzzleListActivity, private val payload: Any): View.OnClickListener {
  constructor(activity: PuzzleListActivity, pieceId: String): this(0, activity, pieceId)

  constructor(dialog: AlertDialog, activity: PuzzleListActivity): this(1, activity, dialog)

  override fun onClick(v: View) {
    when(mode){
      0 -> {
        val id = payload as String
        PuzzlePieceClickHandler.onPositiveClick(activity, id, v)
      }
      else -> {
        val dialog: Dialog = payload as Dialog
        dialog.dismiss()

        // The class string is used both as the fragment tag and as the back-stack name.
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state.
        val tag = PuzzleLockTutorialFragment::class.java.toString()
        activity.supportFragmentManager.beginTransaction()
          .replace(R.id.container, PuzzleLockTutorialFragment::class.java, Bundle(), tag)
          .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
          .addToBackStack(tag)
          .commitAllowingStateLoss()
      }
    }
  }
}
