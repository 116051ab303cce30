/*
 * Row holder for PuzzleListAdapter that keeps its adapter and the row's ControlPanelBinding, and
 * passes the binding's rootLayout to RecyclerView as the item view.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ControlPanelBinding;

public final class PuzzleViewHolder extends RecyclerView.ViewHolder {

    public final PuzzleListAdapter adapter;
    public final ControlPanelBinding binding;

    public PuzzleViewHolder(PuzzleListAdapter adapter, ControlPanelBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        this.binding = binding;
    }
}
