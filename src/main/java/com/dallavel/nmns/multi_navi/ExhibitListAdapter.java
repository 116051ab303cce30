/*
 * Feeds a RecyclerView with GuideExhibit rows. Each row shows a fixed guide icon, a title chosen
 * by the device language, a 1-based number, the floor name and a check box for the exhibit's
 * selected flag. onCreateViewHolder inflates item_model_guide and caches its views in a
 * GuideItemViewHolder. onBindViewHolder then fills those views for one position. Holders are
 * reused across positions, so each bind resets every view it shows.
 */
package com.dallavel.nmns.multi_navi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("NullableProblems")
public final class ExhibitListAdapter extends RecyclerView.Adapter {
    public final KeywordSearchFragment fragment;
    /**
     * The caller's list is kept as passed in, so later changes to it show up here. getItemCount
     * reports its size, and each bind reads the element at the bound position.
     */
    public final List exhibits;

    public ExhibitListAdapter(KeywordSearchFragment fragment, ArrayList exhibits) {
        this.fragment = fragment;
        this.exhibits = exhibits;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so layout parameters written on the item's root
        // element are not applied.
        View itemView = LayoutInflater.
                from(fragment.context).inflate(R.layout.item_model_guide, null, false);
        GuideItemViewHolder holder = new GuideItemViewHolder(itemView);
        holder.icon = (ImageView) itemView.findViewById(R.id.iconImage_item_model_theme_guide_cardView);
        holder.titleView = (TextView) itemView.findViewById(R.id.titleText_item_model_theme_guide_cardView);
        holder.subtitleView = (TextView) itemView.findViewById(R.id.text_number);
        holder.detailView = (TextView) itemView.findViewById(R.id.text_floor);
        holder.checkBox = (CheckBox) itemView.findViewById(R.id.text_floor_en);
        itemView.setOnClickListener(new com.google.android.material.internal.i_2(holder, 19));

        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GuideItemViewHolder viewHolder =
                (GuideItemViewHolder) holder;
        // The position tag set next is rewritten on every bind, because a recycled holder still
        // carries the tag of the row it showed before.
        GuideExhibit exhibit = (GuideExhibit) exhibits.get(position);
        ((GuideItemViewHolder) holder).itemView.setTag(Integer.valueOf(position));
        viewHolder.icon.setImageResource(R.drawable.img_guide_model);
        // With language "en" and an empty English title, the check below falls back to getTitle().
        // A language other than ja, en or zh keeps the getTitle() default set just above.
        String language = Locale.getDefault().getLanguage();
        String titleText = exhibit.getTitle(); // default for pre-set
        switch (language) {
            case "ja":
                titleText = exhibit.getTitleJp() != null && exhibit.getTitleJp().length() > 0 ?
                        exhibit.getTitleJp() : exhibit.getTitle();
                break;
            case "en":
                titleText = exhibit.getTitleEn() != null && exhibit.getTitleEn().length() > 0 ?
                        exhibit.getTitleEn() : exhibit.getTitle();
                break;
            case "zh":
                titleText = exhibit.getTitle() != null && exhibit.getTitle().length() > 0 ?
                        exhibit.getTitle() : exhibit.getTitle();
                break;
        }
        viewHolder.titleView.setText(titleText);
        viewHolder.subtitleView.setText((position + 1) + ".");
        viewHolder.detailView.setText(exhibit.getFloorName());

        // 체크박스
        CheckBox checkBox = viewHolder.checkBox;
        // The old listener is removed first, so restoring the stored state on a recycled row does
        // not report a change for the exhibit that row showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(exhibit.isSelected());
        checkBox.setOnCheckedChangeListener(new ExhibitCheckedChangeListener(this, viewHolder, exhibit, 4));
    }

    @Override
    public final int getItemCount() {
        return exhibits.size();
    }
}
