/*
 * RecyclerView adapter that lists only the groups in which some member holds the admin role.
 * setGroups filters the incoming GroupData list, records the selected GroupInfo and refreshes the
 * list. onBindViewHolder then fills each GroupListViewHolder with a letter avatar, title, group
 * key and selection icon, and attaches click listeners that carry the adapter and that row's group
 * data. The activity field must be set before rows are created or bound, since both inflate
 * through it.
 */
package app.group.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import render.AvatarRenderer;
import app.notification.listeners.ActionClickListener;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.model.group.GroupInfo;
import com.dallavel.nmns.model.group.GroupMember;

import java.util.ArrayList;
import java.util.List;

public final class GroupListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList groups;
    public GroupInfo selectedGroup;
    public SearchFocusListener focusListener;

    /**
     * A group is kept only if its member array is non-null, non-empty and contains a member whose
     * role equals "admin". For example, three groups where only the second has an admin give a
     * one-item list. The result replaces groups rather than being merged into it.
     */
    public final void setGroups(List list, GroupInfo groupInfo) {
        ArrayList arrayList = new ArrayList();
        for (GroupData groupData : (List<GroupData>) list) {
            if (groupData.getGroupMembers() != null && groupData.getGroupMembers().length > 0) {
                for (GroupMember groupMember : groupData.getGroupMembers()) {

                    if (groupMember.getRole().equals("admin")) {
                        arrayList.add(groupData);

                        // Stops at the first admin, so a group with several admins is added once.
                        break;
                    }
                }
            }
        }
        this.groups = arrayList;
        this.selectedGroup = groupInfo;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // groups stays null until setGroups or outside code assigns it, so the count must not be
        // asked for before then.
        return this.groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GroupListViewHolder holder = (GroupListViewHolder) viewHolder;
        GroupData groupData = (GroupData) this.groups.get(i);
        // Only the first GroupInfo is shown, so that array needs at least one element.
        GroupInfo groupInfo = groupData.getGroupInfos()[0];
        GroupMember groupMember2 = null;
        // The first admin is preferred as the avatar source, with the first member as a fallback;
        // groups filled by setGroups always contain an admin.
        for (GroupMember groupMember : groupData.getGroupMembers()) {

            if (groupMember.getRole().equals("admin")) {
                groupMember2 = groupMember;
                break;
            }
        }
        if (groupMember2 == null) {
            groupMember2 = groupData.getGroupMembers()[0];
        }
        TextView membersView = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.group_avatar_text, null);
        // The avatar is the first character of the name, drawn in an inflated TextView and
        // rendered to a bitmap; the name must be non-empty for substring(0, 1).
        membersView.setText(groupMember2.getName().substring(0, 1));
        holder.avatarImage.setImageBitmap(AvatarRenderer.getInstance().renderBitmap(membersView));
        holder.titleText.setText(android.support.v4.media.a_2.s(new StringBuilder().append(groupInfo.getTitle()).append(" ("), ")", groupData.getGroupMembers().length));
        holder.keyText.setText(this.activity.getString(R.string.group_key_label) + groupInfo.getKey());
        // Selection is decided by GroupInfo.equals against the group given to setGroups; with no
        // selection, every row gets the unselected icon.
        holder.statusIcon.setImageResource(this.selectedGroup != null && this.selectedGroup.equals(groupInfo) ? R.drawable.group_item_selected : R.drawable.group_item_unselected);
        // The action area, edit button and touch area each get their own listener code, with the
        // group info, the group data plus holder, or the group data respectively.
        holder.actionLayout.setOnClickListener(new com.dallavel.nmns.drawer.my_journey.ActionClickListener(25, this, groupInfo));
        holder.editButton.setOnClickListener(new ActionClickListener(this, 14, groupData, holder));
        holder.touchArea.setOnClickListener(new com.dallavel.nmns.drawer.my_journey.ActionClickListener(26, this, groupData));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the row root's XML layout parameters are not resolved
        // against the RecyclerView.
        return new GroupListViewHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.group_info_item_view, null));
    }
}
