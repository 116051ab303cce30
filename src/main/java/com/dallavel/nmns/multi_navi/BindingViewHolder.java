/*
 * Wraps one RecyclerView row as a data-binding object plus the exhibit presenter that drives it,
 * and uses the binding's root view as the row's item view.
 */
package com.dallavel.nmns.multi_navi;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ExhibitItemPresenter presenter;
    public final ViewDataBinding binding;

    public BindingViewHolder(ExhibitItemPresenter exhibitItemPresenter, ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.presenter = exhibitItemPresenter;
        this.binding = viewDataBinding;
    }
}
