/*
 * Shows a day's sign-in slots in a RecyclerView, one row per ActivitySign, and picks each row's
 * layout from the slot's signed flag and its time window. getItemViewType asks the owning
 * fragment's view model for the current state. onCreateViewHolder turns that type into one of four
 * holder classes. onBindViewHolder fills each row with the slot time, reformatted through the
 * owner adapter's date formats. Only in-progress rows get a click listener.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.AutofitTextBinding
import com.dallavel.nmns.ActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.ActivitySign
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import me.grantland.widget.AutofitTextView

/**
 * owner reaches the outer adapter, which supplies the fragment, the view model and the formats
 * used below.
 */
class SignListAdapter(val owner: DayActivitySignHolder, val signs: List<ActivitySign>,val echelon:DayActivityEchelon) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Unsigned slots (signed == 0) take their type from the time window: 0 while in period, 1
     * after it. Every other case lands on the last branch. So signed == 1 gives 2 even while the
     * window is open, and an unsigned slot in neither state gives 3.
     */
    override fun getItemViewType(position: Int): Int {
        signs[position].let { item ->
            val state = with(owner.adapter.fragment.viewModel) {
                getNowState(item.acts_start_time,item.acts_end_time)
            }
            return when(
                        if (item.signed==0) {
                            state
                        }else{
                            null
                        }
                ) {
                    SignHomeActivityViewModel.NowState.InPeriod-> 0
                    SignHomeActivityViewModel.NowState.AfterPeriod-> 1
                    else->if (item.signed==1) 2 else 3
                }
        }

    }
    /**
     * Types 0 to 2 inflate separate layouts and check both text views before building the binding.
     * Type 3 and any unknown type use the generated inflate.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
         viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType){
            0->{//进行中
                val view = inflater.inflate(R.layout.autofit_text,parent,false)
                // binds the item by hand, reporting the first child view that is missing
                var missingId = R.id.tv_time
                if (ViewBindings.findChildViewById<AutofitTextView>(view, R.id.tv_status) != null) {
                    val textView = ViewBindings.findChildViewById<AutofitTextView>(view, R.id.tv_time)
                    if (textView != null) {
                        return SignTimeHolder(this, AutofitTextBinding(view as ConstraintLayout, textView, 3))
                    }
                } else {
                    missingId = R.id.tv_status
                }
                // Throws NullPointerException naming tv_status if that view is absent, otherwise
                // naming tv_time.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1->{//已过期
                // Same check as type 0, applied to the expired-row layout.
                val view = inflater.inflate(R.layout.autofit_text2,parent,false)
                var missingId = R.id.tv_time
                if (ViewBindings.findChildViewById<AutofitTextView>(view, R.id.tv_status) != null) {
                    val textView = ViewBindings.findChildViewById<AutofitTextView>(view, R.id.tv_time)
                    if (textView != null) {
                        return SignStatusHolder(this, AutofitTextBinding(view as ConstraintLayout, textView, 2))
                    }
                } else {
                    missingId = R.id.tv_status
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            2->{//已签到
                // Same check again for the signed-in layout.
                val view = inflater.inflate(R.layout.autofit_text3,parent,false)
                var missingId = R.id.tv_time
                if (ViewBindings.findChildViewById<AutofitTextView>(view, R.id.tv_status) != null) {
                    val textView = ViewBindings.findChildViewById<AutofitTextView>(view, R.id.tv_time)
                    if (textView != null) {
                        return SignDayHolder(this, AutofitTextBinding(view as ConstraintLayout, textView, 1))
                    }
                } else {
                    missingId = R.id.tv_status
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            3->{//未开始
                SignRecordHolder(this, AutofitTextBinding.inflate(inflater,parent))
            }
            else->{
                SignRecordHolder(this, AutofitTextBinding.inflate(inflater,parent))
            }
        }

    }

    override fun getItemCount(): Int {
        return signs.size
    }

    /**
     * Dispatches on the holder's class rather than on viewType; all four branches set the row's
     * time text the same way.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SignTimeHolder) {
            holder.apply {
                // acts_time is converted to a string, parsed with dateTimeFormat and printed with
                // timeFormat; the !! makes a null parse result throw instead of showing blank
                // text.
                signs[position].let { item->
                this.binding.textView.text = this.adapter.owner.adapter.timeFormat.format(this.adapter.owner.adapter.dateTimeFormat.parse(item.acts_time.toString())!!)
                // Tapping an in-progress row hands this adapter, the fragment and the item to
                // ActionClickListener with kind 2.
                this.binding.rootLayout.setOnClickListener(ActionClickListener(this.adapter, 2, this.adapter.owner.adapter.fragment, item))
                }
            }
        }else if (holder is SignStatusHolder){
            holder.apply {
                signs[position].let { item->
                this.binding.textView.text = this.adapter.owner.adapter.timeFormat.format(this.adapter.owner.adapter.dateTimeFormat.parse(item.acts_time.toString())!!)
                }
            }
        }else if (holder is SignDayHolder){
            holder.apply {
                signs[position].let { item->
                this.binding.textView.text = this.adapter.owner.adapter.timeFormat.format(this.adapter.owner.adapter.dateTimeFormat.parse(item.acts_time.toString())!!)
                }
            }
        }else if(holder is SignRecordHolder){
            holder.apply {
                signs[position].let { item->
                this.binding.textView.text = this.adapter.owner.adapter.timeFormat.format(this.adapter.owner.adapter.dateTimeFormat.parse(item.acts_time.toString())!!)
                }
            }
        }
    }


}
