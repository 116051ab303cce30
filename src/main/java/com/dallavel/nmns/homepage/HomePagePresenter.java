package com.dallavel.nmns.homepage;

import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.network.ApiRequests;

import app.museum.ui.BannerFeedbackListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Loads a museum's banner, notices and opening time for the home page (HomePageUpdateTask 3 after a
 * museum switch, a notice push); BannerFeedbackListener shows them while that museum is the current
 * one. The page keeps what it shows until they come.
 */
public final class HomePagePresenter {
    public final HomePageFragment fragment;

    public HomePagePresenter(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void load(String key) {
        // The pictures kept are the previous banners'; the new banners' are downloaded (HomePageUpdateTask 2).
        AppDataStore.getInstance().bitmaps = null;
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ApiRequests.getInstance().getNewsAlbumList(key, date, fragment.getActivity(), new BannerFeedbackListener(fragment, key));
    }
}
