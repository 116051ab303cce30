/*
 * Sets up an empty vertical RecyclerView from pager_news_list. Filling it is left to a
 * DispatchRunnable posted once the view exists. The adapter and news fields are public and are
 * never assigned in this class.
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
import app.museum.ui.NewsListAdapter;

public class NewsListFragment extends Fragment {
    public NewsListAdapter adapter;
    public NewsData[] news;
    public RecyclerView newsList;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflated = layoutInflater.inflate(R.layout.pager_news_list, null, false);
        rootView = inflated;
        RecyclerView recyclerView = (RecyclerView) inflated.findViewById(R.id.rvNews);
        newsList = recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setHasFixedSize(true);
        newsList.setLayoutManager(linearLayoutManager);
        newsList.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getActivity() != null) {
            // This runs after onCreateView, so newsList is already set when the runnable (argument
            // 2) executes. If the fragment is detached, nothing is posted.
            getActivity().runOnUiThread(new DispatchRunnable(this, 2));
        }
    }
}
