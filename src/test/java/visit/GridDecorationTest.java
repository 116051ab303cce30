/*
 * Builds a real three-column RecyclerView under Robolectric, lays it out, then calls a
 * decoration's getItemOffsets for chosen adapter positions and checks the exact rectangles. grid
 * must measure and lay out before offsets runs, because cells are found by position among the
 * laid-out views.
 */
package visit;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The visit pages' grids space their cells evenly: with outer edges every cell gets the same
 * share of the gaps and the first row a top margin; without them only inner gaps are spaced.
 */
@RunWith(AppTestRunner.class)
public class GridDecorationTest {

    /** A three-column grid of six cells, laid out so each cell knows its adapter position. */
    private static RecyclerView grid(RecyclerView.ItemDecoration decoration) {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Measuring and laying out at 600 by 600 creates views for all six 10 by 10 cells, in two
        // rows of three; before layout, findViewByPosition would return null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 600, 600);
        return recyclerView;
    }

    private static Rect offsets(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration, int position) {
        Rect rect = new Rect();
        View cell = recyclerView.getLayoutManager().findViewByPosition(position);
        // The decoration is called directly, outside RecyclerView's own layout pass, and fills
        // rect in place.
        decoration.getItemOffsets(rect, cell, recyclerView, new RecyclerView.State());
        return rect;
    }

    @Test
    public void withEdgesEveryColumnSharesTheGapsAndOnlyTheFirstRowGetsATopMargin() {
        AfterGridDecoration decoration = new AfterGridDecoration(3, 30, true);
        RecyclerView recyclerView = grid(decoration);

        // With edges, four gaps of 30 (two outer, two inner) are split over three columns, 40 per
        // cell: column 0 gets 30 left and 10 right, column 1 gets 20 and 20, column 2 gets 10 and
        // 30.
        assertEquals(new Rect(30, 30, 10, 30), offsets(recyclerView, decoration, 0));
        assertEquals(new Rect(20, 30, 20, 30), offsets(recyclerView, decoration, 1));
        assertEquals(new Rect(10, 30, 30, 30), offsets(recyclerView, decoration, 2));
        // The second row starts at column 0 again and has no top margin of its own.
        assertEquals(new Rect(30, 0, 10, 30), offsets(recyclerView, decoration, 3));
    }

    @Test
    public void withoutEdgesOnlyInnerGapsAndRowsAfterTheFirstAreSpaced() {
        BeforeGridDecoration decoration = new BeforeGridDecoration(3, 30, false);
        RecyclerView recyclerView = grid(decoration);

        // Without edges only the two inner gaps of 30 are shared, 20 per cell: 0 and 20, then 10
        // and 10, then 20 and 0, so the outer sides stay flush.
        assertEquals(new Rect(0, 0, 20, 0), offsets(recyclerView, decoration, 0));
        assertEquals(new Rect(10, 0, 10, 0), offsets(recyclerView, decoration, 1));
        assertEquals(new Rect(20, 0, 0, 0), offsets(recyclerView, decoration, 2));
        // 4 - 1 is position 3, the first cell of the second row, which gets the 30 top gap that
        // the first row did not.
        assertEquals(new Rect(0, 30, 20, 0), offsets(recyclerView, decoration, 4 - 1));
    }
}
