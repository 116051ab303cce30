/*
 * Binds nine-grid mission cells to a RecyclerView. Each cell inflates nine_grid_item, shows the
 * entry's thumbnail resource and gets a DrawerEventClickListener (code 1) carrying the adapter,
 * position and entry. The accessibility description is chosen by comparing the thumbnail with the
 * fragment's thumbnails array: index 0 marks the current cell and index 2 a finished one.
 */
package com.dallavel.nmns.mission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DrawerEventClickListener;
import com.dallavel.nmns.mission.model.NineGrid;

import java.util.ArrayList;
import java.util.List;

public final class NineGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final NineGridSecretMissionFragment fragment;

    /**
     * The list passed in is stored as given, so edits to it change what getItemCount and binding
     * see.
     */
    public final List<NineGrid> grids;

    public NineGridAdapter(NineGridSecretMissionFragment nineGridSecretMissionFragment, ArrayList<NineGrid> grids) {
        this.fragment = nineGridSecretMissionFragment;
        this.grids = grids;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.grids.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        final NineGrid nineGrid = this.grids.get(i);
        thumbnailViewHolder.thumbnail.setImageResource(nineGrid.getThumbnail());
        thumbnailViewHolder.thumbnail.setOnClickListener(new DrawerEventClickListener(this, i, nineGrid, 1));
        // The description is read from the fragment's own grids list at the same position, not
        // from this adapter's list, so both lists must have matching entries. A thumbnail that
        // matches neither index 0 nor index 2 leaves whatever description the recycled view last
        // held.
        if (((NineGrid) this.fragment.grids.get(i)).getThumbnail() == this.fragment.thumbnails[0]) {
            thumbnailViewHolder.thumbnail.setContentDescription(this.fragment.getString(R.string.nine_grid_current));
        } else if (((NineGrid) this.fragment.grids.get(i)).getThumbnail() == this.fragment.thumbnails[2]) {
            thumbnailViewHolder.thumbnail.setContentDescription(this.fragment.getString(R.string.nine_grid_done));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nine_grid_item, viewGroup, false);
        ThumbnailViewHolder thumbnailViewHolder = new ThumbnailViewHolder(view);
        TextView title = (TextView) view.findViewById(R.id.title);

        // The holder's thumbnail field is assigned here after construction, and onBindViewHolder
        // relies on it being set.
        thumbnailViewHolder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        return thumbnailViewHolder;
    }
}
