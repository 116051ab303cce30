/*
 * Shows the cached news list from MuseumDataManager on a vertical RecyclerView. When the cache has
 * no news yet, it starts two background NewsTask threads, one for news and one for reports, each
 * with its own callback. refreshFeedback is the static entry for an answer arriving off the page:
 * it lets requestNewsIfReady mark the request as sent, then reposts refreshNewsList to the UI
 * thread. EventBus delivery is active only between onStart and onStop, and an event with code 92
 * triggers the same refresh.
 */
package com.dallavel.nmns.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.FeatureConfig;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.RequestDispatcher;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.news_and_activity.NewsData;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.network.NewsTask;

import app.group.listeners.DismissClickListener;

import app.museum.ui.NewsAdapter;
import app.museum.ui.NewsFeedbackCallback;
import app.museum.ui.OnboardFeedbackCallback;

import java.util.ArrayList;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dates.DateUtils;

public class InfoPagerFragment extends Fragment {
    public final String className = getClass().getName();
    public NewsAdapter adapter;
    public boolean loaded = false;
    public RecyclerView newsList;
    public TextView newsStatusText;
    public View rootView;
    public boolean visible = false;

    // Marks the news request as sent once both news lists are available.
    public static void requestNewsIfReady(InfoPagerFragment infoPagerFragment) {
        infoPagerFragment.getClass();
        // Both the news and its fallback must be non-null. Until then the call does nothing. Once
        // both exist, every later call records the "get_news" path again for whatever key is
        // current at that moment.
        if (MuseumDataManager.getInstance().getNews() != null && MuseumDataManager.getInstance().getNewsFallback() != null) {
            Object callbackRegistryLazyWorker = FeatureConfig.lazyWorker;
            RequestDispatcher.markPathSent("get_news", MuseumDataManager.getInstance().currentKey);
        }
    }

    /**
     * The date parameter is built from the current time, and the key is read when the call is
     * made, so the callback is tied to that key even if it changes later. The task runs on a new
     * thread and this method returns at once. It differs from fetchReports only in the callback
     * type and in the final argument (0 here, 1 there).
     */
    public final void fetchNews() {
        String param = DateUtils.format(DateUtils.now());
        String currentKey = MuseumDataManager.getInstance().currentKey;
        ApiRequests apiRequests = ApiRequests.getInstance();
        NewsFeedbackCallback newsFeedbackCallback = new NewsFeedbackCallback(this, currentKey);
        apiRequests.getClass();
        new Thread(new NewsTask(apiRequests, param, currentKey, getActivity(), newsFeedbackCallback, 0)).start();
    }

    public final void fetchReports() {
        String param = DateUtils.format(DateUtils.now());
        String currentKey = MuseumDataManager.getInstance().currentKey;
        ApiRequests apiRequests = ApiRequests.getInstance();
        OnboardFeedbackCallback onboardFeedbackCallback = new OnboardFeedbackCallback(this, currentKey);
        apiRequests.getClass();
        new Thread(new NewsTask(apiRequests, param, currentKey, getActivity(), onboardFeedbackCallback, 1)).start();
    }

    /**
     * A news or onboarding answer was stored: the request counts as sent once both lists are
     * there, and the page (owner, an InfoPagerFragment) shows the news.
     */
    public static void refreshFeedback(Object owner) {
        // owner must be an InfoPagerFragment, or the cast throws ClassCastException.
        InfoPagerFragment fragment = (InfoPagerFragment) owner;
        requestNewsIfReady(fragment);
        // The refresh needs news to be present, the fragment to still be attached (getActivity
        // non-null) and onCreateView to have run (rootView set). runOnUiThread ensures the views
        // change on the main thread whatever thread calls this.
        if (MuseumDataManager.getInstance().getNews() != null && fragment.getActivity() != null && fragment.rootView != null) {
            fragment.getActivity().runOnUiThread(fragment::refreshNewsList);
        }
    }

    /** The onboarding news came: the list shows it (refreshNewsList). */
    public final void reload() {
        refreshNewsList();
    }

    /**
     * Three outcomes, which depend on the cache. With news == null, both fetches start, the
     * loading view shows and Tips is disabled. With an empty array, no_data shows and loading
     * hides. With, say, 3 items, a new adapter holding those 3 is bound and no_data hides. It
     * needs newsList and rootView, which are set only in onCreateView.
     */
    public final void refreshNewsList() {
        if (MuseumDataManager.getInstance().getNews() != null) {
            if (MuseumDataManager.getInstance().getNews().length > 0) {
                getActivity();
                NewsData[] news = MuseumDataManager.getInstance().getNews();
                // A fresh adapter is built on each refresh rather than the old one being updated.
                NewsAdapter newsAdapter = new NewsAdapter(this, news);
                adapter = newsAdapter;
                newsList.setAdapter(newsAdapter);
                adapter.notifyDataSetChanged();
                rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
            newsStatusText.setEnabled(true);
            return;
        }
        fetchNews();
        rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        // A disabled TextView does not deliver clicks, so the Tips listener stays inactive while
        // the data loads.
        newsStatusText.setEnabled(false);
        fetchReports();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflated = layoutInflater.inflate(R.layout.pager_news, null, false);
        rootView = inflated;
        ((ScrollView) inflated.findViewById(R.id.rvNweList)).setVisibility(View.GONE);
        newsStatusText = (TextView) rootView.findViewById(R.id.Tips);
        newsStatusText.setOnClickListener(new DismissClickListener(this, 6));
        new ArrayList<>();
        newsList = (RecyclerView) rootView.findViewById(R.id.info_list_recycler_view);
        // Orientation 1 is RecyclerView.VERTICAL, and the list is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        newsList.setHasFixedSize(true);
        newsList.setLayoutManager(linearLayoutManager);
        newsList.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        // Events with any other code are ignored. ThreadMode.MAIN delivers this on the main
        // thread, so refreshNewsList can touch the views directly.
        if (eventMessage.code == 92) {
            refreshNewsList();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (MuseumDataManager.getInstance().getNews() != null) {
                getActivity();
                NewsData[] news = MuseumDataManager.getInstance().getNews();
                NewsAdapter newsAdapter = new NewsAdapter(this, news);
                adapter = newsAdapter;
                newsList.setAdapter(newsAdapter);
                adapter.notifyDataSetChanged();
                rootView.findViewById(R.id.loading).setVisibility(View.GONE);
                newsStatusText.setEnabled(true);
                return;
            }
            fetchNews();
            fetchReports();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the EventBus registration balanced
        // across repeated start and stop cycles.
        EventBus.getDefault().register(this);
        refreshNewsList();
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
