/*
 * Reacts to a dialog closing, with state choosing the reaction and source holding the screen that
 * owned the dialog, cast to the type that state expects. Most branches leave the current screen by
 * popping the activity's fragment back stack. State 0 finishes NotificationDialogActivity, and
 * state 1 forwards a back key to the login fragment.
 */
package com.dallavel.nmns

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.internal.d_2
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment
import com.dallavel.nmns.expo.DetailExpoPageFragment
import com.dallavel.nmns.mission.RewardCollectFragment
import com.dallavel.nmns.multi_navi.ThemeNaviFragment
import com.dallavel.nmns.multi_navi.VoiceNaviFragment

class DismissHandler(private val source: Any?, private val state: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // A source whose type does not match the state throws ClassCastException at dismissal.
        when (state) {
            0 -> {
                val activity = source as NotificationDialogActivity
                activity.finish()
                activity.logDialogTag()
            }

            1 -> {
                val activity = source as LoginAccountFragment
                activity.onKeyUp(KeyEvent.KEYCODE_BACK, null)
            }

            2 -> {
                val activity = source as FragmentActivity
                val mFragmentManager = activity.supportFragmentManager
                mFragmentManager.popBackStack()
            }

            3 -> {
                val expoDetail = source as DetailExpoPageFragment
                // activity!! throws if the fragment is already detached when the dialog closes,
                // whereas states 5 and 6 skip the pop in that case.
                val mFragmentManager = expoDetail.activity!!.supportFragmentManager
                mFragmentManager.popBackStack()
            }

            4 -> {
                val bountyCollect = source as RewardCollectFragment
                bountyCollect.container!!.visibility = View.GONE
                val activity = bountyCollect.requireActivity()
                val mFragmentManager = activity.supportFragmentManager
                mFragmentManager.popBackStack()
            }

            5 -> {
                val activity = (source as ThemeNaviFragment).activity
                if (activity != null) {
                    val fm: FragmentManager = activity.supportFragmentManager
                    fm.popBackStack()
                }
            }

            6 -> {
                val activity = (source as VoiceNaviFragment).activity
                if (activity != null) {
                    val fm: FragmentManager = activity.supportFragmentManager
                    // When the fragment in the main tab container is VoiceGuideIntroFragment, the
                    // stack is popped twice, closing that intro and the entry beneath it;
                    // otherwise it is popped once.
                    if (fm.findFragmentById(R.id.main_tab_activity_view_fl)?.javaClass?.simpleName == "VoiceGuideIntroFragment") {
                        fm.popBackStack()
                    }
                    fm.popBackStack()
                }
            }

            else -> {
                ((source as d_2).b) = false
            }
        }
    }
}
