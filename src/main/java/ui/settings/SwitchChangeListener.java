/*
 * Reacts to the two switches of a notification settings fragment. Mode 0 sends the new checked
 * state to ApiRequests.checkLoginStatus along with the stored server login token, and a
 * LoginStatusCallback with code 1 is passed to receive the reply. Any other mode writes the state
 * as a string preference for exhibit notifications.
 */
package ui.settings;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.MultiTypeCallback;
import com.dallavel.nmns.drawer.setting.NotificationSettingFragment;
import com.dallavel.nmns.manager.LoginStatusCallback;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

public final class SwitchChangeListener
implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettingFragment fragment;
    public final int mode;

    public SwitchChangeListener(NotificationSettingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0: {
                UserLoginManager userLoginManager = UserLoginManager.getInstance();
                FragmentActivity fragmentActivity = this.fragment.getActivity();
                UserLoginInfo userLoginInfo = userLoginManager.getLoginInfo(fragmentActivity);
                // Without stored login info the request still goes out with an empty token, so the
                // switch state is sent either way.
                if (userLoginInfo == null) {
                    ApiRequests.getInstance();
                    LoginStatusCallback loginStatusCallback = new LoginStatusCallback(userLoginManager, fragmentActivity, 1);
                    ApiRequests.checkLoginStatus(fragmentActivity, "", "", isChecked, loginStatusCallback);
                    return;
                }
                String serverLoginToken = userLoginInfo.getServerLoginToken();
                ApiRequests.getInstance();
                LoginStatusCallback loginStatusCallback = new LoginStatusCallback(userLoginManager, fragmentActivity, 1);
                ApiRequests.checkLoginStatus(fragmentActivity, serverLoginToken, "", isChecked, loginStatusCallback);
                return;
            }
            default: {
                MultiTypeCallback.getInstance();
                FragmentActivity fragmentActivity = this.fragment.getActivity();
                // The state is stored as the text notification_on or notification_off rather than
                // a boolean, so readers must compare these strings.
                String state = isChecked ? "notification_on" : "notification_off";
                MultiTypeCallback.putStringPreference(fragmentActivity, "key_preferences_exhibit_notification_is_on", state);
                return;
            }
        }
    }
}
