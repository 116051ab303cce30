/*
 * RecyclerView adapter that shows a list of ExpoListItem rows, choosing the row layout from
 * tabType: the time tab, the exhibition tab, or a default event layout. getItemViewType returns
 * the layout resource id itself, which onCreateViewHolder inflates into an ExpoViewHolder.
 * onBindViewHolder fills that holder with the title, category badge, location, ticket and stay
 * length, plus an HTML notice in the row's WebView for items with dataStatus 0 or 1. Phone numbers
 * and building data for the notices are read from the AppDataStore singleton at bind time.
 */
package com.dallavel.nmns.expo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.homepage.HallInfo;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.DataCacheManager;

import java.util.List;

public final class ExpoListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * May be null: the single-argument constructor leaves it unset, and getItemCount then reports
     * 0.
     */
    public List<ExpoListItem> items;
    public ExpoItemClickListener listener;
    /**
     * Compared with the localised time_tab and exhibition_tab strings. Any other value, including
     * the default empty string, selects the event layout.
     */
    public String tabType = "";

    /**
     * Leaves items, listener and tabType at their defaults, so the adapter shows no rows until
     * items is set.
     */
    public ExpoListAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        LayoutInflater.from(fragmentActivity);
    }

    public ExpoListAdapter(FragmentActivity fragmentActivity, List<ExpoListItem> list, String str, ExpoItemClickListener expoItemClickListener) {
        this.activity = fragmentActivity;
        LayoutInflater.from(fragmentActivity);
        this.listener = expoItemClickListener;
        this.tabType = str;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        List<ExpoListItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Every position gets the same type for a given tabType, so all rows of one adapter share
        // one layout.
        if (this.tabType.equals(this.activity.getString(R.string.time_tab))) {
            return R.layout.fragment_today_event_item;
        }
        if (this.tabType.equals(this.activity.getString(R.string.exhibition_tab))) {
            return R.layout.fragment_exhibition_item;
        }
        return R.layout.fragment_event_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ExpoViewHolder expoViewHolder = (ExpoViewHolder) holder;
        // The holder's adapter is the one that created it in onCreateViewHolder, so its items are
        // this adapter's list.
        ExpoListAdapter adapter = expoViewHolder.adapter;
        ExpoListItem item = adapter.items.get(i);
        String title = item.getTitle();
        expoViewHolder.titleText.setText(title);
        expoViewHolder.frontText.setText(item.getShowAtFront());
        // The whole row view is the click target; ActionClickListener mode 3 receives the holder,
        // item and position.
        ActionClickListener actionClickListener = new ActionClickListener(expoViewHolder, item, i, 3);
        expoViewHolder.binding.setOnClickListener(actionClickListener);
        Context context = adapter.activity;
        String timeTab = context.getString(R.string.time_tab);
        String currentTab = adapter.tabType;
        boolean isTimeTab = currentTab.equals(timeTab);
        TextView categoryLabel = expoViewHolder.categoryLabel;
        // The category badge is handled only on the time and exhibition tabs; on other tabs it is
        // left as inflated.
        if (isTimeTab || currentTab.equals(context.getString(R.string.exhibition_tab))) {
            // The badge shows only when AppDataStore has time-table feedback for time_tab with at
            // least one entry; otherwise it is hidden.
            if (AppDataStore.getInstance().getTimeTableFeedback(context.getString(R.string.time_tab)) != null
                    && AppDataStore.getInstance().getTimeTableFeedback(context.getString(R.string.time_tab)).getTime_table() != null
                    && AppDataStore.getInstance().getTimeTableFeedback(context.getString(R.string.time_tab)).getTime_table().length > 0) {
                item.getTitle();
                String categoryName = item.getCategoryName();
                adapter.getItemCount();
                // Categories are matched on their stored names. 特展 reuses the theater background,
                // and any unknown name is labelled and coloured like the activity category.
                if (categoryName.equals("劇場")) {
                    categoryLabel.setText(context.getString(R.string.expo_category_theater));
                    categoryLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.expo_category_bg_theater));
                    categoryLabel.setVisibility(View.VISIBLE);
                } else if (categoryName.equals("活動")) {
                    categoryLabel.setText(context.getString(R.string.expo_category_activity));
                    categoryLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.expo_category_bg_activity));
                    categoryLabel.setVisibility(View.VISIBLE);
                } else if (categoryName.equals("特展")) {
                    categoryLabel.setText(context.getString(R.string.expo_category_special));
                    categoryLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.expo_category_bg_theater));
                    categoryLabel.setVisibility(View.VISIBLE);
                } else {
                    categoryLabel.setText(context.getString(R.string.expo_category_activity));
                    categoryLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.expo_category_bg_activity));
                    categoryLabel.setVisibility(View.VISIBLE);
                }
            } else {
                categoryLabel.setVisibility(View.GONE);
            }
        }
        String location = item.getLocation();
        TextView locationText = expoViewHolder.locationText;
        if (location != null && location.trim().length() > 0) {
            locationText.setText(location.trim());
        } else {
            locationText.setText("");
        }
        String ticketNum = item.getTicketNum();
        TextView ticketText = expoViewHolder.ticketText;
        if (ticketNum != null && ticketNum.trim().length() > 0) {
            // Ticket text is split on ':' and reformatted only when the number part parses as an
            // int. "A: 12" becomes the ticket label, ':' and "12", and "12" alone gets the same
            // prefix; "A: many" and "many" stay as written. Text ending in a colon, such as "A:",
            // splits into one part that differs from the whole string, so it shows the unlimited
            // label.
            String[] parts = ticketNum.trim().split(":");
            String ticketLabel = ticketNum.trim();
            if (parts.length > 1) {
                try {
                    Integer.parseInt(parts[1].trim());
                    ticketLabel = context.getString(R.string.expo_label_ticket) + ":" + parts[1].trim();
                } catch (Exception unused) {
                }
            } else if (ticketNum.trim().equals(parts[0])) {
                try {
                    Integer.parseInt(ticketNum.trim());
                    ticketLabel = context.getString(R.string.expo_label_ticket) + ":" + ticketNum.trim();
                } catch (Exception unused) {
                }
            } else {
                ticketLabel = context.getString(R.string.expo_label_ticket) + ":" + context.getString(R.string.expo_ticket_unlimited);
            }
            ticketText.setText(ticketLabel.trim());
            ticketText.setVisibility(View.VISIBLE);
        } else {
            ticketText.setVisibility(View.GONE);
        }
        String stayLength = item.getStayLength();
        TextView stayText = expoViewHolder.stayText;
        if (stayLength != null && stayLength.trim().length() > 0) {
            stayText.setText(context.getString(R.string.expo_label_stay_length) + ":" + stayLength.trim());
            stayText.setVisibility(View.VISIBLE);
        } else {
            stayText.setVisibility(View.GONE);
        }
        // The phone number defaults to tel_NMNS. When hallInfos is loaded it is replaced by the
        // number of the hall whose CId equals currentKey; otherwise it comes from the building's
        // resource. No match keeps the default.
        String buildingId = AppDataStore.getInstance().currentBuildingId;
        String tel = context.getString(R.string.tel_NMNS);
        HallInfo[] hallInfos = AppDataStore.getInstance().hallInfos;
        if (hallInfos != null) {
            String currentKey = AppDataStore.getInstance().currentKey;
            for (HallInfo info : hallInfos) {
                if (info.getCId().equals(currentKey)) {
                    tel = info.getTel();
                    break;
                }
            }
        } else {
            String buildingName = AppDataStore.getInstance().buildingName;
            if (buildingName.equals(DataCacheManager.BUILDINGNAME.NMNS.toString())) {
                tel = context.getString(R.string.tel_NMNS);
            } else if (buildingName.equals(DataCacheManager.BUILDINGNAME.NINE21.toString())) {
                tel = context.getString(R.string.tel_HKS921ART);
            } else if (buildingName.equals(DataCacheManager.BUILDINGNAME.CFPP.toString())) {
                tel = context.getString(R.string.tel_CFPP);
            } else if (buildingName.equals(DataCacheManager.BUILDINGNAME.FHK.toString())) {
                tel = context.getString(R.string.tel_FHK);
            }
        }
        int dataStatus = item.getDataStatus();
        View webView = expoViewHolder.detailWebView;
        // dataStatus 1 always shows a notice. Building id "2" gets the service-line text with a
        // tel: link. Other buildings get a separate fixed notice when the category name is "sp",
        // and the service-line text otherwise.
        if (dataStatus == 1) {
            String message;
            if (buildingId.equals("2")) {
                message = "目前暫無此活動資訊，請洽服務專線 <a href=\"tel:" + tel + "\" target=\"_blank\">" + tel + "</a><br><br>\n";
            } else {
                item.getCategory();
                item.getCategoryName();
                message = item.getCategoryName().equals("sp") ? "本園區目前無特展\n"
                        : "目前暫無此活動資訊，請洽服務專線 <a href=\"tel:" + tel + "\" target=\"_blank\">" + tel + "</a><br><br>\n";
            }
            // Each newline becomes <br> before the message is wrapped in a styled body.
            // loadDataWithBaseURL gets an empty base URL and UTF-8, so the Chinese text and the
            // tel: link render straight from the string.
            String html = "<html><body style='color:#757575;font-size:18sp;text-align:justify;'>"
                    + message.replaceAll("\\n", "<br>") + "</body></html>";
            expoViewHolder.detailWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            webView.setVisibility(View.VISIBLE);
            // The badge is hidden whenever a notice replaces the row's details.
            if (categoryLabel != null) {
                categoryLabel.setVisibility(View.GONE);
            }
        } else if (item.getDataStatus() == 0) {
            String message;
            // For dataStatus 0 the roles flip: every building except id "9" gets the
            // expo_status_closed string, and only building "9" gets the category-based notice.
            if (!buildingId.equals("9")) {
                message = context.getString(R.string.expo_status_closed);
            } else {
                item.getCategory();
                item.getCategoryName();
                message = item.getCategoryName().equals("sp") ? "本園區目前無特展\n"
                        : "目前暫無此活動資訊，請洽服務專線 <a href=\"tel:" + tel + "\" target=\"_blank\">" + tel + "</a><br><br>\n";
            }
            String html = "<html><body style='color:#757575;font-size:18sp;text-align:justify;'>"
                    + message.replaceAll("\\n", "<br>") + "</body></html>";
            expoViewHolder.detailWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            webView.setVisibility(View.VISIBLE);
            if (categoryLabel != null) {
                categoryLabel.setVisibility(View.GONE);
            }
        } else {
            // Any other status hides the WebView. Because holders are recycled, this also hides a
            // WebView that was shown for an earlier item.
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is a layout resource id from getItemViewType; it is inflated without attaching
        // to the parent, as RecyclerView expects.
        return new ExpoViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false));
    }
}
