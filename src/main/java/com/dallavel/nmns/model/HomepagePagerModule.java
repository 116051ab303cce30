/*
 * Three home-page tabs, declared in the order INFO, ACTIVITY, EXHIBIT, each holding the string
 * resource ID of its title.
 */
package com.dallavel.nmns.model;

import com.dallavel.nmns.R;

/**
 * 首頁 頁籤類型
 *
 */
public enum HomepagePagerModule {
    INFO(R.string.info), ACTIVITY(R.string.activity), EXHIBIT(R.string.exhibition);

    private int mTitleResId;

    private HomepagePagerModule(int titleResId) {
        mTitleResId = titleResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }
}
