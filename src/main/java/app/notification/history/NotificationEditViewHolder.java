/*
 * Holds the five views of one notification row in the edit list; the edit adapter finds them once
 * when it creates the row and refills them on every bind.
 */
package app.notification.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.view.CircleNetworkImageView;

public final class NotificationEditViewHolder extends RecyclerView.ViewHolder {
    public CircleNetworkImageView avatar;
    public CheckBox selectBox;
    public ImageView statusIcon;
    public TextView timeText;
    public TextView titleText;

    public NotificationEditViewHolder(View itemView) {
        super(itemView);
    }
}
