/*
 * Adapter for the member card list: each row is inflated by data binding from the layout id
 * returned as its view type, then bound to one CardQRCodeData from qrCodeList. Rows for cards that
 * are not expired get a MultiActionClickListener carrying the fragment and the card.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QrCodeFeedbackBinding2
import com.dallavel.nmns.MultiActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.model.UserQRCodeFeedback

class QrCodeCardAdapter(val fragment: MemberCardsFragment,
                        val qrCodeList: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return qrCodeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout id from getItemViewType, so the binding is cast to that layout's
        // binding class.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false) as QrCodeFeedbackBinding2

        return ItemViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        val adapter = itemViewHolder.adapter

        // Each list item must be a CardQRCodeData, or this cast throws.
        val cardData = adapter.qrCodeList[position] as UserQRCodeFeedback.CardQRCodeData
        val binding = itemViewHolder.binding
        binding.setCardData(cardData)

        if (!cardData.isExpired) {
            binding.root.setOnClickListener(MultiActionClickListener(2, adapter.fragment, cardData))

        } else {
            // Rows are recycled, so without this an expired card would keep the listener of a card
            // bound to the same row earlier.
            binding.root.setOnClickListener(null)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.qr_code_item
    }
}
