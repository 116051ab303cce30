/*
 * Runs one deferred UI update on a target, picked by kind: hiding a title view, filling a news
 * list, attaching a pager adapter, or filling a report list. The target is cast to the fragment
 * type for that kind, so a mismatch throws ClassCastException; kind 1 and any other unlisted kind
 * do nothing. Both list cases read from the MuseumDataManager singleton, store the result on the
 * fragment, then either install a new adapter or reveal the no-data view.
 */
package app.museum.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import com.dallavel.nmns.R
import com.dallavel.nmns.homepage.ActivityPagerFragment
import com.dallavel.nmns.homepage.NewsListFragment
import com.dallavel.nmns.homepage.NewsPagerFragment
import com.dallavel.nmns.homepage.ReportPagerFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.multi_navi.MultiPagerAdapter
import java.util.Locale

class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as ActivityPagerFragment).titleView.setVisibility(View.GONE)

            2 -> {
                val fragment = target as NewsListFragment
                val news = MuseumDataManager.getInstance().getNews()
                fragment.news = news
                // A null or empty list shows tvNoData instead of building an adapter; rootView!!
                // throws if the fragment has no root view.
                if (news != null && news.size > 0) {
                    fragment.getActivity()
                    fragment.adapter = NewsListAdapter(fragment, news)
                    fragment.newsList.setAdapter(fragment.adapter)
                    fragment.adapter!!.notifyDataSetChanged()
                } else {
                    fragment.rootView!!.findViewById<View>(R.id.tvNoData).setVisibility(View.VISIBLE)
                }
            }

            3 -> {
                val fragment = target as NewsPagerFragment
                val adapter =
                        MultiPagerAdapter(
                                fragment.context,
                                fragment.getChildFragmentManager(),
                        )
                // Each run builds a new MultiPagerAdapter, replacing whatever adapter the pager
                // held.
                fragment.viewPager.setAdapter(adapter)
            }

            4 -> {
                val fragment = target as ReportPagerFragment
                val reports = MuseumDataManager.getInstance().getNewsFallback()
                fragment.reports = reports
                if (reports != null && reports.size > 0) {
                    fragment.getActivity()
                    fragment.adapter = ReportListAdapter(fragment, reports)
                    fragment.reportList.setAdapter(fragment.adapter)
                    fragment.adapter!!.notifyDataSetChanged()
                } else {
                    fragment.rootView!!.findViewById<View>(R.id.tvNoData).setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
