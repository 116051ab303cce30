/*
 * Lists the voice guide map's exhibits as numbered rows with floor name, title and a badge view,
 * and sends row taps to ActionClickListener with code 17. Labels "1" to "n" are built once in the
 * constructor, and every row background is made transparent whatever the guide mode.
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

public final class VoiceGuideMapAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    public final ModelVoiceGuideMapFragment fragment;
    public final Exhibit[] exhibits;
    /**
     * Holds one label per exhibit, so for three exhibits it holds "1", "2" and "3" and get(index)
     * stays in range.
     */
    public final ArrayList labels = new ArrayList();

    public VoiceGuideMapAdapter(ModelVoiceGuideMapFragment fragment, Exhibit[] exhibits) {
        super();
        this.fragment = fragment;
        this.exhibits = exhibits;
        if (this.exhibits.length != 0) {
            int i = 1;

            for(int length = this.exhibits.length; i <= length; ++i) {
                this.labels.add(String.valueOf(i));
            }
        }

    }

    public final int getItemCount() {
        return exhibits.length;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        BadgedExhibitHolder exhibitHolders = (BadgedExhibitHolder)holder;
        Exhibit exhibit = exhibits[index];
        ArrayList labels = this.labels;

        // Index 0 reads "1", the label of the first position.
        String itemList = (String)labels.get(index);

        exhibitHolders.image.setImageResource(R.mipmap.ic_exhibit_placeholder);
        exhibitHolders.number.setText(itemList);
        String getFloorName = exhibit.getFloor_name();
        exhibitHolders.floor.setText(getFloorName);
        // The badge is shown only when guideIndex equals the length of getEs(). Otherwise bind hides
        // it.
        if (fragment.guideIndex == fragment.themeGuide.getGuideResult().getEs().length) {
            // Both branches set the visibility on every bind, so a recycled row never keeps the
            // badge from its previous exhibit.
            exhibitHolders.badge.setVisibility(View.VISIBLE);
        } else {
            exhibitHolders.badge.setVisibility(View.INVISIBLE);
        }

        String getTitle = exhibit.getTitle();
        exhibitHolders.title.setText(getTitle);
        // The listener is rebuilt on each bind so that a recycled row's tap carries the exhibit it
        // now shows.
        exhibitHolders.itemView.setOnClickListener(new ActionClickListener(17, this, exhibit));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {

        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.exhibits_list_item_view, (ViewGroup)null, false);
        BadgedExhibitHolder holder = new BadgedExhibitHolder(view);

        holder.image = view.findViewById(R.id.exhibits_list_item_view_iv_icon);
        holder.title = view.findViewById(R.id.exhibits_list_item_view_tv_title);
        holder.number = view.findViewById(R.id.exhibits_list_item_view_tv_seq);
        holder.floor = view.findViewById(R.id.exhibits_list_item_view_tv_floor);
        // The badge uses the layout's arrow view and stays invisible until the first bind decides.
        holder.badge = view.findViewById(R.id.arrow);
        holder.badge.setVisibility(View.INVISIBLE);
        // 0x00FFFFFF has zero alpha, so the row and its three text views become transparent.
        // Unlike ModelGuideMapAdapter, this happens in every guide mode.
        view.setBackgroundColor(16777215);
        holder.title.setBackgroundColor(16777215);
        holder.number.setBackgroundColor(16777215);
        holder.floor.setBackgroundColor(16777215);

        return holder;
    }
}
