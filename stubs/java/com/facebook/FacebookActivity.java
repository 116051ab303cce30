/*
 * Stand-in for facebook-common's FacebookActivity (served, but it signs in through the Facebook
 * app, a browser tab or a Facebook web page: a sign-in service, not rebuilt here). It answers the
 * login request it is started with in the result extra that LoginManager reads: the device's first
 * Facebook account (AccountManager, type com.facebook.auth.login) signed in with the permissions
 * asked, or the login cancelled when the device holds none. The Graph API's profile request for
 * that login is answered from the same account (profile, read by the test host's Graph stand-in).
 */
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Date;

public class FacebookActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request request = extras == null ? null : extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.facebook.auth.login");
        LoginClient.Result result;
        if (request == null || accounts.length == 0) {
            result = LoginClient.Result.Companion.createCancelResult(request, "no Facebook account on the device");
        } else {
            String userId = userId(accounts[0]);
            AccessToken token = new AccessToken("fb-token-" + userId, request.getApplicationId(), userId,
                    request.getPermissions(), Collections.<String>emptySet(), Collections.<String>emptySet(),
                    AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null);
            result = LoginClient.Result.Companion.createTokenResult(request, token);
        }
        Bundle answer = new Bundle();
        answer.putParcelable(LoginFragment.RESULT_KEY, result);
        setResult(result.code == LoginClient.Result.Code.SUCCESS ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtras(answer));
        finish();
    }

    /** The account's id stands for Facebook's own number for it; the token names the account. */
    private static String userId(Account account) {
        return Integer.toString(Math.abs(account.name.hashCode()));
    }

    /**
     * The Graph API's profile of the device's Facebook account that the user id names: its id, its
     * name (the e-mail's part before the @) and its e-mail; null when the device holds no such account.
     */
    public static JSONObject profile(Context context, String userId) throws JSONException {
        for (Account account : AccountManager.get(context).getAccountsByType("com.facebook.auth.login")) {
            if (userId(account).equals(userId)) {
                String email = account.name;
                String name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
                return new JSONObject().put("id", userId).put("name", name).put("email", email);
            }
        }
        return null;
    }

    /** The fragment the served activity shows; this one shows none. */
    public final Fragment getCurrentFragment() {
        return null;
    }
}
