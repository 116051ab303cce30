/*
 * Holds one row of the AR guide list: the binding, whose root becomes the item view, and the
 * adapter that owns the row.
 */
package com.dallavel.nmns.multi_navi;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GuiderListBinding;

public final class ExhibitViewHolder extends RecyclerView.ViewHolder {
    public final GuiderListBinding binding;
    public final ArGuideListAdapter owner;

    public ExhibitViewHolder(ArGuideListAdapter owner, GuiderListBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }
}
