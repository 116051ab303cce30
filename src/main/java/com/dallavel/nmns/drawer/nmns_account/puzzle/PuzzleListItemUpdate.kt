/*
 * Copies pzl_create_timestamp and pzl_spend_time from the puzzles in successState onto entries of
 * loadingState's list with the same pz_id, then sorts that list in place and posts its size to
 * errorState. It is launched from an IO coroutine, so results reach the main thread only through
 * postValue.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import com.dallavel.nmns.network.retrofit.beans.Puzzle
import result.SuccessResult

internal fun updatePuzzleListItem(viewModel: PuzzleViewModel) {
    val puzzles = viewModel.successState.value
    // Nothing happens when successState is null or loadingState holds anything but a
    // SuccessResult.
    if (puzzles != null) {
        val updateErrorState = viewModel.errorState
        val loadingState = viewModel.loadingState.value
        if (loadingState != null && loadingState is SuccessResult) {
            for (puzzle in puzzles as List<Puzzle>) {
                val data = loadingState.data as ArrayList<Puzzle>
                // Every index is scanned, so all entries sharing a pz_id are updated, at a cost of
                // puzzles times list entries.
                for (index in data.indices) {
                    val t = data.get(index)
                    if (puzzle.pz_id == t.pz_id) {
                        t.pzl_create_timestamp = puzzle.pzl_create_timestamp
                        t.pzl_spend_time = puzzle.pzl_spend_time
                    }
                }
            }
            try {
                val data = loadingState.data as MutableList<Puzzle>
                // Lists of zero or one entry are left unsorted.
                if (data.size > 1) {
                    data.sortWith(com.dallavel.nmns.drawer.nmns_account.AccountListComparator(3))
                }
                updateErrorState.postValue((loadingState.data as ArrayList<Puzzle>).size)
            } catch (ignore: Exception) {
                // Any failed cast or sort posts null, which the errorState observer skips.
                updateErrorState.postValue(null)
            }
        }
    }
}
