/*
 * Sets up audio playback for the group map. It creates one main-looper ExoPlayer per language, all
 * sharing one GroupPlayerListener, picks the active player from selectedLanguage and starts
 * loading sources. Each language has a ready flag: a language with no audio is marked ready at
 * once. The rest are loaded by MediaSourceLoader on the activity's misc thread, and
 * GroupPlayerListener sets their flags when their players reach the ready state.
 */
package app.group.listeners;

import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.GroupMap;

public final class GroupMapPlayerInitializer implements Runnable {
    public final GroupMap map;

    public GroupMapPlayerInitializer(GroupMap map) {
        this.map = map;
    }

    @Override // java.lang.Runnable
    public void run() {
        GroupPlayerListener listener = new GroupPlayerListener(this);
        GroupMap map = this.map;
        // requireContext throws when the fragment is detached, so the context is checked before
        // each player is built and the method stops early once it is gone.
        if (map.getContext() == null) {
            return;
        }
        if (map.chinesePlayer == null) {
            // Players are created only when absent, so a second run reuses the existing players
            // and adds no second listener.
            map.chinesePlayer = new ExoPlayer.Builder(map.requireContext()).setLooper(Looper.getMainLooper()).build();
            map.chinesePlayer.addListener(listener);
        }
        if (map.getContext() == null) {
            return;
        }
        if (map.englishPlayer == null) {
            map.englishPlayer = new ExoPlayer.Builder(map.requireContext()).setLooper(Looper.getMainLooper()).build();
            map.englishPlayer.addListener(listener);
        }
        if (map.getContext() == null) {
            return;
        }
        if (map.japanesePlayer == null) {
            map.japanesePlayer = new ExoPlayer.Builder(map.requireContext()).setLooper(Looper.getMainLooper()).build();
            map.japanesePlayer.addListener(listener);
        }
        // Any code other than CH, EN or JP leaves activePlayer as it was.
        if (map.selectedLanguage.equals("CH")) {
            map.activePlayer = map.chinesePlayer;
        } else if (map.selectedLanguage.equals("EN")) {
            map.activePlayer = map.englishPlayer;
        } else if (map.selectedLanguage.equals("JP")) {
            map.activePlayer = map.japanesePlayer;
        }
        // A language without an audio source counts as ready.
        if (map.audioZh == null) {
            map.chineseReady = true;
        } else if (map.audioZh.length() > 0) {
            // Loader indexes 0, 1 and 2 stand for Chinese, English and Japanese. Without an
            // activity nothing is posted and the flag is left unchanged.
            if (map.getActivity() != null) {
                ((MainTabActivity) map.getActivity()).postToMiscThread(new MediaSourceLoader(this, 0));
            }
        } else {
            map.chineseReady = true;
        }
        if (map.audioEn == null) {
            map.englishReady = true;
        } else if (map.audioEn.length() > 0) {
            if (map.getActivity() != null) {
                ((MainTabActivity) map.getActivity()).postToMiscThread(new MediaSourceLoader(this, 1));
            }
        } else {
            map.englishReady = true;
        }
        if (map.audioJp == null) {
            map.japaneseReady = true;
        } else if (map.audioJp.length() > 0) {
            if (map.getActivity() != null) {
                ((MainTabActivity) map.getActivity()).postToMiscThread(new MediaSourceLoader(this, 2));
            }
        } else {
            map.japaneseReady = true;
        }
    }
}
