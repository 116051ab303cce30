/*
 * Lists EchelonLogItem entries as cards with a title line and a period line. The title joins
 * act_title with acte_title in parentheses when acte_title has text. The period is built from the
 * start and end dates plus times run through TimeFormatter. onCreateViewHolder checks that both
 * TextViews exist before building the binding, and the holder keeps this adapter so bind reads
 * logs through it.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.EchelonLogItem
import util.TimeFormatter

internal class EchelonLogAdapter(
    context: Context,
    val logs: List<EchelonLogItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = logs.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as SignCardHolder
        // The log is read through the holder's adapter, which is the same instance that created
        // the holder.
        val logItem = viewHolder.adapter.logs[position]
        val acte_title = logItem.acte_title
        // Null or blank acte_title gives an empty suffix, so "Tour" alone becomes "Tour " with a
        // trailing space, and "Tour" with "A" becomes "Tour (A)".
        val titleStr = if (acte_title.isNullOrBlank()) {
            ""
        } else {
            "(${logItem.acte_title})"
        }

        (viewHolder.binding.d as TextView).setText("${logItem.act_title} $titleStr")
        // If TimeFormatter throws for either time, the exception is swallowed and the period line
        // is not set for this bind.
        try {
        val start = TimeFormatter.formatTime(logItem.acte_start_time)
        // The same start-end time pair follows both dates, giving "startDate a-b ~ endDate a-b".
        val end = TimeFormatter.formatTime(logItem.acte_end_time)
        (viewHolder.binding.c as TextView).setText("${logItem.acte_start_date} $start-$end ~ ${logItem.acte_end_date} $start-$end")
        } catch (ignore: Exception) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_signup_item_activity, parent, false)
        // missingId always holds the ID being looked up, so the exception below names the first
        // view that is absent.
        var missingId = R.id.tv_activity_period
        val firstView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_activity_period)
        if (firstView != null) {
            missingId = R.id.tv_activity_title
            val secondView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_activity_title)
            if (secondView != null) {
                // The binding is built only after both TextViews are found, taking the period view
                // first and the title view second.
                val binding = com.google.common.reflect.x_2(view as ConstraintLayout, 29,
                    firstView,
                    secondView
                )
                return SignCardHolder(this, binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
