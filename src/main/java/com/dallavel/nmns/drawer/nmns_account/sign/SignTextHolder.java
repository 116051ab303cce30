/*
 * Row holder for ActivitySignAdapter that keeps its adapter and TextItemBinding; the binding's
 * rootView is cast to AutofitTextView for the item view, so other types throw.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.recyclerview.widget.RecyclerView;

import items.TextItemBinding;

import me.grantland.widget.AutofitTextView;

public final class SignTextHolder extends RecyclerView.ViewHolder {

    public final ActivitySignAdapter adapter;
    public final TextItemBinding binding;

    public SignTextHolder(ActivitySignAdapter adapter, TextItemBinding binding) {
        super((AutofitTextView) binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
    }
}
