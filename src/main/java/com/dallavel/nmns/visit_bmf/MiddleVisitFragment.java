/*
 * Shows the during-visit topics as a three-column grid of eleven tiles under a toolbar. The
 * toolbar's close button, like the back key, pops the activity's fragment back stack. onCreateView
 * inflates the shared visit layout and attaches MiddleVisitAdapter to an empty list. It then
 * appends VisitItem entries, each pairing a localized string, an integer code and an icon
 * drawable, and finally notifies the adapter.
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

import visit.MiddleGridDecoration;
import visit.MiddleVisitAdapter;
import visit.VisitItem;

public class MiddleVisitFragment extends Fragment implements KeyUpListener{
	public RecyclerView recyclerView;

	public MiddleVisitAdapter adapter;
	/**
	 * Raw ArrayList of VisitItem entries, rebuilt on each onCreateView call.
	 */
	public ArrayList items;

	public View rootView;

    public MiddleVisitFragment() {
    	
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.fragment_visit, container, false);
		
			    //Set the toolbar
        Toolbar maptoolbar = (Toolbar) rootView.findViewById(R.id.visit_toolbar);
        TextView mapTitle = (TextView) maptoolbar.findViewById(R.id.toolbar_title);
        mapTitle.setText(R.string.tab_title_middle_visit);

        FrameLayout close = maptoolbar.findViewById(R.id.toolbar_close);
        close.setOnClickListener(new ClickHandler() {
            @Override
            protected void onMultipleClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

		items = new ArrayList<VisitItem>();
		adapter = new MiddleVisitAdapter(MiddleVisitFragment.this, items);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.visit_recyclerview);
		// Eleven tiles fill three rows of three and a final row of two.
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
		recyclerView.setLayoutManager(layoutManager);

		int spanCount = 3; // 3 columns
		// The 5dp gap is scaled by the screen density, so a density of 3.0 gives exactly 15
		// pixels.
		int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())); // 5dp
		boolean includeEdge = true;
		// The decoration and the layout manager both use three columns; changing one without the
		// other breaks the spacing.
		recyclerView.addItemDecoration(new MiddleGridDecoration(spanCount, spacing, includeEdge));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		recyclerView.setAdapter(adapter);

		items.clear();

		String title = getString(R.string.keyword_drinking);
		VisitItem item = new VisitItem(title, 21, R.drawable.symbol_drinking);
		items.add(item);

		title = getString(R.string.keyword_bmf_gallery);
		// Code 14 and the gallery string are the same pair the before-visit grid uses.
		item = new VisitItem(title, 14, R.drawable.symbol_bmf);
		items.add(item);

		title = getString(R.string.keyword_exhibitions);
		item = new VisitItem(title, 23, R.drawable.symbol_dinning);
		items.add(item);

		title = getString(R.string.keyword_edu_zone);
		item = new VisitItem(title, 25, R.drawable.symbol_educause);
		items.add(item);

		title = getString(R.string.keyword_onlyonly);
		item = new VisitItem(title, 26, R.drawable.symbol_specialroom);
		items.add(item);

		title = getString(R.string.keyword_lifts);
		item = new VisitItem(title, 27, R.drawable.symbol_lift);
		items.add(item);

		title = getString(R.string.keyword_special);
		item = new VisitItem(title, 28, R.drawable.symbol_spt);
		items.add(item);

		title = getString(R.string.keyword_smoking);
		item = new VisitItem(title, 29, R.drawable.symbol_nosmoking);
		items.add(item);

		title = getString(R.string.keyword_staircase);
		item = new VisitItem(title, 30, R.drawable.symbol_stair);
		items.add(item);

		// Grid position follows add order, not the integer code, so code 37 appears before code
		// 31.
		title = getString(R.string.keyword_nearby_attraction);
		item = new VisitItem(title, 37, R.drawable.symbol_nearby);
		items.add(item);

		title = getString(R.string.keyword_restroom);
		item = new VisitItem(title, 31, R.drawable.symbol_wc);
		items.add(item);

		// The list was empty when attached, so this call makes the grid bind all eleven entries.
		adapter.notifyDataSetChanged();
		
		return rootView;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns true only for the back key, marking it consumed after the pop; other keys return
		// false.
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			getActivity().getSupportFragmentManager().popBackStack();
			return true;
		} else {
			return false;
		}

	}
}
