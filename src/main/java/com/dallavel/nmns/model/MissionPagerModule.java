/*
 * Two mission-screen tabs, MISSION and REWARD, each carrying the string resource ID used for its
 * title.
 */
package com.dallavel.nmns.model;

import com.dallavel.nmns.R;

/**
 * 任務 頁籤類型
 *
 */
public enum MissionPagerModule {
    MISSION(R.string.mission), REWARD(R.string.reward);

    private int mTitleResId;

    private MissionPagerModule(int titleResId) {
        mTitleResId = titleResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }
}
