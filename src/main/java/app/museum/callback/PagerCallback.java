package app.museum.callback;

import android.content.Intent;

import app.museum.ui.HomePageRefreshTask;
import banner.ErrorListener;

import com.dallavel.nmns.expo.SpeciaExhibitionBannerActivity;
import com.dallavel.nmns.homepage.HomePageFragment;

/**
 * The home page banner's click listener: a click on a banner opens the special exhibition banner
 * screen at that banner's index.
 */
public final class PagerCallback implements ErrorListener {
    public final int kind;
    public final HomePageRefreshTask task;

    public PagerCallback(HomePageRefreshTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void onItemClick(int position) {
        HomePageFragment fragment = this.task.fragment;
        Intent intent = new Intent(fragment.getActivity(), SpeciaExhibitionBannerActivity.class);
        intent.putExtra("DETAIL_ITEM_INDEX", position);
        fragment.startActivity(intent);
    }
}
