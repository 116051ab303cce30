/*
 * Pairs a GroupInfo array with a GroupMember array read from "group_info" and "group_member". The
 * class does not link members to a group entry, and either array is null when its key is missing.
 */
package com.dallavel.nmns.model.group;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A group with its info and its members.
 */
public class GroupData implements Serializable {
    @SerializedName("group_info")
    private GroupInfo[] groupInfos;
    @SerializedName("group_member")
    private GroupMember[] groupMembers;

    public GroupInfo[] getGroupInfos() {
        return groupInfos;
    }

    public void setGroupInfos(GroupInfo[] groupInfos) {
        this.groupInfos = groupInfos;
    }

    public GroupMember[] getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(GroupMember[] groupMembers) {
        this.groupMembers = groupMembers;
    }
}
