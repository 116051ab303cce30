/*
 * Adds vertical space around RecyclerView items. The first item gets edgeSpacing on top and the
 * last gets it at the bottom. Every other side gets spacing. Horizontal offsets are left as the
 * base class sets them.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val spacing: Int,
    val edgeSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildLayoutPosition(view)
        val itemCount = parent.layoutManager?.itemCount ?: 0

        // With 5 items, position 0 gets (edgeSpacing, spacing), position 4 gets (spacing,
        // edgeSpacing) and positions 1 to 3 get spacing on both sides. A single item matches 0
        // first, so its bottom gets spacing. With no layout manager, itemCount is 0, so a view at
        // position -1 matches the last-item branch.
        when (position) {
            0 -> {
                outRect.top = edgeSpacing
                outRect.bottom = spacing
            }
            itemCount - 1 -> {
                outRect.top = spacing
                outRect.bottom = edgeSpacing
            }
            else -> {
                outRect.top = spacing
                outRect.bottom = spacing
            }
        }
    }
}
