/*
 * Adapts a list that may mix Building and POI objects, showing each item's name in a
 * category_dialog_item row. Rows are recycled through an ItemViewHolder stored as the view tag.
 * The items field is public, so BuildingSelectListener replaces it and then calls
 * notifyDataSetChanged.
 */
package com.dallavel.nmns.located_navi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.building.Building;
import com.dallavel.nmns.model.building.POI;

import java.util.List;

public final class PoiListAdapter extends BaseAdapter {
    public List items;
    public final Context context;
    public PoiListAdapter(List list, FragmentActivity a) {
        items = list;
        context = a;
    }
    @Override
    public final int getCount() {
        return items.size();
    }
    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }
    @Override
    public final long getItemId(int i) {
        // Positions double as ids, so an id names a different item once the list changes.
        return i;
    }
    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        View v = null;
        if(convertView == null){
            // Inflating with a null parent drops the row root's layout params from the XML.
            v = LayoutInflater.from(context).inflate(R.layout.category_dialog_item, null, false);
            holder = new ItemViewHolder();
            holder.label = v.findViewById(R.id.CategoryItemText);
            v.setTag(holder);
        }else{
            v = convertView;
            holder = (ItemViewHolder) v.getTag();
        }
        Object item = items.get(i);
        // Items that are neither Building nor POI leave the label unchanged, so a recycled row
        // keeps its previous text.
        if (item instanceof Building) {
            Building building = (Building) item;
            holder.label.setText(building.getName());
        } else if (item instanceof POI) {
            POI poi = (POI) item;
            holder.label.setText(poi.getName());
        }
        return v;
    }
}
