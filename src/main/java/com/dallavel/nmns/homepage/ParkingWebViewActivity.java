/*
 * Loads a link passed in the intent into a WebView, with a header title and back navigation
 * through the page history. When the current key is "1", it also loads parking info through
 * ParkingViewModel and observes infoLiveData. For any other key, the bottom info bar is hidden.
 */
package com.dallavel.nmns.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.dallavel.nmns.BaseActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.ChangeObserver;
import com.dallavel.nmns.drawer.qrcode_scan.MultiModeWebViewClient;
import com.dallavel.nmns.manager.MuseumDataManager;

import app.group.listeners.DismissClickListener;

import app.museum.ui.ConsoleMessageChromeClient;

import parking.ParkingViewModel;

public class ParkingWebViewActivity extends BaseActivity {
    public static final int NO_FLAGS;
    public LinearLayout bottomBar;
    public TextView infoTitle1;
    public TextView infoTitle2;
    public TextView infoTitle3;
    public TextView infoValue1;
    public TextView infoValue2;
    public TextView infoValue3;
    public ParkingViewModel viewModel;
    public WebView webView;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onBackPressed() {
        // Back first steps through the WebView history. Only when there is nothing left to go back
        // to does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_parking_webview);
        // ViewModelProvider scopes the view model to this activity, so it survives configuration
        // changes.
        viewModel = (ParkingViewModel) new ViewModelProvider(this).get(ParkingViewModel.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.header);
        TextView textView = (TextView) toolbar.findViewById(R.id.title);
        FrameLayout frameLayout = (FrameLayout) toolbar.findViewById(R.id.headerLeft);
        frameLayout.setOnClickListener(new DismissClickListener(this, 9));
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, which is why the title is checked before
        // use. The link is not checked.
        String title = "";
        String link = null;
        if (intent != null) {
            link = intent.getStringExtra("arg key for webview activity link");
            title = intent.getStringExtra("arg key for webview activity titlle");
        }
        if (title != null) {
            textView.setText(title);
        }
        this.webView = (WebView) findViewById(R.id.webview);
        // JavaScript and DOM storage are on. Universal and file-URL cross access are off, while
        // plain file access stays on.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setAllowFileAccess(true);
        // The chrome client receives the header views, so it can update the title and left area
        // while pages load.
        this.webView.setWebViewClient(new MultiModeWebViewClient(this, 8));
        this.webView.setWebChromeClient(new ConsoleMessageChromeClient(this, frameLayout, textView, 0));
        // The loading view is shown before the load, and nothing in this class hides it again.
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        this.webView.loadUrl(link);
        this.bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        this.infoTitle1 = (TextView) findViewById(R.id.info_title_1);
        this.infoTitle2 = (TextView) findViewById(R.id.info_title_2);
        this.infoTitle3 = (TextView) findViewById(R.id.info_title_3);
        this.infoValue1 = (TextView) findViewById(R.id.info_1);
        this.infoValue2 = (TextView) findViewById(R.id.info_2);
        this.infoValue3 = (TextView) findViewById(R.id.info_3);
        // currentKey must be non-null here, or equals throws. The six info views found above are
        // filled only in this branch, if at all.
        if (MuseumDataManager.getInstance().currentKey.equals("1")) {
            this.viewModel.load();
            // Observing with this activity as owner delivers updates only while it is started and
            // removes the observer on destroy.
            this.viewModel.infoLiveData.observe(this, new ChangeObserver(this, 6));
        } else {
            this.bottomBar.setVisibility(View.GONE);
        }
    }
}
