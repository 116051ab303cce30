/*
 * Reacts to a fetched push token, passed in as a String: when one arrives, it asks the server
 * through ApiRequests.checkLoginStatus to check the login, and a LoginStatusCallback in mode 0
 * takes the answer. A saved login supplies its server login token and push preference; with
 * nothing saved, an empty token and true are sent. A null token does nothing.
 */
package com.dallavel.nmns.manager;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

public final class FirebaseTokenListener implements OnSuccessListener {
    public final UserLoginManager userLoginManager;
    public final Activity activity;

    public FirebaseTokenListener(UserLoginManager loginManager, Activity activity) {
        this.userLoginManager = loginManager;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        String token = (String) result;
        UserLoginManager loginManager = this.userLoginManager;

        if (token != null) {
            Activity currentActivity = this.activity;
            UserLoginInfo loginInfo = loginManager.getLoginInfo(currentActivity);

            ApiRequests apiRequests;
            LoginStatusCallback statusCallback;

            // With no saved login info there is no server login token to send, so the empty string
            // goes instead.
            if (loginInfo == null) {
                apiRequests = ApiRequests.getInstance();
                statusCallback = new LoginStatusCallback(loginManager, currentActivity, 0);
                apiRequests.getClass();
                ApiRequests.checkLoginStatus(currentActivity, "", token, true, statusCallback);
            } else {
                loginInfo.getFirebaseToken();
                String serverLoginToken = loginInfo.getServerLoginToken();
                boolean shouldFirebasePush = loginInfo.isShouldFirebasePush();
                apiRequests = ApiRequests.getInstance();
                // In mode 0 an error logs the visitor out and a success is posted to
                // MainTabActivity, so activity must be that class.
                statusCallback = new LoginStatusCallback(loginManager, currentActivity, 0);
                apiRequests.getClass();
                ApiRequests.checkLoginStatus(currentActivity, serverLoginToken, token, shouldFirebasePush, statusCallback);
            }
        } else {
            loginManager.getClass();
        }
    }
}
