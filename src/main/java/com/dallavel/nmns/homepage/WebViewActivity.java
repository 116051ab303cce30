/*
 * Shows a web page whose link and title come from intent extras, with a toolbar button that
 * dismisses it. Back navigation steps through the page history before the activity closes.
 */
package com.dallavel.nmns.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dallavel.nmns.BaseActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.qrcode_scan.MultiModeWebViewClient;

import app.group.listeners.DismissClickListener;

import app.museum.ui.ConsoleMessageChromeClient;

public class WebViewActivity extends BaseActivity {

    public WebView webView;


    @Override
    public void onBackPressed() {
        // Finishes the activity only when the WebView has no earlier page to return to.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = findViewById(R.id.toolbar_webview);
        TextView titleText = toolbar.findViewById(R.id.titleView);
        FrameLayout buttonLayout = toolbar.findViewById(R.id.buttonLayout);
        buttonLayout.setOnClickListener(new DismissClickListener(this, 11));
        // Defaults used if there is no intent. A missing title extra yields null, which leaves the
        // toolbar text as laid out.
        String web_link = null;
        String title = "";
        Intent intent = getIntent();
        if(intent != null) {
             web_link = intent.getStringExtra("arg key for webview activity link");
            title = intent.getStringExtra("arg key for webview activity titlle");
        }
        if(title!=null){
            titleText.setText(title);
        }
        webView = findViewById(R.id.webview_activity_webview);
        // Scripts and DOM storage are enabled for loaded pages. Pages loaded from file URLs are
        // denied access to other files and to other origins.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setWebViewClient(new MultiModeWebViewClient(this, 9));
        webView.setWebChromeClient(new ConsoleMessageChromeClient(this, buttonLayout, titleText, 1));

        // The loading view is made visible before the page load begins.
        findViewById(R.id.loading_view_framelayout_id).setVisibility(View.VISIBLE);


        webView.loadUrl(web_link);
    }
}
