package app.group.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;

/**
 * A row of the group members list: the member's icon, name and distance. The adapter fills them.
 */
public final class GroupMemberViewHolder extends RecyclerView.ViewHolder {

    public final GroupMembersAdapter adapter;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;

    public GroupMemberViewHolder(final GroupMembersAdapter adapter, View defaultView) {
        super(defaultView);
        this.adapter = adapter;
        title = (TextView) defaultView.findViewById(R.id.txt_title);
        subtitle = (TextView) defaultView.findViewById(R.id.txt_distance);
        icon = (ImageView) defaultView.findViewById(R.id.img_icon);
    }
}
