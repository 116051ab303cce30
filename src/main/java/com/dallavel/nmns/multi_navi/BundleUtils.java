package com.dallavel.nmns.multi_navi;

import android.os.Bundle;

/**
 * Bundles made in one call.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /** A bundle holding one string under key. */
    public static Bundle withString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
