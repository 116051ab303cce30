/*
 * Caches the child views of one link row so binding does not search the layout again.
 */
package selections;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LinkViewHolder extends RecyclerView.ViewHolder {
    /**
     * Every field stays null until LinkListAdapter.onCreateViewHolder assigns it after
     * construction.
     */
    public Button actionButton;
    public TextView descriptionView;
    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView titleView;

    public LinkViewHolder(View view) {
        super(view);
    }
}
