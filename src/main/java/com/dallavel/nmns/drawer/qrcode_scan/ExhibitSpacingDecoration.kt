/*
 * Sets vertical spacing for list items: the first item gets edgeSpacing on top, the last gets it
 * on the bottom, and every other side gets innerSpacing, so two neighbours are 2 × innerSpacing
 * apart.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView間隔裝飾器
 *
 * 功能：設置列表項目之間的間距，首尾項目的外側使用邊緣間距
 */
class ExhibitSpacingDecoration(val innerSpacing: Int, val edgeSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // With one item, position 0 takes the first branch, so it gets edgeSpacing on top and
        // innerSpacing below.
        val pos = parent.getChildLayoutPosition(view)
        val childCount = parent.layoutManager?.itemCount ?: 0

        // 第一個項目
        if (pos == 0) {
            outRect.top = edgeSpacing
            outRect.bottom = innerSpacing
        }
        // 最後一個項目
        else if (pos == (childCount - 1)) {
            outRect.top = innerSpacing
            outRect.bottom = edgeSpacing
        }
        // 中間項目
        else {
            outRect.top = innerSpacing
            outRect.bottom = innerSpacing
        }
    }
}
