/*
 * Builds a progressive media source for one language's audio path and, if the result is still
 * current, posts a MediaPrepareTask to the UI thread to load it into that language's player. Kind
 * 0 reads chineseAudioPath, 1 reads englishAudioPath, and any other value reads japaneseAudioPath.
 * The prepare task gets the matching number (2 for Japanese), so both sides pick the same player.
 * Each branch reads the path twice, once before and once after building the source.
 */
package com.dallavel.nmns.view;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.dallavel.nmns.tool.DeviceTools;

public final class MediaSourceLoader implements Runnable {
    public final int kind;
    public final BeaconPlayerSetup owner;

    public MediaSourceLoader(BeaconPlayerSetup beaconPlayerSetup, int kind) {
        this.kind = kind;
        this.owner = beaconPlayerSetup;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BeaconPlayerSetup beaconPlayerSetup = this.owner;
                BeaconPushInfoFragment beaconPushInfoFragment = beaconPlayerSetup.fragment;
                // String.valueOf turns a null path into the text "null", so this snapshot never
                // throws; the later str != null test keeps a null path from going on to prepare.
                String path = String.valueOf(beaconPushInfoFragment.chineseAudioPath);
                beaconPushInfoFragment.getContext();
                ProgressiveMediaSource mediaSource = DeviceTools.createMediaSource2(beaconPushInfoFragment.chineseAudioPath);
                String str = beaconPushInfoFragment.chineseAudioPath;
                // Only prepare if the path has not changed while the source was being built
                if (str != null && path.equals(str) && mediaSource != null && beaconPushInfoFragment.getActivity() != null) {
                    beaconPushInfoFragment.getActivity().runOnUiThread(new MediaPrepareTask(beaconPlayerSetup, mediaSource, 0));
                    return;
                }
                return;
            case 1:
                BeaconPlayerSetup beaconPlayerSetup2 = this.owner;
                BeaconPushInfoFragment beaconPushInfoFragment2 = beaconPlayerSetup2.fragment;
                String path2 = String.valueOf(beaconPushInfoFragment2.englishAudioPath);
                beaconPushInfoFragment2.getContext();
                ProgressiveMediaSource mediaSource2 = DeviceTools.createMediaSource2(beaconPushInfoFragment2.englishAudioPath);
                String str2 = beaconPushInfoFragment2.englishAudioPath;
                // Same checks as the Chinese branch, for englishAudioPath and prepare kind 1.
                if (str2 != null && path2.equals(str2) && mediaSource2 != null && beaconPushInfoFragment2.getActivity() != null) {
                    beaconPushInfoFragment2.getActivity().runOnUiThread(new MediaPrepareTask(beaconPlayerSetup2, mediaSource2, 1));
                    return;
                }
                return;
            default:
                BeaconPlayerSetup beaconPlayerSetup3 = this.owner;
                BeaconPushInfoFragment beaconPushInfoFragment3 = beaconPlayerSetup3.fragment;
                String path3 = String.valueOf(beaconPushInfoFragment3.japaneseAudioPath);
                beaconPushInfoFragment3.getContext();
                ProgressiveMediaSource mediaSource3 = DeviceTools.createMediaSource2(beaconPushInfoFragment3.japaneseAudioPath);
                String str3 = beaconPushInfoFragment3.japaneseAudioPath;
                // Same checks for japaneseAudioPath; the prepare task's kind is 2, which that task
                // handles in its default branch.
                if (str3 != null && path3.equals(str3) && mediaSource3 != null && beaconPushInfoFragment3.getActivity() != null) {
                    beaconPushInfoFragment3.getActivity().runOnUiThread(new MediaPrepareTask(beaconPlayerSetup3, mediaSource3, 2));
                    return;
                }
                return;
        }
    }
}
