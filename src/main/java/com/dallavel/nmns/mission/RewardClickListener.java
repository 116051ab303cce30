/*
 * Handles clicks on the reward screen. Mode 0 acts as a back button. Any other mode responds to a
 * reward claim, then logs a behaviour event named after the mission id.
 */
package com.dallavel.nmns.mission;

import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class RewardClickListener implements View.OnClickListener {
    public final int mode;

    public final RewardCollectActivity activity;

    public RewardClickListener(RewardCollectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                RewardCollectActivity activity = this.activity;
                // An already collected reward shows only the already-rewarded message; otherwise
                // the remaining count is checked.
                if (!activity.alreadyCollected) {
                    boolean hasStock = true;
                    // hasStock starts as true, so a missing or non-numeric count still leads to
                    // the title_compress message. Only a parsed count of 0 or less, such as "0" or
                    // "-2", takes the missionFull branch through d_2.f().q.
                    if (activity.countText != null) {
                        try {
                            hasStock = Integer.parseInt(activity.countText) > 0;
                            String lessonId = activity.rewardKey;
                            Integer.parseInt(activity.countText);
                        } catch (Exception e) {
                            String lessonId2 = activity.rewardKey;
                            e.toString();
                        }
                    }
                    if (!hasStock) {
                        com.google.gson.internal.d_2.f().q(activity, R.string.missionFull, R.string.title_mission_full);
                    } else {
                        activity.showMessage(R.string.title_compress);
                    }
                } else {
                    activity.showMessage(R.string.missionAlreadyReward);
                }
                // Logged on every claim click, whether the reward was already collected or out of
                // stock. The event name is mission_award_ followed by missionId, e.g.
                // mission_award_12.
                UserBehaviorLogger.logEvent(0, 0, "mission_award_" + activity.missionId, "\u8e0f\u9ede\u95d6\u95dc",
                        "\u9818\u53d6\u734e\u52f5", activity.rewardTag, "\u53c3\u89c0\u4e2d");
                return;
        }
    }
}
