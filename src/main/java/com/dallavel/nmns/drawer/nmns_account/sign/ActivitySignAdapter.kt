/*
 * Shows a list of ActivitySign records as time-slot cells that can only be tapped while their
 * activity window is open. Each cell shows the sign's acts_time, parsed and reformatted with two
 * formatters reached through fragment.adapter. acts_start_time and acts_end_time are then compared
 * with the current clock. An open cell gets white text, a white-bordered background and an
 * ActionClickListener with code 3. Any other cell gets bone-white text, a grey border and no
 * listener. Every bind sets all three properties, because RecyclerView reuses holders and a
 * recycled cell would otherwise keep the previous sign's state.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.ActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.ActivitySign
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import items.TextItemBinding
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.grantland.widget.AutofitTextView

class ActivitySignAdapter(
    val fragment: SignDayItemHolder,
    val context: Context,
    val echelon: DayActivityEchelon?,
    val signs: List<ActivitySign>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One cell per sign; an empty list shows nothing.
     */
    override fun getItemCount(): Int = signs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sign = signs[position]
        // Only SignTextHolder instances are accepted; any other holder type fails here with a
        // ClassCastException.
        holder as SignTextHolder
        (holder.binding.text as AutofitTextView).text = holder.adapter.fragment.adapter.timeFormat.format(holder.adapter.fragment.adapter.dateTimeFormat.parse("${sign.acts_time}") as Date)

        // Either bound missing sends the cell to the disabled branch at the end.
        val start = sign.acts_start_time
        val end = sign.acts_end_time
        if (start != null && end != null) {
            // A new formatter is built on each bind, using the device's default locale and time
            // zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // The ParsePosition overload returns null instead of throwing, so a bad value becomes
            // 0L. A bad start then never blocks the window, while a bad end (0) makes now <
            // endMillis false and disables the cell.
            val startMillis = sdf.parse(start, ParsePosition(0))?.time ?: 0L
            val endMillis = sdf.parse(end, ParsePosition(0))?.time ?: 0L
            val now = System.currentTimeMillis()

            // Because of the +1, the cell opens strictly after the start millisecond. With start
            // at 10:00:00.000, the cell stays disabled at exactly that instant, is enabled 1 ms
            // later, and is disabled again from the end instant on.
            if (startMillis + 1 <= now && now < endMillis) {
                (holder.binding.text as AutofitTextView).setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.white))
                (holder.binding.text as AutofitTextView).background = ContextCompat.getDrawable(holder.adapter.context, R.drawable.bar_code_white_border)
                (holder.binding.text as AutofitTextView).setOnClickListener(ActionClickListener(holder.adapter, 3, holder.adapter.fragment.adapter.activity, sign))
            } else {
                (holder.binding.text as AutofitTextView).setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.bone_white))
                (holder.binding.text as AutofitTextView).background = ContextCompat.getDrawable(holder.adapter.context, R.drawable.bar_code_gray_56_border)
                (holder.binding.text as AutofitTextView).setOnClickListener(null)
            }
        } else {
            (holder.binding.text as AutofitTextView).setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.bone_white))
            (holder.binding.text as AutofitTextView).background = ContextCompat.getDrawable(holder.adapter.context, R.drawable.bar_code_gray_56_border)
            (holder.binding.text as AutofitTextView).setOnClickListener(null)
        }
    }

    /**
     * The holder keeps this adapter, so onBindViewHolder reaches the context and fragment through
     * holder.adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val text = inflater.inflate(R.layout.view_signup_item_text, parent, false)
        if (text == null) {
            throw NullPointerException("rootView")
        }
        // The root of view_signup_item_text must itself be an AutofitTextView, otherwise this cast
        // throws.
        val textView = text as AutofitTextView
        val binding = TextItemBinding(
            10,
            textView,
            textView
        )
        return SignTextHolder(this, binding)
    }
}
