/*
 * Handles clicks on the exhibit detail screen, picking the action first by the mode mN and then by
 * which of the fragment's buttons was clicked. Modes 0 and 1 only leave the screen. Any other mode
 * compares the clicked view with the fragment's action, play and four language buttons. The action
 * button builds an argument bundle, clears the back stack, switches screen and publishes the
 * exhibit through AppDataStore and an EventBus message. The play and language buttons read and
 * change the fragment's shared currentLanguage and currentPlayer, then call its startPlayback,
 * pausePlayback or resetPlayer.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import com.dallavel.nmns.R

import android.os.Bundle
import android.view.View
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.TabSelectListener
import com.dallavel.nmns.manager.AppDataStore
import com.dallavel.nmns.model.EventMessage

/**
 * With mN 0 or 1 the clicked view is ignored; the button checks run only for other values of mN.
 */
class ExhibitClickListener(val mFragment: ExhibitDetailFragment, val mN: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mN == 0) {
            // On MainTabActivity the detail screen is a back-stack entry and is popped directly;
            // any other host gets its normal back handling.
            if (mFragment.activity is MainTabActivity) {
                mFragment.activity?.supportFragmentManager?.popBackStack()
            } else {
                mFragment.activity?.onBackPressed()
            }
        } else if (mN == 1) {
            mFragment.activity?.finish()
        } else if (view == mFragment.actionButton) {
            // A new Bundle gets all the fragment's mappings, so the flags added below go only into
            // this bundle and not into the fragment's own arguments.
            val arguments = Bundle()
            arguments.putAll(mFragment.arguments)
            arguments.putSerializable("exhibit", mFragment.exhibit)
            // The fragment list is read before any pop; a matching simple class name sets a flag,
            // so a list holding both named fragments yields history=true and news=true.
            val fragmentList = mFragment.requireActivity().supportFragmentManager.fragments
            var i = 0
            val size1 = fragmentList.size
            while (i < size1) {
                val tag = mFragment.logTag
                if (fragmentList[i].javaClass.simpleName == "NotificationHistoryFragment") {
                    arguments.putBoolean("history", true)
                }
                if (fragmentList[i].javaClass.simpleName == "NewsDetailFragment") {
                    arguments.putBoolean("news", true)
                }
                i++
            }

            // One pop request is made per fragment in the list, counted before any pop runs, e.g.
            // three listed fragments give three popBackStack calls.
            var k = 0
            var size = fragmentList.size
            while (k < size) {
                mFragment.activity?.supportFragmentManager?.popBackStack()
                k++
            }
            if (mFragment.activity is MainTabActivity) {
                (mFragment.activity as TabSelectListener).selectTab("tab_name_located_navigation")
            } else if (mFragment.activity is ExhGroupActivity) {
                mFragment.activity?.finish()
            }
            // The poi id is stored as an Int only when both the exhibit and its poi_id are
            // non-null; otherwise the previous exhibitNaviPoiId stays.
            if (mFragment.exhibit != null) {
                mFragment.exhibit!!.poi_id?.let { AppDataStore.getInstance().exhibitNaviPoiId = it.toInt() }
            }
            // The same bundle object is stored in AppDataStore and attached to the event, so both
            // carry the history and news flags.
            AppDataStore.getInstance().simpleArBundle = arguments
            val navigationEvent = EventMessage(78, mFragment.exhibit?.poi_id)
            navigationEvent.extras = arguments
            org.greenrobot.eventbus.EventBus.getDefault().post(navigationEvent)
        } else if (view == mFragment.playButton) {
            // A language outside these four codes leaves currentPlayer unchanged.
            when (mFragment.currentLanguage) {
                "TWT" -> mFragment.currentPlayer = mFragment.taiwanesePlayer
                "JP" -> mFragment.currentPlayer = mFragment.japanesePlayer
                "EN" -> mFragment.currentPlayer = mFragment.englishPlayer
                "CH" -> mFragment.currentPlayer = mFragment.chinesePlayer
            }
            // playWhenReady true means the player is playing or waiting to play, so the click
            // pauses; a stopped player, or no player at all, starts playback.
            if (mFragment.currentPlayer != null) {
                if (mFragment.currentPlayer!!.playWhenReady) {
                    mFragment.pausePlayback()
                } else {
                    mFragment.startPlayback()
                }
            } else {
                mFragment.startPlayback()
            }
        } else if (view == mFragment.chineseAudioButton) {
            // Tapping the active language stops it via resetPlayer if playing and restarts it if
            // not; if that language's player is null nothing happens to playback, but the images
            // below still change. Tapping another language resets the current player first, then
            // switches and starts.
            if (mFragment.currentLanguage.equals("CH")) {
                if (mFragment.chinesePlayer != null) {
                    if (mFragment.chinesePlayer!!.playWhenReady) {
                        mFragment.resetPlayer()
                    } else {
                        mFragment.startPlayback()
                    }
                }
            } else {
                mFragment.resetPlayer()
                mFragment.currentLanguage = "CH"
                mFragment.startPlayback()
            }
            // The clicked language gets image R.drawable.group_audio_zh_selected and the rest get R.drawable.group_audio_en_selected.
            mFragment.chineseAudioButton?.setImageResource(R.drawable.group_audio_zh_selected)
            mFragment.englishAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
            mFragment.japaneseAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
            mFragment.taiwaneseAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
        } else if (view == mFragment.englishAudioButton) {
            // Same toggle as the Chinese branch, keyed on "EN" and englishPlayer.
            if (mFragment.currentLanguage.equals("EN")) {
                if (mFragment.englishPlayer != null) {
                    if (mFragment.englishPlayer!!.playWhenReady) {
                        mFragment.resetPlayer()
                    } else {
                        mFragment.startPlayback()
                    }
                }
            } else {
                mFragment.resetPlayer()
                mFragment.currentLanguage = "EN"
                mFragment.startPlayback()
            }
            mFragment.chineseAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
            mFragment.englishAudioButton?.setImageResource(R.drawable.group_audio_zh_selected)
            mFragment.japaneseAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
            mFragment.taiwaneseAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
        } else if (view == mFragment.japaneseAudioButton) {
            // Same toggle as the Chinese branch, keyed on "JP" and japanesePlayer.
            if (mFragment.currentLanguage.equals("JP")) {
                if (mFragment.japanesePlayer != null) {
                    if (mFragment.japanesePlayer!!.playWhenReady) {
                        mFragment.resetPlayer()
                    } else {
                        mFragment.startPlayback()
                    }
                }
            } else {
                mFragment.resetPlayer()
                mFragment.currentLanguage = "JP"
                mFragment.startPlayback()
            }
            mFragment.chineseAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
            mFragment.englishAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
            mFragment.japaneseAudioButton?.setImageResource(R.drawable.group_audio_zh_selected)
            mFragment.taiwaneseAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
        } else if (view == mFragment.taiwaneseAudioButton) {
            // Same toggle as the Chinese branch, keyed on "TWT" and taiwanesePlayer.
            if (mFragment.currentLanguage.equals("TWT")) {
                if (mFragment.taiwanesePlayer != null) {
                    if (mFragment.taiwanesePlayer!!.playWhenReady) {
                        mFragment.resetPlayer()
                    } else {
                        mFragment.startPlayback()
                    }
                }
            } else {
                mFragment.resetPlayer()
                mFragment.currentLanguage = "TWT"
                mFragment.startPlayback()
            }
            mFragment.chineseAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
            mFragment.englishAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
            mFragment.japaneseAudioButton?.setImageResource(R.drawable.group_audio_en_selected)
            mFragment.taiwaneseAudioButton?.setImageResource(R.drawable.group_audio_zh_selected)
        }
    }
}
