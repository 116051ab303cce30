/*
 * Handles clicks on the reward collection screen, using the task code given at construction. Task
 * 0 clears the manager's architectBundle and pops one back-stack entry. Task 1 chooses a dialog
 * and logs an event. Task 2 saves the fragment's arguments, pops two entries and switches to the
 * navigation tab. Any other code hides the container.
 */
package com.dallavel.nmns.mission

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.PlaceholderInterface
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger

class RewardFragmentClickListener(
    val fragment: RewardCollectFragment,
    val task: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (task) {
            0 -> {
                MuseumDataManager.getInstance().architectBundle = null
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
            // Secret missions skip the count check and use the complete label. Otherwise the
            // result decides between the collect-label replace dialog and a not-enough dialog, and
            // the event is logged either way.
            1 -> { if (!fragment.secret){
                // A missing or unparsable remaining count is treated as enough
                val valid = fragment.remaining?.let {
                    // For example, "3" gives true, "0" or "-1" gives false, and "abc" throws and
                    // falls back to true.
                    try{ if (it.toInt()>0) true else false }
                    catch (e: Exception) { e.toString(); true } }
                if (!(valid ?: true))
                    com.google.gson.internal.d_2.f().q(fragment.requireActivity(),
                        R.string.dialog_content_is_not_enough_title,
                        R.string.dialog_content_is_not_enough_content)
                else fragment.showReplaceDialog(R.string.btnCollect)
            } else fragment.showReplaceDialog(R.string.complete)
                UserBehaviorLogger.reportEvent(
                    0,
                    0,
                    "mission_award_" + fragment.missionId,
                    "踏點闖關",
                    "領取獎勵",
                    (fragment.name),
                    "參觀中"
                )
            }
            2 -> { MuseumDataManager.getInstance().architectBundle = fragment.arguments
                val bundle: Bundle = Bundle()
                fragment.activity!!.supportFragmentManager.popBackStack()
                fragment.activity!!.supportFragmentManager.popBackStack()
                ((fragment.activity as PlaceholderInterface?)!! as MainTabActivity)
                    .selectTab("tab_name_located_navigation")
                // After 1000 ms, MissionTaskRunnable task 7 posts EventMessage 80 with the
                // fragment's apId and this empty bundle.
                Handler(Looper.getMainLooper()).postDelayed(MissionTaskRunnable(7, fragment, bundle), 1000)
            }
            else -> fragment.container!!.visibility = View.GONE
        }
    }
}
