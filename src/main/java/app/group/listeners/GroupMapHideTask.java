/*
 * Acts on the GroupMap reached through a MultiTaskRunnable2 holder and casts the holder's target
 * each time it runs, so that target must be a GroupMap when run is called or the cast throws.
 */
package app.group.listeners;

import android.view.View;

import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;

/**
 * Hides the GroupMap notice card and clears floorSwitchInProgress. Every action value does the same
 * thing.
 */
public final class GroupMapHideTask implements Runnable {
    public final int action;
    public final MultiTaskRunnable2 holder;

    public GroupMapHideTask(MultiTaskRunnable2 holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        MultiTaskRunnable2 state;
        // The target is read when the task executes, not at construction, so it reflects whatever
        // the holder points to at that moment.
        switch (action) {
            case 0:
                state = holder;


                ((GroupMap) state.target).noticeCard.setVisibility(View.GONE);
                ((GroupMap) state.target).floorSwitchInProgress = false;
                break;
            default:
                state = holder;


                ((GroupMap) state.target).noticeCard.setVisibility(View.GONE);
                ((GroupMap) state.target).floorSwitchInProgress = false;
                break;
        }
    }
}
