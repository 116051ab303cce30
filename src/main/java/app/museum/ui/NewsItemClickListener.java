/*
 * Opens one news entry when its row is tapped. The mode picks which adapter type owns the row,
 * NewsAdapter for 0 and NewsListAdapter otherwise, and the entry's source picks the action: 0 adds
 * a NewsDetailFragment to the MainTabActivity, 1 opens the entry's URL in an external viewer, and
 * any other source does nothing.
 */
package app.museum.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.expo.NewsDetailFragment;
import com.dallavel.nmns.model.news_and_activity.NewsData;

public final class NewsItemClickListener implements View.OnClickListener {
    /**
     * Cast in onClick to NewsAdapter or NewsListAdapter according to mode, so the pairing must
     * match or the cast throws ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    public final NewsData newsData;
    /**
     * Adapter position captured at bind time, passed to the detail page as NEWSPOSITIONINTENTKEY.
     */
    public final int position;
    public final int mode;

    public NewsItemClickListener(RecyclerView.Adapter adapter, NewsData newsData, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.newsData = newsData;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                if (newsData.getSource() == 0) {
                    // With no attached activity the tap is ignored.
                    if (((NewsAdapter) this.adapter).fragment.getActivity() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("NEWSTYPEINTENTKEY", 0);
                        bundle.putInt("NEWSPOSITIONINTENTKEY", position);
                        MainTabActivity activity = (MainTabActivity) ((NewsAdapter) this.adapter).fragment.getActivity();
                        Fragment detailFragment = new NewsDetailFragment();
                        detailFragment.setArguments(bundle);
                        // The same bundle is also kept in the static
                        // NewsDetailFragment.cachedArguments, besides the fragment's own
                        // arguments.
                        NewsDetailFragment.cachedArguments = bundle;
                        activity.addFragment(detailFragment);
                    }
                } else if (newsData.getSource() == 1) {
                    // Null or invalid URLs are ignored; failures to start the viewer, such as no
                    // app handling ACTION_VIEW, are caught and only printed.
                    if (URLUtil.isValidUrl(newsData.getUrl())) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsData.getUrl()));
                            ((NewsAdapter) this.adapter).fragment.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                // Same steps as mode 0, reaching the fragment through NewsListAdapter instead.
                if (newsData.getSource() == 0) {
                    if (((NewsListAdapter) this.adapter).fragment.getActivity() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("NEWSTYPEINTENTKEY", 0);
                        bundle.putInt("NEWSPOSITIONINTENTKEY", position);
                        MainTabActivity activity = (MainTabActivity) ((NewsListAdapter) this.adapter).fragment.getActivity();
                        Fragment detailFragment = new NewsDetailFragment();
                        detailFragment.setArguments(bundle);
                        NewsDetailFragment.cachedArguments = bundle;
                        activity.addFragment(detailFragment);
                    }
                } else if (newsData.getSource() == 1) {
                    if (URLUtil.isValidUrl(newsData.getUrl())) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsData.getUrl()));
                            ((NewsListAdapter) this.adapter).fragment.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
}
