/*
 * Shows the after-visit topics as a three-column grid of tiles under a toolbar with a title and a
 * close button. onCreateView inflates the shared visit layout and makes the close button pop the
 * activity's fragment back stack; the back key does the same. It then attaches AfterVisitAdapter
 * to an empty list and appends four VisitItem entries. Each entry pairs a localized string, an
 * integer code and an icon drawable, and the order of the add calls is the order of the tiles.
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

import visit.AfterGridDecoration;
import visit.AfterVisitAdapter;
import visit.VisitItem;

public class AfterVisitFragment extends Fragment implements KeyUpListener{
	public RecyclerView recyclerView;

	public AfterVisitAdapter adapter;
	/**
	 * Raw ArrayList that only receives VisitItem objects; a new one is built on every onCreateView
	 * call, so earlier entries never carry over.
	 */
	public ArrayList items;

	public View rootView;

    public AfterVisitFragment() {
    	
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
        mapTitle.setText(R.string.tab_title_after_visit);

        FrameLayout close = maptoolbar.findViewById(R.id.toolbar_close);
        close.setOnClickListener(new ClickHandler() {
            @Override
            protected void onMultipleClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

		items = new ArrayList<VisitItem>();
		adapter = new AfterVisitAdapter(AfterVisitFragment.this, items);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.visit_recyclerview);
		// Four tiles fill one row of three plus a second row holding a single tile.
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
		recyclerView.setLayoutManager(layoutManager);

		int spanCount = 3; // 3 columns
		// The 5dp gap is scaled by the screen density and rounded, so a density of 1.5 gives 7.5,
		// which rounds to 8 pixels.
		int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())); // 5dp
		boolean includeEdge = true;
		// The decoration gets the same column count as the layout manager; the two values must
		// change together.
		recyclerView.addItemDecoration(new AfterGridDecoration(spanCount, spacing, includeEdge));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		recyclerView.setAdapter(adapter);

		items.clear();

		String title = getString(R.string.keyword_others);
		VisitItem item = new VisitItem(title,12, R.drawable.symbol_me);
		items.add(item);

		title = getString(R.string.keyword_drinking);
		item = new VisitItem(title, 21, R.drawable.symbol_drinking);
		items.add(item);

		title = getString(R.string.keyword_leisure);
		item = new VisitItem(title,33, R.drawable.symbol_leisure);
		items.add(item);

		title = getString(R.string.keyword_nearby_attraction_after);
		item = new VisitItem(title,34, R.drawable.symbol_nearby_after);
		items.add(item);

		// The list is filled after setAdapter, so this call makes the RecyclerView bind all four
		// tiles.
		adapter.notifyDataSetChanged();
		
		return rootView;
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the back key is reported as consumed by returning true; every other key returns
		// false so it can be handled elsewhere.
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			getActivity().getSupportFragmentManager().popBackStack();
			return true;
		} else {
			return false;
		}

	}
}
