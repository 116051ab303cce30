package app.group.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.view.CircleNetworkImageView;

/**
 * Row holder for the group list; the status icon starts out hidden.
 */
public final class GroupListViewHolder extends RecyclerView.ViewHolder {
    public final GroupListAdapter adapter;
    public final RelativeLayout containerLayout;
    public final CircleNetworkImageView avatarImage;
    public final ImageView statusIcon;
    public final RelativeLayout actionLayout;
    public final TextView titleText;
    public final TextView keyText;
    public final TextView editButton;
    public final View touchArea;
    public float offset;
    public long timestamp;

    public GroupListViewHolder(GroupListAdapter groupListAdapter, View view) {
        super(view);
        this.adapter = groupListAdapter;
        this.containerLayout = (RelativeLayout) view.findViewById(2131297189);
        this.avatarImage = (CircleNetworkImageView) view.findViewById(2131296968);
        this.titleText = (TextView) view.findViewById(2131296971);
        this.actionLayout = (RelativeLayout) view.findViewById(2131296970);
        this.statusIcon = (ImageView) view.findViewById(2131296969);
        this.statusIcon.setVisibility(View.GONE);
        this.keyText = (TextView) view.findViewById(2131296972);
        this.editButton = (TextView) view.findViewById(2131297328);
        this.touchArea = view.findViewById(2131298188);
        // The touch area carries a swipe listener; offset and timestamp hold that swipe's state.
        this.touchArea.setOnTouchListener(new SwipeTouchListener(this, view));
    }
}
