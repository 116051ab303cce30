/*
 * Marks a redirect as pending on the fragment held by the owning UiUpdateRunnable. It requests the
 * next location with From.REDIRECT only when redirectState is 0; in any other state only the
 * pending flag is set.
 */
package com.dallavel.nmns.mission;

public final class RedirectRunnable implements Runnable {
    public final UiUpdateRunnable fragment;

    public RedirectRunnable(UiUpdateRunnable owner) {
        this.fragment = owner;
    }

    @Override
    public final void run() {
        this.fragment.fragment.redirectPending = true;
        if (this.fragment.fragment.redirectState == 0) {
            this.fragment.fragment.requestNextLocation(MissionNavigationFragmentTest.From.REDIRECT);
        }

    }
}
