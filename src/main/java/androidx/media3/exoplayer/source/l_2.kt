/*
 * Runs one of nine unrelated jobs, chosen by an integer code fixed at construction, with four
 * untyped argument slots whose meaning depends on that code. Several jobs cache data in
 * preferences, in shared managers or in local files. Others load an image from a local store or
 * the network and hand the bitmap to a runnable posted to the activity's UI thread. Codes 3, 5, 8
 * and 9 may block on network I/O, so run() for them belongs on a worker thread, while codes 4 and
 * 7 touch views and dialogs and need the UI thread. Callers must put objects of the types each
 * branch casts to, or run() fails with a ClassCastException.
 */
package androidx.media3.exoplayer.source

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dallavel.nmns.R
import androidx.fragment.app.FragmentActivity
import prefs.PrefsHelper
import com.facebook.appevents.ml.ModelManager.Task
import com.google.common.reflect.x_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.internal.d_2
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.drawer.my_events.MyScheduleFragment
import com.dallavel.nmns.drawer.nmns_account.VisibilityRunnable
import com.dallavel.nmns.drawer.selections.SelectionsAppFragment
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.ApiVersionWorker
import com.dallavel.nmns.manager.FeatureConfig
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.building.Building
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.model.guide.CustomizeGuide
import com.dallavel.nmns.model.guide.GuideExhibit
import com.dallavel.nmns.model.guide.TimeGuideFeedback
import com.dallavel.nmns.multi_navi.CustomGuideCheckClickListener
import com.dallavel.nmns.multi_navi.CustomguideCheckFragment
import com.dallavel.nmns.multi_navi.DeferredTask
import com.dallavel.nmns.multi_navi.HallSearchTestFragment
import com.dallavel.nmns.multi_navi.ImageSetRunnable
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.network.GroupApi
import com.dallavel.nmns.tool.CompletionCallback
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.tool.DismissListener
import com.dallavel.nmns.tool.DismissingClickListener
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import app.util.ImageFiles
import org.json.JSONObject
import poi.PoiItem
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

/**
 * Each instance carries one job, fixed at construction, and does it in a single run() call; no
 * field changes after the constructor, so posting the same instance twice repeats the same job
 * with the same arguments.
 */
class l_2 : Runnable {
    /**
     * Selects the branch in run(). Values 1 to 9 each have a branch, and any other value makes
     * run() do nothing, since the when has no else.
     */
    val taskType: Int
    /**
     * The slots are typed Any? so one class can carry the arguments of every job. Which type each
     * slot must hold depends on taskType: primary is a CommonResponse for code 1 but a URL string
     * for code 8.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val quaternary: Any?

        constructor(response: CommonResponse, fragment: MyScheduleFragment, activity: FragmentActivity) {
            // This constructor fixes the job to code 1 and supplies the preferences key itself, so
            // callers pass only the response, the fragment and the activity.
            this.taskType = 1
            this.primary = response
            this.secondary = fragment
            this.tertiary = "my_schedule_data"
            this.quaternary = activity
        }

        /**
         * The four values land in primary to quaternary in the order given, and type becomes
         * taskType. Nothing is checked here, so a wrong type shows only when run() casts it.
         */
        constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, type: Int) {
            this.taskType = type
            this.primary = first
            this.secondary = second
            this.tertiary = third
            this.quaternary = fourth
        }

    /**
     * Dispatches on taskType. Each branch casts the slots it needs, and an exception not caught
     * inside a branch propagates to whoever calls run().
     */
    override fun run() {
        when (taskType) {
            // Stores the schedule list from a server response in preferences under the key set by
            // the first constructor. It then puts a typed copy on the fragment and posts a
            // UI-thread update.
            1 -> {
                val commonResponse = primary as CommonResponse
                val myScheduleFragment = secondary as MyScheduleFragment
                val constString = tertiary as String
                val activity = quaternary as FragmentActivity

                // Nothing happens unless result equals the string "true". Any other result leaves
                // both the stored data and the fragment unchanged.
                if (commonResponse.result.equals("true")) {
                    // data is serialized with the shared Gson instance, so one JSON text serves
                    // both as the stored copy and as the input for the typed array parsed below.
                    val json = ApiRequestManager.getTagInstance().gson.toJson(commonResponse.data)

                    PrefsHelper.getInstance().putStringPreference(myScheduleFragment.context, constString, json)
                    PrefsHelper.getInstance().getStringPreferenceOrDefault(myScheduleFragment.context, constString, "fuck")

                    // Parsing back into Array<Schedule> turns the loosely typed data into concrete
                    // Schedule objects. For this to succeed, data must serialize to a JSON array.
                    val scheduleArray =
                        ApiRequestManager.getTagInstance().gson.fromJson(json, Array<Schedule>::class.java)

                    myScheduleFragment.schedules = scheduleArray

                    // schedules is assigned before the post, so the runnable finds the new array
                    // in place when it runs on the UI thread.
                    activity.runOnUiThread(androidx.activity.a_2(myScheduleFragment, 18))
                }
            }
            // Caches a building's floor data in preferences and in the shared museum data manager.
            // When a database exists, it also writes the data to a file through a posted task. For
            // each floor and category it builds indoor and outdoor lists of PoiItem.
            2 -> {
                val buildingFloors = primary as BuildingFloors
                val context = secondary as Context
                val building = tertiary as Building?
                val buildingId = quaternary as String

                val json = ApiRequestManager.getTagInstance().gson.toJson(buildingFloors)
                // This write happens even when data is null or empty. The key appends building?.id
                // with no separator, and a null building gives the text null. Id "B1" gives
                // "key_preferences_floorsB1"; no building gives "key_preferences_floorsnull".
                PrefsHelper.getInstance().putStringPreference(context, "key_preferences_floors" + building?.id, json)
                // Every later step needs at least one floor: the in-memory caches, the file write
                // and the path mark.
                if (buildingFloors.data != null && buildingFloors.data.size != 0) {
                    for (floor in buildingFloors.data) {
                        // Each list property and getTypePOIs("") is read and the result dropped.
                        // Any work these getters do on the floor objects therefore happens here,
                        // before the object is stored in the manager below.
                        floor.expoShowPOIList
                        floor.expoShowPOIListOutdoorOnly
                        floor.serviceShowPOIList
                        floor.serviceShowPOIListOutdoorOnly
                        floor.trafficShowPOIList
                        floor.trafficShowPOIListOutdoorOnly
                        floor.theaterShowPOIList
                        floor.theaterShowPOIListOutdoorOnly
                        floor.classShowPOIList
                        floor.classShowPOIListOutdoorOnly
                        floor.getTypePOIs("")
                    }

                    // Keyed by building?.id, so a null building passes a null key to the manager.
                    MuseumDataManager.getInstance().putBuildingFloors(building?.id, buildingFloors)

                    // The same five names are passed as the category key to putNestedList and
                    // putSecondaryList, so they must match the when labels below. A name with no
                    // label would store two empty lists.
                    val categories = arrayOf("expo", "service", "traffic", "theater", "class")

                    for (floor in buildingFloors.data) {
                        for (category in categories) {
                            // Fresh lists are made for each floor and category pair, so every pair
                            // gets its own lists, empty when the floor has no items of that kind.
                            val indoorList = ArrayList<PoiItem>()
                            val outdoorList = ArrayList<PoiItem>()

                            when (category) {
                                "expo" -> {
                                    // Only expo items are built with the building name and added
                                    // to indoorList here. Every indoor item, in this and the other
                                    // categories, is also registered with putCallback under its
                                    // poi id. Outdoor-only items are never registered.
                                    for (poi in floor.expoShowPOIList) {
                                        val poiItem = PoiItem(poi, building?.name)
                                        indoorList.add(poiItem)
                                        MuseumDataManager.getInstance().putCallback(poi.id, poiItem)
                                    }
                                    for (poi in floor.expoShowPOIListOutdoorOnly) {
                                        outdoorList.add(PoiItem(poi, building?.name))
                                    }
                                }
                                "service" -> {
                                    // For the other four categories the indoor item comes from
                                    // PoiItem.addTo, which receives indoorList. The outdoor item
                                    // is built without a building name.
                                    for (poi in floor.serviceShowPOIList) {
                                        val poiItem = PoiItem.addTo(poi, indoorList)
                                        MuseumDataManager.getInstance().putCallback(poi.id, poiItem)
                                    }
                                    for (poi in floor.serviceShowPOIListOutdoorOnly) {
                                        outdoorList.add(PoiItem(poi))
                                    }
                                }
                                "traffic" -> {
                                    for (poi in floor.trafficShowPOIList) {
                                        val poiItem = PoiItem.addTo(poi, indoorList)
                                        MuseumDataManager.getInstance().putCallback(poi.id, poiItem)
                                    }
                                    for (poi in floor.trafficShowPOIListOutdoorOnly) {
                                        outdoorList.add(PoiItem(poi))
                                    }
                                }
                                "theater" -> {
                                    for (poi in floor.theaterShowPOIList) {
                                        val poiItem = PoiItem.addTo(poi, indoorList)
                                        MuseumDataManager.getInstance().putCallback(poi.id, poiItem)
                                    }
                                    for (poi in floor.theaterShowPOIListOutdoorOnly) {
                                        outdoorList.add(PoiItem(poi))
                                    }
                                }
                                "class" -> {
                                    for (poi in floor.classShowPOIList) {
                                        val poiItem = PoiItem.addTo(poi, indoorList)
                                        MuseumDataManager.getInstance().putCallback(poi.id, poiItem)
                                    }
                                    for (poi in floor.classShowPOIListOutdoorOnly) {
                                        outdoorList.add(PoiItem(poi))
                                    }
                                }
                            }

                            // Indoor lists go to putNestedList and outdoor-only lists to
                            // putSecondaryList, both keyed by floorPlanId and category. Two floors
                            // and five categories make ten calls to each.
                            MuseumDataManager.getInstance().putNestedList(floor.floorPlanId, category, indoorList)
                            MuseumDataManager.getInstance().putSecondaryList(floor.floorPlanId, category, outdoorList)
                        }
                    }

                    // The file copy and the path mark depend on a database being present. Without
                    // one, only preferences and the in-memory manager hold the floors.
                    if (AppDatabase.db!= null) {
                        val json = ApiRequestManager.getTagInstance().gson.toJson(buildingFloors)
                        // The file name uses buildingId from quaternary, with an underscore, while
                        // the preferences key above uses building?.id. For id "B1" the file is
                        // "key_preferences_floors_B1.txt".
                        val buildingName = "key_preferences_floors_$buildingId.txt"

                        val buildingJson = json

                        if (buildingJson != null) {
                            // The handler is read again after DeviceTools.getInstance(). The task
                            // is posted only if the handler is then non-null; otherwise the file
                            // copy is skipped without notice.
                            if (DeviceTools.handler == null) {
                                DeviceTools.getInstance()
                            }
                            val handler = DeviceTools.handler
                            if (handler != null) {
                                handler.post(DeferredTask(context, buildingJson, buildingName))
                            }
                        }

                        FeatureConfig.getInstance()
                        // get_floor is marked for buildingId even when no handler was available to
                        // post the file task.
                        ApiVersionWorker.markPathSent("get_floor", buildingId)
                    }
                }
            }
            // Loads an exhibit image for a dialog shown by CustomguideCheckFragment. It uses the
            // local image store when the file name is already saved and the network otherwise.
            // Code 5 repeats this for HallSearchTestFragment.
            3 -> {
                val exhibit1 = quaternary as GuideExhibit
                val customguideCheckFragment = primary as CustomguideCheckFragment
                val dialog = secondary as Dialog

                val img_ex = dialog.findViewById<ImageView>(R.id.img_ex)
                val s = tertiary as Exhibit
                var bitmap: Bitmap? = null

                val imageUrl = s.image
                // The file name is the last non-empty piece of the URL path, so "img/a/pic.jpg"
                // and "img/a/pic.jpg/" both give "pic.jpg". Any two URLs ending in the same name
                // share one cache entry.
                val split2 = imageUrl.split("/").dropLastWhile { it.isEmpty() }
                val imgName = split2[split2.size - 1]

                // A saved file is decoded at full size with default options, while a download is
                // subsampled below. The cached branch posts no further save.
                if (ImageFiles.isSaved(customguideCheckFragment.context, imgName)) {
                    val data = ImageFiles.read(customguideCheckFragment.context, imgName)
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                } else {
                    var netCon: URLConnection? = null
                    var netStream: InputStream? = null
                    try {
                        var url = URL(imageUrl)
                        var imgCon: URLConnection?
                        imgCon = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                        netCon = imgCon
                        var `is`: InputStream?

                        if (URLUtil.isHttpsUrl(imageUrl)) {
                            // The cast follows the URL scheme: an https URL must yield an
                            // HttpsURLConnection and any other URL an HttpURLConnection. Another
                            // scheme fails the cast and lands in the Exception catch.
                            `is` = (imgCon as HttpsURLConnection).inputStream
                        } else {
                            `is` = (imgCon as HttpURLConnection).inputStream
                        }
                        netStream = `is`

                        // Reading image
                        var mem = ByteArrayOutputStream()

                        val buffer = ByteArray(1024)
                        var len1 = 0
                        // The whole response is copied into memory first. It is decoded twice,
                        // once for bounds and once for pixels, and a network stream cannot be read
                        // a second time.
                        while ((`is`!!.read(buffer).also { len1 = it }) > -1){
                            mem!!.write(buffer, 0, len1)
                        }
                        mem!!.flush()

                        // Closing streams
                        `is`!!.close()

                        var m_bfo: BitmapFactory.Options = BitmapFactory.Options()
                        // First pass: with inJustDecodeBounds set, decodeStream fills outWidth and
                        // outHeight without allocating pixels.
                        m_bfo.inJustDecodeBounds = true

                        `is` = ByteArrayInputStream(mem!!.toByteArray())
                        BitmapFactory.decodeStream(`is`, null, m_bfo)

                        m_bfo.inPurgeable = true
                        m_bfo.inInputShareable = true

                        // A second stream over the same bytes feeds the real decode, because the
                        // first ByteArrayInputStream has been read to its end.
                        val m_oInputStream = ByteArrayInputStream(mem!!.toByteArray())
                        // The sample size is the image width divided by the ImageView's measured
                        // width, but never less than 2. Width 1600 into a 400 px view gives 4;
                        // width 600 gives 1, raised to 2. BitmapFactory rounds sample sizes down
                        // to a power of two, so 6 acts as 4.
                        val bRatio = Math.max(
                            Math.max(
                                2,
                                m_bfo!!.outWidth / img_ex.measuredWidth
                            ), 2
                        )

                        m_bfo!!.inSampleSize = bRatio
                        // RGB_565 stores two bytes per pixel instead of four and drops alpha. A
                        // 400 x 300 result takes 240,000 bytes.
                        m_bfo!!.inPreferredConfig = Bitmap.Config.RGB_565
                        m_bfo!!.inJustDecodeBounds = false

                        bitmap = BitmapFactory.decodeStream(m_oInputStream, null, m_bfo)

                        mem!!.close()

                        if (URLUtil.isHttpsUrl(imageUrl)) {
                            (imgCon as HttpsURLConnection).disconnect()
                        } else {
                            (imgCon as HttpURLConnection).disconnect()
                        }


                        // Only a downloaded bitmap is posted to the DeviceTools handler, wrapped
                        // in DeferredTask with imgName. The post also needs a context and a
                        // non-null bitmap.
                        val context = customguideCheckFragment.context
                        val image = bitmap

                        if (context != null && image != null) {
                            if (DeviceTools.handler == null) {
                                DeviceTools.getInstance()
                            }
                            val handler = DeviceTools.handler
                            if (handler != null) {
                                handler.post(DeferredTask(context, image, imgName))
                            }
                        }
                    } catch (e: IOException) {
                        // If the failure comes before the decode, bitmap stays null, and the
                        // dialog image is left unchanged below.
                        e.printStackTrace()
                        exhibit1.imageUrl
                    } catch (e: Exception) {
                        e.printStackTrace()
                        exhibit1.imageUrl
                    } finally {
                        // The finally runs on success and on failure. The instance check also
                        // matches https connections, because HttpsURLConnection extends
                        // HttpURLConnection.
                        try {
                            netStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        (netCon as? HttpURLConnection)?.disconnect()
                    }
                }

                // The image is applied only while the fragment and dialog are still on screen and
                // only when download and decode gave a bitmap.
                if (customguideCheckFragment.isVisible && dialog.isShowing) {
                    // ImageSetRunnable gets the view, the bitmap, the dialog and code 0; code 5
                    // passes 2 here. The dialog must be an AlertDialog or the cast throws.
                    val activity = customguideCheckFragment.activity
                    if (activity != null && bitmap != null){
                        activity.runOnUiThread(ImageSetRunnable(img_ex, bitmap,
                            dialog as AlertDialog, 0) )
                    }
                }

            }
            // Completes a custom-guide request by hiding the progress view. It then either reports
            // an error or opens a map fragment for the first returned guide.
            4 -> {
                val dec = primary as x_2
                val customGuideCheckClickListener = dec.d as CustomGuideCheckClickListener
                val customguideCheckFragment2 = customGuideCheckClickListener.fragment

                // This touches views, so this branch must run on the UI thread. The progress view
                // is hidden before the null check, so it goes away on both outcomes.
                customguideCheckFragment2.rootView.findViewById<View>(R.id.pro_search).visibility = View.GONE

                // A null array takes the failure path. On success the array must hold at least one
                // guide, since only index 0 is used.
                val customize = secondary as Array<CustomizeGuide>?

                if (customize == null) {
                    // On this path the two d_2 calls receive the fragment context and the
                    // library_error and history_result_NG strings. No fragment is opened and no
                    // event is reported.
                    d_2.f()

                    d_2.m(
                        customguideCheckFragment2.fragmentContext,
                        customguideCheckFragment2.getString(R.string.library_error),
                        customguideCheckFragment2.getString(R.string.history_result_NG), null
                    )

                } else {
                    val view = tertiary as View
                    val exhibits = quaternary as Array<Exhibit?>

                    // center is the middle of the view in its parent's coordinates, written as
                    // "x,y". x 100, width 50, y 200 and height 40 give "125.0,220.0". Half the
                    // size uses integer division, so width 51 still adds 25.
                    val center =
                        (view.x + (view.measuredWidth / 2)).toString() + "," + (view.y + view.measuredHeight / 2).toString()

                    // The exhibit array is set on the first guide's result before toThemeGuide
                    // runs on that guide below.
                    customize[0].guideResult.setEs(exhibits)
                    // When an activity is present it must be a MainTabActivity. With no activity
                    // the fragment is skipped, but the event below is still reported.
                    if (customguideCheckFragment2.activity != null) {
                        (customguideCheckFragment2.activity as MainTabActivity).addFragment(
                            ModelGuideMapFragment.newInstance(
                                customize[0].toThemeGuide(customguideCheckFragment2.fragmentContext),
                                customguideCheckFragment2.getString(R.string.customguide_guide), center
                            )
                        )
                    }

                    // The event is logged on every success path, whether or not a fragment was
                    // added.
                    UserBehaviorLogger.reportEvent(
                        4, 0, "customguide_guide", "參觀導覽/自訂導覽", "導覽",
                        null, "參觀中"
                    )
                }
            }
            // Same load as code 3, for HallSearchTestFragment: the same cache check, two-pass
            // subsampled decode and posted save. Only ImageSetRunnable's last argument differs, 2
            // instead of 0.
            5 -> {
                val exhibit1 = quaternary as GuideExhibit
                val customguideCheckFragment = primary as HallSearchTestFragment
                val dialog = secondary as Dialog

                val img_ex = dialog.findViewById<ImageView>(R.id.img_ex)
                val s = tertiary as Exhibit
                var bitmap: Bitmap? = null

                val imageUrl = s.image
                val split2 = imageUrl.split("/").dropLastWhile { it.isEmpty() }
                val imgName = split2[split2.size - 1]

                if (ImageFiles.isSaved(customguideCheckFragment.context, imgName)) {
                    val data = ImageFiles.read(customguideCheckFragment.context, imgName)
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                } else {
                    var netCon: URLConnection? = null
                    var netStream: InputStream? = null
                    try {
                        var url = URL(imageUrl)
                        var imgCon: URLConnection?
                        imgCon = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                        netCon = imgCon
                        var `is`: InputStream?

                        if (URLUtil.isHttpsUrl(imageUrl)) {
                            `is` = (imgCon as HttpsURLConnection).inputStream
                        } else {
                            `is` = (imgCon as HttpURLConnection).inputStream
                        }
                        netStream = `is`

                        // Reading image
                        var mem = ByteArrayOutputStream()

                        val buffer = ByteArray(1024)
                        var len1 = 0
                        while ((`is`!!.read(buffer).also { len1 = it }) > -1){
                            mem!!.write(buffer, 0, len1)
                        }
                        mem!!.flush()

                        // Closing streams
                        `is`!!.close()

                        var m_bfo: BitmapFactory.Options = BitmapFactory.Options()
                        m_bfo.inJustDecodeBounds = true

                        `is` = ByteArrayInputStream(mem!!.toByteArray())
                        BitmapFactory.decodeStream(`is`, null, m_bfo)

                        m_bfo.inPurgeable = true
                        m_bfo.inInputShareable = true

                        val m_oInputStream = ByteArrayInputStream(mem!!.toByteArray())
                        // Same rule as code 3: at least 2, otherwise the image width divided by
                        // the view's measured width.
                        val bRatio = Math.max(
                            Math.max(
                                2,
                                m_bfo!!.outWidth / img_ex.measuredWidth
                            ), 2
                        )

                        m_bfo!!.inSampleSize = bRatio
                        m_bfo!!.inPreferredConfig = Bitmap.Config.RGB_565
                        m_bfo!!.inJustDecodeBounds = false

                        bitmap = BitmapFactory.decodeStream(m_oInputStream, null, m_bfo)

                        mem!!.close()

                        if (URLUtil.isHttpsUrl(imageUrl)) {
                            (imgCon as HttpsURLConnection).disconnect()
                        } else {
                            (imgCon as HttpURLConnection).disconnect()
                        }


                        val context = customguideCheckFragment.context
                        val image = bitmap

                        if (context != null && image != null) {
                            if (DeviceTools.handler == null) {
                                DeviceTools.getInstance()
                            }
                            val handler = DeviceTools.handler
                            if (handler != null) {
                                handler.post(DeferredTask(context, image, imgName))
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        exhibit1.imageUrl
                    } catch (e: Exception) {
                        e.printStackTrace()
                        exhibit1.imageUrl
                    } finally {
                        try {
                            netStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        (netCon as? HttpURLConnection)?.disconnect()
                    }
                }

                if (customguideCheckFragment.isVisible && dialog.isShowing) {
                    val activity = customguideCheckFragment.activity
                    if (activity != null && bitmap != null){
                        activity.runOnUiThread(ImageSetRunnable(img_ex, bitmap,
                            dialog as AlertDialog, 2) )
                    }
                }

            }
            // Gives time-guide data for poiId to the callback, either from the database cache or
            // by a request, depending on ApiVersionWorker's flag for get_time_guide.
            6 -> {
                val apiGroup = primary as GroupApi
                FeatureConfig.getInstance()
                val poiId = secondary as String?
                val enabled = ApiVersionWorker.isPathEnabled("get_time_guide", poiId ?: "")
                var cached: TimeGuideFeedback? = null
                val shouldFetch: Boolean
                // With a database, a request is sent when the flag is enabled or nothing is
                // cached. Enabled always sends; disabled with no entry sends; disabled with a
                // stored entry answers from that entry. A null poiId is checked as "" for the flag
                // but passed as null to loadData.
                if (AppDatabase.db != null) {
                    cached = AppDatabase.db!!.getTimeGuideFeedbackModel().loadData(poiId) as TimeGuideFeedback?
                    shouldFetch = enabled || cached == null
                } else {
                    // Without a database there is no cache to fall back on, so the request is
                    // always sent.
                    shouldFetch = true
                }
                val callback = quaternary as ResponseCallback
                if (shouldFetch) {
                    val params = com.google.android.gms.internal.mlkit_common.a_2.l("c_id", poiId, "exhinfo", "false")
                    // The request goes through the shared ApiRequestManager with TimeGuideFeedback
                    // as the response class and callback as the receiver. tertiary must be a
                    // Context.
                    ApiRequestManager.getTagInstance().sendNewsRequest(
                        tertiary as Context,
                        "https://guide-api.example/api/get_time_guide",
                        params, TimeGuideFeedback::class.java, 25000, callback
                    )
                } else {
                    // cached is non-null here, since this branch is reached only with a database
                    // holding a stored entry.
                    callback.onSuccess2(cached)
                }

            }
            // Shows a simple message dialog built from dialog_simple. tertiary gives the text,
            // quaternary the submit click handler, and primary goes to the dismiss listener.
            7 -> {
                val dialogHelper = primary as d_2
                val context = secondary as Activity
                // The empty View is only a placeholder; dialog_simple replaces it below.
                val shitDialog = android.app.AlertDialog.Builder(context)
                    .setView(View(context))
                    .create()

                // The dialog is shown before setContentView because an AlertDialog installs its
                // own layout when first shown, which would overwrite content set earlier. Showing
                // a dialog also requires the UI thread.
                shitDialog.show()
                // A transparent window background removes the default dialog frame behind the
                // custom layout.
                shitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                shitDialog.setContentView(R.layout.dialog_simple)

                // findViewById finds these views only after setContentView. Both content and
                // submit must exist in dialog_simple, or these calls fail.
                shitDialog.findViewById<TextView>(R.id.content).setText(tertiary as String)

                // The click handler from quaternary is wrapped in DismissingClickListener together
                // with the dialog and code 3.
                shitDialog.findViewById<TextView>(R.id.submit)
                    .setOnClickListener(
                        DismissingClickListener(
                            shitDialog,
                            quaternary as View.OnClickListener,
                            3
                        )
                    )

                // DismissListener gets primary and code 0. It fires on every dismissal, including
                // the back key or a tap outside, not just the submit button.
                shitDialog.setOnDismissListener(
                    DismissListener(
                        dialogHelper,
                        0
                    )
                )

                shitDialog.show()
            }
            // Downloads fileURL into a private app file named destinationFile, then calls
            // onComplete once the copy has finished.
            8 -> {
                val fileURL = primary as String
                val context = secondary as Context
                val destinationFile = tertiary as String
                val completionCallback1 = quaternary as CompletionCallback
                var output: java.io.OutputStream? = null
                var inStream: InputStream? = null
                try {
                    val url = URL(fileURL)

                    // This connection is used only for the content length. The bytes come from a
                    // separate stream opened from the URL below, so the URL is requested twice.
                    val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                    connection.connect()

                    // getting file length
                    val lengthOfFile = connection.contentLength

                    // input stream to read file - with 8k buffer
                    val input: InputStream = BufferedInputStream(
                        FirebasePerfUrlConnection.openStream(url),
                        8192
                    )
                    // Kept in inStream so the finally block can close it if the copy fails midway.
                    // openFileOutput with MODE_PRIVATE replaces any existing file of that name.
                    inStream = input

                    // Output stream to write file
                    output = context.openFileOutput(destinationFile, Context.MODE_PRIVATE)

                    // Data moves in 1 KiB chunks. Writes use count, not the buffer size, so a
                    // final short read of 300 bytes writes exactly 300.
                    val data = ByteArray(1024)

                    var total: Long = 0

                    var count: Int
                    while ((input.read(data).also { count = it }) != -1) {
                        total += count.toLong()

                        // download progress in percent
                        val progress = 100L * total / lengthOfFile

                        output!!.write(data, 0, count)
                    }

                    // flushing output
                    output!!.flush()

                    // closing streams
                    output!!.close()
                    input.close()
                    // onComplete runs only after every byte is written and both streams are
                    // closed. On any exception the callback is not called.
                    completionCallback1.onComplete()
                } catch (e: java.lang.Exception) {
                    e.message
                } finally {
                    // The finally closes both streams on every path; after success they are
                    // already closed, and a failed close is only printed.
                    try {
                        output?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        inStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // Loads a selection image. It first posts VisibilityRunnable with secondary and code
            // 3, then loads the bitmap from the local store or the network. A downloaded bitmap is
            // saved, and a final task puts the bitmap into the ImageView.
            9 -> {

                (primary as SelectionsAppFragment).activity?.runOnUiThread(
                    VisibilityRunnable(
                        secondary as View,
                        3
                    )
                )

                val url = tertiary as String
                // Named as in codes 3 and 5: the last non-empty piece of the URL path is the key
                // in the local image store.
                val split2 = url.split("/").dropLastWhile { it.isEmpty() }
                val imgName = split2[split2.size - 1]

                var bitmap2: Bitmap? = null
                if (ImageFiles.isSaved(
                        (primary as SelectionsAppFragment).context,
                        imgName
                    )
                ) {
                    val data = ImageFiles.read(
                        (primary as SelectionsAppFragment).context,
                        imgName
                    )
                    bitmap2 = BitmapFactory.decodeByteArray(data, 0, data.size)
                } else {
                    var selCon: URLConnection? = null
                    var selStream: InputStream? = null
                    try {
                        val imgCon =
                            FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection
                        selCon = imgCon
                        val `is`: InputStream
                        if (URLUtil.isHttpsUrl(
                                url
                            )
                        ) {
                            `is` = (imgCon as HttpsURLConnection).inputStream
                        } else {
                            `is` = (imgCon as HttpURLConnection).inputStream
                        }
                        selStream = `is`

                        // Unlike codes 3 and 5, the stream is decoded directly at full size
                        // (inSampleSize 1), so no in-memory copy or bounds pass is needed. RGB_565
                        // still halves memory per pixel.
                        val m_bfo = BitmapFactory.Options()
                        m_bfo.inPurgeable = true
                        m_bfo.inInputShareable = true
                        m_bfo.inSampleSize = 1
                        m_bfo.inPreferredConfig = Bitmap.Config.RGB_565
                        bitmap2 =
                            BitmapFactory.decodeStream(`is`, null, m_bfo)
                        // Closing streams
                        `is`.close()

                        if (URLUtil.isHttpsUrl(
                                url
                            )
                        ) {
                            (imgCon as HttpsURLConnection).disconnect()
                        } else {
                            (imgCon as HttpURLConnection).disconnect()
                        }
                        // The downloaded bitmap is saved under imgName at once, so the next call
                        // for a URL ending in the same name reads it from the store instead of the
                        // network.
                        ImageFiles.save(
                            (primary as SelectionsAppFragment).context,
                            imgName,
                            bitmap2
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            selStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        (selCon as? HttpURLConnection)?.disconnect()
                    }
                }

                // The final task gets the ImageView from quaternary, code 13, the bitmap and the
                // view from secondary. The bitmap may be null when loading failed. With no
                // activity, nothing is posted.
                if ((primary as SelectionsAppFragment).activity != null) {
                    (primary as SelectionsAppFragment).activity!!.runOnUiThread(
                        DeferredTask(
                            quaternary as ImageView,
                            13,
                            bitmap2,
                            secondary as View
                        )
                    )

                }

            }
        }
    }
}
