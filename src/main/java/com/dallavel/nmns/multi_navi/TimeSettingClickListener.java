/*
 * Handles the time navigation screen's buttons. Mode 0 goes back; any other mode turns the chosen
 * hours and minutes into a key for fragment.guideMap and opens the matching TimeGuide. A new
 * TimeSettingDetailFragment, added through MainTabActivity, gets the guide's id, the picked time
 * text and the clicked button's center point. The choice is then logged to Firebase Analytics.
 */
package com.dallavel.nmns.multi_navi;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.guide.TimeGuide;
import com.dallavel.nmns.tool.AnalyticsHelper;

public final class TimeSettingClickListener implements View.OnClickListener {


    public final TimeSettingNaviFragment fragment;
    public final int mode;

    public TimeSettingClickListener(TimeSettingNaviFragment fragment,int mode) {
        this.mode=mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (mode==0) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        } else if (this.fragment.hourPicker.getDisplayedValues()!=null) {

            NumberPicker numberPicker = fragment.hourPicker;
            NumberPicker numberPicker2 = fragment.minutePicker;
            int parseInt;
            // total minutes, 60 if the picked values cannot be parsed
            int i2 = 60;
            try {
                String[] dv1 = numberPicker.getDisplayedValues();

                int v1 = numberPicker.getValue();

                String[] dv2 = numberPicker2.getDisplayedValues();

                int v2 = numberPicker2.getValue();

                // Total minutes from the hour and minute labels, for example "1" and "30" give 90,
                // which is the key into guideMap.
                parseInt = (Integer.parseInt(dv1[v1]) * 60) + Integer.parseInt(dv2[v2]);
                i2 = parseInt;
            } catch (Exception e) {
            }

            // The key is the decimal string of the total minutes, for example "90".
            TimeGuide timeGuide = (TimeGuide) fragment.guideMap.get(String.valueOf(i2));

            String a0 = fragment.hourPicker.getDisplayedValues()[fragment.hourPicker.getValue()];

            // Hour and minute labels joined by a comma, for example "1,30".
            String tourTime = a0 + "," + fragment.minutePicker.getDisplayedValues()[fragment.minutePicker.getValue()];

            // Horizontal center of the clicked view; width / 2 is integer division, so a width of
            // 201 adds 100.
            float f3 = (float) (view.getX() + (view.getMeasuredWidth() / 2));

            View v1 = fragment.rootView.findViewById(R.id.fragment_time_navi_view);

            float f4 = (float) v1.getMeasuredHeight();
            float f6 = view.getY();

            // The vertical center adds the height of fragment_time_navi_view to the view's y, then
            // half the view's height; for example y 50, a 300-high view and a height of 80 give
            // 390.0.
            float f5 = f6 + f4;

            int measuredHeight = view.getMeasuredHeight();

            Integer mh=(measuredHeight/ 2);
            float y = f5 + mh;

            // Sent as "x,y", for example "200.0,390.0".
            String touchPoint = f3 + "," + y;

            MainTabActivity activity = (MainTabActivity) fragment.getActivity();

            int id = timeGuide.getTimeId();

            int i = id;

                TimeSettingDetailFragment detailFragment = new TimeSettingDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("arg_key_time_guide_id", i);
                bundle.putString("TOURTIME", tourTime);
                bundle.putString("TOUCH_POINT", touchPoint);
                detailFragment.setArguments(bundle);


            activity.addFragment((Fragment) detailFragment);

            FirebaseAnalytics analytics = AnalyticsHelper.firebaseAnalytics;
            Bundle bundle0 = new Bundle();
            String abbr = MuseumDataManager.getInstance().buildingAbbreviation;
            // The event name carries the time in hours as a float: 90 minutes gives
            // "timeNavi_1.5-" followed by the building abbreviation.
            bundle0.putString("omni_item_name", "timeNavi_" + (((float) i2) / 60.0f) + "-" + abbr);
            AnalyticsHelper.firebaseAnalytics.logEvent("omni_select_item", bundle0);

        }
    }

}
