/*
 * Row holder for DayActivitySignAdapter that keeps its adapter and LayoutBinding; the binding's
 * rootLayout is cast to ConstraintLayout for the item view, so any other type throws
 * ClassCastException.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.located_navi.utils.LayoutBinding;

public final class DayActivitySignHolder extends RecyclerView.ViewHolder {

    public final DayActivitySignAdapter adapter;
    public final LayoutBinding binding;

    public DayActivitySignHolder(DayActivitySignAdapter adapter, LayoutBinding binding) {
        super((ConstraintLayout) binding.rootLayout);
        this.adapter = adapter;
        this.binding = binding;
    }
}
