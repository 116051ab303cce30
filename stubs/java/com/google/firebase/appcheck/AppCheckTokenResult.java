/* Stand-in for Firebase App Check (firebase-appcheck-interop, not served here): the type the app names only. */
package com.google.firebase.appcheck;

/** An App Check token, or the error that kept one from being made. */
public abstract class AppCheckTokenResult {
    public abstract String getToken();

    public abstract Exception getError();
}
