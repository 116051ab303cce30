/*
 * Row holder for a RecyclerView. It keeps the row's ItemInfoBinding, whose root view becomes the
 * item view, and the ExhibitAdapter passed in as listener.
 */
package com.dallavel.nmns.drawer.qrcode_scan;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemInfoBinding;

public final class QrcodeItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemInfoBinding binding;
    public final ExhibitAdapter listener;

    public QrcodeItemViewHolder(
            ExhibitAdapter listener, ItemInfoBinding binding) {
        super(binding.rootView);
        this.listener = listener;
        this.binding = binding;
    }
}
