package com.dallavel.nmns.multi_navi;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.BaseExhibitBinding;

/**
 * RecyclerView holder that keeps the item binding and its adapter. The item view is the binding
 * root.
 */
public final class BindingViewHolder2 extends RecyclerView.ViewHolder {
    public final ExhibitAdapter2 adapter;
    public final BaseExhibitBinding binding;

    public BindingViewHolder2(ExhibitAdapter2 adapter, BaseExhibitBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
