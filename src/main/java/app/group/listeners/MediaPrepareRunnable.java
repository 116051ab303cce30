/*
 * Builds a progressive media source for one of the fragment's three audio paths and posts it to
 * the UI thread, where PreparePlayerRunnable prepares the matching player. Branch 0 uses
 * chAudioPath, 1 uses enAudioPath, and any other value uses jpAudioPath. Before the build, a
 * snapshot of the path is taken and later compared with the field, so a source whose path has
 * since been replaced is dropped instead of loaded.
 */
package app.group.listeners;

import grouplisteners.PlayerRefreshTask;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.tool.DeviceTools;

public final class MediaPrepareRunnable implements Runnable {
    public final int branch;
    public final PlayerRefreshTask owner;

    public MediaPrepareRunnable(PlayerRefreshTask playerHolder, int i) {
        this.branch = i;
        this.owner = playerHolder;
    }

    // Each branch builds the source off the UI thread and only prepares it if the path did not change meanwhile.
    @Override
    public final void run() {

        switch (this.branch) {
            case 0:
            {
            PlayerRefreshTask playerHolder = this.owner;
            GroupSelectCollectionPlaceMapFragment fragment = playerHolder.fragment;
            // String.valueOf turns a null path into the text "null", and the null check below then
            // rules that case out.
            String chPath = String.valueOf(fragment.chAudioPath);
            fragment.getContext();
            ProgressiveMediaSource chSource = DeviceTools.createMediaSource2(fragment.chAudioPath);
            if (fragment.chAudioPath != null && chPath.equals(fragment.chAudioPath) && chSource != null && fragment.getActivity() != null) {
                // Branch 1 of PreparePlayerRunnable prepares chPlayer, so branch numbers do not
                // match between the two classes.
                fragment.getActivity().runOnUiThread(new PreparePlayerRunnable(playerHolder, chSource, 1));
            }
                return;
            }
            // Branch 1 breaks out of the switch into the enAudioPath code after it.
            case 1:
            break;
            default:
                PlayerRefreshTask playerHolder3 = this.owner;
                GroupSelectCollectionPlaceMapFragment fragment3 = playerHolder3.fragment;
                String jpPath = String.valueOf(fragment3.jpAudioPath);
                fragment3.getContext();
                ProgressiveMediaSource jpSource = DeviceTools.createMediaSource2(fragment3.jpAudioPath);
                if (fragment3.jpAudioPath != null && jpPath.equals(fragment3.jpAudioPath) && jpSource != null && fragment3.getActivity() != null) {
                    // Branch 0 of PreparePlayerRunnable prepares jpPlayer.
                    fragment3.getActivity().runOnUiThread(new PreparePlayerRunnable(playerHolder3, jpSource, 0));
                }
                return;
        }
        PlayerRefreshTask playerHolder2 = this.owner;
        GroupSelectCollectionPlaceMapFragment fragment2 = playerHolder2.fragment;
        String enPath = String.valueOf(fragment2.enAudioPath);
        fragment2.getContext();
        ProgressiveMediaSource enSource = DeviceTools.createMediaSource2(fragment2.enAudioPath);
        if (fragment2.enAudioPath != null && enPath.equals(fragment2.enAudioPath) && enSource != null && fragment2.getActivity() != null) {
            // Branch 2 reaches PreparePlayerRunnable's default case, which prepares enPlayer.
            fragment2.getActivity().runOnUiThread(new PreparePlayerRunnable(playerHolder2, enSource, 2));
        }
    }
}
