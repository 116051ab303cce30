/*
 * Lists the places of one schedule, one row per place, with start time, type, an optional title, a
 * notice icon, a tag icon and top and bottom dividers. Binding first resets the notice icon. It
 * then shows the icon and wires a DialogClickListener only when the place has a start time and
 * PlaceCanNoticeCheck allows it. The tag icon always gets a DrawerEventClickListener for its
 * place. onCreateViewHolder checks that the row layout holds each required view and throws, naming
 * the first one that is missing.
 */
package com.dallavel.nmns.drawer.my_events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallavel.nmns.R
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.OviraptorFragmentBinding
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.view.PointDividerView
import app.databinding.ItemInfoBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class MySchedulePlacesAdapter(val fragment : MySchedulePlacesFragment,
                              val places: ArrayList<Schedule.Place>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * There is no header row, so every position maps straight to places[position].
     */
    override fun getItemCount(): Int {
        return places.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as NoticeViewHolder
        val adapter = holder.adapter
        val place = adapter.places[position]
        val binding = holder.binding
        (binding.timeText as TextView).text = place.start_time
        (binding.typeText as TextView).text = place.scheduletype
        val info = binding.infoLayout as ItemInfoBinding
        // The isNullOrBlank check already covers isNullOrEmpty. The title sub-layout is shown only
        // for a title with non-space text and is hidden otherwise.
        if (!place.title.isNullOrEmpty() && !place.title.isNullOrBlank()) {
            info.infoText.text = place.title
            info.rootView.visibility = View.VISIBLE
        } else {
            info.rootView.visibility = View.GONE
        }

        val ownerFragment = adapter.fragment
        val context = ownerFragment.context
        val noticeIcon = binding.noticeIcon as ImageView
        // The icon image is chosen only while the fragment has a context. A noticetime of 0 picks
        // the off image, and any other value picks the on image.
        if (context != null) {
            if (place.noticetime == 0) {
                noticeIcon.setImageResource(R.drawable.ic_notice_off)
            } else {
                noticeIcon.setImageResource(R.drawable.ic_notice_on)
            }
        }
        // Rows are recycled, so the icon is first hidden and stripped of any listener left from an
        // earlier place before the checks below can show it again.
        noticeIcon.visibility = View.INVISIBLE
        noticeIcon.setOnClickListener(null)
        if (!place.start_time.isNullOrEmpty() && !place.start_time.isNullOrBlank()) {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            try {
                // PlaceCanNoticeCheck serves as the lazy initializer and runs when the if reads
                // canNotice. If a ParseException is thrown there, the catch leaves the icon
                // hidden.
                val canNotice by lazy(
                    PlaceCanNoticeCheck(
                        format, ownerFragment, place
                    )
                )
                if (canNotice) {
                    noticeIcon.visibility = View.VISIBLE
                    // DialogClickListener receives the row position and the owner fragment.
                    noticeIcon.setOnClickListener(DialogClickListener(position, 0, ownerFragment))
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        } else {
            // Applies the same reset as above, for a place without a start time.
            noticeIcon.visibility = View.INVISIBLE
            noticeIcon.setOnClickListener(null)
        }

        val tagIcon = binding.tagIcon as ImageView
        tagIcon.tag = place
        // The tag icon is wired on every row, whether or not the notice icon is shown.
        tagIcon.setOnClickListener(DrawerEventClickListener(ownerFragment, position, place, 0))

        val bottomDivider = binding.bottomDivider as PointDividerView
        val topDivider = binding.topDivider as PointDividerView
        // With a single place, position 0 is also the last row, so that lone row drops both
        // its top and bottom dividers.
        if (position == 0) {
            topDivider.visibility = View.GONE
            bottomDivider.visibility = if (position == adapter.places.size - 1) View.GONE else View.VISIBLE
        } else if (position == adapter.places.size - 1) {
            topDivider.visibility = View.VISIBLE
            bottomDivider.visibility = View.GONE
        } else {
            topDivider.visibility = View.VISIBLE
            bottomDivider.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_schedule_place, parent, false)
        // missingId is advanced before each lookup, so the exception names the first of the ten
        // required IDs not found in the row layout.
        var missingId = R.id.info0
        val infoView = ViewBindings.findChildViewById<View>(view, R.id.info0)
        if (infoView != null) {
            val info = ItemInfoBinding.bind(infoView)
            missingId = R.id.info1
            val secondInfoView = ViewBindings.findChildViewById<View>(view, R.id.info1)
            if (secondInfoView != null) {
                ItemInfoBinding.bind(secondInfoView)
                missingId = R.id.linearLayout
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout) != null) {
                    missingId = R.id.name
                    val typeText = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                    if (typeText != null) {
                        missingId = R.id.navigation
                        val tagIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.navigation)
                        if (tagIcon != null) {
                            missingId = R.id.notice
                            val noticeIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.notice)
                            if (noticeIcon != null) {
                                missingId = R.id.pointDividerViewBottom
                                val bottomDivider = ViewBindings.findChildViewById<PointDividerView>(view, R.id.pointDividerViewBottom)
                                if (bottomDivider != null) {
                                    missingId = R.id.pointDividerViewTop
                                    val topDivider = ViewBindings.findChildViewById<PointDividerView>(view, R.id.pointDividerViewTop)
                                    if (topDivider != null) {
                                        missingId = R.id.points
                                        val extraIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.points)
                                        if (extraIcon != null) {
                                            missingId = R.id.time
                                            val timeText = ViewBindings.findChildViewById<TextView>(view, R.id.time)
                                            if (timeText != null) {
                                                val binding = OviraptorFragmentBinding(
                                                    view as ConstraintLayout, info, typeText, tagIcon,
                                                    noticeIcon, bottomDivider, topDivider, extraIcon, timeText, 4
                                                )
                                                return NoticeViewHolder(this, binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the stored ID
        // into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
