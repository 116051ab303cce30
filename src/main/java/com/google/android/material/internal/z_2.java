package com.google.android.material.internal;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for runtime permissions on behalf of the scan screens; the answer comes back to the
 * activity's onRequestPermissionsResult under request code 100.
 */
public final class z_2 {
    public static final int REQUEST_CODE = 100;

    private z_2() {
    }

    public static void g(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
