/*
 * RecyclerView adapter that lists a fixed array of guide exhibits for the guide map fragment. Each
 * row shows a placeholder image, a running number, the floor as a number with "F" added, and the
 * title. The labels "1" to "n" are built in the constructor and read by position. A row click
 * hands the exhibit to an ActionClickListener in mode 12 along with this adapter.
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
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;

public final class GuideExhibitAdapter extends RecyclerView.Adapter {

    public final GuideMapFragment fragment;
    public final GuideExhibit[] exhibits;
    /**
     * Holds "1" up to exhibits.length in order, so position 2 shows "3". An empty array leaves it
     * empty, and no row is ever bound then.
     */
    public final ArrayList<String> labels = new ArrayList<String>();


    public GuideExhibitAdapter(GuideMapFragment fragment, GuideExhibit[] exhibits) {
        super();
        this.fragment = fragment;
        this.exhibits = exhibits;
        if(this.exhibits.length != 0) {
            for(int i = 1; i <= this.exhibits.length; i++) {
                labels.add(String.valueOf(i));
            }
        }
    }

    @Override
    public final int getItemCount() {
        return exhibits.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExhibitItemViewHolder viewHolder = (ExhibitItemViewHolder) holder;
        GuideExhibit exhibit = exhibits[position];
        String label = labels.get(position);
        // The placeholder is set on every bind, so a recycled row never keeps an old image.
        viewHolder.imageView.setImageResource(R.mipmap.ic_exhibit_placeholder);
        viewHolder.numberView.setText(label);
        // The floor number gets "F" added, so floor 3 shows "3F".
        String floorNumber = exhibit.getFloorNumber() + "F";
        viewHolder.floorView.setText(floorNumber);
        String title = exhibit.getTitle();
        viewHolder.titleView.setText(title);
        // Mode 12 of ActionClickListener is used here, while the building exhibit adapter uses
        // mode 13.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(12, this, exhibit));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(fragment.context);
        // The row is inflated with no parent, so its root layout parameters are not resolved
        // against the RecyclerView.
        View v = inflater.inflate(R.layout.exhibits_list_item_view, null, false);

        ExhibitItemViewHolder viewHolder = new ExhibitItemViewHolder(v);

        viewHolder.imageView = (ImageView) v.findViewById(R.id.image);
        viewHolder.titleView = (TextView) v.findViewById(R.id.title);
        viewHolder.numberView = (TextView) v.findViewById(R.id.exhibit_number);
        viewHolder.floorView = (TextView) v.findViewById(R.id.floor);

        return viewHolder;
    }

}
