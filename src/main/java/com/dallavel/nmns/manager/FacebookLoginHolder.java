package com.dallavel.nmns.manager;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;

import org.json.JSONObject;

/**
 * The answer of Facebook's me-request: the profile's id, e-mail and name log the visitor in with
 * the museum service.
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
            return;
        }
        manager.loginWithFacebook(fragment, profile.optString("id"), profile.optString("email"), profile.optString("name"), callback);
    }
}
