/*
 * Runs UI updates on DetailExpoPageFragment, with the work chosen by caseId: 0 fills the detail
 * page from the fragment's activityData, 1 makes backView visible, and any other value makes the
 * webView visible. Case 0 hides the webView first. It then sets the title, date range, location,
 * image, description and contact number, decides which transport, reminder and event rows show,
 * and finally marks the fragment ready. When activityData has neither description text nor a
 * positive numeric ap_id, case 0 clicks secondaryButton and pops the back stack. Images not
 * already in AppDataStore are handed, with the page URL, to a d_2 task posted to MainTabActivity's
 * misc thread.
 */
package com.dallavel.nmns.expo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.DataCacheManager;
import androidx.media3.common.util.d_2;

public final class ExpoDetailUpdater implements Runnable {
    /**
     * Chooses the branch in run: 0 for the full page fill, 1 for showing backView, anything else
     * for showing the webView.
     */
    public final int caseId;
    public final DetailExpoPageFragment fragment;

    public ExpoDetailUpdater(DetailExpoPageFragment detailExpoPageFragment, int i) {
        this.caseId = i;
        this.fragment = detailExpoPageFragment;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                DetailExpoPageFragment detailExpoPageFragment = this.fragment;
                detailExpoPageFragment.rootView.findViewById(R.id.webView).setVisibility(View.GONE);
                String content = detailExpoPageFragment.activityData.getContent();
                String img_url = detailExpoPageFragment.activityData.getImg_url();
                Bitmap aPBitmap = AppDataStore.getInstance().getBitmap(img_url);
                String url = detailExpoPageFragment.activityData.getUrl();
                String contact_tel = detailExpoPageFragment.activityData.getContact_tel();
                String ap_id = detailExpoPageFragment.activityData.getAp_id();
                // A missing or non-integer fee leaves fee at 0, which later hides the transport
                // and reminder rows just as a zero fee does.
                int fee = 0;
                try {
                    fee = Integer.parseInt(detailExpoPageFragment.activityData.getFee());
                } catch (NumberFormatException unused) {
                }
                detailExpoPageFragment.titleView.setText(detailExpoPageFragment.activityData.getTitle());
                // The start text prefers begin_date over start_date. Both have every "00:00:00"
                // and ".0" removed and are trimmed, so a value such as "D 00:00:00.0" becomes "D".
                String replace = detailExpoPageFragment.activityData.getBegin_date() != null ? detailExpoPageFragment.activityData.getBegin_date().replace("00:00:00", "").replace(".0", "").trim() : detailExpoPageFragment.activityData.getStart_date() != null ? detailExpoPageFragment.activityData.getStart_date().replace("00:00:00", "").replace(".0", "").trim() : "";
                String replace2 = detailExpoPageFragment.activityData.getEnd_date() != null ? detailExpoPageFragment.activityData.getEnd_date().replace("00:00:00", "").replace(".0", "").trim() : "";
                // With both ends empty, dateView gets an empty string. If only one end is present
                // the label still shows, e.g. the date label, then "D ~ " with nothing after the
                // tilde.
                if (!replace.isEmpty() || !replace2.isEmpty()) {
                    replace2 = detailExpoPageFragment.getString(R.string.date) + ": " + replace + " ~ " + replace2;
                }
                detailExpoPageFragment.dateView.setText(replace2);
                // Titles containing 服務臺 get the service-desk layout. placeView dials through
                // ExpoPageClickListener case 0, and the icon text forwards its click to placeView
                // through case 1, so both end in the same dial action.
                if (detailExpoPageFragment.activityData.getTitle().contains("服務臺")) {
                    TextView eventIconView = (TextView) detailExpoPageFragment.rootView.findViewById(R.id.detail_expo_eventIcon_tv);
                    eventIconView.setText(detailExpoPageFragment.getString(R.string.event_info_chat) + ": ");
                    detailExpoPageFragment.placeView.setOnClickListener(new ExpoPageClickListener(detailExpoPageFragment, 0));
                    eventIconView.setOnClickListener(new ExpoPageClickListener(detailExpoPageFragment, 1));
                    ((RelativeLayout) detailExpoPageFragment.rootView.findViewById(R.id.itemDescriptionRl)).setVisibility(View.VISIBLE);
                } else {
                    // Outside the service-desk branch, itemDescriptionRl is hidden.
                    detailExpoPageFragment.rootView.findViewById(R.id.itemDescriptionRl).setVisibility(View.GONE);
                }
                detailExpoPageFragment.extraView.setText(detailExpoPageFragment.getString(R.string.location) + ": " + detailExpoPageFragment.activityData.getLocation());
                if (aPBitmap != null) {
                    // Width -1 is ViewGroup.LayoutParams.MATCH_PARENT, stretching the image across
                    // its parent.
                    detailExpoPageFragment.imageView.getLayoutParams().width = -1;
                    detailExpoPageFragment.imageView.setImageBitmap(aPBitmap);
                    detailExpoPageFragment.imageView.setContentDescription(detailExpoPageFragment.activityData.getTitle());
                } else if (img_url == null) {
                    detailExpoPageFragment.imageView.setVisibility(View.GONE);
                } else if (img_url.length() > 0) {
                    d_2 dispatchRunnable = new d_2(detailExpoPageFragment, 22, img_url, url);
                    // If the fragment is detached, getActivity() is null and nothing is posted, so
                    // the image view keeps its inflated state.
                    if (detailExpoPageFragment.getActivity() != null) {
                        ((MainTabActivity) detailExpoPageFragment.getActivity()).postToMiscThread(dispatchRunnable);
                    }
                } else {
                    detailExpoPageFragment.imageView.setVisibility(View.GONE);
                }
                // Whitespace-only content counts as empty and hides contentView; shown text is
                // trimmed.
                if (content == null || content.trim().length() <= 0) {
                    detailExpoPageFragment.contentView.setVisibility(View.GONE);
                } else {
                    detailExpoPageFragment.contentView.setText(content.trim());
                }
                // With no contact number on the record, the number falls back to the phone
                // resource for the current AppDataStore buildingName. An unknown building gives an
                // empty string, and the button is still made visible below with empty text.
                if (contact_tel == null || contact_tel.length() <= 0) {
                    String str = AppDataStore.getInstance().buildingName;
                    if (str.equals(DataCacheManager.BUILDINGNAME.NMNS.toString())) {
                        contact_tel = detailExpoPageFragment.getString(R.string.tel_NMNS);
                    } else if (str.equals(DataCacheManager.BUILDINGNAME.NINE21.toString())) {
                        contact_tel = detailExpoPageFragment.getString(R.string.tel_HKS921ART);
                    } else if (str.equals(DataCacheManager.BUILDINGNAME.CFPP.toString())) {
                        contact_tel = detailExpoPageFragment.getString(R.string.tel_CFPP);
                    } else if (str.equals(DataCacheManager.BUILDINGNAME.FHK.toString())) {
                        contact_tel = detailExpoPageFragment.getString(R.string.tel_FHK);
                    } else {
                        contact_tel = "";
                    }
                    detailExpoPageFragment.primaryButton.setText(contact_tel);
                    detailExpoPageFragment.primaryButton.setTag(contact_tel);
                    // The content description is the number followed by the text_number string,
                    // which is what screen readers announce.
                    detailExpoPageFragment.primaryButton.setContentDescription(new StringBuilder().append(contact_tel).append(detailExpoPageFragment.getString(R.string.text_number)).toString());
                } else {
                    detailExpoPageFragment.primaryButton.setText(contact_tel);
                    detailExpoPageFragment.primaryButton.setTag(contact_tel);
                    detailExpoPageFragment.primaryButton.setContentDescription(new StringBuilder().append(contact_tel).append(detailExpoPageFragment.getString(R.string.text_number)).toString());
                }
                detailExpoPageFragment.primaryButton.setVisibility(View.VISIBLE);
                // z2 holds only for a positive number. "12" and "3.5" pass, "-3" and "0.0" match
                // the pattern but fail the > 0 test, and "abc" fails the regex, so parseDouble
                // only sees strings it can parse.
                boolean z2 = ap_id != null && ap_id.length() > 0 && ap_id.matches("-?\\d+(\\.\\d+)?") && Double.parseDouble(ap_id) > 0.0d;
                // Three fixed ap_id values and any fee of 0 or less hide the transport and
                // reminder rows. All other records show those rows along with backView.
                if ("368".equals(ap_id) || "906".equals(ap_id) || "695".equals(ap_id) || fee <= 0) {
                    detailExpoPageFragment.rootView.findViewById(R.id.itemTransportRl).setVisibility(View.GONE);
                    detailExpoPageFragment.rootView.findViewById(R.id.itemTransport_value).setVisibility(View.GONE);
                    detailExpoPageFragment.reminderView.setVisibility(View.GONE);
                } else {
                    detailExpoPageFragment.backView.setVisibility(View.VISIBLE);
                    detailExpoPageFragment.rootView.findViewById(R.id.itemTransportRl).setVisibility(View.VISIBLE);
                    detailExpoPageFragment.rootView.findViewById(R.id.itemTransport_value).setVisibility(View.VISIBLE);
                    detailExpoPageFragment.reminderView.setVisibility(View.VISIBLE);
                }
                // backView is made visible by this branch or by the fee branch above and is never
                // hidden here, so it keeps its earlier state only when both row groups are hidden.
                if (z2) {
                    detailExpoPageFragment.backView.setVisibility(View.VISIBLE);
                    detailExpoPageFragment.rootView.findViewById(R.id.itemEventRl).setVisibility(View.VISIBLE);
                    detailExpoPageFragment.rootView.findViewById(R.id.itemEvent_value).setVisibility(View.VISIBLE);
                    detailExpoPageFragment.actionView.setVisibility(View.VISIBLE);
                } else {
                    detailExpoPageFragment.rootView.findViewById(R.id.itemEventRl).setVisibility(View.GONE);
                    detailExpoPageFragment.rootView.findViewById(R.id.itemEvent_value).setVisibility(View.GONE);
                    detailExpoPageFragment.actionView.setVisibility(View.GONE);
                }
                // A record with no description and no positive ap_id has nothing to show. The page
                // triggers secondaryButton and, if still attached, leaves by popping the back
                // stack.
                if ((content == null || content.trim().length() == 0) && !z2) {
                    detailExpoPageFragment.secondaryButton.performClick();
                    if (detailExpoPageFragment.getActivity() != null) {
                        detailExpoPageFragment.getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
                // isReady is set even on that closing path, after all views are filled.
                detailExpoPageFragment.isReady = true;
                // Only pages that are neither past nor starting soon fade the toolbar's image
                // frame in to full opacity.
                if (!detailExpoPageFragment.isPast && !detailExpoPageFragment.isStartingSoon) {
                    FrameLayout frameLayout = (FrameLayout) ((Toolbar) detailExpoPageFragment.rootView.findViewById(R.id.toolbar)).findViewById(R.id.imageView);
                    // animate() returns the same ViewPropertyAnimator each time for a view, so
                    // these three calls configure and start one animation lasting
                    // checkbox_shrink_duration milliseconds.
                    frameLayout.animate().alpha(1.0f);
                    frameLayout.animate().setDuration((long) detailExpoPageFragment.getResources().getInteger(R.integer.checkbox_shrink_duration));
                    frameLayout.animate().start();
                }
                break;
            case 1:
                this.fragment.backView.setVisibility(View.VISIBLE);
                break;
            default:
                this.fragment.rootView.findViewById(R.id.webView).setVisibility(View.VISIBLE);
                break;
        }
    }
}
