package com.dallavel.nmns.manager;

import com.dallavel.nmns.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;
import com.dallavel.nmns.model.CommonResponse;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.model.user_info.visit_history.RecordVisitHistoryResponse;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.network.ApiRequests;

import events.EventDispatcher;
import prefs.PrefsHelper;
import app.callbacks.ApiCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserLoginManager {
    public static UserLoginManager instance;
    public final String tag = UserLoginManager.class.getSimpleName();
    public UserLoginInfo loginInfo = null;
    public final Type userInfoType = new StringListMapTypeToken().getType();
    public GoogleSignInClient googleSignInClient;
    public GoogleSignInOptions googleSignInOptions;

    public static UserLoginManager getInstance() {
        if (instance == null) {
            instance = new UserLoginManager();
        }
        return instance;
    }

    /**
     * Sets the in-memory copy first, then stores the JSON after passing it through d_2.w, so
     * getLoginInfo returns this object without reading preferences.
     */
    public final void saveLoginInfo(Context context, UserLoginInfo info) {
        loginInfo = info;
        String json = com.facebook.appevents.cloudbridge.d_2.w(PrefsHelper.getInstance().getGson().toJson(loginInfo));
        PrefsHelper.getInstance().putStringPreference(context, "key_preferences_user_login_info", json);
    }

    /**
     * Clears both copies, so the next getLoginInfo finds nothing and returns null.
     */
    public final void clearLoginInfo(Context context) {
        loginInfo = null;
        PrefsHelper.getInstance().removeSharedPreference(context, "key_preferences_user_login_info");
    }

    public final UserLoginInfo getLoginInfo(Context context) {
        // A null result is not cached, so every later call tries preferences again until a value
        // loads or is saved.
        if (loginInfo == null) {
            Gson gson = PrefsHelper.getInstance().getGson();
            String json = PrefsHelper.getInstance().getStringPreference(context, "key_preferences_user_login_info");
            boolean isRawJson = false;
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The JSONObject is built only to test the format. It throws for anything that
                    // is not a JSON object, which sends the value to the escape-decoding branch.
                    new JSONObject(json);
                    isRawJson = true;
                } catch (JSONException ignore) {
                }
            }
            if (isRawJson) {
                // Plain JSON value: parse it, then store it again in escaped form.
                loginInfo = (UserLoginInfo) gson.fromJson(json, UserLoginInfo.class);
                PrefsHelper.getInstance().removeSharedPreference(context, "key_preferences_user_login_info");
                json = com.facebook.appevents.cloudbridge.d_2.w(json);
                PrefsHelper.getInstance().putStringPreference(context, "key_preferences_user_login_info", json);
            } else if (!TextUtils.isEmpty(json)) {
                try {
                    // Stored value is a sequence of \\uXXXX escapes; decode it back into JSON.
                    StringBuilder decoded = new StringBuilder();
                    StringTokenizer tokenizer = new StringTokenizer(json, "\\u");
                    while (tokenizer.hasMoreTokens()) {
                        // A token that is not valid hex throws. The catch below then leaves
                        // loginInfo null.
                        int codePoint = Integer.parseInt(tokenizer.nextToken(), 16);
                        decoded.append((char) codePoint);
                    }
                    loginInfo = (UserLoginInfo) gson.fromJson(decoded.toString(), UserLoginInfo.class);
                } catch (Exception ignore) {
                }
            }
        }
        return loginInfo;
    }

    /**
     * Calls initGoogleSignIn first, so a client exists even if sign-in was never set up during
     * this run.
     */
    public final void signOutGoogle(Context context) {
        initGoogleSignIn(context);
        googleSignInClient.signOut().addOnCompleteListener(new androidx.media3.extractor.ts.a_2(27));
    }

    /**
     * Each object is created once. The client stays bound to the context passed on the first call,
     * and later contexts are ignored.
     */
    public final void initGoogleSignIn(Context context) {
        if (googleSignInOptions == null) {
            googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
        }
        if (googleSignInClient == null) {
            googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions);
        }
    }

    public final void loginWithFacebook(LoginAccountFragment fragment, String id, String email, String name, LoginCallback callback) {
        ApiRequests.getInstance();
        Context context = fragment.getContext();
        ApiRequestManager requestCallback = new ApiRequestManager(this, fragment, callback);
        // loginParams goes only to the request logger. The posted body is the separate params map
        // below, which adds name and device_id.
        HashMap loginParams = com.google.android.gms.internal.mlkit_common.a_2.l("id", id, "email", email);
        ApiRequestManager.getInstance().getRequestLogger().log(loginParams);
        HashMap params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("email", email);
        params.put("device_id", ApiRequestManager.getInstance().getDeviceId());
        ApiRequestManager.getInstance().post(context, "https://api.exhibit-app.example/api/fb_login", params, CommonResponse.class, requestCallback);
    }

    /**
     * With stored info, an empty server token only clears local data and calls a_2.q. A non-empty
     * token posts it with the device id, and this branch does not itself call clearLoginInfo.
     */
    public final void logout(Context context) {
        UserLoginInfo info = getLoginInfo(context);
        if (info != null) {
            String token = info.getServerLoginToken();
            if (TextUtils.isEmpty(token)) {
                clearLoginInfo(context);
                com.google.android.gms.internal.mlkit_common.a_2.q(43, "", EventDispatcher.getDefault());
            } else {
                ApiRequests.getInstance();
                ApiCallback logoutCallback = new ApiCallback(this, 23, context, false);
                HashMap params = new HashMap<>();
                params.put("login_token", token);
                params.put("device_id", ApiRequestManager.getInstance().getDeviceId());
                ApiRequestManager.getInstance().post(context, "https://api.exhibit-app.example/api/logout", params, CommonResponse.class, logoutCallback);
            }
            // Runs after either token branch. Login type 1 logs out of the Facebook SDK and type 2
            // signs out of Google; other values skip this step.
            switch (info.getLoginType()) {
                case 1:
                    com.facebook.login.LoginManager.getInstance().logOut();
                    break;
                case 2:
                    signOutGoogle(context);
                    break;
            }
        } else if (AccessToken.getCurrentAccessToken() != null) {
            com.facebook.login.LoginManager.getInstance().logOut();
            clearLoginInfo(context);
            com.google.android.gms.internal.mlkit_common.a_2.q(43, "", EventDispatcher.getDefault());
        }
    }

    /**
     * Both checks are needed: stored info with an empty server token still counts as logged out.
     */
    public final boolean isLoggedIn(Activity context) {
        UserLoginInfo info = getLoginInfo(context);
        return info != null && !TextUtils.isEmpty(info.getServerLoginToken());
    }

    /**
     * Both missing cases call d_2.f().q with the reminder title and login-required message, then
     * return null. Callers must handle null.
     */
    public final String getServerLoginToken(Activity context) {
        UserLoginInfo info = getLoginInfo(context);
        if (info == null) {
            com.google.gson.internal.d_2.f().q(context, R.string.dialog_reminder_title, R.string.login_required_message);
            return null;
        } else {
            String token = info.getServerLoginToken();
            if (TextUtils.isEmpty(token)) {
                com.google.gson.internal.d_2.f().q(context, R.string.dialog_reminder_title, R.string.login_required_message);
                return null;
            }
            return token;
        }
    }

    public final void recordVisitHistory(FragmentActivity activity, VisitType visitType, String id, boolean isOpen) {
        UserLoginInfo info = getLoginInfo(activity);
        // Without stored info, no visit request is sent.
        if (info == null) return;
        TextUtils.isEmpty(info.getServerLoginToken());
        info.getServerLoginToken();
        ApiRequests.getInstance();
        String loginToken = info.getServerLoginToken();
        SignQRCodeClickListener tracker = new SignQRCodeClickListener(this, activity, visitType, id, isOpen);
        HashMap params = new HashMap<>();
        params.put("type", visitType.getName());
        // The id and login token are added only when non-null, so the server never receives a null
        // value for them.
        if (id != null) {
            params.put("id", id);
        }
        if (loginToken != null) {
            params.put("login_token", loginToken);
        }
        params.put("device_id", ApiRequestManager.getInstance().getDeviceId());
        // Only visit types other than APP_OPEN carry a status: isOpen true sends "open" and false
        // sends "close".
        if (visitType != VisitType.APP_OPEN) {
            params.put("status", isOpen ? "open" : "close");
        }
        ApiRequestManager.getInstance().postVisitHistory(activity, params, RecordVisitHistoryResponse.class, tracker);
    }

    public final void registerPushToken(Activity context, String token) {
        // A null token sends no request here. Instead the current Firebase token is fetched
        // asynchronously and handed to FirebaseTokenListener.
        if (token != null) {
            UserLoginInfo info = getLoginInfo(context);
            if (info == null) {
                ApiRequests.getInstance();
                // With no stored info, the status check is sent with an empty login token and the
                // push flag set to true.
                ApiRequests.checkLoginStatus(context, "", token, true, new LoginStatusCallback(this, context, 0));
            } else {
                info.getFirebaseToken();
                String loginToken = info.getServerLoginToken();
                boolean shouldPush = info.isShouldFirebasePush();
                ApiRequests.getInstance();
                // With stored info, the saved server token and the saved push preference go with
                // the new token.
                ApiRequests.checkLoginStatus(context, loginToken, token, shouldPush, new LoginStatusCallback(this, context, 0));
            }
        } else {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new FirebaseTokenListener(this, context));
        }
    }
}
