/*
 * Handles the language popup menu of LocatedNaviFragment. Each known item sets the language label,
 * shows the current POI again in that language code and stores the code in the fragment's language
 * field. Item ids not listed change nothing.
 */
package com.dallavel.nmns.located_navi;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dallavel.nmns.R;

public final class LanguageMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final LocatedNaviFragment fragment;

    public LanguageMenuListener(LocatedNaviFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        LocatedNaviFragment fragment = this.fragment;
        switch (menuItem.getItemId()) {
            case R.id.twt:
                fragment.languageLabel.setText(R.string.traditional_chinese);
                fragment.showPoiInLanguage(fragment.currentPoi, "twt");
                // The language field is updated after showPoiInLanguage, so during that call it
                // still holds the previous code.
                fragment.language = "twt";
                break;
            case R.id.ja:
                fragment.languageLabel.setText(R.string.japanese);
                fragment.showPoiInLanguage(fragment.currentPoi, "ja");
                fragment.language = "ja";
                break;
            case R.id.hak:
                fragment.languageLabel.setText(R.string.hakka);
                fragment.showPoiInLanguage(fragment.currentPoi, "hak");
                fragment.language = "hak";
                break;
            case R.id.en:
                fragment.languageLabel.setText(R.string.english);
                fragment.showPoiInLanguage(fragment.currentPoi, "en");
                fragment.language = "en";
                break;
            // The tw menu item maps to code zh, not tw.
            case R.id.tw:
                fragment.languageLabel.setText(R.string.chinese);
                fragment.showPoiInLanguage(fragment.currentPoi, "zh");
                fragment.language = "zh";
                break;
        }
        // Returns false even after handling an item, reporting the click as not consumed.
        return false;
    }
}
