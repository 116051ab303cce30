/*
 * Spaces cells of a grid by column. Each position's column is taken as position modulo a fixed 3.
 * The outer columns get spacing only on their inner side, and the middle column gets it on both
 * sides. Neighbouring columns are therefore 2 × horizontalSpacing apart, and rows are 2 ×
 * verticalSpacing apart.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 自訂 ItemDecoration：依所在欄設定左右間距，上下以 verticalSpacing 設定間距 */
class GridSpacingDecoration(
    val horizontalSpacing: Int,
    val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Fixed at 3, independent of the span count of whatever layout manager the RecyclerView uses.
     */
    val spanCount = 3
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The super call zeroes outRect; every side is then overwritten below.
        super.getItemOffsets(outRect, view, parent, state)

        // For a view being removed this is RecyclerView.NO_POSITION (-1); -1 % 3 is -1 in Kotlin,
        // which falls into the middle-column branch.
        val position = parent.getChildAdapterPosition(view)
        // For example, position 7 gives 7 % 3 = 1, a middle cell with spacing on both sides.
        val column = position % spanCount
        val lastSpanIndex = spanCount - 1

        // 第一欄不設左邊距
        if (column == 0) {
            outRect.left = 0
            outRect.right = horizontalSpacing
        }
        // 最後一欄不設右邊距
        else if (column == lastSpanIndex) {
            outRect.left = horizontalSpacing
            outRect.right = 0
        }
        // 中間欄設定左右距離相同
        else {
            outRect.left = horizontalSpacing
            outRect.right = horizontalSpacing
        }

        // Each item pads both top and bottom, so the first row also gets verticalSpacing above it.
        outRect.top = verticalSpacing
        outRect.bottom = verticalSpacing

    }
}
