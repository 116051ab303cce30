/*
 * Builds a progressive media source for one language's audio on the group map. If that succeeds
 * while the fragment is still attached, it posts a LanguagePlayerPrepareRunnable to the UI thread.
 * Index 0 loads audioZh for the Chinese player (mode 2), index 1 loads audioEn for the English
 * player (mode 1), and any other value loads audioJp for the Japanese player (mode 0). The two
 * classes number languages in opposite orders, so changing one scheme means changing the other to
 * match.
 */
package app.group.listeners;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.tool.DeviceTools;

public final class MediaSourceLoader implements Runnable {
    public final int index;
    public final GroupMapPlayerInitializer host;

    public MediaSourceLoader(GroupMapPlayerInitializer eggModelHolder, int i) {
        this.index = i;
        this.host = eggModelHolder;
    }

    @Override
    public final void run() {
        GroupMapPlayerInitializer holder;
        GroupMap map;
        String chKey;
        String enKey;
        String jpKey;
        switch (this.index) {
            case 0:

                holder = this.host;
                map = holder.map;
                // String.valueOf turns a null field into the text "null", but the null check below
                // rejects that case before equals runs.
                chKey = String.valueOf(map.audioZh);
                map.getContext();
                // The source is built before the null check, so createMediaSource2 receives the
                // field as it is, null included.
                ProgressiveMediaSource chMediaSource = DeviceTools.createMediaSource2(map.audioZh);
                // The post is skipped when the field is null, no source was built, or
                // getActivity() returns null because the fragment is detached.
                if (map.audioZh != null && chKey.equals(map.audioZh) && chMediaSource != null && 
                map.getActivity() != null) {
                    // Preparation is passed to the UI thread through runOnUiThread, with mode 2
                    // selecting the Chinese player.
                    map.getActivity().runOnUiThread(new LanguagePlayerPrepareRunnable(holder, chMediaSource, 2));
                    break;
                }

                return;
            case 1:
                holder = this.host;
                map = holder.map;
                enKey = String.valueOf(map.audioEn);
                map.getContext();
                ProgressiveMediaSource enMediaSource = DeviceTools.createMediaSource2(map.audioEn);
                // Same checks as the Chinese case, applied to audioEn, with mode 1 selecting the
                // English player.
                if (map.audioEn != null && enKey.equals(map.audioEn) && enMediaSource != null && map.getActivity() != null) {
                    map.getActivity().runOnUiThread(new LanguagePlayerPrepareRunnable(holder, enMediaSource, 1));
                    break;
                }

                return;
            default:
                holder = this.host;
                map = holder.map;
                jpKey = String.valueOf(map.audioJp);
                map.getContext();
                ProgressiveMediaSource jpMediaSource = DeviceTools.createMediaSource2(map.audioJp);
                // Same checks again for audioJp, with mode 0 selecting the Japanese player.
                if (map.audioJp != null && jpKey.equals(map.audioJp) && jpMediaSource != null && map.getActivity() != null) {
                    map.getActivity().runOnUiThread(new LanguagePlayerPrepareRunnable(holder, jpMediaSource, 0));
                    break;
                }
                return;
        }
    }
}
