/*
 * Holds the views of one expo list row for ExpoListAdapter, found once by id when the row is
 * inflated. It also sets up the row's WebView for the HTML notices the adapter loads into it.
 */
package com.dallavel.nmns.expo;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener;
import com.dallavel.nmns.drawer.qrcode_scan.MultiModeWebViewClient;

public final class ExpoViewHolder extends RecyclerView.ViewHolder {
    public final ExpoListAdapter adapter;

    /**
     * The whole row view, used by the adapter as the click target.
     */
    public final View binding;

    public final TextView categoryLabel;

    public final WebView detailWebView;

    public final TextView locationText;

    public final TextView stayText;

    public final TextView ticketText;

    public final TextView titleText;

    public final TextView frontText;

    public ExpoViewHolder(ExpoListAdapter expoListAdapter, View view) {
        super(view);
        this.adapter = expoListAdapter;
        this.categoryLabel = (TextView) view.findViewById(R.id.category_label);
        this.titleText = (TextView) view.findViewById(R.id.title);
        this.frontText = (TextView) view.findViewById(R.id.showAtFront);
        this.locationText = (TextView) view.findViewById(R.id.location);
        this.ticketText = (TextView) view.findViewById(R.id.ticketNum);
        this.stayText = (TextView) view.findViewById(R.id.stayLength);
        // Every layout the adapter inflates must contain detailWebView, since it is used right
        // away and a missing id would throw NullPointerException here.
        WebView webView = (WebView) view.findViewById(R.id.detailWebView);
        this.detailWebView = webView;
        webView.getSettings().setDefaultFontSize(18);
        this.detailWebView.setOnLongClickListener(new DescriptionLongClickListener(4));
        this.detailWebView.setWebViewClient(new MultiModeWebViewClient(this, 1));
        this.detailWebView.setVerticalScrollBarEnabled(false);
        this.detailWebView.setHorizontalScrollBarEnabled(false);
        // Color 0 is fully transparent, so the row background shows behind the notice.
        this.detailWebView.setBackgroundColor(0);
        this.binding = view;
    }
}
