/*
 * Adds the same pixel spacing on every side of each item, horizontalSpacing left and right and
 * verticalSpacing top and bottom, so neighbors end up twice that far apart, e.g. 8 px gives a 16
 * px gap.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.bottom = verticalSpacing
        outRect.top = verticalSpacing
        outRect.right = horizontalSpacing
        outRect.left = horizontalSpacing
    }
}
