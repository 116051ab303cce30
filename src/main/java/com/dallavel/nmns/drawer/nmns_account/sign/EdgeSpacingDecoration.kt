/*
 * Adds vertical spacing around RecyclerView items: a wider edgeSpacing above the first item and
 * below the last, and spacing everywhere else.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(val spacing: Int, val edgeSpacing: Int): RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildLayoutPosition(view)

        val itemCount = parent.layoutManager?.itemCount ?: 0

        // With a single item the first branch wins, giving edgeSpacing on top and spacing below.
        // With no layout manager the count is 0.
        if(position == 0)
        {
            outRect.top = edgeSpacing
            outRect.bottom = spacing
        }
        else if(position == itemCount - 1)
        {
            outRect.top = spacing
            outRect.bottom = edgeSpacing
        }
        else
        {
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }
}
