/*
 * Shows hall search results as numbered, checkable exhibit rows whose checkbox mirrors each
 * exhibit's selected flag. Binding picks a title by device language, falling back to the default
 * title. It then attaches a fresh ExhibitCheckedChangeListener (variant 2) tied to this adapter,
 * the row's holder and its exhibit. Row creation also sets a whole-row click listener built from
 * the holder.
 */
package com.dallavel.nmns.multi_navi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HallSearchAdapter extends RecyclerView.Adapter {
    public final HallSearchFragment fragment;
    public final List exhibits;

    public HallSearchAdapter(HallSearchFragment fragment, ArrayList exhibits) {
        super();
        this.fragment = fragment;
        this.exhibits = exhibits;
    }

    @Override
    public final int getItemCount() {
        return exhibits.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        CheckableExhibitViewHolder holderSpecific = (CheckableExhibitViewHolder)holder;
        GuideExhibit exhibit = (GuideExhibit)exhibits.get(i);
        // The adapter position is written to the row's tag on every bind, so the tag stays current
        // when a recycled row moves to a new position.
        holderSpecific.itemView.setTag(i);
        holderSpecific.icon.setImageResource(R.mipmap.ic_exhibit_placeholder);
        String locale = Locale.getDefault().getLanguage();
        String title;
        title = exhibit.getTitle();
        // For "en" or "ja" a non-empty title in that language replaces the default. "zh" and every
        // other language keep the default title, which may itself be null.
        switch (locale) {
            case "en":
                if (exhibit.getTitleEn() != null) {
                    if (exhibit.getTitleEn().length() > 0) {
                        title = exhibit.getTitleEn();
                    }
                }
                break;
            case "ja":
                if (exhibit.getTitleJp() != null) {
                    if (exhibit.getTitleJp().length() > 0) {
                        title = exhibit.getTitleJp();
                    }
                }
                break;
            case "zh":
                if (exhibit.getTitle() != null) {
                    if (exhibit.getTitle().length() > 0) {
                        title = exhibit.getTitle();
                    }
                }
                break;
        }
        holderSpecific.title.setText(title);
        // The shown number is 1-based: position 4 reads "5.".
        String index = (i + 1) + ".";
        holderSpecific.number.setText(index);
        holderSpecific.floor.setText(exhibit.getFloorName());
        CheckBox checkBox = holderSpecific.checkBox;
        // detach the listener so recycling does not report a change
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(exhibit.isSelected());
        // A new listener per bind refers to this bind's exhibit rather than the one the recycled
        // row showed before.
        checkBox.setOnCheckedChangeListener(new ExhibitCheckedChangeListener(this, holderSpecific, exhibit, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the fragment's context with no parent, so the fragment's context
        // must be set before the first row is created.
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.selectable_exhibits_list_item_view, null, false);
        CheckableExhibitViewHolder holder = new CheckableExhibitViewHolder(view);
        holder.icon = (ImageView)view.findViewById(R.id.selectable_exhibits_list_item_view_iv_icon);
        holder.title = (TextView)view.findViewById(R.id.selectable_exhibits_list_item_view_tv_title);
        holder.number = (TextView)view.findViewById(R.id.exhibits_list_item_view_tv_seq);
        holder.floor = (TextView)view.findViewById(R.id.exhibits_list_item_view_tv_floor);
        holder.checkBox = (CheckBox)view.findViewById(R.id.selectable_exhibits_list_item_view_cb);
        com.google.android.material.internal.i_2 clickListener;
        clickListener = new com.google.android.material.internal.i_2(holder, 16);
        view.setOnClickListener(clickListener);
        return holder;
    }
}
