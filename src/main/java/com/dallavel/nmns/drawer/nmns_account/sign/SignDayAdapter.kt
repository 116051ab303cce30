/*
 * Shows a list of day activity entries as cards inflated from item_sign_day. onCreateViewHolder
 * checks that every required child view exists, builds the binding and wraps it in a
 * SignDayItemHolder. onBindViewHolder then fills that holder from the entry at its position:
 * act_title, a date line, a nested three-column grid of the entry's sign records, two icons chosen
 * from acte_sign_method, and a click that opens the signed-user list. Nothing is cached between
 * binds; each bind sets every view it uses, except the date line when building it fails.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import com.dallavel.nmns.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.tool.DeviceTools
import org.altbeacon.beacon.service.f_2
import util.TimeFormatter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Adapter for one list of day activity entries; every element of list must be a DayActivityEchelon
 * and every holder a SignDayItemHolder, or binding fails with a cast exception.
 */
class SignDayAdapter(
    val activity: SASignHomeActivity,
    val context: Context,
    private val list: List<Any?>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only onCreateViewHolder makes holders, and it always returns SignDayItemHolder, so this
        // cast holds for every position.
        holder as SignDayItemHolder
        val item = list[position] as DayActivityEchelon
        (holder.binding.k as TextView).text = item.act_title

        // acte_title becomes a parenthesised suffix, e.g. "Lab" gives "(Lab)"; null or blank gives
        // an empty suffix, which still leaves a trailing space on the line.
        var acte_title = ""
        var isAllDay = false
        // Any exception thrown while building the date line is dropped, leaving that text as it
        // was, while the rest of the bind still runs.
        try {
            if (item.acte_title.isNullOrBlank()) {
                acte_title = ""
            } else {
                acte_title = "(" + item.acte_title + ")"
            }
            // Equal start and end dates show one date with a formatted time range, e.g. "<date>
            // <start> ~ <end> (Lab)"; otherwise only the two dates are shown, "<start date> ~ <end
            // date> (Lab)".
            isAllDay = item.acte_start_date == item.acte_end_date

            if (isAllDay) {
                val sTime = item.acte_start_time.let { TimeFormatter.format(it) }
                val eTime = item.acte_end_time.let { TimeFormatter.format(it) }
                (holder.binding.l as TextView).text = item.acte_start_date + " " + sTime + " ~ " + eTime + " " + acte_title
            } else {
                (holder.binding.l as TextView).text = item.acte_start_date + " ~ " + item.acte_end_date + " " + acte_title
            }
        } catch (ignore: Exception) {

        }

        // The sign-record section is shown only for a non-null, non-empty activity_sign; otherwise
        // GONE removes it from the layout.
        if (!item.activity_sign.isNullOrEmpty()) {
            (holder.binding.c as ConstraintLayout).visibility = View.VISIBLE
            // Three columns; a new layout manager and ActivitySignAdapter are set on every bind,
            // so a recycled holder never shows the previous entry's records.
            val manager = GridLayoutManager(holder.adapter.context, 3)
            val signList = holder.binding.j as RecyclerView
            signList.layoutManager = manager
            signList.adapter = ActivitySignAdapter(holder, holder.adapter.context, item, item.activity_sign)
            // Holders are recycled, so decorations from earlier binds are removed first; without
            // this each bind would add another spacing decoration and the gaps would grow.
            while (signList.itemDecorationCount > 0) {
                signList.removeItemDecorationAt(0)
            }
            // The spacing values are 4 dp and 6 dp converted to whole pixels for the activity's
            // screen density.
            signList.addItemDecoration(
                GridSpacingDecoration(
                    DeviceTools.getInstance().dpToPxInt(holder.adapter.activity, 4F),
                    DeviceTools.getInstance().dpToPxInt(holder.adapter.activity, 6F)))
        } else {
            (holder.binding.c as ConstraintLayout).visibility = View.GONE
        }

        // contains is a substring test, so a method string of "24" shows both this icon and the
        // one below, and "1" shows neither.
        if (!item.acte_sign_method.isNullOrEmpty() && item.acte_sign_method.contains("2")) {
            (holder.binding.g as ImageView).visibility = View.VISIBLE
        } else {
            (holder.binding.g as ImageView).visibility = View.GONE
        }

        val signMethod = item.acte_sign_method
        if (!signMethod.isNullOrEmpty() && signMethod.contains("4")) {
            (holder.binding.h as ImageView).visibility = View.VISIBLE
        } else {
            (holder.binding.h as ImageView).visibility = View.GONE
        }

        // Type 2 casts first to SASignHomeActivity and second to DayActivityEchelon, opening the
        // signed-user list for this entry.
        val clickListener = SignClickListener(2, holder.adapter.activity, item)
        (holder.binding.d as ConstraintLayout).setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val layoutInflater = LayoutInflater.from(parent.context);
        val view = layoutInflater.inflate(R.layout.item_sign_day, parent, false)
        // Each required child is looked up in turn; the first missing one is reported by name
        var missingId = R.id.cl_bottom
        // missingId is set to each ID before its lookup, so when a check fails and the nesting
        // falls through to the throw, it names that view; e.g. a missing iv_search reports
        // iv_search.
        val signLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_bottom)
        if (signLayout != null) {
            missingId = R.id.cl_icon
            // cl_icon, cl_text, cl_top and tv_session_title are only checked for presence; they
            // are not passed into the binding.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_icon) != null) {
                missingId = R.id.cl_sign_record
                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_sign_record)
                if (contentLayout != null) {
                    missingId = R.id.cl_text
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_text) != null) {
                        missingId = R.id.cl_top
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_top) != null) {
                            missingId = R.id.deco_line
                            val lineView = ViewBindings.findChildViewById<View>(view, R.id.deco_line)
                            if (lineView != null) {
                                missingId = R.id.iv_search
                                val iconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_search)
                                if (iconImage != null) {
                                    missingId = R.id.iv_sign_qrcode
                                    val signMethod2Image = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_sign_qrcode)
                                    if (signMethod2Image != null) {
                                        missingId = R.id.iv_sign_scan
                                        val signMethod4Image = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_sign_scan)
                                        if (signMethod4Image != null) {
                                            missingId = R.id.iv_ticket
                                            val tailImage = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_ticket)
                                            if (tailImage != null) {
                                                missingId = R.id.rv_sign
                                                val signRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_sign)
                                                if (signRecyclerView != null) {
                                                    missingId = R.id.tv_activity_title
                                                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_activity_title)
                                                    if (titleText != null) {
                                                        missingId = R.id.tv_echelon_time
                                                        val dateText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_echelon_time)
                                                        if (dateText != null) {
                                                            missingId = R.id.tv_session_title
                                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_session_title) != null) {
                                                                // The root of item_sign_day must be a CardView, or
                                                                // this cast throws.
                                                                val binding = f_2(
                                                                    view as CardView,
                                                                    signLayout, contentLayout, lineView, iconImage,
                                                                    signMethod2Image, signMethod4Image, tailImage,
                                                                    signRecyclerView, titleText, dateText, 3
                                                                )
                                                                // The holder keeps this adapter, which
                                                                // onBindViewHolder reaches through holder.adapter
                                                                // for the context and the activity.
                                                                return SignDayItemHolder(this, binding)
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
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // layout child exactly.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
