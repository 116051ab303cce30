package com.dallavel.nmns.drawer.qrcode_scan

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemInfoBinding

/**
 * One exhibit row of ExhGroupActivityAdapter; listener is the adapter that bound it.
 */
class ExhGroupActivityViewHolder(val listener: ExhGroupActivityAdapter, val binding: ItemInfoBinding) :
    RecyclerView.ViewHolder(binding.root)
