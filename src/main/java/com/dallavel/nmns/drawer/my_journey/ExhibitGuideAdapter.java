package com.dallavel.nmns.drawer.my_journey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.building.Exhibit;

/**
 * Adapter for exhibit guide
 */
public final class ExhibitGuideAdapter extends RecyclerView.Adapter {

    // Variables
    public final VisitGuideDetailFragment fragment;
    /**
     * Array is not copied; changes to it show only after a data change notification.
     */
    public final Exhibit[] exhibits;

    // Constructor
    public ExhibitGuideAdapter(VisitGuideDetailFragment fragment, Exhibit[] exhibits) {
        this.fragment = fragment;
        this.exhibits = exhibits;
    }

    // Get item count
    @Override
    public int getItemCount() {
        // A null array would throw here; an empty array shows no rows.
        return this.exhibits.length;
    }

    // Bind exhibit to view
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Get view holder
        ExhibitViewHolder targetHolder = (ExhibitViewHolder) holder;

        // Get target item
        Exhibit exhibit = this.exhibits[position];
        // Set placeholder image
        targetHolder.image.setImageResource(R.mipmap.ic_exhibit_placeholder);
        // Set index
        targetHolder.indexText.setText(position + 1 + ".");
        // Get floor string
        String floor = exhibit.getFloor_name();
        // Set floor text
        targetHolder.floorText.setText(floor);

        // Get title
        String title = exhibit.getTitle();
        // title to title text
        targetHolder.titleText.setText(title);

        // Name is read but not used
        exhibit.getName();
        // Set click listener
        targetHolder.itemView.setOnClickListener(new ActionClickListener(0, this, exhibit));
    }

    // Inflate row view to view holder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Get view
        View view = LayoutInflater.from(this.fragment.context).inflate(R.layout.item_recyclerview_exhibit, null, false);

        // Define view holder
        ExhibitViewHolder holder = new ExhibitViewHolder(view);
        // Layout is inflated with a null parent, so root layout parameters from the file are not
        // applied.
        holder.image = view.findViewById(R.id.image_item_recyclerview_exhibit_image);
        holder.indexText = view.findViewById(R.id.text_item_recyclerview_exhibit_index);
        holder.titleText = view.findViewById(R.id.text_item_recyclerview_exhibit_title);
        holder.floorText = view.findViewById(R.id.text_item_recyclerview_exhibit_floor);

        return holder;
    }

}
