package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ExhibitListAdapter5 的 ViewHolder。
 */
public final class ExhibitViewHolder5 extends RecyclerView.ViewHolder {
    /**
     * Fields are filled by ExhibitListAdapter5.onCreateViewHolder right after inflation and stay
     * null until then.
     */
    public ImageView imageView;
    public TextView titleView;
    public TextView indexView;
    public TextView floorView;

    public ExhibitViewHolder5(View view) {
        super(view);
    }
}
