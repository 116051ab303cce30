/*
 * Runs one deferred step for the museum app's screens, picking the step by an integer kind and
 * casting the target and payload to that step's types. The steps create the three audio players
 * and queue loading of their sources, fill list screens (links, surveys, news) from fetched data,
 * store survey feedback in the database, fetch and cache exhibit images, open the AR scan, show an
 * arrival notice with a timer, handle join-group replies and forward menu actions. Image kinds
 * chain: 13 hands its bitmap to 14, and 17 to 18, through runOnUiThread. The fetching kinds 13 and
 * 17 do blocking network reads off the main thread, while the view kinds must run on it.
 */
package com.dallavel.nmns.view

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.dallavel.nmns.manager.ApiVersionWorker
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

import app.async.CallbackDispatcher

import app.group.listeners.GroupMapViewClickListener
import app.group.listeners.JoinGroupClickListener

import app.museum.ui.MenuFunction
import app.museum.ui.NewsAdapter
import app.museum.ui.NewsFeedbackCallback

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.ArrayList
import java.util.Timer

import javax.net.ssl.HttpsURLConnection

import app.util.ImageFiles

import selections.LinkListAdapter
import selections.LinkViewHolder

import surveyui.SurveyAdapter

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
     * that does not match its kind throws a cast exception. The kinds that were the libraries' own
     * work merged into this class (fragment strict mode, the Facebook SDK's events, tokens and work
     * queue, the YouTube player's listeners, the transport job service) are left to the served
     * libraries, which run them themselves; no app code posts them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The when has no else branch, so a kind that is not listed here (for example 1, 2 or 3)
        // makes run return without doing anything.
        when (kind) {
            0 -> {
                // Kind 0: the target is the BeaconPlayerSetup holder, and that same holder is
                // handed to each MediaSourceLoader so the loader can reach the fragment; the
                // payload is one listener shared by all three players.
                val holder = target as BeaconPlayerSetup
                val fragment = holder.fragment
                val listener = payload as Player.Listener
                // A player is built only while its field is null, so running kind 0 again reuses
                // the existing players and does not attach the listener a second time.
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
                // currentPlayer is picked by an exact match on "CH", "EN" or "JP"; any other
                // value, null included, leaves currentPlayer as it was, which is null on a first
                // run.
                if (fragment.audioLanguage == "CH") {
                    fragment.currentPlayer = fragment.chinesePlayer
                } else if (fragment.audioLanguage == "EN") {
                    fragment.currentPlayer = fragment.englishPlayer
                } else if (fragment.audioLanguage == "JP") {
                    fragment.currentPlayer = fragment.japanesePlayer
                }
                // For each language, a non-empty path queues a MediaSourceLoader with index 0, 1
                // or 2 (Chinese, English, Japanese) on the host activity; a null or empty path
                // sets that language's done flag at once instead, since nothing will be loaded for
                // it.
                val chineseUrl = fragment.chineseAudioPath
                if (chineseUrl != null && chineseUrl.isNotEmpty()) {
                    // When the fragment is detached and activity is null, no loader is queued and
                    // the done flag is not set either, so that language stays not done.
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
            4 -> {
                // Kind 4: the payload may be null; the adapter is still built with it and the
                // refresh spinner is stopped either way, while the no-data label shows for a null
                // or empty array.
                val fg = target as SelectionsAppFragment
                val array = payload as Array<LinkData>?
                fg.recyclerView.adapter = LinkListAdapter(fg, array)
                fg.swipeRefreshLayout.isRefreshing = false
                if (array != null && array.isNotEmpty()) {
                    // view!! throws if the fragment's view has already been destroyed when this
                    // runs.
                    fg.view!!.findViewById<View>(R.id.no_data_tv).visibility = View.GONE
                } else {
                    fg.view!!.findViewById<View>(R.id.no_data_tv).visibility = View.VISIBLE
                }
            }
            5 -> {
                // Kind 5: the progress bar is hidden even when the bitmap is null, which leaves
                // the image empty.
                val holder = target as LinkViewHolder
                val bitmap = payload as Bitmap?
                holder.progressBar.visibility = View.GONE
                holder.imageView.setImageBitmap(bitmap)
            }
            11 -> {
                val fg = target as SurveyFragment
                val res = payload as SurveyFeedback?
                if (res != null) {
                    val data = res.data
                    val rv = fg.view!!.findViewById<RecyclerView>(R.id.rv)
                    fg.recyclerView = rv
                    // context!! throws if the fragment is no longer attached.
                    rv.layoutManager = LinearLayoutManager(fg.context!!)
                    val mDividerItemDecoration = DividerItemDecoration(fg.context!!, LinearLayoutManager.VERTICAL)
                    // The divider is built from a color resource, and getDrawable's result is
                    // forced non-null with !!.
                    mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(fg.context!!, R.color.guide_map_list_divider)!!)
                    fg.recyclerView.addItemDecoration(mDividerItemDecoration)
                    if (data != null && data.isNotEmpty()) {
                        fg.recyclerView.adapter = SurveyAdapter(fg, data)
                        fg.recyclerView.adapter = SurveyAdapter(fg, data)
                    } else {
                        // A null or empty data list leaves the list without an adapter and shows
                        // the no-data label.
                        fg.view!!.findViewById<View>(R.id.no_survey_data).visibility = View.VISIBLE
                    }
                } else {
                    fg.view!!.findViewById<View>(R.id.no_survey_data).visibility = View.VISIBLE
                }
                fg.view!!.findViewById<View>(R.id.survey_loading).visibility = View.GONE
            }
            12 -> {
                // Kind 12: the target is the feedback to store and the payload is the key string;
                // while the database is not open, nothing is stored and the path is not marked as
                // sent.
                if (AppDatabase.db != null) {
                    val cid = payload as String
                    val result = target as SurveyFeedback
                    // cid is set before the insert so the stored row carries the key, and the path
                    // is marked sent only after the insert call returns.
                    result.cid = cid
                    AppDatabase.db!!.getSurveyFeedbackModel().insertData(result)
                    ApiVersionWorker.markPathSent("get_survey", MuseumDataManager.getInstance().currentKey)
                }
            }
            13 -> {
                // Kind 13 blocks on network reads, so it has to run off the main thread, where
                // Android refuses network access. The cache name is the text after the last "/",
                // so "a/b/poster.jpg" is cached as "poster.jpg".
                val nav = target as GroupMap
                val imgUrl = payload as String
                val array = imgUrl.split("/")
                val name = array[array.size - 1]
                var bm: Bitmap? = null
                // A cached image is decoded from disk with no network access; bytes!! throws if
                // the read returned null.
                if (ImageFiles.isSaved(nav.context, name)) {
                    val bytes = ImageFiles.read(nav.context, name)
                    bm = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size)
                } else {
                    try {
                        val url = URL(imgUrl)
                        // The connection is wrapped by Firebase Performance so the request is
                        // measured. It is cast to HttpsURLConnection or HttpURLConnection
                        // depending on the URL's scheme, and a failed cast lands in the generic
                        // catch below.
                        val myFileUrlConnection =
                            FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                        if (URLUtil.isHttpsUrl(imgUrl)) {
                            val httpsConn =
                                myFileUrlConnection as HttpsURLConnection
                            val `in` = httpsConn.inputStream
                            val myBitmapOptions = BitmapFactory.Options()
                            // inPurgeable and inInputShareable are deprecated and ignored on
                            // current Android. RGB_565 stores 2 bytes per pixel instead of 4 and
                            // drops alpha, while inSampleSize 1 keeps full resolution.
                            myBitmapOptions.inPurgeable = true
                            myBitmapOptions.inInputShareable = true
                            myBitmapOptions.inSampleSize = 1
                            myBitmapOptions.inPreferredConfig =
                                Bitmap.Config.RGB_565
                            val myBitmap1: Bitmap? = BitmapFactory.decodeStream(`in`, null, myBitmapOptions)
                            // This guard posts the bitmap only if the selected point's first
                            // exhibit image is still this URL and the fragment is attached and
                            // visible. A slow download for an earlier selection therefore does not
                            // reach the screen.
                            if (nav.selectedPoi != null && nav.selectedPoi!!.exhibits != null && nav.selectedPoi!!.exhibits!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image != null && nav.selectedPoi!!.exhibits!![0].image!!.isNotEmpty() && nav.selectedPoi!!.exhibits!![0].image == imgUrl && nav.activity != null && nav.isVisible) {
                                val dax = MultiTaskRunnable2(
                                    10, nav,
                                    myBitmap1
                                )
                                nav.activity!!.runOnUiThread(dax)
                            }
                            // bm keeps the decoded image so it is written to the cache and later
                            // passed to kind 14. On this download path the bitmap is posted twice,
                            // once here and once through kind 14.
                            bm = myBitmap1
                            `in`.close()
                            httpsConn.disconnect()
                            // The image is saved after the stream is closed. A failed decode gives
                            // a null bitmap, which is passed to save as well.
                            ImageFiles.save(nav.context, name, bm)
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
                            bm = myBitmap1
                            `in`.close()
                            your_url.disconnect()
                            ImageFiles.save(nav.context, name, bm)
                        }
                    } catch (e: IOException) {
                        // Errors are only printed. bm stays null, so the kind 14 posted below
                        // returns at once.
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The same guard runs for both cached and downloaded images, so kind 14 runs on
                // the UI thread only for the current selection.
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
                // Kind 14: a null bitmap returns without touching the view.
                val bitmap = payload as Bitmap? ?: return
                // A bitmap wider than half the screen fills the width (-1 is MATCH_PARENT, -2 is
                // WRAP_CONTENT) and is shown with CENTER_INSIDE. A narrower one gets an explicit
                // size: with screenWidth 1080 and 32dp = 96 px, w = 984, and a 400×300 bitmap (400
                // ≤ 540) gets h = 300·984/400 = 738.
                if (bitmap.width > nav.screenWidth / 2) {
                    nav.posterImage!!.layoutParams.width = -1
                    nav.posterImage!!.layoutParams.height = -2
                    nav.posterImage!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
                } else {
                    nav.posterImage!!.adjustViewBounds = false
                    var w = nav.screenWidth - UnitConverter.getInstance()
                        ?.dpToPx(nav.context, 32f)!!
                    // Integer math, multiplied before dividing, so only the final division
                    // truncates.
                    val h = bitmap.height * w / bitmap.width
                    nav.posterImage!!.layoutParams.width = w
                    nav.posterImage!!.layoutParams.height = h
                    nav.posterImage!!.scaleType = ImageView.ScaleType.FIT_CENTER
                }
                nav.posterImage!!.setImageBitmap(bitmap)
            }
            15 -> {
                // Kind 15: the target is the click listener holding the map. The payload is the
                // clicked view, which is used only when the scan info still has to be fetched.
                val holder = target as GroupMapViewClickListener
                val nav = holder.map
                var scanInfo : ArScanInfo ? = null
                if (nav.selectedPoi != null && nav.selectedPoi!!.exhibits != null && nav.selectedPoi!!.exhibits!!.isNotEmpty()) {
                    val ArId = nav.selectedPoi!!.exhibits!![0].getARID()
                    // An empty AR id, or "0", makes this run do nothing.
                    if (ArId.isNotEmpty() && ArId != "0") {
                        val arScanInfo = MuseumDataManager.getInstance().arScanInfoFeedback
                        // When no scan info is loaded yet, this run only starts loading it with an
                        // ArScanCallback that carries the listener and view. AR is not opened in
                        // this call.
                        if (arScanInfo == null) {
                            NetworkClient.getInstance()
                            val view = payload as View
                            val callback = ArScanCallback(11, holder, view)
                            NetworkClient.loadArScanInfo(nav.context, callback)
                        } else {
                            val cityId = MuseumDataManager.getInstance().currentKey
                            if (arScanInfo.data != null) {
                                // The first entry whose city key and AR id both match is chosen.
                                for (arScanInfo1 in arScanInfo.data) {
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
                                // The AR sample is the first sample of the first category; an
                                // empty list at either level throws here.
                                val sampleData = ((MuseumDataManager.getInstance()
                                    .getSampleCategories(nav.context) as ArrayList<*>)[0] as SampleCategory).samples[0] as SampleData
                                sampleData.arFeatures
                                // Without camera permission, the permission is requested with
                                // request code 11 and this run stops, so the AR fragment is not
                                // added in this call.
                                if (ContextCompat.checkSelfPermission(nav.context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(nav.activity!!,
                                        arrayOf(Manifest.permission.CAMERA),
                                        11)
                                    return
                                }
                                // The sheet is made hideable first because BottomSheetBehavior
                                // does not accept STATE_HIDDEN while hiding is disabled.
                                val behavior = nav.sheetBehavior
                                if (behavior != null) {
                                    behavior.isHideable = true
                                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                                }
                                // Both objects go into the bundle through putSerializable, so
                                // their classes must be Serializable.
                                val bundle = Bundle()
                                bundle.putSerializable("sampleData", sampleData)
                                bundle.putSerializable("arInfoData", scanInfo)
                                (nav.activity as MainTabActivity).addFragment(SimpleArFragment.newInstance(bundle, nav))
                                return
                            }
                            // Scan info that is loaded but has no data list shows the same error
                            // toast.
                            Toast.makeText(
                                nav.activity, "Opps, there has something wrong while try to open AR scan!!!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            16 -> {
                // Kind 16: the target is a MultiTaskRunnable2 whose own target is the map. The
                // count string fills both placeholders of arrive_location_notice.
                val cb = target as MultiTaskRunnable2
                val nav = cb.target as GroupMap
                val count = payload as String
                val notice = String.format(
                    nav.getString(R.string.arrive_location_notice),
                    count,
                    count
                )
                nav.noticeText!!.text = notice
                nav.noticeCard!!.visibility = View.VISIBLE
                // Any earlier timer is cancelled and replaced, because a cancelled Timer cannot be
                // reused. Only the latest notice keeps its task, which runs on the timer's
                // background thread 30000 ms later, so each new arrival restarts the countdown.
                val task = CaptureViewHierarchyTask(cb, 4)
                val timer = nav.noticeTimer
                if (timer != null) {
                    timer.cancel()
                }
                val newTimer = Timer()
                nav.noticeTimer = newTimer
                newTimer.schedule(task, 30000L)
            }
            17 -> {
                // Kind 17 follows the same cache, download and guard steps as kind 13 for the
                // collection-place fragment. It posts MultiTaskRunnable2 kind 20, then
                // DelayedAction kind 18 with the bitmap.
                val nav = target as GroupSelectCollectionPlaceMapFragment
                val imgUrl = payload as String
                val array = imgUrl.split("/")
                val name = array[array.size - 1]
                var bm: Bitmap? = null
                if (ImageFiles.isSaved(nav.context, name)) {
                    val bytes = ImageFiles.read(nav.context, name)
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
                            // Here the decoded image goes straight into bm, so it is both posted
                            // and cached.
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
                            ImageFiles.save(nav.context, name, bm)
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
                            ImageFiles.save(nav.context, name, bm)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // A failed download leaves bm null, and kind 18 then returns without changing the
                // view.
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
                // Kind 18 applies kind 14's sizing rules to exhibitImage: wider than half the
                // screen fills the width, narrower gets screen width minus 32dp and a height
                // scaled to keep the aspect ratio.
                val bitmap = payload as Bitmap? ?: return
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
                // Kind 19: the target is a dispatcher whose target is the join-group listener. The
                // payload is the server reply, whose result string is compared with "true" and
                // "false".
                val store = target as CallbackDispatcher
                val result = payload as JoinGroupResponse
                val errorMessage = result.result
                val holder = store.target as JoinGroupClickListener
                if (result.result == "true") {
                    // closing is set before the dialog is shown, for both a plain success and a
                    // duplicate device.
                    holder.fragment.closing = true
                    val success: String = holder.fragment.getString(R.string.success)
                    holder.fragment.showDialog(success, "")
                }else if(errorMessage == "false") {
                    // A "DUPLICATE DEVICE_ID" error counts as success, with the duplicate message
                    // added. Any other error shows the unexpected-error dialog.
                    if (result.errorMessage == "DUPLICATE DEVICE_ID") {
                        holder.fragment.closing = true
                        val success: String = holder.fragment.getString(R.string.success)
                        holder.fragment.showDialog(success, holder.fragment.getString(R.string.duplicate))
                    }else{
                        val error: String = holder.fragment.getString(R.string.error)
                        holder.fragment.showDialog(error, holder.fragment.getString(R.string.unexpected_error))
                    }
                }
            }
            20 -> {
                // Kind 20: the menu entry's visitFunction is forwarded only when the fragment's
                // host is a MainTabActivity. A detached fragment or a different host does nothing.
                val fg = target as FunctionListFragment
                val holder = payload as MenuFunction
                val ac = fg.activity
                if (ac is MainTabActivity) {
                    ac.handleAction(holder.visitFunction)
                }
            }
            21 -> {
                // Kind 21: emptiness is judged from the manager's stored news list, but the
                // adapter is built from the payload's data. Whichever branch runs, loading is
                // hidden and the status text is enabled again.
                val holder = target as NewsFeedbackCallback
                val list = MuseumDataManager.getInstance().getNews()
                val fg = holder.fragment
                if (list != null && MuseumDataManager.getInstance().getNews().isNotEmpty()) {
                    val newsFeedback = payload as NewsFeedback
                    val newsAdapter = NewsAdapter(fg, newsFeedback.data)
                    fg.adapter = newsAdapter
                    fg.newsList.adapter = newsAdapter
                    fg.adapter.notifyDataSetChanged()
                    fg.rootView.findViewById<View>(R.id.no_data).visibility = View.GONE
                } else {
                    fg.rootView.findViewById<View>(R.id.no_data).visibility = View.VISIBLE
                }
                fg.rootView.findViewById<View>(R.id.loading).visibility = View.GONE
                fg.newsStatusText.isEnabled = true
            }
        }
    }
}
