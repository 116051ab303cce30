/*
 * Two pager sections, news and report, each holding the string resource id for its title.
 */
package com.dallavel.nmns.homepage;

import com.dallavel.nmns.R;

public enum NewsPagerModule {
    NEWS(R.string.txt_news),
    REPORT(R.string.txt_report);

    private int mTitleResId;

    NewsPagerModule(int titleResId) {
        this.mTitleResId = titleResId;
    }

    public int getTitleResId() {
        return this.mTitleResId;
    }
}
