/*
 * Click handler for SecMapsFragment dialog buttons, whose behaviour is fixed by the mode given at
 * construction. Mode 0 opens the system location settings screen. Any other mode passes the
 * activity and two of the fragment's string resources on to another call.
 */
package com.dallavel.nmns.located_navi;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.internal.d_2;

public final class LocationDialogClickListener
        implements DialogInterface.OnClickListener {
    public final int mMode;
    public final SecMapsFragment fragment;

    public LocationDialogClickListener(SecMapsFragment fragment, int mode) {
        mMode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface p1, int p2) {
        switch (mMode) {
            case 0:
                // Started from the fragment, so the settings screen opens over the fragment's
                // activity.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                fragment.startActivity(intent);
                break;
            default:
                d_2 dialogHelper = d_2.f();
                SecMapsFragment fragment = this.fragment;
                dialogHelper.m(fragment.getActivity(), fragment.getString(2131886333), fragment.getString(2131886182), null);

        }
    }

}
