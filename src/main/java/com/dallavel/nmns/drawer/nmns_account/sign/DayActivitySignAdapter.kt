/*
 * Shows one row per day-activity echelon: a title joined from the activity and echelon titles, a
 * line of dates, weekdays and times, and a nested three-column grid of sign entries run by
 * SignListAdapter. Binding reads the date format and the fragment through the holder's adapter
 * reference. Date and weekday failures are caught, so a bad record still shows its title. A record
 * without sign entries gets an empty grid. onCreateViewHolder checks that every required child
 * exists before wrapping the views in a LayoutBinding.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dallavel.nmns.R
import com.dallavel.nmns.located_navi.utils.LayoutBinding
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.tool.DeviceTools
import util.TimeFormatter
import java.text.SimpleDateFormat
import java.util.Locale

class DayActivitySignAdapter(val fragment: ActivitySignListFragment, activity: FragmentActivity, val items: List<DayActivityEchelon>): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    override fun getItemCount() = items.size

    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val itemHolder = holder as DayActivitySignHolder
        val item = items[position]
        var endDayOfWeek = ""
        val adapter = itemHolder.adapter
        val binding = itemHolder.binding

        (binding.textView as TextView).text = "${item.act_title}(${item.acte_title})"

        //設定週天
        try
        {
            val dateFormat = adapter.dateFormat
            val fragment = adapter.fragment

            // Dates are parsed only to find weekday names; the dates shown are the raw fields. A
            // null date becomes the text "null", which fails to parse, and the outer catch then
            // skips the whole time line.
            val startDate = dateFormat.parse(item.acte_start_date.toString())
            val endDate = adapter.dateFormat.parse(item.acte_end_date.toString())
            // The weekday is the full localized name (pattern EEEE). When it contains the
            // day_of_week_text string, its first two characters are dropped. Otherwise the label
            // is empty, and a formatting error also gives an empty label.
            val startDayOfWeek = try
            {
                val dayName = SimpleDateFormat("EEEE", Locale.getDefault()).format(startDate)
                if (dayName.contains(fragment.getString(R.string.day_of_week_text), false))
                {
                    dayName.substring(2)
                }
                else
                    ""
            }
            catch (ex: Exception)
            {
                ""
            }

            try
            {
                val dayName = SimpleDateFormat("EEEE", Locale.getDefault()).format(endDate)
                if (dayName.contains(fragment.getString(R.string.day_of_week_text), false))
                {
                    endDayOfWeek = dayName.substring(2)
                }
            }
            catch (ex: Exception)
            {

            }

            //設定時間
            val isSameDate = item.acte_start_date == item.acte_end_date

            val timeText = binding.root as TextView
            try
            {
                // The raw start and end date fields choose the layout. Equal dates give one date
                // and weekday followed by a start to end time range. Different dates give each
                // date with its own weekday and time, joined by two spaces.
                val text = if (isSameDate)
                {
                    val startTime = TimeFormatter.format(item.acte_start_time)
                    val endTime = TimeFormatter.format(item.acte_end_time)
                    "${item.acte_start_date}($startDayOfWeek) $startTime - $endTime"
                }
                else
                {
                    val startTime = TimeFormatter.format(item.acte_start_time)
                    val endTime = TimeFormatter.format(item.acte_end_time)
                    "${item.acte_start_date}($startDayOfWeek)  $startTime - ${item.acte_end_date}($endDayOfWeek)  $endTime"
                }
                timeText.text = text
            }
            catch (ex: Exception)
            {

            }
        }
        catch (ex: Exception)
        {

        }

        // Without sign entries the nested adapter is cleared, so a recycled row does not show
        // another record's grid.
        item.activity_sign?.let { act_signs ->
            val fragment = adapter.fragment

            //設定報名按鈕列表
            val signListRV = binding.view as RecyclerView
            // Layout manager, adapter and decoration are replaced on every bind, because the row
            // view may be reused for another echelon.
            signListRV.layoutManager = GridLayoutManager(fragment.activity,3)
            signListRV.adapter = SignListAdapter(itemHolder, act_signs, item)
            // Old decorations are removed first; otherwise each rebind would add another
            // SpacingItemDecoration and the gaps would grow.
            while (signListRV.itemDecorationCount > 0) signListRV.removeItemDecorationAt(0)
            // Gaps of 2 dp between cells and 3 dp at the edges are converted to pixels for the
            // current display.
            val spacing = DeviceTools.getInstance().dpToPxInt(fragment.activity, 2f)
            val edgeSpacing = DeviceTools.getInstance().dpToPxInt(fragment.activity, 3f)
            signListRV.addItemDecoration(SpacingItemDecoration(spacing, edgeSpacing))

        } ?: run { (binding.view as RecyclerView).adapter = null }
    }

    /**
     * Position 0 gets its own view type, so its holder is recycled apart from the others.
     * onCreateViewHolder inflates the same layout for both types.
     */
    override fun getItemViewType(position: Int): Int
    {
        return if(position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_day_activity_sign_item, parent, false)
        // Each required child is looked up in turn, with missingId set first, so the exception
        // names the first absent view.
        var missingId = R.id.line
        val childView = ViewBindings.findChildViewById<View>(itemView, R.id.line)
        if (childView != null)
        {
            missingId = R.id.rv_sign_time
            val signListRV = ViewBindings.findChildViewById<RecyclerView>(itemView, R.id.rv_sign_time)
            if (signListRV != null)
            {
                missingId = R.id.tv_echelon_title
                val firstTextView = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_echelon_title)
                if (firstTextView != null)
                {
                    missingId = R.id.tv_time
                    val secondTextView = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_time)
                    if (secondTextView != null)
                    {
                        val binding = LayoutBinding(componentInfoDetector = itemView as ConstraintLayout, view = childView, rootLayout = signListRV, rootContainer = firstTextView, backButton = secondTextView)
                        return DayActivitySignHolder(this, binding)
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
