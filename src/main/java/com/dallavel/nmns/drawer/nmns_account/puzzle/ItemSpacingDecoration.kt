/*
 * Gives every RecyclerView item the same offset on all four sides, so neighbouring items end up
 * twice the spacing apart: a spacing of 8 px leaves a 16 px gap.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        with(spacing) {
            outRect.top = this
            outRect.bottom = this
            outRect.left = this
            outRect.right = this
        }
    }
}
