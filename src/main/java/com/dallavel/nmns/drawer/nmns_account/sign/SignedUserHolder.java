/*
 * Row holder for SignedUserAdapter that keeps its adapter and ActivityPuzzleListBinding; the
 * binding's rootLayout is cast to ConstraintLayout for the item view, so any other type throws
 * ClassCastException.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.ActivityPuzzleListBinding;

public final class SignedUserHolder extends RecyclerView.ViewHolder {

    public final SignedUserAdapter adapter;
    public final ActivityPuzzleListBinding binding;

    public SignedUserHolder(SignedUserAdapter adapter, ActivityPuzzleListBinding binding) {
        super((ConstraintLayout) binding.rootLayout);
        this.adapter = adapter;
        this.binding = binding;
    }
}
