package com.dallavel.nmns.drawer.nmns_account.sign;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for runtime permissions on behalf of the scan screens; the answer comes back to the
 * activity's onRequestPermissionsResult under request code 100.
 */
public final class PermissionRequester {
    public static final int REQUEST_CODE = 100;

    private PermissionRequester() {
    }

    public static void request(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
