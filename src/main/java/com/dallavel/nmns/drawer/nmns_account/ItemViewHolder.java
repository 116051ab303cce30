/*
 * Holds one QR-code card row for QrCodeCardAdapter. The binding's root becomes the holder's item
 * view, and the binding and owning adapter stay reachable through final fields.
 */
package com.dallavel.nmns.drawer.nmns_account;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.QrCodeFeedbackBinding2;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final QrCodeCardAdapter adapter;
    public final QrCodeFeedbackBinding2 binding;

    public ItemViewHolder(QrCodeCardAdapter adapter, QrCodeFeedbackBinding2 qrCodeFeedbackBinding) {
        super(qrCodeFeedbackBinding.getRoot());
        this.adapter = adapter;
        this.binding = qrCodeFeedbackBinding;
    }
}
