/*
 * The runnable builds a media source for one language track and, if that track is still wanted,
 * hands it to PlayerPrepareRunnable on the UI thread. Kind 0 reads the Chinese key, kind 1 the
 * English key, and any other kind the Japanese key. The prepare kinds use a different numbering,
 * so Chinese maps to 1, English to 0 and Japanese to 2. Each branch saves the key before building
 * the source. It prepares only when the key is non-null, still equals the saved copy, and a source
 * was built, so a key that changed in between drops the old source.
 */
package com.dallavel.nmns.mission;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.dallavel.nmns.tool.DeviceTools;

public final class PlayerSourceRunnable implements Runnable {

    public final int kind;

    public final MissionPlayerInitializer holder;

    public PlayerSourceRunnable(MissionPlayerInitializer holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // String.valueOf turns a null key into the text "null". That is why the later
                // non-null test, and not the equality test, rejects a missing key.
                String languageSnapshot = String.valueOf(holder.fragment.chTrackKey);
                holder.fragment.getContext();
                ProgressiveMediaSource mediaSource = DeviceTools.createMediaSource2(holder.fragment.chTrackKey);

                if (holder.fragment.chTrackKey != null && languageSnapshot.equals(holder.fragment.chTrackKey) && mediaSource != null) {
                    // A fragment that is no longer attached has no activity, so the built source
                    // is dropped.
                    if (holder.fragment.getActivity() != null) {
                        holder.fragment.getActivity().runOnUiThread(new PlayerPrepareRunnable(holder, mediaSource, 1));
                    }
                }
                break;
            }
            case 1: {
                String languageSnapshot = String.valueOf(holder.fragment.enTrackKey);
                holder.fragment.getContext();
                ProgressiveMediaSource mediaSource = DeviceTools.createMediaSource2(holder.fragment.enTrackKey);
                if (holder.fragment.enTrackKey != null && languageSnapshot.equals(holder.fragment.enTrackKey) && mediaSource != null) {
                    if (holder.fragment.getActivity() != null) {
                        holder.fragment.getActivity().runOnUiThread(new PlayerPrepareRunnable(holder, mediaSource, 0));
                    }
                }
                break;
            }
            default:

                String languageSnapshot = String.valueOf(holder.fragment.jpTrackKey);
                holder.fragment.getContext();
                ProgressiveMediaSource mediaSource = DeviceTools.createMediaSource2(holder.fragment.jpTrackKey);
                if (holder.fragment.jpTrackKey != null && languageSnapshot.equals(holder.fragment.jpTrackKey) && mediaSource != null) {
                    if (holder.fragment.getActivity() != null) {
                        holder.fragment.getActivity().runOnUiThread(new PlayerPrepareRunnable(holder, mediaSource, 2));
                    }
                }
                break;

        }


    }
}
