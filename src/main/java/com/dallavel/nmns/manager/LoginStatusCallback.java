/*
 * Takes the server's answer to a login status check as an array of CheckUserLoginStatusVerify.
 * Mode 0, as FirebaseTokenListener uses it, hands the array to a TaskRunner with 24 on
 * MainTabActivity's misc thread and logs out on error. Any other mode stores the first entry's
 * login token, push flag and push token into the saved login info and ignores errors.
 */
package com.dallavel.nmns.manager;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.model.user_info.CheckUserLoginStatusVerify;
import com.dallavel.nmns.model.user_info.UserLoginInfo;

import app.task.TaskRunner;

public final class LoginStatusCallback implements ResponseCallback {
    public final int mode;
    public final UserLoginManager manager;
    public final Activity activity;

    public LoginStatusCallback(UserLoginManager manager, Activity activity, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onSuccess2(Object result) {
        switch (this.mode) {
            case 0: {
                CheckUserLoginStatusVerify[] verifyArray = (CheckUserLoginStatusVerify[]) result;
                // The activity is cast to MainTabActivity, so mode 0 needs that activity or a null
                // one, which skips the work.
                TaskRunner runner = new TaskRunner(24, this, verifyArray);
                Activity activity = this.activity;
                if (activity != null) {
                    ((MainTabActivity) activity).postToMiscThread(runner);
                }
                break;
            }
            default: {
                CheckUserLoginStatusVerify[] verifyArray = (CheckUserLoginStatusVerify[]) result;
                // A null or empty answer leaves the saved login untouched.
                if (verifyArray != null && verifyArray.length != 0) {
                    CheckUserLoginStatusVerify verify = verifyArray[0];
                    UserLoginManager manager = this.manager;
                    Activity activity = this.activity;

                    UserLoginInfo loginInfo = manager.getLoginInfo(activity);
                    String loginToken = verify.getLoginToken();
                    String firebaseToken = verify.getFirebaseTokenId();
                    String uId = verify.getuId();
                    boolean isPush = verify.getIsPush();

                    // Without saved info, a new UserLoginInfo(0) gets login type 4; existing info
                    // keeps its own login type.
                    if (loginInfo == null) {
                        loginInfo = new UserLoginInfo(0);
                        loginInfo.setServerLoginToken(loginToken);
                        loginInfo.setShouldFirebasePush(isPush);
                        loginInfo.setLoginType(4);
                        loginInfo.setFirebaseToken(firebaseToken);
                    } else {
                        loginInfo.setShouldFirebasePush(isPush);
                        loginInfo.setServerLoginToken(loginToken);
                        loginInfo.setFirebaseToken(firebaseToken);
                    }

                    manager.saveLoginInfo(activity, loginInfo);
                }
                break;
            }
        }
    }

    @Override
    public final void onError(VolleyError error, boolean isNetworkError) {
        switch (this.mode) {
            case 0: {
                UserLoginManager manager = this.manager;
                String tag = manager.tag;
                // A failed check in mode 0 clears the local login, so the visitor appears signed
                // out.
                manager.logout(this.activity);
                break;
            }
            default: {
                String tag = this.manager.tag;
                break;
            }
        }
    }
}
