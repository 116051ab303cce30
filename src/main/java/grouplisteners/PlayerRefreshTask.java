package grouplisteners;

import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Posted to the misc thread after the collection place map resets its playback state: it reads the
 * current player's position and duration and, on the UI thread, shows them on the fragment's
 * progress bar (percent) and position text ("m:ss"); with no player the progress goes back to 0.
 */
public final class PlayerRefreshTask implements Runnable {
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public PlayerRefreshTask(GroupSelectCollectionPlaceMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExoPlayer player = fragment.currentPlayer;
                long position = player == null ? 0 : Math.max(0, player.getCurrentPosition());
                long duration = player == null ? 0 : player.getDuration();
                if (fragment.progressBar != null) {
                    fragment.progressBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
                }
                if (fragment.positionText != null) {
                    long seconds = position / 1000;
                    fragment.positionText.setText((seconds / 60) + ":" + String.format("%02d", seconds % 60));
                }
            }
        });
    }
}
