/*
 * A Runnable that builds a BeaconPlayerListener for this setup and posts a DelayedAction (mode 0)
 * with it onto the fragment's UI thread.
 */
package com.dallavel.nmns.view;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class BeaconPlayerSetup implements Runnable {
    public final BeaconPushInfoFragment fragment;

    public BeaconPlayerSetup(BeaconPushInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BeaconPlayerListener listener = new BeaconPlayerListener(BeaconPlayerSetup.this);
        Fragment f = this.fragment;
        Activity activity = f.getActivity();
        // If the fragment has no activity, nothing is posted and the new listener is dropped.
        if (activity != null) {
            f.getActivity().runOnUiThread(
                    new DelayedAction(0, BeaconPlayerSetup.this,
                            listener));
        }
    }

}
