/*
 * Row holder for the group list. It looks up each row's views once by id and hides the status icon
 * from the start. It routes touches on the touch-receiver area through a SwipeTouchListener that
 * is given this holder and the row view. The offset and timestamp fields start at zero and are not
 * set here.
 */
package app.group.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.view.CircleNetworkImageView;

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
    /**
     * Not assigned in this class; default value 0.
     */
    public float offset;
    public long timestamp;

    public GroupListViewHolder(GroupListAdapter groupListAdapter, View view) {
        super(view);
        this.adapter = groupListAdapter;
        this.containerLayout = (RelativeLayout) view.findViewById(R.id.info_view);
        this.avatarImage = (CircleNetworkImageView) view.findViewById(R.id.group_info_item_view_cniv);
        this.titleText = (TextView) view.findViewById(R.id.group_info_item_view_tv_title);
        this.actionLayout = (RelativeLayout) view.findViewById(R.id.group_info_item_view_rl_vision);
        this.statusIcon = (ImageView) view.findViewById(R.id.group_info_item_view_iv_vision);
        // Hidden at creation; binding only changes its image resource, not its visibility.
        this.statusIcon.setVisibility(View.GONE);
        this.keyText = (TextView) view.findViewById(R.id.group_info_itm_view_key);
        this.editButton = (TextView) view.findViewById(R.id.leave);
        this.touchArea = view.findViewById(R.id.touch_receiver);
        // Row touches go to SwipeTouchListener, which receives both the holder and the root view
        // so it can act on the whole row.
        this.touchArea.setOnTouchListener(new SwipeTouchListener(this, view));
    }
}
