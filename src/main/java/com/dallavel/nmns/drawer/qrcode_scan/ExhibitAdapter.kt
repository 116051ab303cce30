/*
 * Shows exhibits in a RecyclerView owned by an ExhGroupFragment. onCreateViewHolder wraps an
 * inflated ItemInfoBinding in a QrcodeItemViewHolder, and onBindViewHolder fills it with the
 * item's image and Chinese title. Glide requests are tied to the fragment's lifecycle rather than
 * to an activity.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dallavel.nmns.ActionClickListener
import com.dallavel.nmns.network.retrofit.beans.Exh
import app.databinding.ItemInfoBinding

/**
 * Uses the same row layout as ExhGroupActivityAdapter. Images load in the fragment's Glide scope
 * and taps go to ActionClickListener.
 */
class ExhibitAdapter(val fragment: ExhGroupFragment, val context: Context,
                    val items: List<Exh>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only while onCreateViewHolder keeps returning QrcodeItemViewHolder.
        val holder_ = holder as QrcodeItemViewHolder
        val data = items[position]

        holder_.listener.run {
            with (holder_.listener) {
                (Glide.with(fragment)
                    .load(data.e_image)
                    .centerCrop()
                        as RequestBuilder<*>)
                    .into(holder_.binding.image)
                holder_.binding.infoText.text = data.e_title_zh
                // Inside with(holder_.listener), this is the holder's listener, so that object is
                // handed to ActionClickListener together with the item, the value 4 and the
                // fragment.
                holder_.binding.root.setOnClickListener(
                    ActionClickListener(data, 4, this, fragment))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemInfoBinding.inflate(layoutInflater, parent)
        return QrcodeItemViewHolder(this, binding)
    }
}
