package com.dallavel.nmns.located_navi

import android.app.Activity
import android.os.Handler
import codeless.CodelessState
import codeless.ViewHierarchyIndexer
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2
import com.dallavel.nmns.multi_navi.MultiTaskRunnable
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment
import crashshield.CrashShield
import internalutils.DebugLogger
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sdkconfig.SdkExecutors
import sdktasks.SdkTaskRunnable
import viewtree.ViewTreeSerializer
import viewutils.RootViewFinder

/**
 * Timer task that, by kind, posts a screen's UI runnable onto its activity's UI thread (kinds 0 to
 * 4) or, for any other kind, captures the current view hierarchy for the indexer.
 */
class CaptureViewHierarchyTask constructor(val target: Any, val kind: Int) :
    TimerTask() {

    override fun run() {
        val owner = target
        // Each kind casts target to a different type, so a kind paired with the wrong target
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val timerHolder = owner as LocationRouteUpdater
                // A fragment already detached has no activity, so the tick is silently dropped.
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
            else -> {
                // 현재 화면의 뷰 계층과 스크린샷을 캡처해 전송
                val indexerCrashing: Boolean
                try {
                    // If the crash check itself throws, the error is reported and the capture is
                    // abandoned.
                    indexerCrashing = CrashShield.isObjectCrashing(ViewHierarchyIndexer::class.java)
                } catch (e: Exception) {
                    ViewHierarchyIndexer.reportError()
                    return
                }
                var handler: Handler? = null
                val indexer = owner as ViewHierarchyIndexer
                var reference: Reference<*>? = null
                // While the indexer class is marked as crashing, the reference stays null and the
                // !! below throws, which the outer catch reports.
                if (!indexerCrashing) {
                    try {
                        reference = indexer.activityReference
                    } catch (e: Throwable) {
                        try {
                            CrashShield.handleThrowable(ViewHierarchyIndexer::class.java, e)
                        } catch (e2: Exception) {
                            ViewHierarchyIndexer.reportError()
                            return
                        }
                    }
                }
                var failure: Throwable? = null
                val viewTree: String
                try {
                    // A collected activity or a missing root view ends the capture without sending
                    // anything.
                    val activity = reference!!.get() as Activity?
                    val view = RootViewFinder.getRootView(activity)
                    if (activity == null || view == null) {
                        return
                    }
                    val screenName = activity.javaClass.simpleName
                    var captureEnabled = false
                    if (!CrashShield.isObjectCrashing(CodelessState::class.java)) {
                        try {
                            captureEnabled = CodelessState.isCaptureEnabled.get()
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(CodelessState::class.java, e)
                        }
                    }
                    // Capture only proceeds when the codeless state says it is enabled; a crash
                    // while reading it counts as disabled.
                    if (!captureEnabled) {
                        return
                    }
                    // The condition is a null Boolean compared with true, so it is never true and
                    // this branch never runs.
                    if ((null as Boolean?) == true) {
                        DebugLogger.log("CaptureViewHierarchy", "")
                        return
                    }
                    // The screenshot is taken on the indexer's UI handler, because views must be
                    // drawn on the UI thread.
                    val screenshotTask = FutureTask(com.airbnb.lottie.o_2(view))
                    if (!CrashShield.isObjectCrashing(ViewHierarchyIndexer::class.java)) {
                        try {
                            handler = indexer.uiHandler
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(ViewHierarchyIndexer::class.java, e)
                        }
                    }
                    // If the handler lookup was skipped or failed, handler is null and the !!
                    // throws into the outer catch.
                    handler!!.post(screenshotTask)
                    var screenshot: String? = ""
                    try {
                        // Waits at most one second; on timeout or failure the screenshot stays an
                        // empty string and the tree is still sent.
                        screenshot = screenshotTask.get(1L, TimeUnit.SECONDS) as String?
                    } catch (e: Exception) {
                        ViewHierarchyIndexer.reportError()
                    }
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put("screenname", screenName)
                        jsonObject.put("screenshot", screenshot)
                        val jsonArray = JSONArray()
                        jsonArray.put(ViewTreeSerializer.describeView(view))
                        jsonObject.put("view", jsonArray)
                    } catch (e: JSONException) {
                        ViewHierarchyIndexer.reportError()
                    }
                    viewTree = jsonObject.toString()
                    // The indexer class and this indexer instance are checked again before
                    // sending, so a crash flagged during capture stops the upload.
                    if (CrashShield.isObjectCrashing(ViewHierarchyIndexer::class.java)) {
                        return
                    }
                    try {
                        if (CrashShield.isObjectCrashing(indexer)) {
                            return
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                } catch (e: Exception) {
                    ViewHierarchyIndexer.reportError()
                    return
                }
                if (failure == null) {
                    try {
                        // Serialization of the upload runs on the SDK executor, off this timer
                        // thread.
                        SdkExecutors.getExecutor().execute(SdkTaskRunnable(5, viewTree, indexer))
                        return
                    } catch (e: Throwable) {
                        try {
                            CrashShield.handleThrowable(indexer, e)
                            return
                        } catch (e2: Throwable) {
                            failure = e2
                        }
                    }
                }
                try {
                    // Reached only when a throwable was recorded; if handling it also fails, the
                    // error is reported instead.
                    CrashShield.handleThrowable(ViewHierarchyIndexer::class.java, failure)
                    return
                } catch (e: Exception) {
                }
                ViewHierarchyIndexer.reportError()
            }
        }
    }
}
