package com.dallavel.nmns.manager;

import com.android.volley.VolleyError;

/**
 * Answer of the login token check sent after the login status was refreshed: the token is already
 * saved, so neither answer changes anything.
 */
public final class LoginTokenCallback implements ResponseCallback {
    @Override
    public void onSuccess2(Object result) {
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
    }
}
