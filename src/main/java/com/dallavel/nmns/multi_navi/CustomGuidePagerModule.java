package com.dallavel.nmns.multi_navi;

import com.dallavel.nmns.R;

/**
 * The pages of the custom guide: exhibits found by hall, and by keyword.
 */
public enum CustomGuidePagerModule {
    HALL(R.string.multinavi_search_by_hall),
    KEYWORD(R.string.multinavi_search_by_keyword);

    private final int titleResId;

    CustomGuidePagerModule(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
