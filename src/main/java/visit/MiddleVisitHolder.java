/*
 * Holds the title and icon views of one visit row; onCreateViewHolder fills both fields after
 * inflating.
 */
package visit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MiddleVisitHolder extends RecyclerView.ViewHolder {

  public TextView titleView;
  public ImageView iconView;

  public MiddleVisitHolder(View view) {
    super(view);
  }
}
