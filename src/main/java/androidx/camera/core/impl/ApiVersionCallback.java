package androidx.camera.core.impl;

import android.app.Activity;

/**
 * Listener of the service's api_list answer: the activity the new versions are applied to.
 */
public interface ApiVersionCallback {
    Activity getActivity();
}
