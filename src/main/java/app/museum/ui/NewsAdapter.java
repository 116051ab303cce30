/*
 * Shows at most five news entries as news_item rows, each with a date range and a title picked by
 * the device language. onCreateViewHolder looks up the two text views once per holder,
 * onBindViewHolder fills them from the array entry at that position, and each row's tap goes to
 * NewsItemClickListener in mode 0.
 */
package app.museum.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.InfoPagerFragment;
import com.dallavel.nmns.model.news_and_activity.NewsData;

import java.util.Locale;

public final class NewsAdapter extends RecyclerView.Adapter {
    public final InfoPagerFragment fragment;
    public final NewsData[] newsList;

    public NewsAdapter(InfoPagerFragment fragment, NewsData[] newsList) {
        super();

        this.fragment = fragment;
        this.newsList = newsList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
        NewsViewHolder holder = new NewsViewHolder(view);
        holder.titleView = view.findViewById(R.id.home_news_title);
        holder.dateView = view.findViewById(R.id.home_news_date);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        NewsData newsData = newsList[position];
        String dateString;
        // Both bounds give a range, a start alone gives just the start, and no start gives a blank
        // date even when an end exists.
        if (newsData.getOnline_begin() != null && newsData.getOnline_end() != null) {
            String onlineStart = newsData.getOnline_begin();
            String onlineEnd = newsData.getOnline_end();
            // A value containing a colon keeps only its text before the first space, so a
            // 'yyyy-MM-dd HH:mm:ss' value shows as its date part.
            if (onlineStart.contains(":")) {
                onlineStart = onlineStart.split(" ")[0].trim();
            }
            if (onlineEnd.contains(":")) {
                onlineEnd = onlineEnd.split(" ")[0].trim();
            }

            dateString = onlineStart;
            // An empty end leaves only the start; otherwise the text reads 'start ~ end'.
            if (!onlineEnd.isEmpty()) {
                dateString = onlineStart + " ~ " + onlineEnd;
            }
            newsViewHolder.dateView.setText(dateString);
        } else if (newsData.getOnline_begin() != null && newsData.getOnline_end() == null) {
            String onlineStart = newsData.getOnline_begin();
            if (onlineStart.contains(":")) {
                onlineStart = onlineStart.split(" ")[0].trim();
            }
            newsViewHolder.dateView.setText(onlineStart);
        } else {
            newsViewHolder.dateView.setText("");
        }
        String title = newsData.getTitle();
        // For English the lookup falls from the English to the Chinese to the Japanese title, for
        // Chinese from Chinese to Japanese, and for Japanese it uses the Japanese title if
        // present; other languages, and cases where every candidate is empty, keep getTitle().
        switch (Locale.getDefault().getLanguage()) {
            case "en":
                if (newsData.getTitleEn() != null && newsData.getTitleEn().length() > 0) {
                    title = newsData.getTitleEn();
                    break;
                }
                // no English title: fall through to the Chinese one
            case "zh":
                if (newsData.getTitle() != null && newsData.getTitle().length() > 0) {
                    title = newsData.getTitle();
                    break;
                }
                // no Chinese title: fall through to the Japanese one
            case "ja":
                if (newsData.getTitleJp() != null && newsData.getTitleJp().length() > 0) {
                    title = newsData.getTitleJp();
                }
                break;
            default:
                break;
        }
        newsViewHolder.titleView.setText(title);
        holder.itemView.setOnClickListener(new NewsItemClickListener(this, newsData, position, 0));
    }

    @Override
    public int getItemCount() {
        // Caps rows at five: eight entries give five rows, three give three.
        return (newsList.length <= 5)? newsList.length : 5;
    }
}
