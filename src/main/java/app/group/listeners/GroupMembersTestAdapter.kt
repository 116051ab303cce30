/*
 * Lists group members in a RecyclerView, but leaves out any member whose device id equals the
 * fragment's excludedDeviceId. It adds the "me" suffix only to the displayed title and leaves the
 * member objects unchanged. init filters and reorders the list once. onBindViewHolder then styles
 * each row: the own row gets group_member_icon with a DismissClickListener, and other members with
 * a phone number get the admin icon.
 */
package app.group.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.R
import com.dallavel.nmns.group_location.GroupMembersTestFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.group.GroupMember
import java.util.ArrayList

class GroupMembersTestAdapter(
    @JvmField val fragment: GroupMembersTestFragment,
    members: Array<GroupMember>?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filtered, reordered copy from init; the own member, if kept, sits at index 0.
     */
    @JvmField var members: Array<GroupMember>

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val titleViewHolder = holder as GroupViewHolder
        val groupMember = members[i]
        // The row's position is stored in its tag.
        titleViewHolder.itemView.tag = i
        val s = MuseumDataManager.getInstance().deviceId
        var equals = members[i].deviceId == s
        val title: TextView = titleViewHolder.title
        val icon: ImageView = titleViewHolder.icon
        // Own row gets its own icon and click listener; since recycled views may have been
        // hidden, visibility is reset here.
        if (equals) {
            icon.tag = null
            icon.setImageResource(R.drawable.group_member_icon)
            icon.visibility = View.VISIBLE
            icon.setOnClickListener(DismissClickListener(this, 1))
            title.text = groupMember.name + " (" + fragment.getString(R.string.group_member_me) + ")"
        } else {
            val tel = members[i].tel
            if (tel != null) {
                if (tel.length > 0) {
                    // A tel in the tag always comes with the admin icon. A null or empty tel hides
                    // the icon and clears the tag.
                    icon.tag = tel
                    icon.setImageResource(R.drawable.group_member_admin_icon)
                    icon.visibility = View.VISIBLE
                } else {
                    icon.tag = null
                    icon.visibility = View.GONE
                }
            } else {
                icon.tag = null
                icon.visibility = View.GONE
            }
            title.text = groupMember.name
        }
        // Colour depends only on role, so the own row is also drawn in the admin colour when its
        // role is "admin".
        title.setTextColor(
            if (groupMember.role == "admin") ContextCompat.getColor(
                fragment.fragmentContext,
                R.color.group_admin_text
            ) else ContextCompat.getColor(fragment.fragmentContext, R.color.group_member_text)
        )
        // A blank floorPlanId clears a recycled subtitle; "-1" and "-2" become B1 and
        // B2, others get "F" appended.
        if (groupMember.floorPlanId != "") {
            val floorNumber: String? = groupMember.floorNumber
            val str: String = if (floorNumber == "-1") {
                "B1"
            } else if (floorNumber == "-2") {
                "B2"
            } else {
                floorNumber + "F"
            }
            titleViewHolder.subtitle.text = str
        } else {
            titleViewHolder.subtitle.text = ""
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Inflated against the parent with attachToRoot false, so the layout's params come from
        // the RecyclerView while RecyclerView itself adds the view.
        return GroupViewHolder(
            this,
            LayoutInflater.from(fragment.fragmentContext).inflate(R.layout.group_member_item, viewGroup, false)
        )
    }

    /**
     * A null members argument throws at the !!. The exclusion test runs before the own-device
     * test, so if excludedDeviceId equals the current device id, the own member is dropped. When
     * several members carry the own device id, only the last is kept. Example: [A, Me, X] with X
     * excluded gives [Me, A].
     */
    init {
        var remove: GroupMember? = null
        val arrayList: MutableList<GroupMember> = ArrayList()
        if (members!!.size > 0) {
            val s = MuseumDataManager.getInstance().deviceId
            for (groupMember in members) {
                val deviceId = groupMember.deviceId
                // members with the fragment's excluded device id are left out of the list
                if (deviceId == fragment.excludedDeviceId) {
                    continue
                }
                if (deviceId == s) {
                    remove = groupMember
                } else {
                    arrayList.add(groupMember)
                }
            }
            if (remove != null) {
                arrayList.add(0,remove)
            }
        }
        this.members = arrayList.toTypedArray()
    }
}
