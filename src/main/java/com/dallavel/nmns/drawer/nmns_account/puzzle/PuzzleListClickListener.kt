/*
 * Handles clicks on the puzzle list screen, with the int mode choosing the action. Mode 0 goes
 * back through the activity's onBackPressed. Any other value shows PuzzleLockTutorialFragment in
 * the container on the back stack, the same transaction PuzzleDialogClickListener's mode 1 runs,
 * but without a dialog to dismiss.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.os.Bundle
import android.view.View
import com.dallavel.nmns.R

class PuzzleListClickListener(private val activity: PuzzleListActivity, private val mode: Int): View.OnClickListener {
  override fun onClick(v: View) {
    when(mode){
      0 -> {
        activity.onBackPressed()
      }
      else -> {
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
