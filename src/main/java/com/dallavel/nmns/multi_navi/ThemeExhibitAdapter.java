/*
 * Lists a theme's exhibits in a RecyclerView, one row per array entry in array order. The
 * constructor builds one-based number labels in parallel with the array. Each bind fills a
 * ThemeExhibitViewHolder from the exhibit and its label, and a row tap goes to ActionClickListener
 * code 18 with that exhibit.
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

public final class ThemeExhibitAdapter extends RecyclerView.Adapter {
    public final Exhibit[] exhibits;
    public final ThemeDetailFragment fragment;
    public final ArrayList titles = new ArrayList();

    public ThemeExhibitAdapter(ThemeDetailFragment themeDetailFragment, Exhibit[] exhibitArr) {
        this.fragment = themeDetailFragment;
        this.exhibits = exhibitArr;
        // The exhibits array must be non-null, since its length is read immediately; an empty
        // array gives no labels and no rows.
        if (this.exhibits.length != 0) {
            // Labels run from "1" up to the length, so three exhibits give "1", "2", "3" and index
            // i shows i+1.
            for (int i = 1; i <= this.exhibits.length; i++) {
                this.titles.add(String.valueOf(i));
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the row root's XML layout params are not applied.
        View inflate = LayoutInflater.from(this.fragment.context).inflate(R.layout.exhibits_list_item_view, null, false);
        ThemeExhibitViewHolder exhibitViewHolder2 = new ThemeExhibitViewHolder(inflate);
        exhibitViewHolder2.imageView = (ImageView) inflate.findViewById(R.id.imageView_checkBox);
        exhibitViewHolder2.titleView = (TextView) inflate.findViewById(R.id.textView_title);
        exhibitViewHolder2.numberView = (TextView) inflate.findViewById(R.id.textView_count);
        exhibitViewHolder2.floorView = (TextView) inflate.findViewById(R.id.textView_floor);
        return exhibitViewHolder2;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final Exhibit exhibit = this.exhibits[i];
        String str = (String) this.titles.get(i);
        ThemeExhibitViewHolder exhibitViewHolder2 = (ThemeExhibitViewHolder) viewHolder;
        // The placeholder is set on every bind, so a recycled row does not keep another exhibit's
        // picture.
        exhibitViewHolder2.imageView.setImageResource(R.mipmap.ic_exhibit_placeholder);
        exhibitViewHolder2.numberView.setText(str + ".");
        exhibitViewHolder2.floorView.setText(exhibit.getFloor_name());
        exhibitViewHolder2.titleView.setText(exhibit.getTitle());
        // The exhibit is passed directly, so the click handler does not depend on the row's later
        // position.
        exhibitViewHolder2.itemView.setOnClickListener(new ActionClickListener(18, this, exhibit));
    }

    public int getItemCount() {
        return this.exhibits.length;
    }
}
