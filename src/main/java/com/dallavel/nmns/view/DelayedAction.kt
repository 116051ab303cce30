package com.dallavel.nmns.view

import android.Manifest
import android.app.job.JobParameters
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger.FlushBehavior
import com.facebook.appevents.FlushReason
import com.facebook.appevents.internal.AppEventsLoggerUtility.GraphAPIActivityType
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.drawer.selections.SelectionsAppFragment
import com.dallavel.nmns.drawer.survey.SurveyFragment
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.homepage.FunctionListFragment
import com.dallavel.nmns.located_navi.CaptureViewHierarchyTask
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.EventTracker
import com.dallavel.nmns.manager.SignQRCodeClickListener
import com.dallavel.nmns.model.ArScanInfo
import com.dallavel.nmns.model.group.JoinGroupResponse
import com.dallavel.nmns.model.news_and_activity.NewsFeedback
import com.dallavel.nmns.model.selections.LinkData
import com.dallavel.nmns.model.survey.SurveyFeedback
import com.dallavel.nmns.multi_navi.ArScanCallback
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2
import com.dallavel.nmns.network.NetworkClient
import com.dallavel.nmns.tool.UnitConverter
import com.dallavel.nmns.evvivo_ar.SimpleArFragment
import com.dallavel.nmns.evvivo_ar.util.SampleCategory
import com.dallavel.nmns.evvivo_ar.util.SampleData
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

import common.KeyedStore

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import eventlists.EventLists

import eventlog.AppEventStore
import eventlog.ContextInfo
import eventlog.EventBatch
import eventlog.EventLogger
import eventlog.EventStoreWriter

import fbutil.DismissClickListener
import fbutil.SafeLog
import fbutil.SessionStore

import app.group.listeners.GroupMapClickListener3
import app.group.listeners.JoinGroupClickListener

import homeui.FunctionItem
import app.museum.ui.NewsAdapter
import homeui.NewsLoadTask

import installs.ActivityPayloads

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection

import kotlin.reflect.w_2

import org.json.JSONException
import org.json.JSONObject

import remoteevents.CustomEventForwarder
import remoteevents.RemoteEventSender

import requests.PostRequests

import sdkcore.FacebookSdk
import sdkcore.GraphResponse
import sdkcore.RefreshCompletion
import sdkcore.RequestBatch
import com.dallavel.nmns.manager.ResponseCallback
import sdkcore.TokenRefresher

import sdkstate.FlushSettings

import selectionsui.LinkAdapter
import selections.LinkViewHolder

import surveyui.SurveyAdapter

import viewtracking.ViewTracker

import ytlisteners.AbstractPlayerListener
import ytlisteners.PlayerListener

import ytplayer.PlayerBridge

/**
 * Runnable that performs one of several deferred actions, chosen by [kind],
 * on [target] with [payload].
 */
class DelayedAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * kind selects the branch, and each branch casts target and payload to its own types. A pair
     * that does not match its kind throws a cast exception. Any kind outside 0 to 28 falls to the
     * final branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Read for every kind, though only kind 3 uses it.
        val eventSender = RemoteEventSender.instance
        when (kind) {
            0 -> {
                val holder = target as BeaconPlayerSetup
                val fragment = holder.fragment
                val listener = payload as Player.Listener
                // Each language player is created only once. The listener is attached only when a
                // player is created here, so repeated runs do not add it twice.
                if (fragment.chinesePlayer == null) {
                    val player = ExoPlayer.Builder(fragment.requireContext()).build()
                    fragment.chinesePlayer = player
                    player.addListener(listener)
                }
                if (fragment.englishPlayer == null) {
                    val player = ExoPlayer.Builder(fragment.requireContext()).build()
                    fragment.englishPlayer = player
                    player.addListener(listener)
                }
                if (fragment.japanesePlayer == null) {
                    val player = ExoPlayer.Builder(fragment.requireContext()).build()
                    fragment.japanesePlayer = player
                    player.addListener(listener)
                }
                // A language other than CH, EN or JP leaves currentPlayer unchanged.
                if (fragment.audioLanguage == "CH") {
                    fragment.currentPlayer = fragment.chinesePlayer
                } else if (fragment.audioLanguage == "EN") {
                    fragment.currentPlayer = fragment.englishPlayer
                } else if (fragment.audioLanguage == "JP") {
                    fragment.currentPlayer = fragment.japanesePlayer
                }
                val chineseUrl = fragment.chineseAudioPath
                // A missing or empty URL marks that language as done, since no load task will ever
                // set the flag. If the fragment is detached, no task starts and the flag is left
                // as it was. Task index 0/1/2 matches Chinese/English/Japanese.
                if (chineseUrl != null && chineseUrl.isNotEmpty()) {
                    if (fragment.activity != null) {
                        (fragment.activity as MainTabActivity).runTask(MediaSourceLoader(holder, 0))
                    }
                } else {
                    fragment.chineseAudioDone = true
                }
                val englishUrl = fragment.englishAudioPath
                if (englishUrl != null && englishUrl.isNotEmpty()) {
                    if (fragment.activity != null) {
                        (fragment.activity as MainTabActivity).runTask(MediaSourceLoader(holder, 1))
                    }
                } else {
                    fragment.englishAudioDone = true
                }
                val japaneseUrl = fragment.japaneseAudioPath
                if (japaneseUrl != null && japaneseUrl.isNotEmpty()) {
                    if (fragment.activity != null) {
                        (fragment.activity as MainTabActivity).runTask(MediaSourceLoader(holder, 2))
                    }
                } else {
                    fragment.japaneseAudioDone = true
                }
            }
            1 -> FragmentStrictMode.a(target as FragmentStrictMode.Policy, payload as Violation)
            2 -> FragmentStrictMode.b(target as String, payload as Violation)
            3 -> {
                val appId = target as String
                val event = payload as AppEvent
                // There are two separate guards. A failure in sending is recorded against
                // RemoteEventSender, while a failure in wrapping the event is recorded against
                // CustomEventForwarder. Each class can then be disabled on its own, and once a
                // class is marked crashing its step is skipped.
                if (!CrashShieldHandler.isObjectCrashing(CustomEventForwarder::class.java)) {
                    try {
                        val meta = EventLists.wrap(event)
                        if (!CrashShieldHandler.isObjectCrashing(RemoteEventSender::class.java)) {
                            try {
                                eventSender.sendEvents(EventType.CUSTOM_APP_EVENTS, appId, meta)
                            } catch (t: Throwable) {
                                CrashShieldHandler.handleThrowable(t, RemoteEventSender::class.java)
                            }
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, CustomEventForwarder::class.java)
                    }
                }
            }
            4 -> {
                val fg = target as SelectionsAppFragment
                val array = payload as Array<LinkData>?
                fg.recyclerView.adapter = LinkAdapter(fg, array)
                fg.swipeRefresh.isRefreshing = false
                // The adapter is set even when the array is null. A null or empty array shows the
                // empty view, and refreshing stops in every case.
                if (array != null && array.isNotEmpty()) {
                    fg.rootView.findViewById<View>(2131297582).visibility = View.GONE
                } else {
                    fg.rootView.findViewById<View>(2131297582).visibility = View.VISIBLE
                }
            }
            5 -> {
                val holder = target as LinkViewHolder
                val bitmap = payload as Bitmap?
                holder.progressView.visibility = View.GONE
                holder.imageView.setImageBitmap(bitmap)
            }
            6 -> {
                val v = target as PlayerBridge
                payload as PlaybackQuality
                val player = v.player
                for (listener in player.listeners as Collection<PlayerListener>) {
                    val instance = player.instance
                    listener as AbstractPlayerListener
                }
            }
            7 -> {
                val v = target as PlayerBridge
                payload as PlaybackRate
                val player = v.player
                for (listener in player.listeners as Collection<PlayerListener>) {
                    val instance = player.instance
                    listener as AbstractPlayerListener
                }
            }
            8 -> {
                val v = target as PlayerBridge
                val videoId = payload as String
                val player = v.player
                for (listener in player.listeners as Collection<PlayerListener>) {
                    listener.onVideoId(player.instance, videoId)
                }
            }
            9 -> {
                val v = target as PlayerBridge
                val error = payload as PlayerError
                val player = v.player
                for (listener in player.listeners as Collection<PlayerListener>) {
                    listener.onError(player.instance, error)
                }
            }
            10 -> {
                val v = target as PlayerBridge
                val state = payload as PlayerState
                val player = v.player
                for (listener in player.listeners as Collection<PlayerListener>) {
                    listener.onStateChange(player.instance, state)
                }
            }
            11 -> {
                val fg = target as SurveyFragment
                val res = payload as SurveyFeedback?
                if (res != null) {
                    val data = res.data
                    val rv = fg.rootView.findViewById<RecyclerView>(R.id.rv)
                    fg.recyclerView = rv
                    rv.layoutManager = LinearLayoutManager(fg.hostContext)
                    val mDividerItemDecoration = DividerItemDecoration(fg.hostContext, LinearLayoutManager.VERTICAL)
                    mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(fg.hostContext, 2131099866)!!)
                    fg.recyclerView.addItemDecoration(mDividerItemDecoration)
                    if (data != null && data.isNotEmpty()) {
                        fg.recyclerView.adapter = SurveyAdapter(fg, data)
                        fg.recyclerView.adapter = SurveyAdapter(fg, data)
                    } else {
                        fg.rootView.findViewById<View>(2131297584).visibility = View.VISIBLE
                    }
                } else {
                    fg.rootView.findViewById<View>(2131297584).visibility = View.VISIBLE
                }
                fg.rootView.findViewById<View>(2131297992).visibility = View.GONE
            }
            12 -> {
                // Does nothing when the database is not open. The payload cid is stamped onto the
                // feedback before it is stored.
                if (AppDatabase.db != null) {
                    val cid = payload as String
                    val result = target as SurveyFeedback
                    result.cid = cid
                    AppDatabase.db!!.getSurveyFeedbackModel().insertData(result)
                    EventTracker.markPathSent("get_survey", MuseumDataManager.getInstance().currentKey)
                }
            }
            13 -> {
                val nav = target as GroupMap
                val imgUrl = payload as String
                // The last path segment is used as the file name. For example, "a/b/c.png" gives
                // "c.png". Two URLs that end in the same segment therefore map to the same name.
                val array = imgUrl.split("/")
                val name = array[array.size - 1]
                var bm: Bitmap? = null
                if (w_2.i(nav.context, name)) {
                    val bytes = w_2.o(nav.context, name)
                    bm = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size)
                } else {
                    try {
                        val url = URL(imgUrl)
                        val myFileUrlConnection =
                            FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                        // The connection is cast according to the URL scheme. A scheme other than
                        // http or https fails the HttpURLConnection cast, and that failure is
                        // caught by the generic Exception handler below.
                        if (URLUtil.isHttpsUrl(imgUrl)) {
                            val httpsConn =
                                myFileUrlConnection as HttpsURLConnection
                            val `in` = httpsConn.inputStream
                            val myBitmapOptions = BitmapFactory.Options()
                            myBitmapOptions.inPurgeable = true
                            myBitmapOptions.inInputShareable = true
                            myBitmapOptions.inSampleSize = 1
                            // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888,
                            // which halves memory use. It has no alpha channel.
                            myBitmapOptions.inPreferredConfig =
                                Bitmap.Config.RGB_565
                            val myBitmap1: Bitmap? = BitmapFactory.decodeStream(`in`, null, myBitmapOptions)
                            if (nav.selectedPoi != null && nav.selectedPoi!!.exhibits != null && nav.selectedPoi!!.exhibits!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image != null && nav.selectedPoi!!.exhibits!![0].image!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image == imgUrl && nav.activity != null && nav.isVisible) {
                                val dax = MultiTaskRunnable2(
                                    10, nav,
                                    myBitmap1
                                )
                                nav.activity!!.runOnUiThread(dax)
                            }
                            bm = BitmapFactory.decodeStream(`in`, null, myBitmapOptions)
                            `in`.close()
                            httpsConn.disconnect()
                            w_2.p(nav.context, name, bm)
                        } else {
                            val your_url = myFileUrlConnection as HttpURLConnection
                            val `in` = your_url.inputStream
                            val myBitmapOptions = BitmapFactory.Options()
                            myBitmapOptions.inPurgeable = true
                            myBitmapOptions.inInputShareable = true
                            myBitmapOptions.inSampleSize = 1
                            myBitmapOptions.inPreferredConfig =
                                Bitmap.Config.RGB_565
                            val myBitmap1: Bitmap? = BitmapFactory.decodeStream(`in`, null, myBitmapOptions)
                            if (nav.selectedPoi != null && nav.selectedPoi!!.exhibits != null && nav.selectedPoi!!.exhibits!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image != null && nav.selectedPoi!!.exhibits!![0].image!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image == imgUrl && nav.activity != null && nav.isVisible) {
                                val dax = MultiTaskRunnable2(
                                    10, nav,
                                    myBitmap1
                                )
                                nav.activity!!.runOnUiThread(dax)
                            }
                            bm = BitmapFactory.decodeStream(`in`, null, myBitmapOptions)
                            `in`.close()
                            your_url.disconnect()
                            w_2.p(nav.context, name, bm)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The download finishes before this point, and the selection may have changed
                // meanwhile. The bitmap is posted only if the selected POI's first exhibit image
                // still equals imgUrl and the fragment is attached and visible. Otherwise the
                // result is discarded without a UI change.
                if (nav.selectedPoi != null && nav.selectedPoi!!.exhibits != null && nav.selectedPoi!!.exhibits!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image != null && nav.selectedPoi!!.exhibits!![0].image!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image == imgUrl && nav.activity != null && nav.isVisible) {
                    val dax = DelayedAction(
                        14,
                        nav,
                        bm
                    )
                    nav.activity!!.runOnUiThread(dax)
                }
            }
            14 -> {
                val nav = target as GroupMap
                val bitmap = payload as Bitmap
                // Images wider than half the screen fill the width (-1 is MATCH_PARENT, -2 is
                // WRAP_CONTENT) and are scaled down inside the view.
                if (bitmap.width > nav.screenWidth / 2) {
                    nav.exhibitImage.layoutParams.width = -1
                    nav.exhibitImage.layoutParams.height = -2
                    nav.exhibitImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                } else {
                    nav.exhibitImage.adjustViewBounds = false
                    // Smaller images are sized to the screen width minus 32dp, and the height
                    // keeps the aspect ratio. For example, on a 1080 px screen at density 3, w =
                    // 1080 - 96 = 984. A 400x300 bitmap then gets h = 300*984/400 = 738. Integer
                    // division truncates the result.
                    var w = nav.screenWidth - UnitConverter.getInstance()
                        ?.dpToPx(nav.context, 32f)!!
                    val h = bitmap.height * w / bitmap.width
                    nav.exhibitImage.layoutParams.width = w
                    nav.exhibitImage.layoutParams.height = h
                    nav.exhibitImage.scaleType = ImageView.ScaleType.FIT_CENTER
                }
                nav.exhibitImage.setImageBitmap(bitmap)
            }
            15 -> {
                val holder = target as GroupMapClickListener3
                val nav = holder.groupMap
                var scanInfo : ArScanInfo ? = null
                if (nav.selectedPoi != null && nav.selectedPoi!!.exhibits != null && nav.selectedPoi!!.exhibits!!.isNotEmpty()) {
                    val ArId = nav.selectedPoi!!.exhibits!![0].getARID()
                    // An empty ARID or "0" means the exhibit has no AR scan, and nothing happens.
                    if (ArId.isNotEmpty() && ArId != "0") {
                        val arScanInfo = MuseumDataManager.getInstance().arScanInfoFeedback
                        // If no scan info is cached yet, it is loaded first. ArScanCallback kind
                        // 11 receives the clicked view to continue from there.
                        if (arScanInfo == null) {
                            NetworkClient.getInstance()
                            val view = payload as View
                            val callback = ArScanCallback(11, holder, view)
                            NetworkClient.loadArScanInfo(nav.context, callback)
                        } else {
                            val cityId = MuseumDataManager.getInstance().currentKey
                            if (arScanInfo.data != null) {
                                for (arScanInfo1 in arScanInfo.data) {
                                    // A scan entry must match both the current city id and this
                                    // exhibit's AR id.
                                    if (arScanInfo1.cId == cityId && arScanInfo1.arId == ArId) {
                                        scanInfo = arScanInfo1
                                        break
                                    }
                                }
                                if (scanInfo == null) {
                                    Toast.makeText(
                                        nav.activity, "Opps, there has something wrong while try to open AR scan!!!",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    return
                                }
                                // Assumes at least one sample category with at least one sample.
                                // An empty list throws here.
                                val sampleData = ((MuseumDataManager.getInstance()
                                    .getSampleCategories(nav.context) as ArrayList<*>)[0] as SampleCategory).samples[0] as SampleData
                                sampleData.arFeatures
                                // Without camera permission, this only requests it, with request
                                // code 11, and returns. The AR fragment is not opened on this
                                // call.
                                if (ContextCompat.checkSelfPermission(nav.context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(nav.activity!!,
                                        arrayOf(Manifest.permission.CAMERA),
                                        11)
                                    return
                                }
                                // The bottom sheet is hidden before the AR fragment is added over
                                // the map.
                                val behavior = nav.sheetBehavior
                                if (behavior != null) {
                                    behavior.isHideable = true
                                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                                }
                                val bundle = Bundle()
                                bundle.putSerializable("sampleData", sampleData)
                                bundle.putSerializable("arInfoData", scanInfo)
                                (nav.activity as MainTabActivity).addFragment(SimpleArFragment.newInstance(bundle, nav))
                                return
                            }
                            Toast.makeText(
                                nav.activity, "Opps, there has something wrong while try to open AR scan!!!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            16 -> {
                val cb = target as MultiTaskRunnable2
                val nav = cb.target as GroupMap
                val count = payload as String
                // The format string receives count twice, so it may refer to it in two places.
                val notice = String.format(
                    nav.getString(2131887059),
                    count,
                    count
                )
                nav.noticeText!!.text = notice
                nav.noticeLayout.visibility = View.VISIBLE
                val task = CaptureViewHierarchyTask(cb, 4)
                // Any running notice timer is cancelled before the new one is scheduled, so at
                // most one hide task is pending. A new notice restarts the 30000 ms (30 s)
                // countdown.
                val timer = nav.noticeTimer
                if (timer != null) {
                    timer.cancel()
                }
                val newTimer = Timer()
                nav.noticeTimer = newTimer
                newTimer.schedule(task, 30000L)
            }
            17 -> {
                val nav = target as GroupSelectCollectionPlaceMapFragment
                val imgUrl = payload as String
                val array = imgUrl.split("/")
                val name = array[array.size - 1]
                var bm: Bitmap? = null
                if (w_2.i(nav.context, name)) {
                    val bytes = w_2.o(nav.context, name)
                    bm = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size)
                } else {
                    try {
                        val url = URL(imgUrl)
                        val myFileUrlConnection =
                            FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                        if (URLUtil.isHttpsUrl(imgUrl)) {
                            val httpsConn =
                                myFileUrlConnection as HttpsURLConnection
                            val `in` = httpsConn.inputStream
                            val myBitmapOptions = BitmapFactory.Options()
                            myBitmapOptions.inPurgeable = true
                            myBitmapOptions.inInputShareable = true
                            myBitmapOptions.inSampleSize = 1
                            myBitmapOptions.inPreferredConfig =
                                Bitmap.Config.RGB_565
                            bm = BitmapFactory.decodeStream(`in`, null, myBitmapOptions)
                            if (nav.selectedPoi != null && nav.selectedPoi!!.exhibits != null && nav.selectedPoi!!.exhibits!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image != null && nav.selectedPoi!!.exhibits!![0].image!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image == imgUrl && nav.activity != null && nav.isVisible) {
                                val dax = MultiTaskRunnable2(
                                    20, nav,
                                    bm
                                )
                                nav.activity!!.runOnUiThread(dax)
                            }
                            `in`.close()
                            httpsConn.disconnect()
                            w_2.p(nav.context, name, bm)
                        } else {
                            val your_url = myFileUrlConnection as HttpURLConnection
                            val `in` = your_url.inputStream
                            val myBitmapOptions = BitmapFactory.Options()
                            myBitmapOptions.inPurgeable = true
                            myBitmapOptions.inInputShareable = true
                            myBitmapOptions.inSampleSize = 1
                            myBitmapOptions.inPreferredConfig =
                                Bitmap.Config.RGB_565
                            bm = BitmapFactory.decodeStream(`in`, null, myBitmapOptions)
                            if (nav.selectedPoi != null && nav.selectedPoi!!.exhibits != null && nav.selectedPoi!!.exhibits!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image != null && nav.selectedPoi!!.exhibits!![0].image!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image == imgUrl && nav.activity != null && nav.isVisible) {
                                val dax = MultiTaskRunnable2(
                                    20, nav,
                                    bm
                                )
                                nav.activity!!.runOnUiThread(dax)
                            }
                            `in`.close()
                            your_url.disconnect()
                            w_2.p(nav.context, name, bm)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Same staleness check as kind 13. The image reaches the UI only if it still
                // matches the selected POI's first exhibit and the fragment is visible.
                if (nav.selectedPoi != null && nav.selectedPoi!!.exhibits != null && nav.selectedPoi!!.exhibits!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image != null && nav.selectedPoi!!.exhibits!![0].image!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image == imgUrl && nav.activity != null && nav.isVisible) {
                    val dax = DelayedAction(
                        18,
                        nav,
                        bm
                    )
                    nav.activity!!.runOnUiThread(dax)
                }
            }
            18 -> {
                val nav = target as GroupSelectCollectionPlaceMapFragment
                val bitmap = payload as Bitmap
                // Same sizing rule as kind 14: wider than half the screen fills the width,
                // otherwise the image gets the screen width minus 32dp with a proportional height.
                if (bitmap.width > nav.screenWidth / 2) {
                    nav.exhibitImage!!.layoutParams.width = -1
                    nav.exhibitImage!!.layoutParams.height = -2
                    nav.exhibitImage!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
                } else {
                    nav.exhibitImage!!.adjustViewBounds = false
                    var w = nav.screenWidth - UnitConverter.getInstance()
                        ?.dpToPx(nav.context, 32f)!!
                    val h = bitmap.height * w / bitmap.width
                    nav.exhibitImage!!.layoutParams.width = w
                    nav.exhibitImage!!.layoutParams.height = h
                    nav.exhibitImage!!.scaleType = ImageView.ScaleType.FIT_CENTER
                }
                nav.exhibitImage!!.setImageBitmap(bitmap)
            }
            19 -> {
                val store = target as KeyedStore
                val result = payload as JoinGroupResponse
                val errorMessage = result.result
                val holder = store.owner as JoinGroupClickListener
                // Only "true" and "false" are handled. A DUPLICATE DEVICE_ID failure still counts
                // as joined. Any other result string shows no dialog.
                if (result.result == "true") {
                    holder.fragment.joined = true
                    val success: String = holder.fragment.getString(R.string.success)
                    holder.fragment.showResultDialog(success, "")
                }else if(errorMessage == "false") {
                    if (result.errorMessage == "DUPLICATE DEVICE_ID") {
                        holder.fragment.joined=true
                        val success: String = holder.fragment.getString(R.string.success)
                        holder.fragment.showResultDialog(success, holder.fragment.getString(R.string.duplicate))
                    }else{
                        val error: String = holder.fragment.getString(R.string.error)
                        holder.fragment.showResultDialog(error, holder.fragment.getString(R.string.unexpected_error))
                    }
                }
            }
            20 -> {
                val fg = target as FunctionListFragment
                val holder = payload as FunctionItem
                val ac = fg.activity
                if (ac is MainTabActivity) {
                    ac.handleAction(holder.functionId)
                }
            }
            21 -> {
                val holder = target as NewsLoadTask
                val list = MuseumDataManager.getInstance().getNews()
                val fg = holder.fragment
                // Emptiness is judged from DataManager's news data, while the adapter is built
                // from the payload. The loading view is hidden and pull-to-refresh is re-enabled
                // in both branches.
                if (list != null && MuseumDataManager.getInstance().getNews().isNotEmpty()) {
                    val newsFeedback = payload as NewsFeedback
                    val newsAdapter = NewsAdapter(fg, newsFeedback.data)
                    fg.newsAdapter = newsAdapter
                    fg.newsList.adapter = newsAdapter
                    fg.newsAdapter.notifyDataSetChanged()
                    fg.rootView.findViewById<View>(2131297580).visibility = View.GONE
                } else {
                    fg.rootView.findViewById<View>(2131297580).visibility = View.VISIBLE
                }
                fg.rootView.findViewById<View>(2131297368).visibility = View.GONE
                fg.swipeRefresh.isEnabled = true
            }
            22 -> {
                val scheduler = target as SignQRCodeClickListener
                val callback = payload as DismissClickListener
                // finish is called on the listener even when the stored runnable throws. The
                // exception then continues to propagate.
                try {
                    val callback2 = scheduler.host as Runnable
                    callback2.run()
                } finally {
                    callback.finish(scheduler)
                }
            }
            23 -> {
                val service = target as JobInfoSchedulerService
                val jobParameters = payload as JobParameters
                // false tells JobScheduler not to reschedule this job.
                service.jobFinished(jobParameters, false)
            }
            24 -> {
                val applicationID = payload as String
                val sdk = FacebookSdk.instance
                val context = target as Context
                // Every failure is contained. JSON errors are rethrown as FacebookException, which
                // the Exception catch logs and ignores. Anything that is not an Exception is
                // passed to CrashGuard.
                if (!CrashShieldHandler.isObjectCrashing(sdk)) {
                    try {
                        try {
                            val info = SessionStore.load(context)
                            val sp = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                            val pingKey = "ping$applicationID"
                            val lastPing = sp.getLong(pingKey, 0)
                            val postParams: JSONObject?
                            try {
                                postParams = ActivityPayloads.build(
                                    GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                                    info,
                                    ContextInfo.anonymousId(context),
                                    FacebookSdk.limitEventUsage(context),
                                    context
                                )
                            } catch (je: JSONException) {
                                throw FacebookException("An error occurred while publishing install.", je)
                            }
                            // The request is built on every call, but it is sent only when no ping
                            // has been stored yet. The `lastPing == 0L &&` check short-circuits,
                            // so once a timestamp exists no network call is made. If the call
                            // returns an error, no timestamp is written, so a later run tries
                            // again.
                            val request = PostRequests.newPost(
                                null,
                                String.format("%s/activities", applicationID),
                                postParams, null
                            )

                            // if there was no error, cache the fact that we sent the "install" event so that
                            // we don't do that again
                            if (lastPing == 0L && request.executeAndWait().error == null) {
                                val editor = sp.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                            }
                        } catch (e: Exception) {
                            SafeLog.logIgnored("Facebook-publish", e)
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, sdk)
                    }
                }
            }
            25 -> {
                val results = target as ArrayList<Pair<*, *>>
                val tokenResult = payload as RequestBatch

                // Per-request callbacks run before any token is rebuilt, so they see the token as
                // it was before this refresh.
                for (pair in results) {
                    val callback = pair.first as ResponseCallback
                    val response = pair.second as GraphResponse
                    callback.onCompleted(response)
                }

                // handle results
                for (completion in tokenResult.callbacks as ArrayList<RefreshCompletion>) {
                    val token = completion.token
                    val newTokenResult = completion.refreshResult
                    val permissionsCallSucceeded = completion.permissionsCallSucceeded
                    val permissions = completion.permissions
                    val declinedPermissions = completion.declinedPermissions
                    val expiredPermissions = completion.expiredPermissions
                    val refresher = completion.refresher
                    val refreshInProgress = refresher.refreshInProgress
                    val newAccessToken = newTokenResult.c as String?
                    val newExpiresAt = newTokenResult.a
                    val newDataAccessExpiration = newTokenResult.d as Long?
                    val newGraphDomain = newTokenResult.e as String?
                    try {
                        val tokenHolder = TokenRefresher.tokenHolder
                        // Ignores a refresh result that no longer applies: there is no current
                        // token, or the current token belongs to a different user than the one
                        // being refreshed.
                        if (tokenHolder.getTokenManager().currentToken == null || tokenHolder.getTokenManager()
                                .currentToken?.userId != token.userId
                        ) {
                            continue
                        }
                        // Skips the update when nothing changed: the permissions call failed, no
                        // new token string came back, and `a` is 0.
                        if (!permissionsCallSucceeded.get()
                            && newAccessToken == null && newExpiresAt == 0
                        ) {
                            // No change in token
                            continue
                        }
                        var expires: Date
                        // Date takes milliseconds, so the nonzero field is scaled by 1000 (for
                        // example, 1000 becomes 1,000,000 ms). The Long literal makes the product
                        // a Long, so it cannot overflow Int. `a` is tried first, then `b` is added
                        // to the current time, and otherwise the old expiry is kept.
                        if (newTokenResult.a != 0) {
                            expires = Date(newTokenResult.a * 1000L)
                        } else if (newTokenResult.b != 0) {
                            expires = Date(
                                System.currentTimeMillis()
                                        + newTokenResult.b * 1000L
                            )
                        } else {
                            expires = token.expires
                        }
                        val accessToken = newAccessToken ?: token.token
                        val applicationId = token.applicationId
                        val userId = token.userId
                        // The permission sets are replaced only when the permissions call
                        // succeeded. Otherwise all three sets come from the existing token.
                        val accessTokenPermissions =
                            if (permissionsCallSucceeded.get())
                                permissions else token.permissions
                        val declinedPermissionsFromToken =
                            if (permissionsCallSucceeded.get())
                                declinedPermissions else token.declinedPermissions
                        val expiredPermissionsFromToken =
                            if (permissionsCallSucceeded.get())
                                expiredPermissions else token.expiredPermissions
                        val accessTokenSource = token.source
                        val lastRefresh = Date()
                        val dataAccessExpirationTime: Date?
                        if (newDataAccessExpiration != null) {
                            dataAccessExpirationTime =
                                Date(newDataAccessExpiration * 1000L)
                        } else {
                            dataAccessExpirationTime = token.dataAccessExpirationTime
                        }
                        val gd = newGraphDomain ?: token.graphDomain
                        val refreshedToken = AccessToken(
                            accessToken, applicationId,
                            userId, accessTokenPermissions, declinedPermissionsFromToken,
                            expiredPermissionsFromToken, accessTokenSource, expires, lastRefresh,
                            dataAccessExpirationTime, gd
                        )
                        // The second argument asks the token manager to store the new token as
                        // well as set it. The exact effect belongs to setCurrentToken.
                        tokenHolder.getTokenManager().setCurrentToken(refreshedToken, true)
                    } finally {
                        // Runs on every exit from this iteration, including the `continue` paths
                        // above, so the refresher's in-progress flag is always cleared. Without
                        // it, a skipped or failed refresh would leave the flag set.
                        refreshInProgress.set(false)
                    }
                }
            }
            26 -> {
                val accessTokenAppId = target as AccessTokenAppIdPair
                val appEvent = payload as AppEvent
                if (!CrashShieldHandler.isObjectCrashing(AppEventStore::class.java)) {
                    try {
                        val events = AppEventStore.events
                        // The lock covers only adding to the per-app list. If eventsFor returns
                        // null for this pair, the event is dropped without error. The count check
                        // below reads outside the lock.
                        synchronized(events) {
                            val appEvents = events.eventsFor(accessTokenAppId)
                            appEvents?.add(appEvent)
                        }
                        // More than 100 buffered events forces an immediate flush, unless flushing
                        // is EXPLICIT_ONLY. Otherwise a flush is scheduled 15 s out, but only if
                        // none is pending, so repeated events within that window share one flush.
                        if (FlushSettings.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY &&
                            AppEventStore.events.eventCount() > 100
                        ) {
                            AppEventStore.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (AppEventStore.scheduledFlush == null) {
                            AppEventStore.scheduledFlush = AppEventStore.executor.schedule(
                                AppEventStore.flushRunnable,
                                15,
                                TimeUnit.SECONDS
                            )
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, AppEventStore::class.java)
                    }
                }
            }
            27 -> {
                val accessTokenAppId = target as AccessTokenAppIdPair
                val appEvents = payload as EventBatch
                if (!CrashShieldHandler.isObjectCrashing(AppEventStore::class.java)) {
                    try {
                        // Persistence failures are passed to CrashGuard instead of propagating.
                        // Once AppEventStore is marked crashing, this step is skipped.
                        EventStoreWriter.persist(accessTokenAppId, appEvents)
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, AppEventStore::class.java)
                    }
                }
            }
            28 -> {
                val context = target as Context
                val logger = payload as EventLogger
                val kitsInitialized = Bundle()
                val classNames = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All", "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val bundleKeys = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included",
                    "messenger_lib_included", "applinks_lib_included", "marketing_lib_included",
                    "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // One bit per kit found on the classpath
                var iter = 0
                var i = 0
                // classNames and bundleKeys are matched by index, so both arrays must keep the
                // same length and order. Bit i stands for classNames[i]. For example, if only Core
                // and Login are present the mask is 0b11 = 3. With 11 entries the mask needs 11
                // bits, which fits in an Int.
                while (i < classNames.size) {
                    val className = classNames[i]
                    val bundleKey = bundleKeys[i]
                    try {
                        Class.forName(className)
                        kitsInitialized.putInt(bundleKey, 1)
                        iter = iter or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                        // Kit not present in the app.
                    }
                    i++
                }
                val prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                val previousState = prefs.getInt("kitsBitmask", 0)
                // The event is logged only when the set of present kits differs from the stored
                // one. On a first run with no kits found, the mask equals the default 0, so
                // nothing is stored or logged.
                if (previousState != iter) {
                    prefs.edit().putInt("kitsBitmask", iter).apply()
                    logger.logEvent(kitsInitialized, "fb_sdk_initialize")
                }
            }
            else -> {
                val view = target as View
                val tracker = payload as ViewTracker
                if (!CrashShieldHandler.isObjectCrashing(ViewTracker::class.java)) {
                    try {
                        // Only EditText views are attached, and other views are ignored. Any
                        // failure is passed to CrashGuard instead of propagating.
                        if (view is EditText) {
                            tracker.attach(view)
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, ViewTracker::class.java)
                    }
                }
            }
        }
    }
}
