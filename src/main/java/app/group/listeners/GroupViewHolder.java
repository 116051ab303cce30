/*
 * Holds the title, distance and icon views of one group-member row. One shared
 * DispatchClickListener of kind 0 is set on both the icon and the whole row, and it gets the row's
 * root view so it can tell the two taps apart by view id.
 */
package app.group.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;

public final class GroupViewHolder extends RecyclerView.ViewHolder {

    public final GroupMembersTestAdapter adapter;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;

    public GroupViewHolder(final GroupMembersTestAdapter adapter, View defaultView) {
        super(defaultView);
        this.adapter = adapter;
        title = (TextView) defaultView.findViewById(R.id.txt_title);
        subtitle = (TextView) defaultView.findViewById(R.id.txt_distance);
        icon = (ImageView) defaultView.findViewById(R.id.img_icon);
        DispatchClickListener clickListener = new DispatchClickListener(0, this, defaultView);
        icon.setOnClickListener(clickListener);
        defaultView.setOnClickListener(clickListener);
    }
}
