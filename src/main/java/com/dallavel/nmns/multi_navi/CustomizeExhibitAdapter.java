/*
 * Lists a fixed array of exhibits as rows with a marker icon and the exhibit's title in one fixed
 * text color. The array length sets the row count, and no click handling is set here.
 */
package com.dallavel.nmns.multi_navi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.GuideExhibit;

public final class CustomizeExhibitAdapter extends RecyclerView.Adapter {
    public final CustomizeExhibitFragment fragment;
    public final GuideExhibit[] exhibits;

    public CustomizeExhibitAdapter(CustomizeExhibitFragment fragment, GuideExhibit[] exhibits) {
        super();
        this.fragment = fragment;
        this.exhibits = exhibits;
    }

    @Override
    public final int getItemCount() {
        return exhibits.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        IconTitleViewHolder holderSpecific = (IconTitleViewHolder)holder;
        GuideExhibit exhibit = exhibits[i];
        holderSpecific.icon.setImageResource(R.mipmap.exhibit_marker_icon);
        // The default title is always used, whatever the device language, unlike the
        // language-aware title choice in the other exhibit adapters.
        String title = exhibit.getTitle();
        TextView titleView = holderSpecific.title;
        titleView.setText(title);
        // The color is resolved through the fragment's context on every bind.
        titleView.setTextColor(ContextCompat.getColor(fragment.context, R.color.group_place_info_text));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The fragment's context must be set before the first row is created, since inflation uses
        // it.
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.selectable_exhibits_list_item_view, null, false);
        IconTitleViewHolder holder = new IconTitleViewHolder(view);
        holder.icon = (ImageView)view.findViewById(R.id.selectable_exhibits_list_item_view_iv_icon);
        holder.title = (TextView)view.findViewById(R.id.selectable_exhibits_list_item_view_tv_title);
        return holder;
    }
}
