/*
 * Stand-in for play-services-auth's SignInHubActivity (served, but it signs in through Google Play
 * services, which do not run under Robolectric; a sign-in service is not rebuilt here). It answers
 * as the served one does, in the result extras that GoogleSignIn.getSignedInAccountFromIntent
 * reads: the device's first Google account (AccountManager, type com.google) signed in, or the
 * sign-in cancelled when the device holds none.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.Collections;

public class SignInHubActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (accounts.length == 0) {
            setResult(Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        } else {
            String email = accounts[0].name;
            String name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
            // The account's id stands for Google's own number for it; the token names the account.
            String id = "g" + Integer.toHexString(email.hashCode());
            GoogleSignInAccount account = GoogleSignInAccount.zaa(id, "id-token-" + id, email, name, name, null, null,
                    Long.MAX_VALUE / 1000, id, Collections.<Scope>emptySet());
            setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("googleSignInAccount", account)
                    .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        }
        finish();
    }
}
