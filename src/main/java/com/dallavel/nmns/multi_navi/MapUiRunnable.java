package com.dallavel.nmns.multi_navi;

import android.view.View;

import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.located_navi.CaptureViewHierarchyTask;

/**
 * UI end of a map notice's 30 s timer: kind 3 hides the voice guide map's header card, kind 9 the
 * group map's notice.
 */
public final class MapUiRunnable implements Runnable {
    public final CaptureViewHierarchyTask task;
    public final int kind;

    public MapUiRunnable(CaptureViewHierarchyTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((ModelVoiceGuideMapFragment) task.getTarget()).headerCard.setVisibility(View.GONE);
        } else {
            ((GroupMap) ((MultiTaskRunnable2) task.getTarget()).target).noticeCard.setVisibility(View.GONE);
        }
    }
}
