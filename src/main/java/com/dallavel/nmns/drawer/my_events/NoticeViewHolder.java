/*
 * Keeps a generated view binding and its owning MySchedulePlacesAdapter; the binding's root, cast
 * to ConstraintLayout, becomes the holder's item view.
 */
package com.dallavel.nmns.drawer.my_events;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.OviraptorFragmentBinding;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {
    public final OviraptorFragmentBinding binding;
    public final MySchedulePlacesAdapter adapter;

    public NoticeViewHolder(final MySchedulePlacesAdapter adapter, OviraptorFragmentBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
