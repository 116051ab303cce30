/*
 * Builds a notification settings screen of two labelled switch rows and a navbar click handler.
 * The first row's switch starts from the logged-in user's push flag, or on when nobody is logged
 * in, and the row is then hidden. The second row's switch mirrors a string preference that is
 * filled with a default on first read. Both switches report changes through SwitchChangeListener,
 * told apart by codes 0 and 1, and the back key pops the back stack.
 */
package com.dallavel.nmns.drawer.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.internal.i_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.view.KeyUpListener;

import app.dispatch.MultiTypeCallback;
import ui.settings.SwitchChangeListener;

public class NotificationSettingFragment extends Fragment implements KeyUpListener {

    public View view;
    public NotificationSettingFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once; later calls return the same tree, with the switch states as
        // they were left.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_setting_notification, container, false);
            View navbar = view.findViewById(R.id.fragment_notification_setting_navbar);
            navbar.setOnClickListener(new i_2(this, 26));

            {

                View item = view.findViewById(R.id.fragment_notification_setting_option1);
                ((TextView)item.findViewById(R.id.setting_sub_name)).setText(R.string.item_firebase_notification_message);
                Switch sw = item.findViewById(R.id.setting_switch);

                // loginInfo is null when no user is logged in, and the switch then defaults to on.
                UserLoginInfo loginInfo = UserLoginManager.getInstance().getLoginInfo(getActivity());

                // The listener is attached before setChecked, so if the initial value differs from
                // the switch's current state, the listener fires during setup.
                sw.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));
                if (loginInfo == null) {
                    sw.setChecked(true);
                }else {
                    sw.setChecked(loginInfo.isShouldFirebasePush());
                }

                // This first row is configured but then removed from layout with GONE, so only the
                // second row is visible.
                item.setVisibility(View.GONE);

            }
            {
                View item = view.findViewById(R.id.fragment_notification_setting_option2);
                ((TextView)item.findViewById(R.id.setting_sub_name)).setText(R.string.item_exhibit_notification_message);
                Switch sw = item.findViewById(R.id.setting_switch);

                String value = MultiTypeCallback.getInstance().getStringPreference(getActivity(), "key_preferences_exhibit_notification_is_on");
                // An empty or missing preference is treated as on and written back, so later reads
                // find a value.
                if (TextUtils.isEmpty(value)) {
                    value = "notification_on";
                    MultiTypeCallback.getInstance().putStringPreference(getActivity(), "key_preferences_exhibit_notification_is_on", "notification_on");
                }

                sw.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
                // Only the exact string notification_on turns the switch on; any other stored
                // value leaves it off.
                if (value.equals("notification_on")) {
                    sw.setChecked(true);
                }
                else {
                    sw.setChecked(false);
                }

            }

        }
        return view;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
