package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * VoiceDetailExhibitAdapter 的 ViewHolder。
 */
public final class VoiceDetailExhibitViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields are filled by VoiceDetailExhibitAdapter.onCreateViewHolder right after inflation and stay
     * null until then.
     */
    public ImageView imageView;
    public TextView titleView;
    public TextView indexView;
    public TextView floorView;

    public VoiceDetailExhibitViewHolder(View view) {
        super(view);
    }
}
