/*
 * Holds the title and date views for one news row; NewsAdapter sets both fields right after
 * creating it, not the constructor.
 */
package app.museum.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView dateView;

    public NewsViewHolder(View itemView) {
        super(itemView);
    }
}
