/*
 * Runs on the timer's background thread and, on each tick, hands work to the UI thread of the
 * screen that owns it. kind decides both the type target must have and the runnable that is
 * posted. Kinds 2 and 4 reach their screen through the target of a MultiTaskRunnable2 holder. If
 * target's type does not match its kind, the cast throws ClassCastException on the timer thread.
 * Kinds outside 0 to 4 do nothing.
 */
package com.dallavel.nmns.located_navi

import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2
import com.dallavel.nmns.multi_navi.MultiTaskRunnable
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment
import java.util.TimerTask

/**
 * Timer task that, by kind, posts a screen's UI runnable onto its activity's UI thread (kinds 0 to
 * 4).
 */
class CaptureViewHierarchyTask constructor(val target: Any, val kind: Int) :
    TimerTask() {

    override fun run() {
        val owner = target
        when (kind) {
            0 -> {
                val timerHolder = owner as LocationRouteUpdater
                // activity is null while the fragment is detached, so in that case nothing is
                // posted for this tick.
                timerHolder.fragment.activity?.runOnUiThread(app.task.DelayedTask(this, 18))
            }
            1 -> {
                val fragment = owner as MissionNavigationFragmentTest
                fragment.activity?.runOnUiThread(app.task.DelayedTask(this, 24))
            }
            2 -> {
                val mapTimerHolder = owner as MultiTaskRunnable2
                (mapTimerHolder.target as ModelGuideMapFragment).activity?.runOnUiThread(app.task.DelayedTask(this, 29))
            }
            3 -> {
                val fragment = owner as ModelVoiceGuideMapFragment
                fragment.activity?.runOnUiThread(MultiTaskRunnable(this, 3))
            }
            4 -> {
                val mapTimerHolder = owner as MultiTaskRunnable2
                (mapTimerHolder.target as GroupMap).activity?.runOnUiThread(MultiTaskRunnable(this, 9))
            }
        }
    }
}
