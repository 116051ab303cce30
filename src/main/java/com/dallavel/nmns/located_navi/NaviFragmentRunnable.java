/*
 * Switches to the fragment activity's UI thread and runs there a DelayedTask built with this
 * runnable and a new PlayerStateListener.
 */
package com.dallavel.nmns.located_navi;

public final class NaviFragmentRunnable implements Runnable {

    public final LocatedNaviFragment fragment;

    public NaviFragmentRunnable(LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getActivity().runOnUiThread(new DelayedTask(9, this, new PlayerStateListener(this)));
    }
}
