/*
 * Caches the five views of one notification row; the adapter's onCreateViewHolder assigns the
 * fields once and each bind writes into them.
 */
package app.notification.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.view.CircleNetworkImageView;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
  public ImageView icon;
  public CircleNetworkImageView image;
  public TextView title;
  public TextView body;
  public TextView time;

  public NotificationViewHolder(View view) {
    super(view);
  }
}
