/*
 * Shows the before-visit topics as a three-column grid of seven tiles under a toolbar with a title
 * and a close button. onAttach records the display size in pixels. The close button and the back
 * key use that size when this fragment is hidden: they show it again, store a TOUCH_POINT argument
 * built from the size, and run onStart. When the fragment is visible, both actions pop the
 * activity's fragment back stack instead. onCreateView inflates the shared visit layout and passes
 * ordered VisitItem entries to BeforeVisitAdapter.
 */
package com.dallavel.nmns.visit_bmf;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.view.KeyUpListener;

import app.group.listeners.ClickHandler;

import java.util.ArrayList;

import visit.BeforeGridDecoration;
import visit.BeforeVisitAdapter;
import visit.VisitItem;

public class BeforeVisitFragment extends Fragment implements KeyUpListener{
	public RecyclerView recyclerView;

	public BeforeVisitAdapter adapter;
	public ArrayList items;

	/**
	 * Pixel size of the default display, set in onAttach; both hidden-state branches read these
	 * fields to build TOUCH_POINT.
	 */
	public int screenHeight;
	public int screenWidth;

	public View rootView;


    public BeforeVisitFragment() {
    	
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_visit, container, false);
		
        //set the toolbar
        Toolbar maptoolbar = (Toolbar) rootView.findViewById(R.id.visit_toolbar);
        TextView mapTitle = (TextView) maptoolbar.findViewById(R.id.toolbar_title);
        mapTitle.setText(R.string.tab_title_before_visit);

        FrameLayout close = maptoolbar.findViewById(R.id.toolbar_close);
        close.setOnClickListener(new ClickHandler() {
            @Override
            protected void onMultipleClick(View v) {
                // A hidden fragment is shown again rather than popped, so the close button never
                // removes a fragment the user cannot see.
                if(BeforeVisitFragment.this.isHidden()) {
				// commitAllowingStateLoss lets the show go through even after the activity has
				// saved its state.
				getActivity().getSupportFragmentManager().beginTransaction().show(BeforeVisitFragment.this).commitAllowingStateLoss();

				Bundle args = new Bundle();
				// The point is the horizontal centre of the bottom edge, written as "x,y"; a 1080
				// by 1920 screen gives "540,1920", and integer division drops the half on odd
				// widths.
				String touchPoint = (screenWidth / 2) + "," + screenHeight;
				args.putString("TOUCH_POINT", touchPoint);
				// setArguments replaces any earlier bundle, so TOUCH_POINT is the only argument
				// left afterwards.
				BeforeVisitFragment.this.setArguments(args);
				BeforeVisitFragment.this.onStart();
			}
                else {
				getActivity().getSupportFragmentManager().popBackStack();
			}
            }
        });

		items = new ArrayList<VisitItem>();
		adapter = new BeforeVisitAdapter(BeforeVisitFragment.this, items);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.visit_recyclerview);
		// Seven tiles lay out as rows of three, three and one.
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
		recyclerView.setLayoutManager(layoutManager);

		int spanCount = 3; // 3 columns
		int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())); // 5dp
		boolean includeEdge = true;
		// The column count given to the decoration must match the layout manager's three columns,
		// or the spacing is computed for the wrong grid.
		recyclerView.addItemDecoration(new BeforeGridDecoration(spanCount, spacing, includeEdge));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		recyclerView.setAdapter(adapter);

		items.clear();

		String title = getString(R.string.keyword_parking);
		VisitItem item = new VisitItem(title,11,R.drawable.symbol_parking);
		items.add(item);

		title = getString(R.string.keyword_others);
		item = new VisitItem(title,12,R.drawable.symbol_me);
		items.add(item);

		title = getString(R.string.keyword_audio_tour);
		item = new VisitItem(title,13,R.drawable.symbol_eartour);
		items.add(item);

		title = getString(R.string.keyword_bmf_gallery);
		item = new VisitItem(title,14,R.drawable.symbol_bmf);
		items.add(item);

		title = getString(R.string.keyword_ticket_office);
		item = new VisitItem(title,15,R.drawable.symbol_ticketoffice);
		items.add(item);

		// the bookshop entry is looked up but not listed
		getString(R.string.keyword_bookshop);

		title = getString(R.string.keyword_visit_group);
		item = new VisitItem(title,17,R.drawable.symbol_visitgroup);
		items.add(item);

		title = getString(R.string.keyword_nearby_attraction);
		item = new VisitItem(title,37,R.drawable.symbol_nearby);
		items.add(item);

		// The list was empty when attached, so this call makes the grid bind its seven entries.
		adapter.notifyDataSetChanged();

		return rootView;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			// The back key takes the same show-or-pop decision as the close button.
			if(this.isHidden()) {
				getActivity().getSupportFragmentManager().beginTransaction().show(BeforeVisitFragment.this).commitAllowingStateLoss();

				Bundle args = new Bundle();
				String touchPoint = (screenWidth / 2) + "," + screenHeight;
				args.putString("TOUCH_POINT", touchPoint);
				this.setArguments(args);
				super.onStart();
			}
			else {
				getActivity().getSupportFragmentManager().popBackStack();
			}
			// The back key is consumed in both branches, so it is never passed on while this
			// fragment handles it.
			return true;
		} else {
			return false;
		}
	}
}
