/*
 * Holds one report row's title and date views; ReportListAdapter assigns both right after
 * inflating the row.
 */
package app.museum.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReportItemHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView date;

    public ReportItemHolder(View view) {
        super(view);
    }
}
