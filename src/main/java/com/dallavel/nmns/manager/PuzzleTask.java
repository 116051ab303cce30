/*
 * Carries one queued puzzle hand-off that PendingTaskQueue turns into a PuzzleListActivity start.
 */
package com.dallavel.nmns.manager;

import android.app.Activity;

public final class PuzzleTask extends BaseManager {
    public String puzzleId;
    public Activity activity;
    public String spendTime;
    public String puzzleRecordId;
}
