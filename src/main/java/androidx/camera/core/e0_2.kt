/*
 * Runs one of several unrelated background jobs, chosen by taskType, using up to five untyped
 * argument slots that run() casts back to the types that job needs. The jobs are: releasing an
 * audio track, delivering an array API response, opening a checked guide on the guide map, loading
 * beacon or banner data from the local database or the server, downloading a file with progress,
 * merging activity results into the local table, decoding the home background images, and fetching
 * a key for a waiting thread. Each typed constructor fixes both the task number and which slot
 * holds each argument. The general constructor lets the caller choose both. A slot holding the
 * wrong type for the chosen task fails with a ClassCastException when run() casts it.
 */
package androidx.camera.core

import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import com.android.volley.VolleyError
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.drawer.home.HomeFragment
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.FeatureConfig
import com.dallavel.nmns.manager.RequestDispatcher
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.CommonArrayResponse
import com.dallavel.nmns.model.beacon.BeaconDataFeedback
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.calendar_activity.ActivityData
import com.dallavel.nmns.model.calendar_activity.ActivityFeedback
import com.dallavel.nmns.model.guide.CustomizeGuide
import com.dallavel.nmns.model.guide.GuideExhibit
import com.dallavel.nmns.model.news_and_activity.BannerFeedback
import com.dallavel.nmns.multi_navi.CustomguideCheckFragment
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.network.ApiRequests
import com.dallavel.nmns.network.NetworkHolder
import com.dallavel.nmns.sceneformar.helper.CloudHelperCallback
import com.dallavel.nmns.service.MaintenanceCacheHelper
import com.dallavel.nmns.service.MaintenanceCacheService
import com.dallavel.nmns.tool.DeviceTools
import app.notification.listeners.ActionClickListener
import com.dallavel.nmns.BitmapSlotSetter
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.HashMap
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class e0_2 : Runnable {
    /**
     * The slot names do not describe fixed contents. For example, stringArg holds a Handler in
     * task 1, a View in task 3, a Ref.IntRef in task 7 and an ImageView in task 8.
     */
    @JvmField val contextArg: Any?
    @JvmField val dataArg: Any?
    @JvmField val stringArg: Any?
    @JvmField val extraArg: Any?
    @JvmField val callbackArg: Any?

    // Selects which task run() performs
    @JvmField val taskType: Int

    /**
     * Sets up task 6. The url goes to stringArg, the context to contextArg, dirPrefix to dataArg,
     * the file name to extraArg and the download callback to callbackArg.
     */
    constructor(context: Context?, dc: CloudHelperCallback?, url: String?, dirPrefix: String?, name: String?) {
        taskType = 6
        stringArg = url
        contextArg = context
        dataArg = dirPrefix
        extraArg = name
        callbackArg = dc
    }

    /**
     * Sets up task 2. The loader goes to contextArg, the parsed response to dataArg, the target
     * array class to extraArg and the request URL to stringArg. The time argument is not stored.
     */
    constructor(
        loader: com.bumptech.glide.load.engine.d_2?,
        time: Long,
        response: Any?,
        type: Class<*>?,
        callback: ResponseCallback?,
        url: String?
    ) {
        taskType = 2
        contextArg = loader
        dataArg = response
        extraArg = type
        callbackArg = callback
        stringArg = url
    }

    /**
     * Sets up task 4. stringArg and dataArg get empty strings, which task 4 reads as minor and
     * major, so neither key is added to that request.
     */
    constructor(holder: NetworkHolder?, context: Context?, callback: ResponseCallback?) {
        taskType = 4
        contextArg = holder
        stringArg = ""
        dataArg = ""
        extraArg = context
        callbackArg = callback
    }

    /**
     * Sets up task 5. The category id goes to stringArg and the sdate value to dataArg; both are
     * read later as query values.
     */
    constructor(holder: ApiRequests?, categoryId: String?, sdate: String?, context: Context?, callback: ResponseCallback?) {
        taskType = 5
        contextArg = holder
        stringArg = categoryId
        dataArg = sdate
        extraArg = context
        callbackArg = callback
    }

    /**
     * The slots fill in argument order: first goes to contextArg, second to dataArg, third to
     * stringArg, fourth to extraArg and fifth to callbackArg. Note that the third argument lands
     * in stringArg, not in the third declared field.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, type: Int) {
        taskType = type
        contextArg = first
        dataArg = second
        stringArg = third
        extraArg = fourth
        callbackArg = fifth
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Values 0 to 8 pick a named task; every other value falls through to the key-fetch branch
        // at the end.
        when (taskType) {
            0 -> {
                // VideoCapture.g
                val size = extraArg as Size
                val completer = callbackArg as CallbackToFutureAdapter.Completer<Void>
                VideoCapture.g(
                    contextArg as VideoCapture,
                    dataArg as VideoCapture.OnVideoSavedCallback,
                    stringArg as String,
                    size,
                    completer
                )
            }
            1 -> {
                // The audio sink's asynchronous track release
                val config = extraArg as AudioSink.AudioTrackConfig
                val conditionVariable = callbackArg as ConditionVariable
                // Releases the track, then tells the listener on its handler and opens the
                // condition the sink waits on.
                val audioTrack = contextArg as AudioTrack
                val listener = dataArg as AudioSink.Listener?
                try {
                    // The finally block runs even if flush or release throws. This means the
                    // listener is still notified and the condition still opens, so a sink blocked
                    // on the condition is not left waiting.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    if (listener != null) {
                        (stringArg as Handler).post { listener.onAudioTrackReleased(config) }
                    }
                    // The condition opens right after the post is queued. The listener callback
                    // itself runs later on the handler's thread and may run after the waiting
                    // thread has already resumed.
                    conditionVariable.open()
                }
            }
            2 -> {
                // Parses an array response and hands the result or the error to the callback
                val dao = contextArg as com.bumptech.glide.load.engine.d_2
                dao.javaClass
                System.currentTimeMillis()
                val manager = dao.e as ApiRequestManager
                manager.requestTag
                dataArg.toString()
                val commonArrayResponse = dataArg as CommonArrayResponse
                // Only a result string exactly equal to "true" takes the success path; anything
                // else is reported as an error.
                val success = commonArrayResponse.result.equals("true")
                val callback = callbackArg as ResponseCallback
                if (success) {
                    // The data is written out with a fresh Gson and then read back with the
                    // manager's Gson into the class in extraArg. That class must be an array type,
                    // because the result is cast to Array<*> before reaching onSuccess2.
                    val json = com.google.gson.Gson().toJson(commonArrayResponse.data)
                    callback.onSuccess2(manager.getGson().fromJson(json, extraArg as Class<*>) as Array<*>)
                } else {
                    val url = stringArg as String
                    if (!url.contains("api/check_login") && !url.contains("api/logout")) {
                        // The error callback receives the server's errorMessage wrapped in a
                        // VolleyError, with false as the second argument.
                        callback.onError(VolleyError(commonArrayResponse.errorMessage), false)
                    } else {
                        callback.onError(VolleyError(commonArrayResponse.errorMessage), false)
                    }
                }
                System.currentTimeMillis()
            }
            3 -> {
                // Applies the checked guide and opens it on the guide map
                val exhibits = callbackArg as Array<Exhibit>?
                val dao = contextArg as com.bumptech.glide.load.engine.d_2
                val listener = dao.e as ActionClickListener
                (listener.fragment as CustomguideCheckFragment).rootView.findViewById<View>(R.id.btn_calculate).visibility = View.GONE
                val customizeGuides = dataArg as Array<CustomizeGuide>?
                val customguideCheckFragment = listener.fragment as CustomguideCheckFragment

                if (customizeGuides != null) {
                    val view = stringArg as View
                    // This gives the view's centre in its parent's coordinates. For example, x=100
                    // with width 40 and y=50 with height 20 gives "120.0,60.0", because x and y
                    // are floats.
                    val callbackResult = "${view.x + view.measuredWidth / 2},${view.y + view.measuredHeight / 2}"
                    var poiId = ""
                    // The search stops at the first guide exhibit whose id matches the selected
                    // GuideExhibit. If no guide contains a match, poiId stays empty.
                    for (customizeGuide in customizeGuides) {
                        if (customizeGuide.getGuideResult() != null) {
                            if (customizeGuide.getGuideResult().es != null) {
                                for (guideExhibit in customizeGuide.getGuideResult().es) {
                                    if (guideExhibit.geteId() == (extraArg as GuideExhibit).id) {
                                        poiId = guideExhibit.poi_id
                                        break
                                    }
                                }
                                if (poiId.isNotEmpty()) break
                            }
                        }
                    }
                    try {
                        // Only the first guide's exhibits are replaced with the checked array. An
                        // empty guide array throws here, and the catch below handles it.
                        customizeGuides[0].getGuideResult().es = exhibits
                        // If the fragment has no activity, nothing is opened, but the button has
                        // already been hidden.
                        if (customguideCheckFragment.activity != null) {
                            (customguideCheckFragment.activity as MainTabActivity).addFragment(
                                ModelGuideMapFragment.newInstance(
                                    customizeGuides[0].toThemeGuide(customguideCheckFragment.mContext),
                                    customguideCheckFragment.getString(R.string.string_object_guide_model_apply_text),
                                    poiId,
                                    callbackResult
                                )
                            )
                        }
                    } catch (exception: Exception) {
                        // Failures here are only printed; the user gets no dialog on this path.
                        exception.printStackTrace()
                    }
                } else {
                    // When the guide array is null, the notify title and the apply-failed message
                    // are passed to the helper instead of opening the map.
                    com.google.gson.internal.d_2.f().javaClass
                    com.google.gson.internal.d_2.m(
                        customguideCheckFragment.mContext,
                        customguideCheckFragment.getString(R.string.dialog_title_notify),
                        customguideCheckFragment.getString(R.string.string_general_apply_failed),
                        null
                    )
                }
            }
            4 -> {
                // Loads beacon data from the local cache or requests it from the server
                val holder = contextArg as NetworkHolder
                holder.javaClass
                FeatureConfig.lazyWorker
                // needPull starts from the dispatcher's check for this path and the current museum
                // key. A missing cached row forces a pull. With no database at all, the cache is
                // never read and only the dispatcher decides, so the cached branch can pass null
                // to onSuccess2.
                var needPull = RequestDispatcher.isPathEnabled("get_beacon", MuseumDataManager.getInstance().currentKey)
                var beaconDataFeedback: Any? = null
                if (AppDatabase.getDb() != null) {
                    beaconDataFeedback = AppDatabase.getDb()!!.getBeaconDataFeedBackModel().loadData(true)
                    if (beaconDataFeedback == null) {
                        needPull = true
                    }
                }
                val callback = callbackArg as ResponseCallback
                if (needPull) {
                    val hashMap = HashMap<String, String>()
                    val minor = stringArg as String?
                    if (minor != null && minor.isNotEmpty()) {
                        hashMap["minor"] = minor
                    }
                    val major = dataArg as String?
                    if (major != null && major.isNotEmpty()) {
                        hashMap["major"] = major
                    }
                    hashMap["exhinfo"] = "false"
                    ApiRequestManager.getTagInstance().javaClass
                    hashMap["device_id"] = ApiRequestManager.getBaseUrl()
                    // The server reply is parsed as BeaconDataFeedback and delivered to the same
                    // callback that the cached branch uses.
                    ApiRequestManager.getTagInstance().sendNewsRequest(
                        extraArg as Context,
                        "https://api.exhibit-app.example/api/get_beacon",
                        hashMap,
                        BeaconDataFeedback::class.java,
                        25000,
                        callback
                    )
                } else {
                    // A cache hit skips the network entirely and hands the stored feedback
                    // straight to the callback.
                    callback.onSuccess2(beaconDataFeedback)
                }
            }
            5 -> {
                // Loads banners from the local cache or requests them from the server
                val holder = contextArg as ApiRequests
                holder.javaClass
                FeatureConfig.lazyWorker

                val categoryId: String = stringArg as String
                // Both the dispatcher check and the database lookup are keyed by the category id.
                var needPull = RequestDispatcher.isPathEnabled("get_banner", categoryId)
                var bannerFeedback: Any? = null
                if (AppDatabase.getDb() != null) {
                    bannerFeedback = AppDatabase.getDb()!!.getBannerFeedbackModel().loadData(categoryId)
                    if (bannerFeedback == null) {
                        needPull = true
                    }
                }
                val callback = callbackArg as ResponseCallback
                if (needPull) {
                    var urlParam = ""
                    if (categoryId.isNotEmpty()) {
                        urlParam = "c_id=$categoryId"
                    }
                    val sdate = dataArg as String?
                    if (sdate != null && sdate.isNotEmpty()) {
                        // For example, categoryId "7" and sdate "s1" build the query
                        // "c_id=7&sdate=s1".
                        urlParam = "$urlParam&sdate=$sdate"
                    }
                    // The query string is appended only when at least one parameter was set.
                    val url = if (urlParam.isNotEmpty()) {
                        "https://api.exhibit-app.example/api/get_banner?$urlParam"
                    } else {
                        "https://api.exhibit-app.example/api/get_banner"
                    }
                    val manager = ApiRequestManager.getTagInstance()
                    // An empty parameter map is passed because the parameters are already in the
                    // URL.
                    manager.sendNewsRequest(
                        extraArg as Context,
                        url,
                        HashMap<String, String>(),
                        BannerFeedback::class.java,
                        25000,
                        callback
                    )
                } else {
                    com.google.gson.Gson().toJson(bannerFeedback)
                    callback.onSuccess2(bannerFeedback)
                }
            }
            6 -> {
                // Downloads a file into the app's files directory, reporting progress at most every two seconds
                val url_ = stringArg as String
                val context = contextArg as Context
                val dirPrefix = dataArg as String
                val name = extraArg as String
                val dc = callbackArg as CloudHelperCallback
                var input: InputStream? = null
                var output: FileOutputStream? = null
                try {
                    // The address passes through ServiceAddress.resolve before the URL is built. A
                    // malformed result throws here and reaches onError below.
                    val url = URL(com.dallavel.nmns.network.ServiceAddress.resolve(url_))
                    // This connection is used only to read the content length. The body is read
                    // through a separate stream opened on the same URL.
                    val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                    urlConnection.connect()
                    val fileLength = urlConnection.contentLength.toLong()
                    input = BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192)
                    // The target folder is filesDir/dirPrefix. mkdirs also creates any missing
                    // parent folders.
                    val dir = File(context.filesDir.path, dirPrefix)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    // The file is opened without append, so an existing file with the same name is
                    // overwritten from the start.
                    output = FileOutputStream(File(dir, name))
                    val data = ByteArray(1024)
                    var total: Long = 0
                    // Starting at zero means the first chunk read always triggers a progress
                    // report.
                    var lastTime = 0L
                    var count: Int
                    // Each pass reads up to 1024 bytes; read returns -1 at end of stream, which
                    // ends the loop.
                    while (input.read(data).also { count = it } != -1) {
                        output.write(data, 0, count)
                        total += count.toLong()
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastTime > 2000) {
                            lastTime = System.currentTimeMillis()
                            // For example, 512000 of 1024000 bytes gives 50. A chunk that completes
                            // the file reports 100 only when a report is due; onSuccess marks the end.
                            dc.onProgress((total * 100 / fileLength).toInt())
                        }
                    }
                    // The streams are closed explicitly before onSuccess. The finally block closes
                    // them again inside runCatching, which swallows any error from a second close.
                    output.flush()
                    output.close()
                    input.close()
                    dc.onSuccess()
                } catch (e: Exception) {
                    e.message
                    // Any failure, including I/O during the copy, goes to onError, and onSuccess
                    // is not called.
                    dc.onError(e)
                } finally {
                    runCatching { output?.close() }
                    runCatching { input?.close() }
                }
            }
            7 -> {
                // Collects one activity result; after the last one, syncs the local activity table
                val feedback = contextArg as ActivityFeedback
                val newData = dataArg as MutableList<ActivityData>
                val cnt = stringArg as Ref.IntRef
                val ids = extraArg as List<*>
                val oldDataMap = callbackArg as HashMap<Any?, ActivityData>

                val data = feedback.data
                // Only the first item of each response is kept. An empty response still counts
                // toward the total.
                if (data.isNotEmpty()) {
                    val activityData = feedback.data[0]
                    ApiRequestManager.getTagInstance().getGson().toJson(activityData)
                    newData.add(activityData!!)
                }
                cnt.element++
                if (cnt.element == ids.size) {
                    MaintenanceCacheService.tag
                    MaintenanceCacheHelper.getMaintenanceValue()
                    // After the new rows are inserted, their ids are removed from oldDataMap, so
                    // only rows the server no longer returned get deleted. For example, old ids
                    // {1,2,3} and new ids {2,3,4} insert 2, 3 and 4, then delete 1.
                    AppDatabase.getDb()?.activityDataModel()?.insertDatas(newData)
                    for (activityData2 in newData) {
                        oldDataMap.remove(activityData2.id)
                    }
                    AppDatabase.getDb()?.activityDataModel()?.deleteDatas(oldDataMap.values.toList())
                    val activityDatas = AppDatabase.getDb()?.activityDataModel()?.loadAll()
                    if (activityDatas != null) {
                        for (activityData3 in activityDatas) {
                            MaintenanceCacheService.tag
                            MaintenanceCacheHelper.getMaintenanceValue()
                            activityData3.id
                            activityData3.title
                        }
                    } else {
                        MaintenanceCacheService.tag
                        MaintenanceCacheHelper.getMaintenanceValue()
                    }
                }
            }
            8 -> {
                // Decodes the four home background images and shows each one on the UI thread
                val homeFragment = contextArg as HomeFragment
                homeFragment.javaClass
                DeviceTools.getInstance()
                val resources = homeFragment.resources
                val width = homeFragment.screenWidth
                val gridSpan = homeFragment.gridSpan
                // The target size is the screen divided by the grid span, with the height also
                // divided by four. For example, a 1080 by 1920 screen with gridSpan 2 gives 540 by
                // 240, using integer division.
                val bitmap = DeviceTools.decodeSampledBitmap(
                    resources,
                    R.mipmap.home_background_1,
                    width / gridSpan,
                    homeFragment.screenHeight / 4 / gridSpan
                )
                val bitmaps = homeFragment.bitmaps
                // The bitmaps array is the fragment's own array. BitmapSlotSetter receives that
                // array plus the slot index that belongs to its view.
                bitmaps[0] = bitmap
                // The four views come from dataArg, stringArg, extraArg and callbackArg, for slots
                // 0 to 3 in that order. activity!! throws if the fragment has been detached.
                homeFragment.activity!!.runOnUiThread(BitmapSlotSetter(dataArg as ImageView, bitmaps, 0))
                DeviceTools.getInstance()
                bitmaps[1] = DeviceTools.decodeSampledBitmap(
                    homeFragment.resources,
                    R.mipmap.home_background_2,
                    homeFragment.screenWidth / gridSpan,
                    homeFragment.screenHeight / 4 / gridSpan
                )
                homeFragment.activity!!.runOnUiThread(BitmapSlotSetter(stringArg as ImageView, bitmaps, 1))
                DeviceTools.getInstance()
                bitmaps[2] = DeviceTools.decodeSampledBitmap(
                    homeFragment.resources,
                    R.mipmap.home_background_3,
                    homeFragment.screenWidth / gridSpan,
                    homeFragment.screenHeight / 4 / gridSpan
                )
                homeFragment.activity!!.runOnUiThread(BitmapSlotSetter(extraArg as ImageView, bitmaps, 2))
                DeviceTools.getInstance()
                bitmaps[3] = DeviceTools.decodeSampledBitmap(
                    homeFragment.resources,
                    R.mipmap.home_background_4,
                    homeFragment.screenWidth / gridSpan,
                    homeFragment.screenHeight / 4 / gridSpan
                )
                homeFragment.activity!!.runOnUiThread(BitmapSlotSetter(callbackArg as ImageView, bitmaps, 3))
            }
            else -> {
                // Fetches the key for the given kid and wakes the thread waiting on the condition
                val condition = callbackArg as Condition
                val openIdKeyUrl = contextArg as URL
                val result = dataArg as Ref.ObjectRef<String>
                val kid = stringArg as String
                val lock = extraArg as ReentrantLock
                // The connection is instrumented the same way as in the download task, and it is
                // disconnected in the finally block on every path.
                val httpURLConnection =
                    FirebasePerfUrlConnection.instrument(openIdKeyUrl.openConnection()) as HttpURLConnection
                try {
                    val bufferedReader = BufferedReader(
                        InputStreamReader(httpURLConnection.inputStream, Charsets.UTF_8),
                        8192
                    )
                    val json = bufferedReader.readText()
                    httpURLConnection.inputStream.close()
                    val jSONObject = JSONObject(json)
                    // optString returns an empty string when the kid is absent. If parsing throws,
                    // result keeps whatever value it had before.
                    result.element = jSONObject.optString(kid)
                } catch (e: Exception) {
                    e.message
                } finally {
                    // The signal runs in finally, so the waiting thread is woken whether or not
                    // the fetch succeeded.
                    httpURLConnection.disconnect()
                    // signal requires holding the lock, so the lock is taken here. The waiter must
                    // be awaiting a Condition created from this same ReentrantLock.
                    lock.lock()
                    try {
                        // signal wakes one thread waiting on the condition, which can then read
                        // result.element.
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }
    }
}
