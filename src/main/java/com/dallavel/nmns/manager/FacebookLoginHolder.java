package com.dallavel.nmns.manager;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;
import com.dallavel.nmns.drawer.nmns_account.LoginDialogRunnable;
import com.dallavel.nmns.model.user_info.UserLoginInfo;

import org.json.JSONObject;

/**
 * The answer of Facebook's me-request: the profile's id, e-mail and name log the visitor in with
 * the museum service. As a Google sign-in does, the visitor is kept first as signed in through
 * Facebook (login type 1, which logout signs out of Facebook) with the access token; the service's
 * answer fills in the rest of that login.
 */
public final class FacebookLoginHolder implements GraphRequest.GraphJSONObjectCallback {
    public final UserLoginManager manager;
    public final LoginAccountFragment fragment;
    public final AccessToken accessToken;
    public final LoginCallback callback;

    public FacebookLoginHolder(UserLoginManager manager, LoginAccountFragment fragment,
                                AccessToken accessToken, LoginCallback callback) {
        this.manager = manager;
        this.fragment = fragment;
        this.accessToken = accessToken;
        this.callback = callback;
    }

    @Override
    public void onCompleted(JSONObject profile, GraphResponse response) {
        if (profile == null) {
            // The profile request failed (the error is in the response): the visitor is told, as
            // when the service refuses the login, and the loading view goes.
            if (fragment.getActivity() != null) {
                com.google.gson.internal.d_2.f().r(fragment.getActivity(),
                        fragment.getActivity().getString(R.string.fb_login_fail_msg, "Facebook"));
                fragment.getActivity().runOnUiThread(new LoginDialogRunnable(fragment, 5));
            }
            return;
        }
        UserLoginInfo info = manager.getLoginInfo(fragment.getContext());
        if (info == null) {
            info = new UserLoginInfo(1);
        }
        info.setId(profile.optString("id"));
        info.setUserName(profile.optString("name"));
        info.setEmail(profile.optString("email"));
        info.setToken(accessToken.getToken());
        info.setLoginType(1);
        manager.saveLoginInfo(fragment.getContext(), info);
        manager.loginWithFacebook(fragment, profile.optString("id"), profile.optString("email"), profile.optString("name"), callback);
    }
}
