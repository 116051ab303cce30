package com.dallavel.nmns.manager;

import com.facebook.AccessToken;
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;

public final class FacebookLoginHolder {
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
}
