/*
 * Lists users who have signed in, one row per ActivitySignUser with a name and a formatted sign
 * time. The first row also shows the two column titles and the last row shows the bottom lines, so
 * each appears once at its edge of the list. Rows are built from the puzzle list item layout. Its
 * required children are checked in onCreateViewHolder before they are wrapped in an
 * ActivityPuzzleListBinding held by SignedUserHolder.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.ActivityPuzzleListBinding
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.ActivitySignUser
import util.DateFormats
import java.text.SimpleDateFormat
import java.util.Locale
import me.grantland.widget.AutofitTextView

class SignedUserAdapter(context: Context, val users: List<ActivitySignUser>): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    override fun getItemCount() = users.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val bannerHolder = holder as SignedUserHolder
        val adapter = bannerHolder.adapter
        val binding = bannerHolder.binding

        // Each branch sets all four views, because a recycled holder may carry another position's
        // state. With one user only the first branch runs, so that row shows titles but no bottom
        // lines. With two users, row 1 is the last row.
        if(position == 0)
        {
            (binding.titleText as TextView).visibility = View.VISIBLE
            (binding.titleText2 as TextView).visibility = View.VISIBLE
            (binding.lineView as View).visibility = View.GONE
            (binding.lineView2 as View).visibility = View.GONE
        }
        else if(position == adapter.users.size - 1)
        {
            (binding.titleText as TextView).visibility = View.GONE
            (binding.titleText2 as TextView).visibility = View.GONE
            (binding.lineView as View).visibility = View.VISIBLE
            (binding.lineView2 as View).visibility = View.VISIBLE
        }
        else
        {
            (binding.titleText as TextView).visibility = View.GONE
            (binding.titleText2 as TextView).visibility = View.GONE
            (binding.lineView as View).visibility = View.GONE
            (binding.lineView2 as View).visibility = View.GONE
        }

        // users is read through the holder's adapter; position stays in range because getItemCount
        // is users.size.
        val item = adapter.users[position]

        (binding.nameText as TextView).text = item.u_name

        // If the timestamp is null or cannot be parsed the exception is swallowed, and the time is
        // cleared so the row does not keep a time from the previous row.
        try
        {
            val timeText: TextView = binding.timeText as AutofitTextView
            // The stored timestamp is parsed with DateFormats.timestampFormat and shown as
            // year/month/day, three spaces, then 24-hour time.
            timeText.text = SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.getDefault()).format(DateFormats.timestampFormat().parse(item.actsl_sign_timestamp.toString())!!)
        }
        catch (ex: Exception)
        {
            (binding.timeText as TextView).text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_puzzle_list_item, parent, false)
        // Six children are required; missingId is set before each lookup so the exception names
        // the first absent one.
        var missingId = R.id.line_bottom_left
        val lineView = ViewBindings.findChildViewById<View>(itemView, R.id.line_bottom_left)
        if (lineView != null)
        {
            missingId = R.id.line_bottom_right
            val lineView2 = ViewBindings.findChildViewById<View>(itemView, R.id.line_bottom_right)
            if (lineView2 != null)
            {
                missingId = R.id.tv_name
                val nameView = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_name)
                if (nameView != null)
                {
                    missingId = R.id.tv_name_title
                    val titleView = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_name_title)
                    if (titleView != null)
                    {
                        missingId = R.id.tv_sign_time
                        val timeView = ViewBindings.findChildViewById<AutofitTextView>(itemView, R.id.tv_sign_time)
                        if (timeView != null)
                        {
                            missingId = R.id.tv_sign_time_title
                            val titleView2 = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_sign_time_title)
                            if (titleView2 != null)
                            {
                                val binding = ActivityPuzzleListBinding(itemView as ConstraintLayout, lineView, lineView2, nameView, titleView, timeView, titleView2, 8)
                                return SignedUserHolder(this, binding)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
