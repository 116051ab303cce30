/*
 * Row holder for SignDayAdapter that keeps its adapter and binding; binding.b is cast to CardView
 * for the item view, so any other type throws ClassCastException.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class SignDayItemHolder extends RecyclerView.ViewHolder {

    public final SignDayAdapter adapter;
    public final org.altbeacon.beacon.service.f_2 binding;

    public SignDayItemHolder(SignDayAdapter adapter, org.altbeacon.beacon.service.f_2 binding) {
        super((CardView) binding.b);
        this.adapter = adapter;
        this.binding = binding;
    }
}
