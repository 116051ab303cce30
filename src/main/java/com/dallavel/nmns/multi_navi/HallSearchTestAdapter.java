/*
 * Binds a list of GuideExhibit items to checkbox rows in a RecyclerView for
 * HallSearchTestFragment. onCreateViewHolder inflates a row and caches its thumbnail, title and
 * checkbox views in a HallSearchTestViewHolder. onBindViewHolder fills those views for one
 * exhibit, picking a title by device language. It then attaches listeners that receive this
 * adapter, the holder and the exhibit.
 */
package com.dallavel.nmns.multi_navi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MultiActionClickListener;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HallSearchTestAdapter extends RecyclerView.Adapter {

    public final HallSearchTestFragment fragment;
    /**
     * Holds GuideExhibit objects, and the list's size is the row count; the field is public and
     * not final, so it can be swapped for a new list.
     */
    public List exhibits;

    public HallSearchTestAdapter(HallSearchTestFragment fragment, ArrayList exhibits) {
        this.fragment = fragment;
        this.exhibits = exhibits;
    }

    @Override
    public int getItemCount() {
        return exhibits.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderCustom, int position) {
        HallSearchTestViewHolder holder = (HallSearchTestViewHolder) holderCustom;
        GuideExhibit exhibit = (GuideExhibit) exhibits.get(position);
        // Only "en", "zh" and "ja" pick a localized title; every other language keeps getTitle().
        // For example, with "en", an empty English title and a non-empty Chinese title, the row
        // shows the Chinese title.
        String lang = Locale.getDefault().getLanguage();
        holder.itemView.setTag(position);
        // Each bind resets the thumbnail to the default drawable, so a recycled row never keeps
        // the previous exhibit's image.
        holder.thumbnail.setImageResource(R.drawable.exhibit_default);
        String titleStr = exhibit.getTitle();
        // An empty title falls through to the next language.
        switch (lang) {
            case "en":
                if (exhibit.getTitleEn() != null && exhibit.getTitleEn().length() > 0) {
                    titleStr = exhibit.getTitleEn();
                    break;
                }
            case "zh":
                if (exhibit.getTitleZh() != null && exhibit.getTitleZh().length() > 0) {
                    titleStr = exhibit.getTitleZh();
                    break;
                }
            case "ja":
                if (exhibit.getTitleJp() != null && exhibit.getTitleJp().length() > 0) {
                    titleStr = exhibit.getTitleJp();
                }
                break;
        }

        holder.titleView.setText(titleStr);
        CheckBox checkBox = holder.checkBox;
        // The old listener is removed before setChecked, so restoring the checked state on a
        // recycled holder does not fire the previous exhibit's listener.
        checkBox.setOnCheckedChangeListener(null);

        // The checkbox state comes from exhibit.isSelected(), so the selection survives scrolling
        // and view recycling.
        checkBox.setChecked(exhibit.isSelected());
        checkBox.setOnCheckedChangeListener(new ExhibitCheckedChangeListener(this, holder, exhibit, 3));

        holder.itemView.findViewById(R.id.multi_action_layout).setOnClickListener(new MultiActionClickListener(7, this, exhibit));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent and attachToRoot false returns the row unattached, so
        // RecyclerView can add it itself.
        View itemView = LayoutInflater.from(fragment.context).inflate(R.layout.multi_navi_test_exhibit_row, null, false);
        HallSearchTestViewHolder holder = new HallSearchTestViewHolder(itemView);
        holder.thumbnail = itemView.findViewById(R.id.exhibit_thumbnail);
        holder.titleView = itemView.findViewById(R.id.exhibit_title);
        holder.checkBox = itemView.findViewById(R.id.exhibit_checkbox);

        itemView.setOnClickListener(new com.google.android.material.internal.i_2(holder, 17));
        return holder;
    }
}
