/*
 * Shows the exhibits of a custom guide as checkbox rows so they can be picked for deletion.
 * onCreateViewHolder inflates each row and stores its icon, title and checkbox views in a
 * GuideExhibitViewHolder. onBindViewHolder fills those views from the GuideExhibit at that
 * position and attaches an ExhibitCheckedChangeListener built from this adapter, the holder and
 * the exhibit. The list is stored as given, not copied, so the adapter reads whatever the caller
 * later puts in it.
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

import java.util.List;

public final class ExhibitDeleteAdapter extends RecyclerView.Adapter {
    public final List exhibits;
    public final DeleteCustomguideActivity activity;

    public ExhibitDeleteAdapter(DeleteCustomguideActivity deleteCustomguideActivity, List list) {
        this.activity = deleteCustomguideActivity;
        this.exhibits = list;
    }

    @Override
    public final int getItemCount() {
        return this.exhibits.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GuideExhibitViewHolder guideExhibitViewHolder = (GuideExhibitViewHolder) viewHolder;
        GuideExhibit guideExhibit = (GuideExhibit) this.exhibits.get(position);
        // Every row gets the same placeholder icon; no per-exhibit image is loaded here.
        guideExhibitViewHolder.image.setImageResource(R.mipmap.ic_exhibit_placeholder);
        guideExhibitViewHolder.title.setText(guideExhibit.getTitle());
        CheckBox checkBox = guideExhibitViewHolder.checkBox;
        // The old listener is detached first because a recycled holder still carries the listener
        // for its previous exhibit, and setChecked below would otherwise fire that listener for
        // the wrong item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(guideExhibit.isSelectedToDelete());
        checkBox.setOnCheckedChangeListener(new ExhibitCheckedChangeListener(this, guideExhibitViewHolder, guideExhibit, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with the activity as context and no parent; the three child views
        // are looked up once here so binding does no view searches.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.selectable_exhibits_list_item_view, (ViewGroup) null, false);
        GuideExhibitViewHolder guideExhibitViewHolder = new GuideExhibitViewHolder(inflate);
        guideExhibitViewHolder.image = (ImageView) inflate.findViewById(R.id.selectable_exhibits_list_item_view_iv_icon);
        guideExhibitViewHolder.title = (TextView) inflate.findViewById(R.id.selectable_exhibits_list_item_view_tv_title);
        guideExhibitViewHolder.checkBox = (CheckBox) inflate.findViewById(R.id.selectable_exhibits_list_item_view_cb);
        return guideExhibitViewHolder;
    }
}
