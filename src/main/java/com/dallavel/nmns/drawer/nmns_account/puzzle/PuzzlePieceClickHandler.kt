package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.view.View

/**
 * The positive button of a puzzle piece dialog: the piece's log entry is posted for the signed-in
 * user, and the reply comes back to the list screen through the view model's successLiveData.
 */
object PuzzlePieceClickHandler {
    @JvmStatic
    fun onPositiveClick(activity: PuzzleListActivity, pieceId: String, view: View) {
        activity.viewModel.postPuzzleLog(-1, pieceId, null)
    }
}
