package com.dallavel.nmns.multi_navi;

import android.app.Activity;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.dallavel.nmns.tool.DeviceTools;

/**
 * Builds a progressive media source for one of five audio URLs on whatever thread runs it, then
 * posts a PlayerPrepareTask to the UI thread. The index picks the fragment field: 0 audioHak, 1
 * audioEn, 2 audioJp, 3 audioTwt, and any other value audioZh. Each branch takes a snapshot of the
 * URL, builds the source, then reads the field again, so a URL swapped while the source was being
 * built is dropped.
 */
public final class GuideMediaLoadTask implements Runnable {
    public final int index;
    public final GuideMapUiRunnable owner;

    public GuideMediaLoadTask(GuideMapUiRunnable guideMapUiRunnable, int i) {
        this.index = i;
        this.owner = guideMapUiRunnable;
    }

    @Override
    public final void run() {
        ProgressiveMediaSource mediaSource;
        String url;
        Activity activity;
        // The source is only handed on if the URL did not change while it was being built
        switch (this.index) {
            case 0:
                // String.valueOf turns a null field into the text "null", so the later equals test
                // alone would not reject a null URL; the explicit null test does.
                url = String.valueOf(this.owner.fragment.audioHak);
                this.owner.fragment.getContext();
                mediaSource = DeviceTools.createMediaSource2(this.owner.fragment.audioHak);
                // A fragment detached meanwhile gives a null activity, and then nothing is posted.
                activity = this.owner.fragment.getActivity();
                // Checks in order: the field is still non-null, it still equals the snapshot, a
                // source was built, and an activity exists.
                if (!(this.owner.fragment.audioHak == null || !url.equals(this.owner.fragment.audioHak) || mediaSource == null || activity == null)) {
                    // The code passed to PlayerPrepareTask is not the index; across the branches
                    // it is 1, 3, 2, 0 and 4.
                    activity.runOnUiThread(new PlayerPrepareTask(this.owner, mediaSource, 1));
                }
                return;
            case 1:
                url = String.valueOf(this.owner.fragment.audioEn);
                this.owner.fragment.getContext();
                mediaSource = DeviceTools.createMediaSource2(this.owner.fragment.audioEn);
                activity = this.owner.fragment.getActivity();
                if (!(this.owner.fragment.audioEn == null || !url.equals(this.owner.fragment.audioEn) || mediaSource == null || activity == null)) {
                    activity.runOnUiThread(new PlayerPrepareTask(this.owner, mediaSource, 3));
                }
                return;
            case 2:
                url = String.valueOf(this.owner.fragment.audioJp);
                this.owner.fragment.getContext();
                mediaSource = DeviceTools.createMediaSource2(this.owner.fragment.audioJp);
                activity = this.owner.fragment.getActivity();
                if (!(this.owner.fragment.audioJp == null || !url.equals(this.owner.fragment.audioJp) || mediaSource == null || activity == null)) {
                    activity.runOnUiThread(new PlayerPrepareTask(this.owner, mediaSource, 2));
                }
                return;
            case 3:
                url = String.valueOf(this.owner.fragment.audioTwt);
                this.owner.fragment.getContext();
                mediaSource = DeviceTools.createMediaSource2(this.owner.fragment.audioTwt);
                activity = this.owner.fragment.getActivity();
                if (!(this.owner.fragment.audioTwt == null || !url.equals(this.owner.fragment.audioTwt) || mediaSource == null || activity == null)) {
                    activity.runOnUiThread(new PlayerPrepareTask(this.owner, mediaSource, 0));
                }
                return;
            // Any index outside 0 to 3, negatives included, loads audioZh and passes code 4.
            default:
                url = String.valueOf(this.owner.fragment.audioZh);
                this.owner.fragment.getContext();
                mediaSource = DeviceTools.createMediaSource2(this.owner.fragment.audioZh);
                activity = this.owner.fragment.getActivity();
                if (!(this.owner.fragment.audioZh == null || !url.equals(this.owner.fragment.audioZh) || mediaSource == null || activity == null)) {
                    activity.runOnUiThread(new PlayerPrepareTask(this.owner, mediaSource, 4));
                }
                return;
        }
    }
}
