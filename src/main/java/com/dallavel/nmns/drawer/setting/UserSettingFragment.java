/*
 * Builds the user settings screen: five navigation buttons, read-only rows for the app version,
 * accelerometer, gyroscope and uuid, and an optional mini game row. Everything is built once in
 * onCreateView, and the cached view is returned on later calls. The rows take their values from
 * PackageManager and AppDataStore, and the mini game row depends on AppDataStore.simpleEventData.
 * The back key pops the fragment back stack.
 */
package com.dallavel.nmns.drawer.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.event.SimpleEventData;
import com.dallavel.nmns.view.KeyUpListener;

import ui.settings.UserSettingClickListener;

import java.util.Locale;

public class UserSettingFragment extends Fragment implements KeyUpListener {

    public View view;
    public Context context;
    public boolean debugEnabled = false;
    public String versionName;
    public String language= "zh";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_setting_setting, container, false);

            // Each of the five buttons gets its own UserSettingClickListener, told apart by codes
            // 0 to 4 in the order notification, privacy, sns, user, curtain.
            view.findViewById(R.id.fragment_setting_button_notification).setOnClickListener(new UserSettingClickListener(this, 0));
            view.findViewById(R.id.fragment_setting_button_privacy).setOnClickListener(new UserSettingClickListener(this, 1));
            view.findViewById(R.id.fragment_setting_button_sns).setOnClickListener(new UserSettingClickListener(this, 2));
            view.findViewById(R.id.fragment_setting_button_user).setOnClickListener(new UserSettingClickListener(this, 3));
            view.findViewById(R.id.fragment_setting_button_curtain).setOnClickListener(new UserSettingClickListener(this, 4));


            // versionName starts at a fixed fallback. If the package lookup throws, it keeps that
            // value and the version row's text stays unset, because setText sits inside the try.
            versionName = "1.0.1";
            try {
                versionName = getActivity().getPackageManager()
                        .getPackageInfo(getActivity().getPackageName(), 0).versionName;
                ((TextView) view.findViewById(R.id.user_setting_version_name).findViewById(R.id.setting_title)).setText(getString(R.string.version_name) + "：" + versionName);
                view.findViewById(R.id.user_setting_version_name).findViewById(R.id.blankbox_container).setVisibility(View.INVISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            // context is the one saved in onAttach, which must have run before this view is
            // created.
            PackageManager pm = context.getPackageManager();
            boolean accelerometerPresent = false;
            boolean gyroscopePresent = false;

            // hasSystemFeature reports whether the device declares the sensor. Each sensor row
            // shows its label, a full-width colon and the have_sensor or no_sensor string, and
            // hides its blankbox_container.
            accelerometerPresent = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
            TextView accelerometer_info = (TextView) view.findViewById(R.id.user_setting_accelerometer).findViewById(R.id.setting_title);
            view.findViewById(R.id.user_setting_accelerometer).findViewById(R.id.blankbox_container).setVisibility(View.INVISIBLE);
            if (accelerometerPresent) {
                accelerometer_info.setText(getString(R.string.accelerometer_sensor) + "：" + getString(R.string.have_sensor));
            }
            else {
                accelerometer_info.setText(getString(R.string.accelerometer_sensor) + "：" + getString(R.string.no_sensor));
            }
            gyroscopePresent = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
            TextView gyroscope_info = (TextView) view.findViewById(R.id.user_setting_gyroscope).findViewById(R.id.setting_title);
            view.findViewById(R.id.user_setting_gyroscope).findViewById(R.id.blankbox_container).setVisibility(View.INVISIBLE);
            if (gyroscopePresent) {
                gyroscope_info.setText(getString(R.string.gyroscope_sensor) + "：" + getString(R.string.have_sensor));
            }
            else {
                gyroscope_info.setText(getString(R.string.gyroscope_sensor) + "：" + getString(R.string.no_sensor));
            }

            TextView uuid_text = (TextView) view.findViewById(R.id.user_setting_show_uuid).findViewById(R.id.setting_title);
            view.findViewById(R.id.user_setting_show_uuid).findViewById(R.id.blankbox_container).setVisibility(View.INVISIBLE);
            // The uuid is concatenated as returned, so a null uuid appears as the text null.
            uuid_text.setText(getString(R.string.uuid_prefix) + "：" + AppDataStore.getInstance().getUuid());


            // The mini game row is made visible only when event data exists and its enabled field
            // is exactly Y, which requires enabled to be non-null. Otherwise its visibility stays
            // as inflated.
            if (AppDataStore.getInstance().simpleEventData != null) {
                SimpleEventData theevent = AppDataStore.getInstance().simpleEventData;
                if (AppDataStore.getInstance().simpleEventData.enabled.equals("Y")) {

                    view.findViewById(R.id.user_setting_mini_game).setVisibility(View.VISIBLE);

                    String language = Locale.getDefault().getLanguage();

                    TextView time_text = (TextView) view.findViewById(R.id.user_setting_mini_game).findViewById(androidx.media.R.id.time);
                    // The time text shows update_timestamp exactly as stored, with no formatting.
                    time_text.setText(theevent.update_timestamp);



                }

            }



        }
        return view;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back pops the fragment back stack and returns true to consume the key; other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
