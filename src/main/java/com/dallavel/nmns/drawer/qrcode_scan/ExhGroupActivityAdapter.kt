/*
 * Binds a list of exhibits to rows inside ExhGroupActivity, one row per Exh. onCreateViewHolder
 * inflates an ItemInfoBinding into a ScanResultViewHolder, and onBindViewHolder fills that holder:
 * Glide loads the image, scoped to the activity, and the Chinese title is set as the row text.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dallavel.nmns.MultiActionClickListener
import com.dallavel.nmns.network.retrofit.beans.Exh
import app.databinding.ItemInfoBinding

/**
 * Each row shows e_image and e_title_zh. A tap goes to MultiActionClickListener with the item and
 * activity.
 */
class ExhGroupActivityAdapter(val activity: ExhGroupActivity, context: Context, val items: List<Exh>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder below creates every holder as a
        // ScanResultViewHolder.
        val holder_ = holder as ScanResultViewHolder
        val data = items[position]

        with (holder_.listener) {
            (Glide.with(activity)
                .load(data.e_image)
                .centerCrop()
                    as RequestBuilder<*>)
                .into(holder_.binding.image)
            holder_.binding.infoText.text = data.e_title_zh
            // Each bind replaces the row's click listener, so a recycled row never keeps the
            // previous item's data.
            holder_.binding.root.setOnClickListener(
                MultiActionClickListener(3, data, activity))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemInfoBinding.inflate(layoutInflater, parent)
        // The adapter itself is passed to the holder along with the inflated binding.
        return ScanResultViewHolder(this, binding)
    }
}
