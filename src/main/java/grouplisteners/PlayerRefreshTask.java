package grouplisteners;

import android.os.Looper;
import android.text.TextUtils;

import app.group.listeners.MediaPrepareRunnable;
import app.group.listeners.PlayerEventListener;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Posted to the misc thread after the collection place map resets its playback state: the holder of
 * its language players, as GroupMapPlayerInitializer is the group map's. It builds each missing
 * player (with the main looper as theirs, since the fragment plays, pauses and prepares them on the
 * UI thread), picks the current one, counts a language without audio as ready and loads each
 * language's audio (MediaPrepareRunnable).
 */
public final class PlayerRefreshTask implements Runnable {
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public PlayerRefreshTask(GroupSelectCollectionPlaceMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MainTabActivity activity = (MainTabActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        // Existing players are reused, so running this again adds no duplicate listener.
        PlayerEventListener listener = new PlayerEventListener(this);
        if (fragment.chPlayer == null) {
            fragment.chPlayer = newPlayer(activity, listener);
        }
        if (fragment.enPlayer == null) {
            fragment.enPlayer = newPlayer(activity, listener);
        }
        if (fragment.jpPlayer == null) {
            fragment.jpPlayer = newPlayer(activity, listener);
        }
        fragment.currentPlayer = fragment.languageCode.equals("EN") ? fragment.enPlayer
                : fragment.languageCode.equals("JP") ? fragment.jpPlayer : fragment.chPlayer;
        // A language without an audio source counts as ready (PlayerEventListener's flags: positionReset
        // for Chinese, sheetCollapsing for English, playerSynced for Japanese).
        fragment.positionReset |= TextUtils.isEmpty(fragment.chAudioPath);
        fragment.sheetCollapsing |= TextUtils.isEmpty(fragment.enAudioPath);
        fragment.playerSynced |= TextUtils.isEmpty(fragment.jpAudioPath);
        for (int branch = 0; branch < 3; branch++) {
            activity.postToMiscThread(new MediaPrepareRunnable(this, branch));
        }
    }

    private static ExoPlayer newPlayer(MainTabActivity activity, PlayerEventListener listener) {
        ExoPlayer player = new ExoPlayer.Builder(activity).setLooper(Looper.getMainLooper()).build();
        player.addListener(listener);
        return player;
    }
}
