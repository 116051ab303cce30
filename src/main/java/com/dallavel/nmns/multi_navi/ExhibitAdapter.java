/*
 * RecyclerView adapter that lists a fixed array of building exhibits for the POI list fragment.
 * Each row shows a placeholder image, a running number, the floor name and the title. The labels
 * "1" to "n" are built in the constructor and read by position. A row click hands the exhibit to
 * an ActionClickListener in mode 13 along with this adapter.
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

public final class ExhibitAdapter extends RecyclerView.Adapter {

    public final GuideMapPoiListFragment fragment;
    public final Exhibit[] exhibits;
    /**
     * Holds "1" up to exhibits.length in order, so position 0 shows "1". It matches the array's
     * length only because the array is final and sized at construction.
     */
    public final ArrayList<String> labels = new ArrayList<>();

    public ExhibitAdapter(GuideMapPoiListFragment fragment, Exhibit[] exhibits) {
        super();
        this.fragment = fragment;
        this.exhibits = exhibits;
        // An empty array leaves the labels empty, and getItemCount is then 0, so they are never
        // read.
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
        PoiExhibitViewHolder viewHolder = (PoiExhibitViewHolder) holder;
        Exhibit exhibit = exhibits[position];
        String label = labels.get(position);
        // The placeholder is set on every bind, so a recycled row never keeps another exhibit's
        // image.
        viewHolder.image.setImageResource(R.mipmap.ic_exhibit_placeholder);
        viewHolder.index.setText(label);
        String floor = exhibit.getFloor_name();
        viewHolder.floor.setText(floor);
        String title = exhibit.getTitle();
        viewHolder.title.setText(title);
        viewHolder.itemView.setOnClickListener(new ActionClickListener(13, this, exhibit));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(fragment.context);
        // The row is inflated with no parent, so its root layout parameters are not resolved
        // against the RecyclerView.
        View v = inflater.inflate(R.layout.exhibits_list_item_view, null, false);
        PoiExhibitViewHolder viewHolder = new PoiExhibitViewHolder(v);
        viewHolder.image = (ImageView) v.findViewById(R.id.image);
        viewHolder.title = (TextView) v.findViewById(R.id.title);
        viewHolder.index = (TextView) v.findViewById(R.id.exhibit_number);
        viewHolder.floor = (TextView) v.findViewById(R.id.floor);
        return viewHolder;
    }
}
