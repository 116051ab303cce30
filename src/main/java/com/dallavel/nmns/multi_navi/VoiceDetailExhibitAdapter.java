/*
 * Lists exhibits in a RecyclerView as numbered result cards. The constructor builds the labels "1"
 * to "n" once, so position p shows as p+1 followed by a dot. onCreateViewHolder inflates a card
 * and caches its four views, and onBindViewHolder fills them from the exhibit at that position.
 */
package com.dallavel.nmns.multi_navi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.model.building.Exhibit;

import java.util.ArrayList;

/**
 * 展覽列表 RecyclerView adapter，項目依序編號。
 */
public final class VoiceDetailExhibitAdapter extends RecyclerView.Adapter {

    /**
     * Holds String labels in step with exhibits; an empty array leaves it empty, matching an item
     * count of zero.
     */
    public final ArrayList numbers = new ArrayList();
    public final VoiceDetailFragment fragment;
    public final Exhibit[] exhibits;

    public VoiceDetailExhibitAdapter(VoiceDetailFragment fragment, Exhibit[] exhibits) {
        this.fragment = fragment;
        this.exhibits = exhibits;
        if (exhibits.length != 0) {
            for (int i = 1; i <= this.exhibits.length; i++) {
                numbers.add(String.valueOf(i));
            }
        }
    }

    @Override
    public final int getItemCount() {
        return exhibits.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoiceDetailExhibitViewHolder item = (VoiceDetailExhibitViewHolder) holder;
        Exhibit exhibit = exhibits[position];
        String n = (String) numbers.get(position);
        // The placeholder image is set on every bind, so a recycled card shows it in place of its
        // previous image.
        item.imageView.setImageResource(R.mipmap.ic_exhibit_placeholder);
        item.indexView.setText(n + ".");
        String floor_name = exhibit.getFloor_name();
        item.floorView.setText(floor_name);
        String title = exhibit.getTitle();
        item.titleView.setText(title);
        // Each bind attaches a new listener that carries this adapter and the bound exhibit,
        // replacing the one from the card's previous use.
        item.itemView.setOnClickListener(new ActionClickListener(20, this, exhibit));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null here, the layout parameters on the card's root in XML are not
        // applied.
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.app_result_card, null, false);
        VoiceDetailExhibitViewHolder viewHolder = new VoiceDetailExhibitViewHolder(view);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.legacy_exhibit_record_badge_frame);
        viewHolder.titleView = (TextView) view.findViewById(R.id.legacy_exhibit_from_label);
        viewHolder.indexView = (TextView) view.findViewById(R.id.legacy_exhibit_created_label);
        viewHolder.floorView = (TextView) view.findViewById(R.id.legacy_exhibit_date_label);
        return viewHolder;
    }
}
