/*
 * Spaces out the cells of a RecyclerView grid evenly, and can also pad its outer edge. It does
 * this by splitting the spacing between the right offset of one column and the left offset of the
 * next.
 */
package visit;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid类型分割线
 */
public final class BeforeGridDecoration extends RecyclerView.ItemDecoration {

  public int spanCount;
  public int spacing;
  public boolean includeEdge;

  public BeforeGridDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int column = position % spanCount;
    if (includeEdge) {
      // Example with spanCount 4 and spacing 8: lefts are 8, 6, 4, 2 and rights are 2, 4, 6, 8, so
      // each inner gap and each outer edge is 8.
      outRect.left = spacing - column * spacing / spanCount;
      outRect.right = (column + 1) * spacing / spanCount;
      if (position < spanCount) outRect.top = spacing;
      outRect.bottom = spacing;
    } else {
      outRect.left = column * spacing / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      // Without the edge, lefts run 0, 2, 4, 6 and rights 6, 4, 2, 0, and only rows after the
      // first get top spacing.
      if (position >= spanCount) outRect.top = spacing;
    }
  }

}
