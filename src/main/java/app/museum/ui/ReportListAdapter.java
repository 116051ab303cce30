/*
 * Lists report entries, stored as NewsData, in a RecyclerView, reusing the news_list_item layout
 * with ReportItemHolder. Binding shows the online begin and end values as a date line, with any
 * time part removed. It picks the title in the device language, falling back when that title is
 * empty. Each row's tap passes the entry to a DispatchClickListener.
 */
package app.museum.ui;

import android.support.v4.media.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.ReportPagerFragment;
import com.dallavel.nmns.model.news_and_activity.NewsData;

import app.group.listeners.DispatchClickListener;

import java.util.Locale;

public final class ReportListAdapter extends RecyclerView.Adapter {
    public final ReportPagerFragment fragment;
    public final NewsData[] reports;

    public ReportListAdapter(ReportPagerFragment reportPagerFragment, NewsData[] newsDataArr) {
        this.fragment = reportPagerFragment;
        this.reports = newsDataArr;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        NewsData[] newsDataArr = this.reports;
        // A null array counts as zero rows, so binding is never called for it.
        return newsDataArr == null ? 0 : newsDataArr.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReportItemHolder reportItemHolder = (ReportItemHolder) viewHolder;
        NewsData newsData = this.reports[i];
        // Date cases: with both values, a range is shown; with only begin, begin is shown alone;
        // without begin, the text is empty whether or not end exists.
        if (newsData.getOnline_begin() == null || newsData.getOnline_end() == null) {
            String str;
            if (newsData.getOnline_begin() == null || newsData.getOnline_end() != null) {
                reportItemHolder.date.setText("");
            } else {
                String online_begin = newsData.getOnline_begin();
                if (!online_begin.contains(":")) {
                    str = online_begin;
                } else {
                    // The time is cut by keeping the text before the first space: "D 10:30"
                    // becomes "D". A value holding a colon but no space stays unchanged.
                    str = online_begin.split(" ")[0].trim();
                }
                reportItemHolder.date.setText(str);
            }
        } else {
            String online_begin2 = newsData.getOnline_begin();
            String online_end = newsData.getOnline_end();
            if (online_begin2.contains(":")) {
                online_begin2 = online_begin2.split(" ")[0].trim();
            }
            if (online_end.contains(":")) {
                online_end = online_end.split(" ")[0].trim();
            }
            // An end that is empty after trimming shows begin alone; otherwise begin, " ~ " and
            // end go to a_2.D, whose result is set as the date text.
            String str2 = online_end.isEmpty() ? online_begin2 : a_2.D(online_begin2, " ~ ", online_end);
            reportItemHolder.date.setText(str2);
        }
        String language = Locale.getDefault().getLanguage();
        String title = newsData.getTitle();
        language.getClass();
        char c = 65535;
        // Matches on the String hash codes of "en", "ja" and "zh", then confirms with equals. Any
        // other language leaves c at 65535, so no case below runs and the title stays as getTitle.
        switch (language.hashCode()) {
            case 3241:
                if (language.equals("en")) {
                    c = 0;
                    break;
                }
                break;
            case 3383:
                if (language.equals("ja")) {
                    c = 1;
                    break;
                }
                break;
            case 3886:
                if (language.equals("zh")) {
                    c = 2;
                    break;
                }
                break;
        }
        // An empty title falls through to the next language's title.
        switch (c) {
            case 0:
                if (newsData.getTitleEn() != null && newsData.getTitleEn().length() > 0) {
                    title = newsData.getTitleEn();
                    break;
                }
            // The chain runs en, zh, ja: an English locale with an empty English title reaches the
            // Chinese title, and a Chinese locale with an empty Chinese title reaches the Japanese
            // one.
            case 2:
                if (newsData.getTitle() != null && newsData.getTitle().length() > 0) {
                    title = newsData.getTitle();
                    break;
                }
            // When the Japanese title is empty, the getTitle value chosen before the switch is
            // kept.
            case 1:
                if (newsData.getTitleJp() != null && newsData.getTitleJp().length() > 0) {
                    title = newsData.getTitleJp();
                }
                break;
        }
        reportItemHolder.title.setText(title);
        reportItemHolder.itemView.setOnClickListener(new DispatchClickListener(5, this, newsData));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_list_item, viewGroup, false);
        ReportItemHolder reportItemHolder = new ReportItemHolder(inflate);
        reportItemHolder.title = (TextView) inflate.findViewById(R.id.text1);
        reportItemHolder.date = (TextView) inflate.findViewById(R.id.text2);
        return reportItemHolder;
    }
}
