/*
 * Shows one news item from MuseumDataManager, chosen by a type and a position in the fragment
 * arguments: type 0 reads getNews and type 1 reads getNewsFallback. onCreateView inflates the
 * detail layout, sets up the web view and toolbar, and sends back, phone, web, extra and AP clicks
 * to a single CmsClickListener. onStart then checks the arguments and fills the views, and it
 * closes the fragment through the back stack when anything is missing or out of range. Title and
 * content are picked by device language with fallback. Empty parts are hidden and guidelines are
 * moved to close the gaps.
 */
package com.dallavel.nmns.expo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.qrcode_scan.MultiModeWebViewClient;
import com.dallavel.nmns.drawer.qrcode_scan.NoopLongClickListener;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.news_and_activity.NewsData;
import com.dallavel.nmns.view.KeyUpListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

import app.dispatch.MultiTypeCallback;

import java.util.Locale;

public class NewsDetailFragment extends Fragment implements KeyUpListener
{
    public final String tag = getClass().getName();

    public static Bundle cachedArguments;

    public TextView titleView;
    public TextView dateView;
    public ImageView imageView;
    public WebView contentView;
    public MaterialButton telButton;
    public MaterialButton urlButton;
    public View rootView;
    public View extraView;
    public View apView;

    /**
     * Pops the top entry of the host activity's fragment back stack, and does nothing once the
     * fragment is detached.
     */
    public final void closeFragment()
    {
        if (!this.isDetached()) {
            this.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View root = inflater.inflate(R.layout.detail_expo_web_page, container, false);
        this.rootView = root;
        this.titleView = (TextView)root.findViewById(R.id.detail_title_tv);
        this.dateView = (TextView)this.rootView.findViewById(R.id.detail_time_tv);
        this.imageView = (ImageView)this.rootView.findViewById(R.id.detail_pic_iv);
        this.contentView = (WebView) rootView.findViewById(R.id.detail_expo_content_view);
        // Body text defaults to size 18, and the HTML built in onStart also asks for 18sp in its
        // style.
        this.contentView.getSettings().setDefaultFontSize(18);
        this.contentView.setOnLongClickListener(new NoopLongClickListener());
        this.contentView.setVerticalScrollBarEnabled(false);
        this.contentView.setHorizontalScrollBarEnabled(false);
        this.contentView.setBackgroundColor(Color.WHITE);

        this.contentView.setWebViewClient(new MultiModeWebViewClient(this, 2));

        this.telButton = (MaterialButton)this.rootView.findViewById(R.id.tel);
        this.urlButton = (MaterialButton)this.rootView.findViewById(R.id.web);
        this.extraView = this.rootView.findViewById(R.id.detail_expo_divider_3);

        this.apView = this.rootView.findViewById(R.id.detail_expo_ap_layout_btn);
        Toolbar toolbar = (Toolbar)this.rootView.findViewById(R.id.common_activity_toolbar);
        TextView toolbarTitle = (TextView)toolbar.findViewById(R.id.detail_action_bar_tv_title);
        // Title choice: 0 and 1 each get their own string, and a missing bundle or any other value
        // gets the default title.
        final int titleType = this.getArguments() != null ? this.getArguments().getInt("NEWSTYPEINTENTKEY", -1) : -1;
        if (titleType == 0) {
            toolbarTitle.setText(R.string.news_detail_title_type0);
        } else if (titleType == 1) {
            toolbarTitle.setText(R.string.news_detail_title_type1);
        } else {
            toolbarTitle.setText(this.getString(R.string.news_detail_title_default));
        }

        FrameLayout backButton = (FrameLayout)toolbar.findViewById(R.id.detail_action_bar_fl_back);
        FrameLayout counselorButton = (FrameLayout)toolbar.findViewById(R.id.detail_action_bar_fl_notice);
        counselorButton.setVisibility(View.GONE);
        // One listener with mode 3 and the back button serves all five views. onStart later stores
        // the phone number, URL and AP id in the tags of these views.
        CmsClickListener clickListener = new CmsClickListener(3, this, backButton);
        backButton.setOnClickListener((View.OnClickListener)clickListener);
        this.telButton.setOnClickListener((View.OnClickListener)clickListener);
        this.urlButton.setOnClickListener((View.OnClickListener)clickListener);
        this.extraView.setOnClickListener((View.OnClickListener)clickListener);
        this.apView.setOnClickListener((View.OnClickListener)clickListener);
        return this.rootView;
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; returning true marks the event as handled after closing, and
        // any other key returns false.
        if (keyCode == 4) {
            this.closeFragment();
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        final Bundle arg = this.getArguments();
        // Without arguments there is nothing to show, so the fragment closes itself.
        if (arg == null) {
            this.closeFragment();
            return;
        }
        if (arg != null) {
            final int newsType = arg.getInt("NEWSTYPEINTENTKEY", -1);
            if (newsType == -1) {
                this.closeFragment();
                return;
            }

            final int position = arg.getInt("NEWSPOSITIONINTENTKEY", -1);
            // -1 is the default for a missing key, and any negative position also closes.
            if (position <= -1) {
                this.closeFragment();
                return;
            }

            NewsData[] newsList;
            if (newsType == 0) {
                newsList = MuseumDataManager.getInstance().getNews();
            } else if (newsType == 1) {
                newsList = MuseumDataManager.getInstance().getNewsFallback();
            } else {
                // A type other than 0 or 1 gives no list, so the null check below closes the
                // fragment.
                newsList = null;
            }

            if (newsList == null) {
                this.closeFragment();
            } else {
                // The position must index into the list; for example, position 3 with a three-item
                // list closes.
                if (newsList.length <= position) {
                    this.closeFragment();
                    return;
                }

                // getLanguage gives the bare language code, such as "en", "zh" or "ja".
                String language = Locale.getDefault().getLanguage();
                // Starts as the default title, which any language other than en, zh and ja keeps
                // unchanged.
                String title = newsList[position].getTitle();
                // An empty localized title falls through to the next language
                switch(language) {
                    case "en":
                        // Trace for en: an empty English title falls into the zh case and keeps
                        // the default title if it is non-empty; if that is empty too, a non-empty
                        // Japanese title is used.
                        if (newsList[position].getTitleEn() != null && newsList[position].getTitleEn().length() > 0) {
                            title = newsList[position].getTitleEn();
                            break;
                        }
                    case "zh":
                        if (newsList[position].getTitle() != null && newsList[position].getTitle().length() > 0) {
                            title = newsList[position].getTitle();
                            break;
                        }
                    case "ja":
                        if (newsList[position].getTitleJp() != null && newsList[position].getTitleJp().length() > 0) {
                            title = newsList[position].getTitleJp();
                        }
                        break;
                }

                String onlineBegin = newsList[position].getOnline_begin();
                String onlineEnd = newsList[position].getOnline_end();
                String imgUrl = newsList[position].getImg_url();
                String content = newsList[position].getContent();
                // An empty localized content falls through to the next language
                switch(language) {
                    case "en":
                        if (newsList[position].getContentEn() != null && newsList[position].getContentEn().length() > 0) {
                            content = newsList[position].getContentEn();
                            break;
                        }
                    case "zh":
                        if (newsList[position].getContent() != null && newsList[position].getContent().length() > 0) {
                            content = newsList[position].getContent();
                            break;
                        }
                    case "ja":
                        if (newsList[position].getContentJp() != null && newsList[position].getContentJp().length() > 0) {
                            content = newsList[position].getContentJp();
                        }
                        break;
                }

                final String url = newsList[position].getUrl();
                final String tel = newsList[position].getTel();
                final String apId = newsList[position].getAp_id();
                newsList[position].getAp_name();
                final String type = newsList[position].getType();
                this.titleView.setText(title);
                String dateText = this.getString(R.string.expo_label_date) + ": ";
                // Only the text before the first space of online_begin is shown, which drops any
                // time part that follows it.
                dateText = dateText + onlineBegin.split(" ")[0];
                String dateRange = dateText;
                // The separator and end are appended only for a non-null, non-empty online_end;
                // otherwise the label shows the start alone.
                if (onlineEnd != null) {
                    dateRange = dateText;
                    if (!onlineEnd.isEmpty()) {
                        dateRange = dateText + " ~ ";
                        dateRange = dateRange + onlineEnd.split(" ")[0];
                    }
                }
                this.dateView.setText(dateRange);
                if (imgUrl != null) {
                    if (imgUrl.length() > 0) {
                        // Glide loads the image in the background and shows the launcher icon
                        // until it arrives; dontAnimate skips the fade-in.
                        RequestBuilder<Drawable> request = Glide.with(this).load(imgUrl);
                        request = request.placeholder(R.drawable.ic_launcher);
                        request.dontAnimate().into(this.imageView);
                        this.imageView.setContentDescription(title);
                    } else {
                        this.imageView.setVisibility(View.GONE);
                    }
                } else {
                    this.imageView.setVisibility(View.GONE);
                }

                // Whitespace-only content counts as empty and hides the web view.
                if (content.trim().length() > 0) {
                    String html = "<html><body style='color:#757575;font-size:18sp;text-align:justify;'>";
                    // The regex \n matches each newline, so "a\nb" becomes "a<br>b" inside the
                    // grey, justified body.
                    html = html + content.trim().replaceAll("\\n", "<br>");
                    html = html + "</body></html>";
                    this.contentView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                } else {
                    this.contentView.setVisibility(View.GONE);
                }


                if (tel != null && tel.length() > 0) {
                    // The number is used both as the visible text and as the tag; the content
                    // description ends with the news_detail_tel_description string.
                    this.telButton.setTag(tel);
                    this.telButton.setText(tel);
                    this.telButton.setContentDescription(android.support.v4.media.a_2.v(tel).append(this.getString(R.string.news_detail_tel_description)).toString());

                    this.telButton.setVisibility(View.VISIBLE);
                } else {
                    this.telButton.setVisibility(View.GONE);
                }

                if (url != null && url.length() > 0) {
                    // The URL button keeps the link only in its tag, and unlike the phone button
                    // its text is left unchanged.
                    this.urlButton.setTag(url);
                    this.urlButton.setVisibility(View.VISIBLE);
                } else {
                    this.urlButton.setVisibility(View.GONE);
                }

                this.titleView.setVisibility(View.VISIBLE);
                this.dateView.setVisibility(View.VISIBLE);
                // With an AP id the AP button, its two guidelines and the second divider are
                // shown. Without one they are hidden and divider guide 1 moves to 100%, the far
                // end of the parent.
                if (apId != null && apId.length() > 0) {
                    this.rootView.findViewById(R.id.detail_expo_ap_layout_guideline_4).setVisibility(View.VISIBLE);
                    this.rootView.findViewById(R.id.detail_expo_ap_layout_guideline_3).setVisibility(View.VISIBLE);
                    this.apView.setTag(apId);
                    this.apView.setVisibility(View.VISIBLE);
                    this.rootView.findViewById(R.id.detail_expo_divider_2).setVisibility(View.VISIBLE);
                } else {
                    this.rootView.findViewById(R.id.detail_expo_ap_layout_guideline_4).setVisibility(View.GONE);
                    this.rootView.findViewById(R.id.detail_expo_ap_layout_guideline_3).setVisibility(View.GONE);
                    this.apView.setVisibility(View.GONE);
                    Guideline guideline = (Guideline)rootView.findViewById(R.id.detail_expo_divider_guide_1);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)guideline.getLayoutParams();
                    layoutParams.guidePercent = 1.0F;
                    guideline.setLayoutParams(layoutParams);
                }

                // The type is compared with a localized resource string, so the match uses the
                // current locale's text. For a non-drama item guide 1 ends at 0%, even after the
                // AP branch set it to 100%.
                if (type.equals(this.getString(R.string.label_calendar_drama_calendar_filter))) {
                    this.rootView.findViewById(R.id.detail_expo_divider_2).setVisibility(View.VISIBLE);
                } else {
                    this.rootView.findViewById(R.id.detail_expo_time_layout_guideline_4).setVisibility(View.GONE);
                    this.rootView.findViewById(R.id.detail_expo_time_layout_guideline_2).setVisibility(View.GONE);
                    this.extraView.setVisibility(View.GONE);
                    Guideline guideline = (Guideline)rootView.findViewById(R.id.detail_expo_divider_guide_1);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)guideline.getLayoutParams();
                    layoutParams.guidePercent = 0.0F;
                    guideline.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
