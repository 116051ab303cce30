/*
 * Lists the exhibits of a time guide in a RecyclerView, one numbered row per exhibit. The
 * constructor builds the labels "1" to "n" in a list parallel to the exhibit array.
 * onCreateViewHolder inflates a row and keeps its four child views on the holder. onBindViewHolder
 * fills those views for a position and attaches an ActionClickListener carrying the exhibit.
 */
package com.dallavel.nmns.multi_navi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.model.building.Exhibit;

import java.util.ArrayList;

public final class TimeSettingExhibitAdapter extends RecyclerView.Adapter {

    public final Exhibit[] exhibits;
    /**
     * The label for position i is i + 1 as a string; the list stays empty for an empty array, for
     * which getItemCount also reports zero rows.
     */
    public final ArrayList numbers;
    public final TimeSettingDetailFragment fragment;
    public TimeSettingExhibitAdapter(TimeSettingDetailFragment fragment, Exhibit[] lostItems) {
        this.numbers = new ArrayList();
        this.fragment = fragment;
        this.exhibits = lostItems;
        if (lostItems.length != 0) {
            // item numbers shown in the list start at 1
            for (int i1 = 1; i1 <= this.exhibits.length; i1++) {
                this.numbers.add(String.valueOf(i1));
            }
        }
    }

    @Override
    public final int getItemCount() {
        return exhibits.length;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder0, int i) {
        TimeSettingExhibitViewHolder viewHolder= (TimeSettingExhibitViewHolder) viewHolder0;
        Exhibit lostItem= exhibits[i];
        String number1=(String) this.numbers.get(i);
        // Every row gets the same placeholder icon; no exhibit image is loaded here.
        viewHolder.icon.setImageResource(R.mipmap.ic_exhibit_placeholder);
        StringBuilder sb=new StringBuilder();
        sb.append(number1);
        sb.append(".");
        // Position 2 shows "3.".
        viewHolder.number.setText(sb.toString());
        String text=lostItem.getFloor_name();
        viewHolder.floor.setText(text);
        String text2=lostItem.getTitle();
        viewHolder.title.setText(text2);
        // A new listener on each bind, so a recycled row points at the exhibit last bound to it.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(19,this,lostItem));
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the detail fragment's context field, which must be set before the first row is
        // created.
        LayoutInflater customViewInflater= LayoutInflater.from(this.fragment.context);
        // Inflated without a parent, so the root's layout parameters from XML are not applied.
        View  view1= customViewInflater.inflate(R.layout.exhibits_list_item_view,null,false);
        TimeSettingExhibitViewHolder viewHolder= new TimeSettingExhibitViewHolder(view1);
        viewHolder.icon = view1.findViewById(R.id.fragment_time_navi_exhibit_item_icon);
        viewHolder.title = view1.findViewById(R.id.fragment_time_navi_exhibit_item_title);
        viewHolder.number= view1.findViewById(R.id.fragment_time_navi_exhibit_item_number);
        viewHolder.floor = view1.findViewById(R.id.fragment_time_navi_exhibit_item_floor);
        return viewHolder;
    }
}
