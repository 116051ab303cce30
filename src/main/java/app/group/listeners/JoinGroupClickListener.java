/*
 * Handles the two buttons of the join-group screen, chosen by mode. Mode 0 closes the screen after
 * hiding the keyboard. Any other mode validates the nickname, group key and optional mobile number
 * before asking GroupApi to join. Invalid input shows a message string and stops without sending a
 * request.
 */
package app.group.listeners;

import android.text.TextUtils;
import android.view.View;

import app.async.CallbackDispatcher;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.JoinGroupTestFragment;
import com.dallavel.nmns.network.GroupApi;
import com.dallavel.nmns.tool.DeviceTools;

import java.util.Locale;

public final class JoinGroupClickListener implements View.OnClickListener {

    public final int mode;
    public final JoinGroupTestFragment fragment;

    public JoinGroupClickListener(JoinGroupTestFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Only the focused one of the three inputs has its keyboard hidden and focus
                // cleared; with none focused this step does nothing.
                if (fragment.firstInput.isFocused()) {
                    ((MainTabActivity) fragment.getActivity()).hideKeyboard(fragment.firstInput.getWindowToken());
                    fragment.firstInput.clearFocus();
                } else if (fragment.nicknameInput.isFocused()) {
                    ((MainTabActivity) fragment.getActivity()).hideKeyboard(fragment.nicknameInput.getWindowToken());
                    fragment.nicknameInput.clearFocus();
                } else if (fragment.messageInput.isFocused()) {
                    ((MainTabActivity) fragment.getActivity()).hideKeyboard(fragment.messageInput.getWindowToken());
                    fragment.messageInput.clearFocus();
                }

                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                // Key and nickname are trimmed, but the mobile number is used exactly as typed.
                String groupKey = fragment.firstInput.getText().toString().trim();
                String nickname = fragment.nicknameInput.getText().toString().trim();
                String mobile = fragment.messageInput.getText().toString();
                // The nickname limit is 10 characters, raised to 20 when the default locale
                // language is English; e.g. a 15-character nickname passes only under English.
                int maxNameLength = 10;
                if (Locale.getDefault().getLanguage().equals("en")) {
                    maxNameLength = 20;
                }
                // Checks run nickname first, then key, so with both wrong only the name message
                // appears; the key must be exactly 4 characters after trimming.
                if (TextUtils.isEmpty(nickname)) {
                    d_2.f().p(fragment.getActivity(), R.string.invalid_name);
                    break;
                } else if (nickname.length() > maxNameLength) {
                    d_2.f().p(fragment.getActivity(), R.string.invalid_name);
                    break;
                } else if (TextUtils.isEmpty(groupKey)) {
                    d_2.f().p(fragment.getActivity(), R.string.invalid_key);
                    break;
                } else if (groupKey.length() != 4) {
                    d_2.f().p(fragment.getActivity(), R.string.invalid_key);
                    break;
                }

                // The keyboard is hidden only once name and key are valid, and before the mobile
                // check, so a bad number still closes the keyboard.
                if (fragment.firstInput.isFocused()) {
                    ((MainTabActivity) fragment.getActivity()).hideKeyboard(fragment.firstInput.getWindowToken());
                    fragment.firstInput.clearFocus();
                } else if (fragment.nicknameInput.isFocused()) {
                    ((MainTabActivity) fragment.getActivity()).hideKeyboard(fragment.nicknameInput.getWindowToken());
                    fragment.nicknameInput.clearFocus();
                } else if (fragment.messageInput.isFocused()) {
                    ((MainTabActivity) fragment.getActivity()).hideKeyboard(fragment.messageInput.getWindowToken());
                    fragment.messageInput.clearFocus();
                }

                // An empty mobile number is allowed; a non-empty one must pass
                // DeviceTools.isMobileNumber or no request is sent.
                if (mobile.length() > 0) {
                    if (!DeviceTools.getInstance().isMobileNumber(mobile)) {
                        d_2.f().p(fragment.getActivity(), R.string.invalid_mobile);
                        break;
                    }
                }

                // The reply goes to a CallbackDispatcher built with this listener and code 6.
                GroupApi.getInstance().joinGroup(fragment.context, groupKey, nickname, mobile, new CallbackDispatcher(this, 6));
        }
    }
}
