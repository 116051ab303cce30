/*
 * Row holder for a RecyclerView. It keeps the row's ItemInfoBinding, whose root view becomes the
 * item view, and the ExhGroupActivityAdapter passed in as listener.
 */
package com.dallavel.nmns.drawer.qrcode_scan;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemInfoBinding;

public final class ScanResultViewHolder extends RecyclerView.ViewHolder {
    public final ItemInfoBinding binding;
    public final ExhGroupActivityAdapter listener;

    public ScanResultViewHolder(
            ExhGroupActivityAdapter listener,
            ItemInfoBinding binding) {
        super(binding.rootView);
        this.listener = listener;
        this.binding = binding;
    }
}
