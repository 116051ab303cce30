/*
 * Lists every NewsData item in a RecyclerView, using news_list_item rows kept in NewsItemHolder.
 * Binding builds the date line from the item's online begin and end values, and chooses a title in
 * the device language, with fallbacks when that title is empty. Each row gets a
 * NewsItemClickListener that carries the item and its position.
 */
package app.museum.ui;

import android.support.v4.media.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.NewsListFragment;
import com.dallavel.nmns.model.news_and_activity.NewsData;

import java.util.Locale;

public final class NewsListAdapter extends RecyclerView.Adapter {
    public final NewsListFragment fragment;
    public final NewsData[] newsItems;

    public NewsListAdapter(NewsListFragment newsListFragment, NewsData[] newsDataArr) {
        this.fragment = newsListFragment;
        this.newsItems = newsDataArr;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.newsItems.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NewsItemHolder newsItemHolder = (NewsItemHolder) viewHolder;
        NewsData newsData = this.newsItems[i];
        // Date cases: when both values are present, a range is shown; when only begin is present,
        // begin is shown alone; when begin is missing, the text is empty, even if end is present.
        if (newsData.getOnline_begin() == null || newsData.getOnline_end() == null) {
            String str;
            if (newsData.getOnline_begin() == null || newsData.getOnline_end() != null) {
                newsItemHolder.date.setText("");
            } else {
                String online_begin = newsData.getOnline_begin();
                if (!online_begin.contains(":")) {
                    str = online_begin;
                } else {
                    // A value such as "D 10:30" becomes "D". A value with a colon but no space is
                    // kept whole, because split then returns the full string.
                    str = online_begin.split(" ")[0].trim();
                }
                newsItemHolder.date.setText(str);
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
            // If end is empty after trimming, only begin is shown; otherwise begin, the " ~ "
            // separator and end are passed to a_2.D, and its result becomes the date text.
            String str2 = online_end.isEmpty() ? online_begin2 : a_2.D(online_begin2, " ~ ", online_end);
            newsItemHolder.date.setText(str2);
        }
        String language = Locale.getDefault().getLanguage();
        String title = newsData.getTitle();
        language.getClass();
        char c = 65535;
        // The case values are the String hash codes of "en", "ja" and "zh" (for example,
        // 'e'*31+'n' = 101*31+110 = 3241). The equals check rules out other strings with the same
        // hash. Any other language leaves c at 65535, so the title stays as getTitle.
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
            // The fallback order is en, zh, ja. English with an empty English title shows the
            // Chinese title. Chinese with an empty Chinese title shows the Japanese title if one
            // is present.
            case 2:
                if (newsData.getTitle() != null && newsData.getTitle().length() > 0) {
                    title = newsData.getTitle();
                    break;
                }
            // A Japanese locale with an empty Japanese title keeps the getTitle value set before
            // the switch.
            case 1:
                if (newsData.getTitleJp() != null && newsData.getTitleJp().length() > 0) {
                    title = newsData.getTitleJp();
                }
                break;
        }
        newsItemHolder.title.setText(title);
        newsItemHolder.itemView.setOnClickListener(new NewsItemClickListener(this, newsData, i, 1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_list_item, viewGroup, false);
        NewsItemHolder newsItemHolder = new NewsItemHolder(inflate);
        newsItemHolder.title = (TextView) inflate.findViewById(R.id.text1);
        newsItemHolder.date = (TextView) inflate.findViewById(R.id.text2);
        return newsItemHolder;
    }
}
