/*
 * Hosts a pair of NumberPickers for choosing an hour and a minute, where the minutes offered
 * depend on which entries of times match the selected hour. updateMinutePicker rebuilds the minute
 * choices from the hour picker's current displayed value, so the hour picker and times must be
 * filled first. The layout is inflated once and reused. onStart posts a TaskRunnable to the root
 * view only when MuseumDataManager has time guides.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.mission.TaskRunnable;
import com.dallavel.nmns.model.guide.TimeGuide;
import com.dallavel.nmns.view.KeyUpListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for picking a visit time. The minute picker may only offer minutes that exist in
 * times for the chosen hour.
 */
@SuppressWarnings("NullableProblems")
public class TimeSettingNaviFragment extends Fragment implements KeyUpListener {
    public View rootView;

    public HashMap guideMap;

    public NumberPicker hourPicker;
    public NumberPicker minutePicker;

    public TimeSettingNaviFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_time_setting, null, false);

            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        return rootView;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public final void updateMinutePicker() {
        // The hour is parsed from the displayed text at the current index, so every displayed hour
        // must be a decimal integer or parseInt throws.
        int hour = Integer.parseInt(hourPicker.getDisplayedValues()[hourPicker.getValue()]);
        int hourMin = 60 * hour;
        // For hour "10", hourMin is 600 and the checks look for 600 and 630 in times. times must
        // therefore hold Integer minutes of the day.
        boolean hasIntHour = times.contains(hourMin);
        boolean hasHalfHour = times.contains(hourMin + 30);
        if (hasIntHour && hasHalfHour) {
            minutePicker.setDisplayedValues(new String[]{"0", "30"});
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(1);
        } else {
            minutePicker.setValue(0);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(0);
            if (hasIntHour) {
                minutePicker.setDisplayedValues(new String[]{"0"});
            } else if (hasHalfHour) {
                minutePicker.setDisplayedValues(new String[]{"30"});
            }
            // Forces the picker to refresh its displayed value
            try {
                // getDeclaredMethod searches only the runtime class of minutePicker. If the method
                // is not found there, the exception is printed and the values set above stay in
                // place.
                Method method = minutePicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
                method.setAccessible(true);
                method.invoke(minutePicker, true);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public final ArrayList times = new ArrayList<Integer>();

    @Override
    public final void onStart() {
        super.onStart();
        TimeGuide[] timeGuides = MuseumDataManager.getInstance().getTimeGuides();
        if (timeGuides == null) {
            return;
        }
        if (rootView != null) {
            // post queues the task on the view's message queue, so it runs after onStart returns.
            rootView.post(new TaskRunnable(this, 18));
        }
    }
}
