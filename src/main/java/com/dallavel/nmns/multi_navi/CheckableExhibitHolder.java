/*
 * Holds one delete-list row's views, including its check box.
 * DeleteExhibitAdapter.onCreateViewHolder assigns every field after construction, so the fields
 * are null before that.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableExhibitHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public CheckBox checkBox;
    public TextView floor;
    public TextView number;
    public TextView title;

    public CheckableExhibitHolder(View itemView) {
        super(itemView);
    }
}
