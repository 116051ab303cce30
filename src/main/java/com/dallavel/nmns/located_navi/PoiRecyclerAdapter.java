/*
 * RecyclerView adapter with one row per POI, showing a title, the POI's icon and a distance, and
 * setting a click listener on each row. The pois list is public: PoiListPagerAdapter replaces it
 * and then calls notifyDataSetChanged to refresh rows without a new adapter.
 */
package com.dallavel.nmns.located_navi;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DialogClickListener;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.building.POI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public final class PoiRecyclerAdapter extends RecyclerView.Adapter {

    public final PoiListFragment fragment;

    public List pois;

    public PoiRecyclerAdapter(PoiListFragment fragment, ArrayList pois) {
        this.fragment = fragment;
        this.pois = pois;
    }

    @Override
    public final int getItemCount() {
        return this.pois.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PoiViewHolder viewHolder = (PoiViewHolder) holder;
        POI poi = (POI) this.pois.get(position);
        // Locale.getLanguage returns lowercase codes such as en, ja or zh, which the switch below
        // matches.
        String language = Locale.getDefault().getLanguage();
        boolean hasExhibits;
        if (poi.getExhibits() != null && poi.getExhibits().length > 0) {
            hasExhibits = true;
        } else {
            hasExhibits = false;
        }

        // Exhibit whose Chinese title matches the POI name
        Exhibit matchedExhibit = null;
        // The search stops at the first exhibit whose Chinese title equals the POI name; POIs
        // without exhibits skip it.
        if (hasExhibits) {
            Exhibit[] exhibits = poi.getExhibits();
            for (Exhibit exhibit : exhibits) {
                if (exhibit.getTitleZh() != null && exhibit.getTitleZh().equals(poi.getName())) {
                    matchedExhibit = exhibit;
                    break;
                }
            }
        }

        String title;
        if (matchedExhibit != null) {
            title = matchedExhibit.getTitle();
        } else {
            title = poi.getName();
            // Without a matching exhibit, the name is localised. English and Japanese use their
            // own names only when non-empty, and any other language keeps the plain name.
            switch (language) {
                case "en":
                    if (poi.getNameEn() != null && poi.getNameEn().length() > 0) {
                        title = poi.getNameEn();
                    }
                    break;
                case "ja":
                    if (poi.getNameJp() != null && poi.getNameJp().length() > 0) {
                        title = poi.getNameJp();
                    }
                    break;
                case "zh":
                    if (poi.getName() != null && poi.getName().length() > 0) {
                        title = poi.getName();
                    }
                    break;
                default:
                    break;
            }
        }

        // Any POI with exhibits displays its first exhibit's title, so the title worked out above
        // shows only when the POI has no exhibits.
        String displayTitle = hasExhibits ? poi.getExhibits()[0].getTitle() : title;

        viewHolder.titleView.setText(displayTitle);
        viewHolder.iconView.setImageResource(poi.getPOIIconRes(false));
        PoiListFragment fragment = this.fragment;
        Location location = fragment.location;
        TextView distanceView = viewHolder.distanceView;
        if (location != null) {
            // The distance is cast to int, which truncates it, so 12.9 is shown as 12 m.
            distanceView.setText((int) app.util.Geometry.distance(new LatLng(fragment.location.getLatitude(), fragment.location.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude())) + " m");
        } else if (poi.getDistance().length() != 0) {
            distanceView.setText(poi.getDistance() + " m");
        }

        // The listener captures the position at bind time together with this adapter.
        viewHolder.itemView.setOnClickListener(new DialogClickListener(position, 1, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attach set to false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_item_layout, parent, false);
        PoiViewHolder viewHolder = new PoiViewHolder(view);
        viewHolder.distanceView = view.findViewById(R.id.poiDistance);
        viewHolder.titleView = view.findViewById(R.id.poiTitle);
        viewHolder.iconView = view.findViewById(R.id.poiIcon);
        return viewHolder;
    }

}
