package com.dallavel.nmns.multi_navi;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.dallavel.nmns.tool.DeviceTools;

/**
 * Builds a progressive media source for one of three audio URLs on the owner's fragment, then
 * posts a MediaPrepareTask to the UI thread if the URL is still current. Index 0 picks
 * japaneseAudioUrl, 1 chineseAudioUrl and any other value englishAudioUrl, and the codes passed on
 * are 1, 2 and 0.
 */
public final class VoiceGuideMediaLoadTask implements Runnable {
    public final int index;
    public final VoiceGuideRefreshTask owner;

    public VoiceGuideMediaLoadTask(VoiceGuideRefreshTask refreshTask, int i) {
        this.index = i;
        this.owner = refreshTask;
    }

    @Override
    public final void run() {
        ProgressiveMediaSource mediaSource;
        String url;
        // The source is only handed on if the URL did not change while it was being built
        switch (this.index) {
            case 0:
                // A null URL becomes the text "null" here, so the null test in the condition below
                // is what rejects it.
                url = String.valueOf(this.owner.fragment.japaneseAudioUrl);
                this.owner.fragment.getContext();
                mediaSource = DeviceTools.createMediaSource2(this.owner.fragment.japaneseAudioUrl);
                // getActivity is called twice, once in the check and once for the post. The checks
                // run in order: the field is non-null, it matches the snapshot, a source was
                // built, and an activity exists.
                if (!(this.owner.fragment.japaneseAudioUrl == null || !url.equals(this.owner.fragment.japaneseAudioUrl) || mediaSource == null || this.owner.fragment.getActivity() == null)) {
                    this.owner.fragment.getActivity().runOnUiThread(new MediaPrepareTask(this.owner, mediaSource, 1));
                }
                return;
            case 1:
                url = String.valueOf(this.owner.fragment.chineseAudioUrl);
                this.owner.fragment.getContext();
                mediaSource = DeviceTools.createMediaSource2(this.owner.fragment.chineseAudioUrl);
                if (!(this.owner.fragment.chineseAudioUrl == null || !url.equals(this.owner.fragment.chineseAudioUrl) || mediaSource == null || this.owner.fragment.getActivity() == null)) {
                    this.owner.fragment.getActivity().runOnUiThread(new MediaPrepareTask(this.owner, mediaSource, 2));
                }
                return;
            // Any index other than 0 or 1 loads the English URL and passes code 0.
            default:
                url = String.valueOf(this.owner.fragment.englishAudioUrl);
                this.owner.fragment.getContext();
                mediaSource = DeviceTools.createMediaSource2(this.owner.fragment.englishAudioUrl);
                if (!(this.owner.fragment.englishAudioUrl == null || !url.equals(this.owner.fragment.englishAudioUrl) || mediaSource == null || this.owner.fragment.getActivity() == null)) {
                    this.owner.fragment.getActivity().runOnUiThread(new MediaPrepareTask(this.owner, mediaSource, 0));
                }
                return;
        }
    }
}
