/*
 * Handles the results of activities started by the mission fragment, with the behaviour chosen by
 * the mode given at construction. In mode 0, an OK result records whether the ARC trigger passed
 * and marks the result as received. It then shows the current marketing content, either directly
 * or by posting to the UI thread, and passes on any location sent back in the intent. Any other
 * mode fills the marketing panel of the current grid cell with a title, an HTML introduction and
 * an image, then sets up its close button. Every value this handler reads or writes lives on the
 * fragment.
 */
package com.dallavel.nmns.mission;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dallavel.nmns.R;
import com.dallavel.nmns.mission.model.Marketing;

public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * 0 selects the trigger-result path; every other value selects the marketing-panel path.
     */
    public final int mode;
    public final MissionNavigationFragmentTest fragment;

    public ActivityResultHandler(MissionNavigationFragmentTest fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        MissionNavigationFragmentTest f = this.fragment;
        switch (this.mode) {
            case 0:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The pass flag is read only when the current cell's trigger is "ARC" and the
                    // device runs API 24 or newer; otherwise arcPass keeps its previous value. On
                    // this path an OK result must carry data, because getData() is dereferenced
                    // without a check.
                    if (f.nineGridData.getNine_grid()[f.gridIndex].getNg_trigger().equals("ARC") && Build.VERSION.SDK_INT >= 24) {
                        f.arcPass = result.getData().getBooleanExtra("mission_arc_pass", false);
                    }

                    // Both branches set resultReceived first. postToUi only chooses whether the
                    // follow-up runs as a DelayedActionRunnable in mode 1, posted to the UI
                    // thread, or as a direct showCurrentMarketing call.
                    if (f.postToUi) {
                        f.resultReceived = true;
                        f.getActivity().runOnUiThread(new DelayedActionRunnable(f, 1));
                    } else {
                        f.resultReceived = true;
                        f.showCurrentMarketing();
                    }

                    Intent data = result.getData();
                    // A location sent back under key_last_location_sync is passed to
                    // onLocationUpdate. The extra is read twice: once for the null check and once
                    // for the cast.
                    if (data != null && data.getParcelableExtra("key_last_location_sync") != null) {
                        f.onLocationUpdate((Location) data.getParcelableExtra("key_last_location_sync"));
                    }
                }

                return;
            default:

                // Only an OK result fills the panel; any other result code leaves it as it was.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        // gridMarketingCounts holds, for each grid index, the position of the
                        // marketing item to show. For example, a value of 1 in a cell with 3 items
                        // shows the second item.
                        int marketingIndex = (Integer) f.gridMarketingCounts.get(f.gridIndex);
                        int marketingCount = f.nineGridData.getNine_grid()[f.gridIndex].getMarketing_arr().length;
                        Marketing m = f.nineGridData.getNine_grid()[f.gridIndex].getMarketing_arr()[marketingIndex];
                        ViewGroup container = (ViewGroup) f.rootView.findViewById(R.id.label_marketing_html);
                        FrameLayout colseBtn = (FrameLayout) container.findViewById(R.id.closeBtn_nineGridContent);
                        TextView title = (TextView) container.findViewById(R.id.label_nineGridContextR_textTitle);
                        WebView info = (WebView) container.findViewById(R.id.label_nineGridContent_webView_Description1);
                        // 18 is the WebView's default font size. Background colour 0 is fully
                        // transparent, so the panel behind the HTML shows through.
                        info.getSettings().setDefaultFontSize(18);
                        info.setBackgroundColor(0);
                        ImageView imageView = (ImageView) container.findViewById(R.id.label_nineGridContent_imageview_img);
                        title.setText(R.string.marketing_title);
                        info.loadDataWithBaseURL("", m.getNgis_introduction(), "text/html", "UTF-8", "");
                        String imageUrl = m.getNgis_image();
                        com.squareup.picasso.Picasso.get().load(imageUrl).into(imageView, null);
                        // This choice decides what the close button does. With marketingIndex 1
                        // and marketingCount 3, the test 1 < 2 holds and a VideoCloseClickListener
                        // is used. With marketingIndex 2, the test 2 < 2 fails, so the last item
                        // gets a PlayerCloseListener.
                        if (marketingIndex < marketingCount - 1) {
                            colseBtn.setOnClickListener(new VideoCloseClickListener(f, container, 1));
                        } else {
                            colseBtn.setOnClickListener(new PlayerCloseListener(f, container, 1));
                        }

                        container.setVisibility(View.VISIBLE);
                        f.marketingShown = true;
                        f.scrollToTop(f.rootView.findViewById(R.id.scrollView_nineGrid));
                    } catch (Exception e) {
                        f.marketingShown = false;
                        e.printStackTrace();
                    }
                }
        }

    }
}
