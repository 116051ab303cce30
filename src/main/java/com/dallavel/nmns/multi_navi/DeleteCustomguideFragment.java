/*
 * Shows an edit screen for the event list held by MuseumDataManager, listing its exhibits in a
 * RecyclerView through DeleteExhibitAdapter. onCreateView wires the toolbar back and select-all
 * buttons and the delete button to one DeleteGuideClickListener class, which picks the action by
 * an integer code. The static onSelectionEmpty and onSelectionNotEmpty fade the delete button
 * between half and full opacity as the selection changes. onKeyUp pops the fragment back stack
 * when the back key is released.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.GuideExhibit;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.view.KeyUpListener;

import java.util.ArrayList;
import java.util.List;

public class DeleteCustomguideFragment extends Fragment implements KeyUpListener {

    public static CustomguideCheckFragment checkFragment;

    public DeleteExhibitAdapter adapter;

    public View rootView;
    public TextView countText;

    public RecyclerView recyclerView;

    public MaterialButton deleteButton;

    public final ArrayList deletedExhibits = new ArrayList();
    /**
     * Assigned the same list object as MuseumDataManager's eventList, not a copy, so changes made
     * through it are seen by every other holder of that list.
     */
    public List<GuideExhibit> exhibits;

    public boolean isAllSelected = false;

    /**
     * Fades the delete button to half opacity. The duration comes from an integer resource shared
     * with onSelectionNotEmpty.
     */
    public static void onSelectionEmpty(DeleteCustomguideFragment deleteCustomguideFragment) {
        // animate() returns the view's single ViewPropertyAnimator, so these three calls set the
        // target, duration and listener of one animation rather than starting three.
        deleteCustomguideFragment.deleteButton.animate().alpha(0.5f);
        deleteCustomguideFragment.deleteButton.animate().setDuration(deleteCustomguideFragment.getResources().getInteger(R.integer.checkbox_grow_duration));
        deleteCustomguideFragment.deleteButton.animate().setListener(new ButtonAnimationListener(deleteCustomguideFragment, 1));
    }

    /**
     * Returns the delete button to full opacity with the same duration as onSelectionEmpty.
     */
    public static void onSelectionNotEmpty(DeleteCustomguideFragment deleteCustomguideFragment) {
        deleteCustomguideFragment.deleteButton.animate().alpha(1.0f);
        deleteCustomguideFragment.deleteButton.animate().setDuration(deleteCustomguideFragment.getResources().getInteger(R.integer.checkbox_grow_duration));
        deleteCustomguideFragment.deleteButton.animate().setListener(new ButtonAnimationListener(deleteCustomguideFragment, 0));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With no parent passed, the root element's layout_* attributes are not applied here; the
        // fragment manager attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_delete_customguide, (ViewGroup) null, false);
        this.rootView = view;
        // The back, select-all and delete buttons all use DeleteGuideClickListener, with codes 0,
        // 1 and 2 choosing the action.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.delete_guide_action_bar);
        ((TextView) toolbar.findViewById(R.id.hint_action_bar_tv_title)).setText(R.string.notification_history_edit_title);
        ((FrameLayout) toolbar.findViewById(R.id.only_back_action_bar_fl_home)).setOnClickListener(new DeleteGuideClickListener(this, 0));
        ((FrameLayout) toolbar.findViewById(R.id.delete_list_select_all_fragment_view_fl)).setOnClickListener(new DeleteGuideClickListener(this, 1));

        getArguments();
        this.exhibits = MuseumDataManager.getInstance().eventList;
        TextView textView = (TextView) this.rootView.findViewById(R.id.count_tv);
        this.countText = textView;
        // Shows the current count against a fixed limit of ten; for example, three exhibits give
        // "3/ 10".
        textView.setText(this.exhibits.size() + "/ 10");

        MaterialButton mtbDetailcheck = (MaterialButton) this.rootView.findViewById(R.id.delete_frament_delete_tv);
        this.deleteButton = mtbDetailcheck;
        mtbDetailcheck.setOnClickListener(new DeleteGuideClickListener(this, 2));

        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.delete_fragment_view_rv);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DeleteExhibitAdapter deleteExhibitAdapter = new DeleteExhibitAdapter(this, this.exhibits);
        this.adapter = deleteExhibitAdapter;
        this.recyclerView.setAdapter(deleteExhibitAdapter);
        // An empty list hides the RecyclerView entirely instead of showing an empty scroll area.
        this.recyclerView.setVisibility(this.exhibits.size() != 0 ? View.VISIBLE : View.GONE);
        return this.rootView;
    }

    @Override // com.dallavel.nmns.view.KeyUpListener
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK; returning false for any other key lets the caller go on
        // handling it.
        if (i != 4) {
            return false;
        }
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }
}
