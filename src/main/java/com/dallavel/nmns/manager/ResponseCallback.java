/*
 * Two outcomes of an API call: the decoded result, or a VolleyError with a canRefreshLogin flag.
 */
package com.dallavel.nmns.manager;

import com.android.volley.VolleyError;

public interface ResponseCallback {
    void onSuccess2(Object result);

    void onError(VolleyError error, boolean canRefreshLogin);
}
