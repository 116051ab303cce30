/*
 * Shows a user's schedules as a table. Its first row is a header with column labels, and each
 * later row shows one schedule's date, title and zone. Labels and one shared click listener are
 * prepared once at construction. onCreateViewHolder inflates a row and checks its views, and
 * onBindViewHolder fills either the header or a schedule row, attaching the shared listener only
 * to schedule rows.
 */
package com.dallavel.nmns.drawer.my_events

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import com.dallavel.nmns.MultiActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.model.event.Schedule

class MyScheduleAdapter(
    val fragment: MyScheduleFragment,
    val schedules: Array<Schedule>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dateLabel: String
    val titleLabel: String
    val zoneLabel: String
    val clickListener : MultiActionClickListener

    /**
     * The labels are read once through Fragment.getString, so the fragment must be attached when
     * the adapter is built.
     */
    init{
        dateLabel = fragment.getString(R.string.my_schedule_label_date)
        titleLabel = fragment.getString(R.string.my_schedule_label_title)
        zoneLabel = fragment.getString(R.string.my_schedule_label_zone)

        clickListener = MultiActionClickListener(1, fragment, this)
    }

    override fun getItemCount(): Int {
        // One extra row holds the header, so three schedules give four rows.
        return schedules.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EventItemViewHolder
        val adapter = holder.adapter
        val binding = holder.binding
        // A recycled view may have shown a schedule before, so the header clears the tag and the
        // listener.
        if (position == 0) {
            // Header row shows the column labels
            (binding.b as ConstraintLayout).tag = null
            (binding.b as ConstraintLayout).setOnClickListener(null)
            (binding.c as TextView).text = adapter.dateLabel
            (binding.d as TextView).text = adapter.titleLabel
            (binding.e as TextView).text = adapter.zoneLabel
        } else {
            val root = binding.b as ConstraintLayout
            // Row 1 maps to schedule 0. Binding reads fragment.schedules while the count comes
            // from the constructor's schedules, so both arrays must have the same length.
            val index = position - 1
            // The bound schedule is stored as the row's tag; header rows carry a null tag.
            root.tag = adapter.fragment.schedules[index]
            (binding.c as TextView).text = adapter.fragment.schedules[index].date
            (binding.d as TextView).text = adapter.fragment.schedules[index].title
            (binding.e as TextView).text = adapter.fragment.schedules[index].zone
            (binding.b as ConstraintLayout).setOnClickListener(adapter.clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_schedule, parent, false)
        // missingId is moved forward before each lookup, so when a view is absent the thrown
        // message names that first missing ID. The two guidelines are checked but not kept.
        var missingId = R.id.date
        val dateText = ViewBindings.findChildViewById<TextView>(view, R.id.date)
        if (dateText != null) {
            missingId = R.id.guideline66
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline66) != null) {
                missingId = R.id.guideline68
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline68) != null) {
                    missingId = R.id.name
                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                    if (titleText != null) {
                        missingId = R.id.park
                        val zoneText = ViewBindings.findChildViewById<TextView>(view, R.id.park)
                        if (zoneText != null) {
                            val binding = d_2(view as ConstraintLayout, dateText, titleText, zoneText, 20, false)
                            return EventItemViewHolder(this, binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
