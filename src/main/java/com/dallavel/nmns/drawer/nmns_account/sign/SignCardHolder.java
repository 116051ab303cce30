/*
 * Row holder for EchelonLogAdapter that keeps its adapter and binding; binding.b_3 is cast to
 * ConstraintLayout for the item view, so any other type throws ClassCastException.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SignCardHolder extends RecyclerView.ViewHolder {

    public final EchelonLogAdapter adapter;
    public final com.google.common.reflect.x_2 binding;

    public SignCardHolder(EchelonLogAdapter adapter, com.google.common.reflect.x_2 binding) {
        super((ConstraintLayout) binding.b_3);
        this.adapter = adapter;
        this.binding = binding;
    }
}
