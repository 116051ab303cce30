package com.dallavel.nmns;

import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment;
import com.dallavel.nmns.multi_navi.VoiceGuideMapTask;

/**
 * Shows an audio guide's times when its playback starts, on the UI thread: the position and
 * length labels, and the length (ms) as the seek bar's maximum. The kind picks the screen the
 * target belongs to: 4 the voice guide map (through its VoiceGuideMapTask), 6 the group map,
 * 7 the collection place map.
 */
public final class SceneClickListener implements Runnable {
    public final Object target;
    public final String currentText;
    public final int total;
    public final String totalText;
    public final int kind;

    public SceneClickListener(Object target, String currentText, int total, String totalText, int kind) {
        this.target = target;
        this.currentText = currentText;
        this.total = total;
        this.totalText = totalText;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                ModelVoiceGuideMapFragment fragment = ((VoiceGuideMapTask) this.target).fragment;
                fragment.audioSeekBar.setMax(this.total);
                fragment.currentTimeText.setText(this.currentText);
                fragment.durationText.setText(this.totalText);
                return;
            case 6:
                GroupMap map = (GroupMap) this.target;
                map.getProgressSeekBar().setMax(this.total);
                map.currentTimeView.setText(this.currentText);
                map.totalTimeView.setText(this.totalText);
                return;
            default:
                GroupSelectCollectionPlaceMapFragment placeMap = (GroupSelectCollectionPlaceMapFragment) this.target;
                placeMap.progressBar.setMax(this.total);
                placeMap.positionText.setText(this.currentText);
                placeMap.durationText.setText(this.totalText);
        }
    }
}
