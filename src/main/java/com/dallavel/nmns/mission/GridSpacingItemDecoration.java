/*
 * Adds even spacing around the items of a grid RecyclerView with spanCount columns. spacing,
 * spanCount and reversed must be set before layout, and spanCount must be above zero.
 */
package com.dallavel.nmns.mission;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public boolean reversed;
    public int spacing;
    public int spanCount;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with spacing 30 and spanCount 3, column 1: normally left 10 and right 10, with
        // top spacing from the second row on. When reversed, left 20 and right 20, with top
        // spacing on the first row and bottom spacing on every item.
        int column = position % spanCount;

        if (reversed) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }

            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
