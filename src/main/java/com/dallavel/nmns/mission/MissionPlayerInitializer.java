/*
 * Runnable that builds a MissionPlayerListener tied to this initializer and posts task variant 6
 * of MissionTaskRunnable, carrying that listener, to the fragment activity's UI thread;
 * getActivity must be non-null when it runs.
 */
package com.dallavel.nmns.mission;

public final class MissionPlayerInitializer implements Runnable {
    public final MissionNavigationFragmentTest fragment;

    public MissionPlayerInitializer(MissionNavigationFragmentTest missionNavigationFragmentTest) {
        this.fragment = missionNavigationFragmentTest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MissionPlayerListener missionPlayerListener = new MissionPlayerListener(this);
        this.fragment.getActivity().runOnUiThread(new MissionTaskRunnable(6, this, missionPlayerListener));
    }
}
