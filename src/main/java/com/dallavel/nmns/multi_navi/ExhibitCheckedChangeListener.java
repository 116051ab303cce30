/*
 * Reacts to checkbox changes in five exhibit lists, where kind decides which adapter and view
 * holder types the stored references are cast to. Kinds 0 and 1 keep a deletion list on the owning
 * activity or fragment in step with the checkbox and refresh a remaining-count label. Kinds 2, 3
 * and the default refuse a new tick once CustomGuideFragment.selectedCount reaches 10, otherwise
 * flag the exhibit and post EventMessage code 37 on the default EventBus with the exhibit and its
 * new state. Adapter, holder and exhibit are fixed per listener, so each row needs its own
 * instance.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.guide.GuideExhibit;

public final class ExhibitCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RecyclerView.Adapter adapter;
    /**
     * Must match the real classes of adapter and holder, or the casts in onCheckedChanged throw
     * ClassCastException.
     */
    public final int kind;
    /**
     * Used for membership in deletion lists and as the event payload, while the flags are written
     * on the list element found by the holder's current adapter position.
     */
    public final GuideExhibit exhibit;
    public final RecyclerView.ViewHolder holder;

    public ExhibitCheckedChangeListener(RecyclerView.Adapter adapter2, RecyclerView.ViewHolder viewHolder, GuideExhibit exhibit2, int i) {
        this.kind = i;
        this.adapter = adapter2;
        this.holder = viewHolder;
        this.exhibit = exhibit2;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        final RecyclerView.Adapter adapter2 = this.adapter;
        final GuideExhibit guideExhibit = this.exhibit;
        switch (this.kind) {
            case 0:
                ExhibitDeleteAdapter exhibitDeleteAdapter = (ExhibitDeleteAdapter) adapter2;
                // getAdapterPosition is read at click time, so the flag lands on whatever element
                // the row shows now; a detached row reports RecyclerView.NO_POSITION (-1).
                GuideExhibitViewHolder guideExhibitViewHolder = (GuideExhibitViewHolder) viewHolder;
                ((GuideExhibit) exhibitDeleteAdapter.exhibits.get(guideExhibitViewHolder.getAdapterPosition())).getTitle();
                ((GuideExhibit) exhibitDeleteAdapter.exhibits.get(guideExhibitViewHolder.getAdapterPosition())).setSelectedToDelete(isChecked);
                DeleteCustomguideActivity deleteCustomguideActivity = exhibitDeleteAdapter.activity;
                // The contains checks stop duplicate adds and removes, so the label changes only
                // when the list does; remaining is list size minus marked, for example 12 exhibits
                // with 3 marked shows "9 /20".
                if (isChecked) {
                    if (!deleteCustomguideActivity.deletedExhibits.contains(guideExhibit)) {
                        deleteCustomguideActivity.deletedExhibits.add(guideExhibit);
                        deleteCustomguideActivity.deletedExhibits.size();
                        deleteCustomguideActivity.countText.setText(exhibitDeleteAdapter.exhibits.size() - deleteCustomguideActivity.deletedExhibits.size() + " /20");
                    }
                } else if (deleteCustomguideActivity.deletedExhibits.contains(guideExhibit)) {
                    deleteCustomguideActivity.deletedExhibits.remove(guideExhibit);
                    deleteCustomguideActivity.deletedExhibits.size();
                    deleteCustomguideActivity.countText.setText(exhibitDeleteAdapter.exhibits.size() - deleteCustomguideActivity.deletedExhibits.size() + " /20");
                }
                return;
            case 1:
                DeleteExhibitAdapter deleteExhibitAdapter = (DeleteExhibitAdapter) adapter2;
                CheckableExhibitHolder checkableExhibitHolder = (CheckableExhibitHolder) viewHolder;
                ((GuideExhibit) deleteExhibitAdapter.exhibits.get(checkableExhibitHolder.getAdapterPosition())).getTitle();
                ((GuideExhibit) deleteExhibitAdapter.exhibits.get(checkableExhibitHolder.getAdapterPosition())).setSelectedToDelete(isChecked);
                // Same bookkeeping as kind 0, but on the fragment's list and with a "/ 10" label,
                // for example 8 exhibits with 2 marked shows "6 / 10".
                DeleteCustomguideFragment deleteCustomguideFragment = deleteExhibitAdapter.fragment;
                if (isChecked) {
                    // A new mark also sets the element's selected flag to !isChecked, which is
                    // false here; an unmark below sets it to true.
                    if (!deleteCustomguideFragment.deletedExhibits.contains(guideExhibit)) {
                        deleteCustomguideFragment.deletedExhibits.add(guideExhibit);
                        ((GuideExhibit) deleteExhibitAdapter.exhibits.get(checkableExhibitHolder.getAdapterPosition())).setSelected(!isChecked);
                        deleteCustomguideFragment.deletedExhibits.size();
                        deleteCustomguideFragment.countText.setText(deleteExhibitAdapter.exhibits.size() - deleteCustomguideFragment.deletedExhibits.size() + " / 10");
                    }
                } else if (deleteCustomguideFragment.deletedExhibits.contains(guideExhibit)) {
                    deleteCustomguideFragment.deletedExhibits.remove(guideExhibit);
                    ((GuideExhibit) deleteExhibitAdapter.exhibits.get(checkableExhibitHolder.getAdapterPosition())).setSelected(!isChecked);
                    deleteCustomguideFragment.deletedExhibits.size();
                    deleteCustomguideFragment.countText.setText(deleteExhibitAdapter.exhibits.size() - deleteCustomguideFragment.deletedExhibits.size() + " / 10");
                }
                // After every change the fragment is told whether any exhibit remains marked, even
                // when the contains guard skipped the update; size is never negative, so the two
                // branches cover every case.
                if (deleteCustomguideFragment.deletedExhibits.size() > 0) {
                    DeleteCustomguideFragment.onSelectionNotEmpty(deleteCustomguideFragment);
                } else if (deleteCustomguideFragment.deletedExhibits.size() == 0) {
                    DeleteCustomguideFragment.onSelectionEmpty(deleteCustomguideFragment);
                }
                return;

            case 2:
                HallSearchAdapter hallSearchAdapter = (HallSearchAdapter) adapter2;
                // Only ticking is limited; unticking always passes, even when the count is at or
                // above 10. The limit title and message, formatted with 10, are handed to d_2.m.
                if (isChecked && CustomGuideFragment.selectedCount >= 10) {
                    d_2 helper = d_2.f();
                    HallSearchFragment hallSearchFragment = hallSearchAdapter.fragment;
                    Context context2 = hallSearchFragment.context;
                    String string = hallSearchFragment.getString(R.string.fragment_custom_guide_exceed_limit_title);
                    String string2 = hallSearchAdapter.fragment.getString(R.string.fragment_custom_guide_exceed_limit_message, 10);
                    helper.getClass();
                    d_2.m(context2, string, string2, null);
                    // setChecked(false) changes the state, so CompoundButton calls this listener
                    // again with isChecked false, which takes the normal path and posts a deselect
                    // event for the exhibit.
                    compoundButton.setChecked(false);
                    return;
                }
                ((GuideExhibit) hallSearchAdapter.exhibits.get(((CheckableExhibitViewHolder) viewHolder).getAdapterPosition())).setSelected(isChecked);
                guideExhibit.getFloorName();
                // The bundle carries the exhibit, a flag naming the hall search list as the
                // source, and the new state; kind 3 sends the same keys.
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("event_arg_key_exhibit", guideExhibit);
                bundle4.putBoolean("event_arg_key_customize_exhibit_selected_by_hell_search", true);
                bundle4.putBoolean("event_arg_key_customize_exhibit_selected", isChecked);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(37, bundle4));
                // selectedCount is read again after posting; if it is now above 10 the element is
                // unflagged and the list redrawn, otherwise nothing more happens.
                if (CustomGuideFragment.selectedCount <= 10) {
                    return;
                }
                ((GuideExhibit) hallSearchAdapter.exhibits.get(((CheckableExhibitViewHolder) viewHolder).getAdapterPosition())).setSelected(false);
                hallSearchAdapter.notifyDataSetChanged();
                return;
            case 3:
                // Same limit check, event and recheck as kind 2, for the test hall search adapter
                // and holder.
                HallSearchTestAdapter hallSearchTestAdapter = (HallSearchTestAdapter) adapter2;
                if (isChecked && CustomGuideFragment.selectedCount >= 10) {
                    d_2 helper2 = d_2.f();
                    HallSearchTestFragment hallSearchTestFragment = hallSearchTestAdapter.fragment;
                    Context context3 = hallSearchTestFragment.context;
                    String string3 = hallSearchTestFragment.getString(R.string.fragment_custom_guide_exceed_limit_title);
                    String string4 = hallSearchTestAdapter.fragment.getString(R.string.fragment_custom_guide_exceed_limit_message, 10);
                    helper2.getClass();
                    d_2.m(context3, string3, string4, null);
                    compoundButton.setChecked(false);
                    return;
                }
                ((GuideExhibit) hallSearchTestAdapter.exhibits.get(((HallSearchTestViewHolder) viewHolder).getAdapterPosition())).setSelected(isChecked);
                guideExhibit.getFloorName();
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("event_arg_key_exhibit", guideExhibit);
                bundle5.putBoolean("event_arg_key_customize_exhibit_selected_by_hell_search", true);
                bundle5.putBoolean("event_arg_key_customize_exhibit_selected", isChecked);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(37, bundle5));
                if (CustomGuideFragment.selectedCount <= 10) {
                    return;
                }
                ((GuideExhibit) hallSearchTestAdapter.exhibits.get(((HallSearchTestViewHolder) viewHolder).getAdapterPosition())).setSelected(false);
                hallSearchTestAdapter.notifyDataSetChanged();
                return;
            default:
                // Keyword search list: same limit check, but the event names keyword search as the
                // source and there is no recheck after posting.
                ExhibitListAdapter exhibitListAdapter = (ExhibitListAdapter) adapter2;
                if (isChecked && CustomGuideFragment.selectedCount >= 10) {
                    d_2 helper3 = d_2.f();
                    KeywordSearchFragment keywordSearchFragment = exhibitListAdapter.fragment;
                    Context context4 = keywordSearchFragment.context;
                    String string5 = keywordSearchFragment.getString(R.string.fragment_custom_guide_exceed_limit_title);
                    String string6 = exhibitListAdapter.fragment.getString(R.string.fragment_custom_guide_exceed_limit_message, 10);
                    helper3.getClass();
                    d_2.m(context4, string5, string6, null);
                    compoundButton.setChecked(false);
                    return;
                }
                ((GuideExhibit) exhibitListAdapter.exhibits.get(((GuideItemViewHolder) viewHolder).getAdapterPosition())).setSelected(isChecked);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("event_arg_key_exhibit", guideExhibit);
                bundle3.putBoolean("event_arg_key_customize_exhibit_selected", isChecked);
                bundle3.putBoolean("event_arg_key_customize_exhibit_selected_by_keyword_search", true);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(37, bundle3));
                return;
        }
    }
}
