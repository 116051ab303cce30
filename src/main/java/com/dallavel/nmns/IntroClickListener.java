/*
 * Handles the close button of the intro overlay on MainTabActivity. Both modes save the show-intro
 * preference as the opposite of the checkbox, clear the activity's intro flag, hide and detach
 * introLayout, and recycle the intro bitmaps. Mode 0 stops there. Any other mode also fetches
 * navigation data, adds the events overlay with four image views filled by a BitmapLoadTask on the
 * misc thread and sharing one ViewClickHandler, disables back, and requests app data unless the
 * needed data is cached.
 */
package com.dallavel.nmns;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dallavel.nmns.manager.DataCacheManager;
import com.dallavel.nmns.manager.MuseumDataManager;

public final class IntroClickListener implements View.OnClickListener {
    /**
     * 0 only closes the intro; any other value also opens the events overlay.
     */
    public final int mode;
    public final MainTabActivity activity;
    public final SharedPreferences preferences;
    public final CheckBox checkBox;
    /**
     * Bitmaps shown by the intro. Every non-null one is recycled on click, so nothing may draw
     * them afterwards.
     */
    public final Bitmap[] bitmaps;

    public IntroClickListener(MainTabActivity activity,
            SharedPreferences preferences, CheckBox checkBox,
            Bitmap[] bitmaps, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.preferences = preferences;
        this.checkBox = checkBox;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // A ticked box stores false, so the intro is not shown again; apply() writes the
                // preference in the background.
                this.preferences.edit().putBoolean("key_show_intro_main", !this.checkBox.isChecked()).apply();
                this.activity.isIntroShown = false;
                // Zero alpha and GONE hide the intro at once, even when the loop below finds it is
                // not a direct child of the content view and leaves it attached.
                this.activity.introLayout.setAlpha(0);
                this.activity.introLayout.setVisibility(View.GONE);
                ViewGroup mainLayout = this.activity.findViewById(android.R.id.content);
                for (int i = 0; i < mainLayout.getChildCount(); i++) {
                    if (mainLayout.getChildAt(i) == this.activity.introLayout) {
                        mainLayout.removeView(this.activity.introLayout);
                        break;
                    }
                }

                // Recycling comes after the layout is removed, because drawing a recycled bitmap
                // throws.
                for (Bitmap b : this.bitmaps) {
                    if (b != null) b.recycle();
                }
                Runtime.getRuntime().freeMemory();
                break;
            }
            default: {
                this.preferences.edit().putBoolean("key_show_intro_main", !this.checkBox.isChecked()).apply();
                this.activity.isIntroShown = false;
                this.activity.introLayout.setAlpha(0);
                this.activity.introLayout.setVisibility(View.GONE);

                this.activity.fetchNavigationData();
                // Inflating with a null parent drops the root's XML layout params, so
                // addContentView supplies MATCH_PARENT for both sides.
                this.activity.overlayLayout = (RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.overlay_events_info, null, false);
                this.activity.addContentView(this.activity.overlayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The same four-slot array goes to both the load task and the click handler.
                Bitmap[] overlayBitmaps = new Bitmap[4];
                final ImageView imageView1 = (ImageView) this.activity.overlayLayout.findViewById(R.id.image1);
                final ImageView imageView2 = (ImageView) this.activity.overlayLayout.findViewById(R.id.image2);
                final ImageView imageView3 = (ImageView) this.activity.overlayLayout.findViewById(R.id.image3);
                final ImageView imageView4 = (ImageView) this.activity.overlayLayout.findViewById(R.id.image4);

                BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(this.activity,
                        overlayBitmaps, imageView1, imageView2,
                        imageView3, imageView4);
                this.activity.postToMiscThread(bitmapLoadTask);
                ViewClickHandler clickHandler = new ViewClickHandler(this.activity, imageView1, imageView2, imageView3, imageView4, overlayBitmaps, 0);
                imageView1.setOnClickListener(clickHandler);
                imageView2.setOnClickListener(clickHandler);
                imageView3.setOnClickListener(clickHandler);
                imageView4.setOnClickListener(clickHandler);

                if (this.activity.pendingTabSwitch) {
                    // callOnClick runs the shared handler right away, as if the first image had
                    // been tapped.
                    imageView1.callOnClick();
                }
                this.activity.isBackDisabled = true;

                // An id of "-1" means the NMNS building is not known yet, and app data is then
                // fetched. It is also fetched when the building is known but infoData is still
                // null. Only a fully cached state hides the progress bar immediately.
                if (MuseumDataManager.getInstance().getBuildingIdByName(DataCacheManager.BUILDINGNAME.NMNS.toString()).equals("-1")) {
                    this.activity.fetchAppData();
                } else {
                    if (MuseumDataManager.getInstance().infoData != null) {
                        this.activity.overlayLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    } else {
                        this.activity.fetchAppData();
                    }
                }
                ViewGroup mainLayout = this.activity.findViewById(android.R.id.content);
                for (int i = 0; i < mainLayout.getChildCount(); i++) {
                    if (mainLayout.getChildAt(i) == this.activity.introLayout) {
                        mainLayout.removeView(this.activity.introLayout);
                        break;
                    }
                }

                for (Bitmap b : this.bitmaps) {
                    if (b != null) b.recycle();
                }
                Runtime.getRuntime().freeMemory();
                break;
            }
        }

    }
}
