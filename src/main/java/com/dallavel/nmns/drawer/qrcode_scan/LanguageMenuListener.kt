/*
 * Handles language picks from a popup menu for one of two screens, chosen by mInt. Mode 0 treats
 * the host as an ExhibitDetailFragment and sets its label, its view model language and the shown
 * title and content. Any other mode treats the host as a ModelGuideMapFragment, updates its guide
 * label and the selected POI's guide language, and then records languageOverride. Menu ids with no
 * branch are ignored.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.dallavel.nmns.R
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment

/**
 * mInt must match the host type; a non-null fragment of the other type makes the cast throw
 * ClassCastException.
 */
class LanguageMenuListener(val mFragment: Fragment, val mInt: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (mInt == 0) {
            val exhibitDetailFragment = mFragment as ExhibitDetailFragment?
            when (item.itemId) {
                R.id.menu_item_chinese -> {
                    exhibitDetailFragment!!.floorView?.setText(R.string.language_chinese)
                    // The view model language is set before bindTitleAndContent, so the binding
                    // runs with the new code already stored.
                    exhibitDetailFragment.viewModel.language = "zh"
                    exhibitDetailFragment.bindTitleAndContent("zh")
                }
                R.id.menu_item_english -> {
                    exhibitDetailFragment!!.floorView?.setText(R.string.language_english)
                    exhibitDetailFragment.viewModel.language = "en"
                    exhibitDetailFragment.bindTitleAndContent("en")
                }
                R.id.menu_item_japanese -> {
                    exhibitDetailFragment!!.floorView?.setText(R.string.language_japanese)
                    exhibitDetailFragment.viewModel.language = "ja"
                    exhibitDetailFragment.bindTitleAndContent("ja")
                }
                R.id.menu_item_chinese_tw -> {
                    exhibitDetailFragment!!.floorView?.setText(R.string.helpers_app_language_twt)
                    exhibitDetailFragment.viewModel.language = "twt"
                    exhibitDetailFragment.bindTitleAndContent("twt")
                }
                else -> {}
            }
        } else {
            val guideMapFragment = mFragment as ModelGuideMapFragment?
            when (item.itemId) {
                // The R.id.tw item maps to the "zh" code and the Chinese label.
                R.id.tw -> {
                    guideMapFragment!!.guideNoteText.setText(R.string.language_chinese)
                    // updateGuideLanguage runs before languageOverride is assigned, so during that
                    // call languageOverride still holds the previous code.
                    guideMapFragment.updateGuideLanguage(guideMapFragment.selectedPoi, "zh")
                    guideMapFragment.languageOverride = "zh"
                }
                R.id.en -> {
                    guideMapFragment!!.guideNoteText.setText(R.string.language_english)
                    guideMapFragment.updateGuideLanguage(guideMapFragment.selectedPoi, "en")
                    guideMapFragment.languageOverride = "en"
                }
                R.id.hak -> {
                    guideMapFragment!!.guideNoteText.setText(R.string.language_hakka)
                    guideMapFragment.updateGuideLanguage(guideMapFragment.selectedPoi, "hak")
                    guideMapFragment.languageOverride = "hak"
                }
                R.id.ja -> {
                    guideMapFragment!!.guideNoteText.setText(R.string.language_japanese)
                    guideMapFragment.updateGuideLanguage(guideMapFragment.selectedPoi, "ja")
                    guideMapFragment.languageOverride = "ja"
                }
                R.id.twt -> {
                    guideMapFragment!!.guideNoteText.setText(R.string.helpers_app_language_twt)
                    guideMapFragment.updateGuideLanguage(guideMapFragment.selectedPoi, "twt")
                    guideMapFragment.languageOverride = "twt"
                }
                else -> {}
            }
        }
        // Returning false tells PopupMenu the click was not consumed, even when a branch handled
        // it.
        return false
    }
}
