/*
 * Shows a group's members in a RecyclerView, with the current device's member moved to the top.
 * The constructor reorders the given array once and keeps the result in members.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills in its name, its colour by role,
 * its phone icon and its floor label from members at that position.
 */
package app.group.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.R
import com.dallavel.nmns.group_location.GroupMembersFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.group.GroupMember
import java.util.ArrayList

class GroupMembersAdapter(
    @JvmField val fragment: GroupMembersFragment,
    members: Array<GroupMember>?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reordered copy built in init, with the own member first and the others in their given order.
     * getItemCount and binding both read it.
     */
    @JvmField var members: Array<GroupMember>

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val anyViewHolder = holder as GroupMemberViewHolder
        val groupMember = members.get(i)
        // The row's position is kept in its tag.
        anyViewHolder.itemView.tag = i
        anyViewHolder.title.text = groupMember.name
        anyViewHolder.title.setTextColor(
            if (groupMember.role == "admin") ContextCompat.getColor(
                fragment.context,
                R.color.group_admin_text
            ) else ContextCompat.getColor(fragment.context, R.color.group_member_text)
        )
        // The own row is the one whose deviceId equals the device id stored on the manager.
        val s = MuseumDataManager.getInstance().deviceId
        val equals = members[i].deviceId == s
        val imageView: ImageView = anyViewHolder.icon
        val tel = members[i].tel
        // The tel goes into the icon's tag only when this is not the own row and tel is non-empty.
        // Every other case clears the tag and hides the icon, so a recycled row does not keep an
        // earlier number.
        if (equals) {
            imageView.tag = null
            imageView.visibility = View.GONE
        } else if (tel != null) {
            if (tel.length > 0) {
                imageView.tag = tel
                imageView.visibility = View.VISIBLE
            } else {
                imageView.tag = null
                imageView.visibility = View.GONE
            }
        } else {
            imageView.tag = null
            imageView.visibility = View.GONE
        }
        // A blank floorPlanId clears subtitle, so a recycled view does not keep a previous
        // row's floor text.
        if (groupMember.floorPlanId != "") {
            val floorNumber: String? = groupMember.floorNumber
            // Example: "-1" gives "B1", "-2" gives "B2", and "3" gives "3F".
            val str: String = if (floorNumber == "-1") {
                "B1"
            } else if (floorNumber == "-2") {
                "B2"
            } else {
                floorNumber + "F"
            }
            anyViewHolder.subtitle.text = str
        } else {
            anyViewHolder.subtitle.text = ""
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Each row is inflated from group_member_row without a parent view, and the holder also
        // gets this adapter.
        return GroupMemberViewHolder(
            this,
            LayoutInflater.from(fragment.context).inflate(R.layout.group_member_row, null)
        )
    }

    /**
     * A null members argument throws at the !!, and an empty one gives an empty list. Matching
     * members have the "me" string appended to name on the passed objects themselves. If several
     * share the device id, each is renamed but only the last one is kept, at index 0. Example: [A,
     * Me, B] becomes [Me(me), A, B].
     */
    init {
        val arrayList: MutableList<GroupMember> = ArrayList()
        if (members!!.size > 0) {
            val s = MuseumDataManager.getInstance().deviceId
            var remove: GroupMember? = null
            for (groupMember in members) {
                if (groupMember.deviceId == s) {
                    groupMember.name = groupMember.name + "(" + fragment.getString(R.string.group_member_me) + ")"
                    remove = groupMember
                } else {
                    arrayList.add(groupMember)
                }
            }
            if (remove != null) {
                arrayList.add(0, remove)
            }
        }
        this.members = arrayList.toTypedArray()
    }
}
