/*
 * Sets up an empty vertical RecyclerView for reports from the pager_news_list layout, as the news
 * list does. A DispatchRunnable posted after the view exists is left to fill it. The adapter and
 * reports fields are public and never assigned here.
 */
package com.dallavel.nmns.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.news_and_activity.NewsData;

import app.museum.ui.DispatchRunnable;
import app.museum.ui.ReportListAdapter;

public class ReportPagerFragment extends Fragment {
    public ReportListAdapter adapter;
    public NewsData[] reports;
    public RecyclerView reportList;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflated = layoutInflater.inflate(R.layout.pager_news_list, null, false);
        rootView = inflated;
        RecyclerView recyclerView = (RecyclerView) inflated.findViewById(R.id.rvNews);
        reportList = recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setHasFixedSize(true);
        reportList.setLayoutManager(linearLayoutManager);
        reportList.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getActivity() != null) {
            // This runs after onCreateView has set reportList, and the runnable gets argument 4.
            // Nothing is posted once the fragment is detached.
            getActivity().runOnUiThread(new DispatchRunnable(this, 4));
        }
    }
}
