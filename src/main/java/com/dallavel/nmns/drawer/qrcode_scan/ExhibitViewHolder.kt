package com.dallavel.nmns.drawer.qrcode_scan

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemInfoBinding

/**
 * One exhibit row of ExhibitAdapter; listener is the adapter that bound it.
 */
class ExhibitViewHolder(val listener: ExhibitAdapter, val binding: ItemInfoBinding) :
    RecyclerView.ViewHolder(binding.root)
