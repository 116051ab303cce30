package com.dallavel.nmns.manager;

import android.app.Activity;

/**
 * Listener of the service's api_list answer: the activity the new versions are applied to.
 */
public interface ApiVersionCallback {
    Activity getActivity();
}
