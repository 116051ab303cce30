/*
 * Dialog button handler that asks the wrapped fragment to request the camera permission with
 * request code 1, so the fragment's permission result callback can recognise the reply.
 */
package com.dallavel.nmns.located_navi;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] permissions = new String[]{android.Manifest.permission.CAMERA};
        fragment.requestPermissions(permissions, 1);
    }

    public CameraPermissionClickListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
