/*
 * Holds one exhibit row's title, subtitle and image views; the fields stay null until
 * ExhibitListAdapter assigns them after inflating the row.
 */
package app.museum.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

public final class ExhibitItemHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;
    public NetworkImageView image;

    public ExhibitItemHolder(View view) {
        super(view);
    }
}
