/*
 * Row holder for CertListAdapter that keeps its adapter and SignListItemBinding, and hands the
 * binding's rootLayout to RecyclerView as the item view.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SignListItemBinding;

public final class SignStatsHolder extends RecyclerView.ViewHolder {

    public final CertListAdapter adapter;
    public final SignListItemBinding binding;

    public SignStatsHolder(CertListAdapter adapter, SignListItemBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        this.binding = binding;
    }
}
