/*
 * Opens one banner from MuseumDataManager's banner feedback, chosen by the DETAIL_ITEM_INDEX
 * intent extra, and finishes at once when the extra is missing. A banner with a non-empty URL is
 * handed to a viewer through ACTION_VIEW and this activity finishes. Otherwise title, date range,
 * location, HTML content and image fill the shared detail layout and are made visible.
 */
package com.dallavel.nmns.expo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dallavel.nmns.BaseActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.news_and_activity.BannerData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

public class SpeciaExhibitionBannerActivity extends BaseActivity
{
    public TextView titleView;
    public TextView dateView;
    public TextView locationView;
    public ImageView imageView;

    /**
     * -1 means no index was passed, and onCreate finishes in that case.
     */
    public int itemIndex = -1;

    public BannerData banner;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.detail_expo_web_page);
        this.titleView = (TextView)this.findViewById(R.id.detail_title_tv);
        this.dateView = (TextView)this.findViewById(R.id.detail_time_tv);
        this.locationView = (TextView)this.findViewById(R.id.detail_location_tv);
        this.imageView = (ImageView)this.findViewById(R.id.detail_pic_iv);
        WebView contentWebView = this.findViewById(R.id.detail_expo_content_view);
        Toolbar toolbar = this.findViewById(R.id.common_activity_toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.item_toolbar_title);
        toolbarTitle.setText(this.getString(R.string.news_detail_title_default));
        FrameLayout btnBack = (FrameLayout)toolbar.findViewById(R.id.detail_action_bar_fl_back);
        FrameLayout btnCounselor = (FrameLayout)toolbar.findViewById(R.id.detail_action_bar_fl_notice);
        btnCounselor.setVisibility(View.GONE);
        btnBack.setOnClickListener(new com.google.android.material.internal.i_2(this, 6));
        final Intent intent = this.getIntent();
        if (intent != null) {
            // getIntExtra returns the -1 default when the extra is absent.
            this.itemIndex = intent.getIntExtra("DETAIL_ITEM_INDEX", -1);
        }

        // Only -1 is rejected; any other value indexes the banner data array directly, so it must
        // lie within its length.
        if (itemIndex == -1) {
            this.finish();
        } else {
            banner = MuseumDataManager.getInstance().getBannerFeedback().getData()[itemIndex];
            banner.getContent();

            // A null URL becomes "", so the null check below always passes and only the length
            // decides which branch runs.
            String url = banner.getUrl() != null ? banner.getUrl() : "";
            // A non-empty URL opens via ACTION_VIEW and this screen finishes; a null or empty URL
            // fills the fields on this screen.
            if (url != null) {
                if (url.length() > 0) {
                    this.titleView.setVisibility(View.GONE);
                    this.dateView.setVisibility(View.GONE);
                    this.imageView.setVisibility(View.GONE);
                    final Intent webViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    this.startActivity(webViewIntent);
                    // Finishing right after starting the viewer keeps the empty detail screen off
                    // the back stack.
                    this.finish();
                }
                else {
                    this.titleView.setText(banner.getTitle());
                    // The label reads "date label: begin ~ end", with begin and end inserted
                    // exactly as stored and no trimming.
                    String dateText = this.getString(R.string.expo_label_date) + ": ";
                    dateText = dateText + banner.getBegin_date();
                    dateText = dateText + " ~ ";
                    dateText = dateText + banner.getEnd_date();
                    this.dateView.setText(dateText);
                    String locationText = this.getString(R.string.expo_label_location) + ": ";
                    locationText = locationText + this.banner.getLocation();
                    this.locationView.setText(locationText);
                    // Banner content is loaded as HTML with no base URL and no history URL.
                    contentWebView.loadDataWithBaseURL(null, banner.getContent(), "text/html", "utf-8", null);

                    // An image is requested only for a non-empty URL, yet the view is made visible
                    // below in either case.
                    if (this.banner.getImg_url() != null && this.banner.getImg_url().length() != 0) {
                        RequestBuilder<Drawable> img = Glide.with(this).load(banner.getImg_url());
                        img = img.dontAnimate();
                        img.into(this.imageView);
                    }

                    this.titleView.setVisibility(View.VISIBLE);
                    this.dateView.setVisibility(View.VISIBLE);
                    this.imageView.setVisibility(View.VISIBLE);
                    this.locationView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
