/*
 * Row holder for CertParamAdapter that keeps its adapter and binding; the constructor casts
 * binding.b to ConstraintLayout for the item view, so any other type throws ClassCastException.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CertParamHolder extends RecyclerView.ViewHolder {

    public final CertParamAdapter adapter;
    public final com.bumptech.glide.load.engine.d_2 binding;

    public CertParamHolder(CertParamAdapter adapter, com.bumptech.glide.load.engine.d_2 binding) {
        super((ConstraintLayout) binding.b);
        this.adapter = adapter;
        this.binding = binding;
    }
}
