/*
 * Feeds the delete screen's list. Each row shows an exhibit's placeholder image, its localized
 * title, its 1-based position, its floor, and a check box tied to the exhibit's marked-for-delete
 * flag. Toggling a box goes to ExhibitCheckedChangeListener, which receives this adapter, the
 * holder and the exhibit.
 */
package com.dallavel.nmns.multi_navi;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.List;
import java.util.Locale;

public final class DeleteExhibitAdapter extends RecyclerView.Adapter {

    public final DeleteCustomguideFragment fragment;
    /**
     * The exhibits in display order. DeleteGuideClickListener also walks this list to mark or
     * clear all rows at once.
     */
    public final List exhibits;

    public DeleteExhibitAdapter(DeleteCustomguideFragment fragment, List exhibits) {
        super();
        this.fragment = fragment;
        this.exhibits = exhibits;
    }

    public final int getItemCount() {
        return this.exhibits.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {

        CheckableExhibitHolder exhibitHolder = (CheckableExhibitHolder)holder;
        GuideExhibit exhibit = (GuideExhibit)exhibits.get(index);

        // Every row gets the same placeholder image, and no exhibit picture is loaded here.
        exhibitHolder.image.setImageResource(R.mipmap.ic_exhibit_placeholder);
        // The title in the device's language, as the check page's list picks it (CustomguideCheckAdapter).
        String language = Locale.getDefault().getLanguage();
        String exhibitTitle = "en".equals(language) && !TextUtils.isEmpty(exhibit.getTitleEn()) ? exhibit.getTitleEn()
                : "ja".equals(language) && !TextUtils.isEmpty(exhibit.getTitleJp()) ? exhibit.getTitleJp() : exhibit.getTitle();
        exhibitHolder.title.setText(exhibitTitle);
        // Positions are shown from 1, so index 0 reads "1.".
        String number = index + 1 + ".";
        exhibitHolder.number.setText(number);
        String exhibitFloor = exhibit.getFloorName();
        exhibitHolder.floor.setText(exhibitFloor);

        // The old listener is removed before setChecked because a recycled holder still carries
        // the listener of the exhibit it showed before. Without this, that other exhibit's flag
        // would be changed.
        CheckBox checkbox = exhibitHolder.checkBox;
        ((CheckBox)checkbox).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
        ((CheckBox)checkbox).setChecked(exhibit.isSelectedToDelete());

// 삭제 선택
        ((CheckBox)checkbox).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (new ExhibitCheckedChangeListener(this, exhibitHolder, exhibit, 1)));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {

        // Inflating with a null parent means the XML layout parameters of the item root are not
        // applied.
        View printView = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.selectable_exhibits_list_item_view,  null, false);

        CheckableExhibitHolder exhibitHolder = new CheckableExhibitHolder(printView);
        exhibitHolder.image = printView.findViewById(R.id.selectable_exhibits_list_item_view_iv_icon);
        exhibitHolder.title = printView.findViewById(R.id.selectable_exhibits_list_item_view_tv_title);
        exhibitHolder.number = printView.findViewById(R.id.exhibits_list_item_view_tv_seq);
        exhibitHolder.floor = printView.findViewById(R.id.exhibits_list_item_view_tv_floor);
        exhibitHolder.checkBox = printView.findViewById(R.id.selectable_exhibits_list_item_view_cb);
        printView.setOnClickListener(new com.google.android.material.internal.i_2(exhibitHolder, 14));
        return exhibitHolder;
    }
}
