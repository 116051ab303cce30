package com.dallavel.nmns.network;

import android.content.Context;

import com.dallavel.nmns.manager.ResponseCallback;

/**
 * Sends a login token to the service to check it (check_login), under the name the login code
 * calls; it hands on to ApiRequests.
 */
public final class ApiClient {

    private static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static void sendLoginToken(Context context, String loginToken, ResponseCallback callback) {
        ApiRequests.checkLoginStatus(context, loginToken, null, true, callback);
    }
}
