/*
 * SignListAdapter row holder on AutofitTextBinding, like the day, record and status holders; it
 * keeps both references and uses rootLayout as the item view.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AutofitTextBinding;

public final class SignTimeHolder extends RecyclerView.ViewHolder {

    public final SignListAdapter adapter;
    public final AutofitTextBinding binding;

    public SignTimeHolder(SignListAdapter adapter, AutofitTextBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        this.binding = binding;
    }
}
