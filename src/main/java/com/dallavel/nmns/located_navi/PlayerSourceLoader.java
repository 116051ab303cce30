/*
 * Builds a ProgressiveMediaSource from one of LocatedNaviFragment's pending audio addresses via
 * DeviceTools.createMediaSource2. It snapshots the address before building and compares it with
 * the field afterwards, so the source is posted inside a PlayerPrepareTask only if the address did
 * not change meanwhile. A null address, a null source or a fragment with no activity ends the run
 * with nothing posted and no error.
 */
package com.dallavel.nmns.located_navi;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.dallavel.nmns.tool.DeviceTools;

/**
 * Background task that builds the media source for one audio language and hands it to the UI
 * thread. mode 0 to 4 picks pendingUrlCh to pendingUrlHak. Each maps to a different PlayerPrepareTask
 * mode (1, 2, 4, 0, 3), so keep both tables in step when changing either.
 */
public final class PlayerSourceLoader implements Runnable {
    /**
     * Gives access to the LocatedNaviFragment whose fields are read here, and is handed on to
     * PlayerPrepareTask.
     */
    public final NaviFragmentRunnable naviRunnable;
    public final int mode;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                LocatedNaviFragment locatedNaviFragment = this.naviRunnable.fragment;
                // String.valueOf turns a null address into "null", so the snapshot is never null;
                // the str != null test below is what rejects a missing address.
                String valueOf = String.valueOf(locatedNaviFragment.pendingUrlCh);
                locatedNaviFragment.getContext();
                ProgressiveMediaSource createMediaSource2 = DeviceTools.createMediaSource2(locatedNaviFragment.pendingUrlCh);
                String str = locatedNaviFragment.pendingUrlCh;
                // Example: pendingUrlCh is "a" when the snapshot is taken and is replaced by "b"
                // while the source builds. "a".equals("b") fails, and the source built for "a" is
                // dropped.
                if (str != null && valueOf.equals(str) && createMediaSource2 != null && locatedNaviFragment.getActivity() != null) {
                    // runOnUiThread runs PlayerPrepareTask at once when already on the UI thread
                    // and posts it there otherwise.
                    locatedNaviFragment.getActivity().runOnUiThread(new PlayerPrepareTask(this.naviRunnable, createMediaSource2, 1));
                    return;
                }
                return;
            case 1:
                // Modes 1 to 4 repeat the same checks on pendingUrlEn, pendingUrlJp, pendingUrlTwt
                // and pendingUrlHak; only the field and the PlayerPrepareTask mode differ.
                LocatedNaviFragment locatedNaviFragment2 = this.naviRunnable.fragment;
                String valueOf2 = String.valueOf(locatedNaviFragment2.pendingUrlEn);
                locatedNaviFragment2.getContext();
                ProgressiveMediaSource createMediaSource22 = DeviceTools.createMediaSource2(locatedNaviFragment2.pendingUrlEn);
                String str2 = locatedNaviFragment2.pendingUrlEn;
                if (str2 != null && valueOf2.equals(str2) && createMediaSource22 != null && locatedNaviFragment2.getActivity() != null) {
                    locatedNaviFragment2.getActivity().runOnUiThread(new PlayerPrepareTask(this.naviRunnable, createMediaSource22, 2));
                    return;
                }
                return;
            case 2:
                LocatedNaviFragment locatedNaviFragment3 = this.naviRunnable.fragment;
                String valueOf3 = String.valueOf(locatedNaviFragment3.pendingUrlJp);
                locatedNaviFragment3.getContext();
                ProgressiveMediaSource createMediaSource23 = DeviceTools.createMediaSource2(locatedNaviFragment3.pendingUrlJp);
                String str3 = locatedNaviFragment3.pendingUrlJp;
                if (str3 != null && valueOf3.equals(str3) && createMediaSource23 != null && locatedNaviFragment3.getActivity() != null) {
                    locatedNaviFragment3.getActivity().runOnUiThread(new PlayerPrepareTask(this.naviRunnable, createMediaSource23, 4));
                    return;
                }
                return;
            case 3:
                LocatedNaviFragment locatedNaviFragment4 = this.naviRunnable.fragment;
                String valueOf4 = String.valueOf(locatedNaviFragment4.pendingUrlTwt);
                locatedNaviFragment4.getContext();
                ProgressiveMediaSource createMediaSource24 = DeviceTools.createMediaSource2(locatedNaviFragment4.pendingUrlTwt);
                String str4 = locatedNaviFragment4.pendingUrlTwt;
                if (str4 != null && valueOf4.equals(str4) && createMediaSource24 != null && locatedNaviFragment4.getActivity() != null) {
                    locatedNaviFragment4.getActivity().runOnUiThread(new PlayerPrepareTask(this.naviRunnable, createMediaSource24, 0));
                    return;
                }
                return;
            // Any mode outside 0 to 3, not only 4, loads pendingUrlHak.
            default:
                LocatedNaviFragment locatedNaviFragment5 = this.naviRunnable.fragment;
                String valueOf5 = String.valueOf(locatedNaviFragment5.pendingUrlHak);
                locatedNaviFragment5.getContext();
                ProgressiveMediaSource createMediaSource25 = DeviceTools.createMediaSource2(locatedNaviFragment5.pendingUrlHak);
                String str5 = locatedNaviFragment5.pendingUrlHak;
                if (str5 != null && valueOf5.equals(str5) && createMediaSource25 != null && locatedNaviFragment5.getActivity() != null) {
                    locatedNaviFragment5.getActivity().runOnUiThread(new PlayerPrepareTask(this.naviRunnable, createMediaSource25, 3));
                    return;
                }
                return;
        }
    }

    public PlayerSourceLoader(NaviFragmentRunnable naviFragmentRunnable, int i) {
        this.mode = i;
        this.naviRunnable = naviFragmentRunnable;
    }
}
