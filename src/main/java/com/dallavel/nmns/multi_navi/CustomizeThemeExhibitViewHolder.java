/*
 * Wraps one row of a RecyclerView built from a BaseExhibitBinding, keeping the binding and the
 * adapter that made it for later use.
 */
package com.dallavel.nmns.multi_navi;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.BaseExhibitBinding;

public final class CustomizeThemeExhibitViewHolder extends RecyclerView.ViewHolder {
    public final CustomizeThemeExhibitAdapter adapter;
    public final BaseExhibitBinding binding;

    public CustomizeThemeExhibitViewHolder(CustomizeThemeExhibitAdapter adapter, BaseExhibitBinding binding) {
        // The binding's root view becomes the row view that RecyclerView recycles.
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
