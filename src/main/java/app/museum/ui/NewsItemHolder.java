/*
 * Holds one news row's title and date views; NewsListAdapter assigns both right after inflating
 * the row.
 */
package app.museum.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NewsItemHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView date;

    public NewsItemHolder(View view) {
        super(view);
    }
}
