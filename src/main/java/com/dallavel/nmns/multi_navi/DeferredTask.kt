/*
 * Runs one deferred job per instance, picked by the integer taskType and carried out by run().
 * Types 0 to 20 each have their own branch, and any other value is treated as an AR event for
 * SimpleArFragment. Three untyped slots, target, payload and extra, carry that job's inputs, and
 * each branch casts them to the types it expects, so a caller must pair the type with matching
 * objects or the cast throws ClassCastException. The image jobs follow a fixed path: they check
 * the ImageFiles cache, download on a miss, post a type 9 DeferredTask to DeviceTools.handler to
 * cache the bitmap, and then hand the result to the UI thread through another Runnable. Other jobs
 * store feedback records in AppDatabase, switch floor layers on a Google map, post geofence
 * notifications, or apply JavaScript bridge events to AR fragments.
 */
package com.dallavel.nmns.multi_navi

import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.evvivo.ar.ArGuiderRunnable
import app.evvivo.ar.JavaScriptBridgeListener
import app.evvivo.ar.SimpleArFragmentTask
import callback.AnimationEndCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.ar.sceneform.Node
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryEditFragment
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment
import com.dallavel.nmns.drawer.qrcode_scan.MultiModeWebViewClient
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.homepage.InfoPagerFragment
import com.dallavel.nmns.located_navi.TileUrlProvider
import com.dallavel.nmns.manager.ApiVersionWorker
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.DataCacheManager
import com.dallavel.nmns.manager.GeoFenceManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.FloorSelection
import com.dallavel.nmns.model.NavigationalRoutePOI
import com.dallavel.nmns.model.building.AllBuildings
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData
import com.dallavel.nmns.model.news_and_activity.BannerFeedback
import com.dallavel.nmns.model.news_and_activity.NewsFeedback
import com.dallavel.nmns.model.news_and_activity.OnboardFeedback
import com.dallavel.nmns.model.selections.GetLinkFeedback
import com.dallavel.nmns.sceneformar.undersea.CrabController
import com.dallavel.nmns.service.GeofenceTrasitionService
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.view.DelayedAction
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment
import com.dallavel.nmns.evvivo_ar.SimpleArFragment
import datetime.DateTimeUtils
import app.museum.ui.BannerFeedbackListener
import app.museum.ui.NewsFeedbackCallback
import app.museum.ui.OnboardFeedbackCallback
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection
import kotlin.math.max
import app.util.ImageFiles
import selections.LinkListAdapter
import selections.LinkViewHolder
import com.dallavel.nmns.multi_navi.ImageSetTask
import selections.LinkFeedbackCallback

class DeferredTask(@JvmField val target: Any?, @JvmField val taskType: Int, @JvmField val payload: Any?, @JvmField val extra: Any?) : Runnable {

    /**
     * Same fields as the primary constructor, but taskType comes first and payload is typed
     * String?. Because the first parameter is an Int, this has a JVM signature distinct from the
     * primary constructor, so Java callers can pick either argument order.
     */
    constructor(taskType: Int, payload: String?, target: Any?, extra: Any?) : this(target, taskType, payload, extra)

    /**
     * Save to file
     */
    constructor(context: Context, bitmap: Any?, fileName: String) : this(bitmap, 9, fileName, context)

    /**
     * Task type 9, the type the Context/bitmap/fileName constructor builds. payload is the file
     * name, extra is the Context, and target is the content. A ByteArray is written as is, a
     * Bitmap is encoded as PNG first, and a String is written as its bytes in the platform default
     * charset. Any other target, null included, returns before a file is opened, so nothing is
     * written.
     */
    private fun saveToFile() {
        val fileName = payload as String
        val content: ByteArray = when (target) {
            is ByteArray -> target
            is Bitmap -> {
                val stream = ByteArrayOutputStream()
                // PNG is lossless, so Bitmap.compress ignores the quality argument of 100 for this
                // format. The bitmap is stored at its full decoded size.
                target.compress(Bitmap.CompressFormat.PNG, 100, stream)
                // The bytes are copied out before the in-memory stream is closed. Closing a
                // ByteArrayOutputStream has no effect on its buffer, so the order here is not
                // load-bearing.
                stream.toByteArray().also { stream.close() }
            }
            is String -> target.toByteArray()
            else -> return
        }

        // MODE_PRIVATE replaces any existing file with the same name in the app's private files
        // directory. openFileOutput rejects a name that contains a path separator, so payload must
        // be a bare file name such as the last URL segment the image jobs pass in.
        val out = (extra as Context).openFileOutput(fileName, Context.MODE_PRIVATE)
        // No try block surrounds the write. An IOException from opening, writing or closing
        // propagates to whatever thread runs this task.
        out?.write(content)
        out?.close()
    }

    /**
     * Task type 10. target is the WebView, payload the JavaScript function name, and extra the
     * argument list.
     */
    private fun callJavascript() {
        val browser = target as WebView
        val func = payload as String
        // Each argument goes into the call through its toString(), with no quoting or escaping. A
        // caller passing a string argument must include the JavaScript quotes itself.
        val params = extra as MutableList<Any>

        // Worked example: func "setTitle" with params ["'Hall'", 3] loads
        // "javascript:setTitle('Hall',3)". An empty list yields "setTitle()". WebView methods must
        // be called on the thread that owns the WebView, so this task is expected to run there.
        browser.loadUrl("javascript:" + func + "(" + params.joinToString(separator = ",") + ")")
    }

    /**
     * Loads a notification image for the edit screen, reading it from the ImageFiles cache by its file
     * name and otherwise downloading it, then hands the result to the ImageView in extra on the UI
     * thread. A failed download leaves bitmap null, and ImageResultTask still runs with null.
     */
    private fun loadEditImage() {
        // Task type 11. target is the edit fragment, payload the image URL, and extra the
        // ImageView that receives the result.
        val activity = target as NotificationHistoryEditFragment
        val imageUrl = payload as String
        // The cache key is the text after the last "/" of the URL. For example,
        // ".../news/pic01.jpg" gives "pic01.jpg", and ".../pic01.jpg?v=2" keeps the query as
        // "pic01.jpg?v=2". Two URLs that end in the same segment share one cache entry.
        val temp = imageUrl.split("/").toTypedArray()
        val imageName = temp[temp.size - 1]
        var bitmap: Bitmap? = null

        if (ImageFiles.isSaved(activity.context, imageName)) {
            val cacheImage = ImageFiles.read(activity.context, imageName)
            // The !! throws a NullPointerException if ImageFiles.read returns null for a file that
            // isSaved reported. That exception is outside the try below and propagates out of
            // run().
            bitmap = BitmapFactory.decodeByteArray(cacheImage, 0, cacheImage!!.size)
        } else {
            try {
                val url = URL(imageUrl)
                // FirebasePerfUrlConnection.instrument wraps the connection for Firebase
                // Performance monitoring. The result is cast back to URLConnection so it can be
                // narrowed by scheme on the next line.
                val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                // HTTPS URLs are read through HttpsURLConnection and all others through
                // HttpURLConnection. A URL whose scheme is neither, such as file:, fails this cast
                // and lands in the generic catch with bitmap still null.
                val reader: InputStream = if (URLUtil.isHttpsUrl(imageUrl)) (conn as HttpsURLConnection).inputStream else (conn as HttpURLConnection).inputStream
                val option = BitmapFactory.Options()
                // inPurgeable and inInputShareable are deprecated and ignored from Android 5.0
                // onward. They only affect decoding on older platform versions.
                option.inPurgeable = true
                option.inInputShareable = true
                option.inSampleSize = 1
                // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, and it
                // drops transparency. For example, a 1000×800 image takes about 1.6 MB instead of
                // 3.2 MB. inSampleSize 1 decodes at full resolution.
                option.inPreferredConfig = Bitmap.Config.RGB_565
                // decodeStream returns null rather than throwing when the bytes are not a
                // decodable image, and that null flows on to ImageFiles.save and to the UI task.
                bitmap = BitmapFactory.decodeStream(reader, null, option)
                reader.close()

                if (URLUtil.isHttpsUrl(imageUrl)) {
                    (conn as HttpsURLConnection).disconnect()
                } else {
                    (conn as HttpURLConnection).disconnect()
                }
                // The image is cached only after a download, so the next request for the same file
                // name takes the isSaved branch and does no network access.
                ImageFiles.save(activity.context, imageName, bitmap)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The result always goes through runOnUiThread, whether it came from the cache, a download
        // or a failure. When the fragment is detached, activity is null and the result is dropped.
        activity.activity?.runOnUiThread(ImageSetTask(extra as ImageView, bitmap, 1))
    }

    /**
     * Task type 12. This follows the same cache-then-download path as loadEditImage, but target is
     * a NotificationHistoryFragment and the UI task is built with 2 instead of 1.
     */
    private fun loadHistoryImage() {
        val activity = target as NotificationHistoryFragment
        val imageUrl = payload as String
        val temp = imageUrl.split("/").toTypedArray()
        val imageName = temp[temp.size - 1]
        var bitmap: Bitmap? = null

        if (ImageFiles.isSaved(activity.context, imageName)) {
            val cacheImage = ImageFiles.read(activity.context, imageName)
            bitmap = BitmapFactory.decodeByteArray(cacheImage, 0, cacheImage!!.size)
        } else {
            try {
                val url = URL(imageUrl)
                // The connection and reader are declared nullable and narrowed with !!. The flow
                // is the same as the non-null version in loadEditImage: the cast picks HTTPS or
                // HTTP by the URL's scheme.
                var conn: URLConnection?
                conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                var reader: InputStream? = null
                reader = if (URLUtil.isHttpsUrl(imageUrl)) {
                    val connection = conn as HttpsURLConnection?
                    connection!!.inputStream
                } else {
                    val connection = conn as HttpURLConnection?
                    connection!!.inputStream
                }
                val option = BitmapFactory.Options()
                option.inPurgeable = true
                option.inInputShareable = true
                option.inSampleSize = 1
                option.inPreferredConfig = Bitmap.Config.RGB_565
                // The stream is decoded in a single pass at full size as RGB_565. Unlike the
                // dialog image jobs, no sampling is applied here.
                bitmap = BitmapFactory.decodeStream(reader, null, option)
                reader!!.close()
                if (URLUtil.isHttpsUrl(imageUrl)) {
                    val connection = conn as HttpsURLConnection?
                    connection!!.disconnect()
                } else {
                    val connection = conn as HttpURLConnection?
                    connection!!.disconnect()
                }
                ImageFiles.save(activity.context, imageName, bitmap)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Code 2 marks the history list as the receiver for ImageSetTask. The ImageView in extra
        // gets either the decoded bitmap or null.
        activity.activity?.runOnUiThread(ImageSetTask(extra as ImageView, bitmap, 2))
    }

    /**
     * Task type 13. target is an ImageView, payload the Bitmap to show, and extra a view that is
     * hidden once the image is set.
     */
    private fun showBitmap() {
        val imageView = target as ImageView
        // A null payload clears the ImageView, because setImageBitmap(null) removes the drawable.
        // The extra view is hidden in either case.
        imageView.setImageBitmap(payload as Bitmap?)
        (extra as View).visibility = View.GONE
    }

    /**
     * Task type 14. target supplies the owning fragment, payload is the cid, and extra is the
     * GetLinkFeedback to store.
     */
    private fun saveLinkFeedback() {
        val fragment = target as LinkFeedbackCallback
        val cid = payload as String
        val link_feedback = extra as GetLinkFeedback
        // The cid from payload is written into the feedback record itself. The record is filed in
        // the shared map under manager.linkCid, which this code does not derive from payload.
        link_feedback.setCid(cid)
        val manager = MuseumDataManager.getInstance()
        val key = manager.linkCid
        // The feedback map on MuseumDataManager is created lazily on first use. Later calls add to
        // the same map, and a second feedback for the same linkCid replaces the first.
        if (manager.linkFeedbacks == null) {
            manager.linkFeedbacks = HashMap()
        }
        manager.linkFeedbacks.put(key, link_feedback)
        val owner = fragment.fragment
        // The feedback data is handed to the UI through DelayedAction with code 4 before any
        // database work. The screen therefore gets it even when AppDatabase.db is null and nothing
        // is persisted.
        owner.activity?.runOnUiThread(DelayedAction(4, owner, link_feedback.getData()))
        val db = AppDatabase.db
        if (db != null) {
            db.getLinkFeedbackModel().insertData(link_feedback)
            // Marking "get_link" as sent for the current linkCid happens only after the record has
            // been inserted. If the database is missing, the path is never marked.
            ApiVersionWorker.markPathSent("get_link", MuseumDataManager.getInstance().linkCid)
        }
    }

    // Switches the group map to the floor plan given in payload (floor number in extra).
    private fun updateFloorMap() {
        // target is the GroupMap fragment, payload the floor plan id, and extra the floor number
        // as a string, such as "2" or "-1".
        val fragment = target as GroupMap
        ApiRequestManager.getInstance()
        if (!ApiRequestManager.isNetworkAvailable(fragment.activity)) {
            com.google.gson.internal.d_2.f()
            fragment.activity
        }
        // An empty or null floor plan id skips the whole update, including the final setViewMode
        // call.
        val floorPlanId = payload as String?
        if (!TextUtils.isEmpty(floorPlanId)) {
            val floorNumber = MuseumDataManager.getInstance().getFloorNumber(floorPlanId)
            // floorSelection must already exist, or the !! throws. select() records the floor
            // number looked up for this plan id together with the id itself.
            val floorInfo = fragment.floorSelection!!
            floorInfo.select(floorNumber, floorPlanId)
            // All map-related work below needs the GoogleMap to be ready. Without it, only the
            // floor selection above and the setViewMode call at the end take effect.
            if (fragment.googleMap != null) {
                val floor = extra as String?
                if (floor != null && floor != "") {
                    // The shared selectedFloor is replaced only when a non-empty floor string was
                    // given. An empty or null floor leaves both it and the title label unchanged.
                    MuseumDataManager.getInstance().selectedFloor = FloorSelection(floor, floorPlanId)
                    fragment.titleView!!.setBackgroundResource(R.drawable.value_bg)
                    // The floor label format maps "-1" to "B1" and "-2" to "B2", and appends "F"
                    // to anything else, so "3" becomes "3F". The floor buttons below are matched
                    // against exactly this text.
                    fragment.titleView!!.text = if (floor == "-1") "B1" else if (floor == "-2") "B2" else floor + "F"
                }
                // The loop restyles the floor buttons. Only children tagged "textView" are
                // touched, and a button counts as selected when its text equals the title label.
                for (i in 0 until fragment.floorButtons!!.childCount) {
                    val view = fragment.floorButtons!!.getChildAt(i)
                    if (view.tag == "textView") {
                        if ((view as TextView).text.toString() == fragment.titleView!!.text.toString()) {
                            // A selected button gets a shadow shape chosen by position: left for
                            // the first child, right for the last, plain for the others. With
                            // fewer than two children, the selected button keeps its current
                            // background, while unselected ones are restyled regardless.
                            if (fragment.floorButtons!!.childCount >= 2) {
                                if (i == 0) {
                                    view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow_left))
                                } else if (i == fragment.floorButtons!!.childCount - 1) {
                                    view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow_right))
                                } else {
                                    view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow))
                                }
                            }
                        } else {
                            // Unselected buttons get the "off" version of the same shape, picked
                            // by the same position rule. Middle buttons get corner_button.
                            if (i == 0) {
                                view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow_left_off))
                            } else if (i == fragment.floorButtons!!.childCount - 1) {
                                view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow_right_off))
                            } else {
                                view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.corner_button))
                            }
                        }
                    }
                }

                val buildingId = MuseumDataManager.getInstance().getBuildingId(floorPlanId)
                val floors = MuseumDataManager.getInstance().getBuildingFloors(fragment.activity, buildingId)
                if (floors == null) {
                    com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                } else {
                    for (buildingFloor in floors.data) {
                        if (buildingFloor.floorPlanId == floorPlanId) {
                            break
                        }
                    }
                }
                // The FHK building uses one fixed ground image, not floor tiles. It is built once
                // from two stored corner points and then only made visible again on later calls.
                if (MuseumDataManager.getInstance().currentBuildingName == DataCacheManager.BUILDINGNAME.FHK.toString()) {
                    val groundOverlay = fragment.groundOverlayBg
                    if (groundOverlay != null) {
                        groundOverlay.isVisible = true
                    } else {
                        // The LatLngBounds builder spans the two stored corners, and
                        // positionFromBounds stretches fhk_map to exactly that rectangle.
                        val builder = LatLngBounds.Builder()
                        builder.include(MuseumDataManager.fhkOverlayCorner)
                        builder.include(MuseumDataManager.fhkOverlayOppositeCorner)
                        val overlay = GroundOverlayOptions()
                                .image(BitmapDescriptorFactory.fromResource(R.drawable.fhk_map))
                                .positionFromBounds(builder.build())
                        fragment.groundOverlayBg = fragment.googleMap!!.addGroundOverlay(overlay)
                    }
                } else if (fragment.currentFloorPlanId != floorPlanId) {
                    // For other buildings, a new tile layer is created only when the floor plan id
                    // differs from the one currently shown. Asking for the same floor again keeps
                    // the existing overlay.
                    val newTileProvider = TileUrlProvider(6, fragment, floorPlanId)
                    val tileOverlay = fragment.googleMap!!.addTileOverlay(TileOverlayOptions().tileProvider(newTileProvider))
                    // With fadeIn off, the new floor's tiles appear without the default fade
                    // animation.
                    tileOverlay!!.fadeIn = false
                    // The new overlay is added before the old one is hidden and removed, so a
                    // floor layer is on the map at every step. currentFloorPlanId is then updated
                    // so that a repeat call for this floor takes the no-change path.
                    val oldOverlay = fragment.tileOverlay
                    if (oldOverlay != null) {
                        oldOverlay.isVisible = false
                        fragment.tileOverlay!!.remove()
                    }
                    fragment.tileOverlay = tileOverlay
                    fragment.currentFloorPlanId = floorPlanId
                }
                val locatedFloor = MuseumDataManager.getInstance().getLocatedFloor()
                // viewMode 0 is the route view. It shows route pieces by floor, while any other
                // mode shows the user's position marker and accuracy circle.
                if (fragment.viewMode == 0) {
                    val destinationMarker = fragment.destinationMarker
                    if (destinationMarker != null) {
                        val pois = fragment.currentRoute!!.navigationalRoutePOIs
                        // The destination marker is shown only when the selected floor number
                        // equals the floor number of the NavigationalRoutePOI that
                        // MarkerFactory.itemFromEnd returns for this route with offset 1.
                        // currentRoute must be set whenever a destination marker exists, or the !!
                        // throws.
                        destinationMarker.isVisible = floorInfo.floorNumber ==
                                (MarkerFactory.itemFromEnd(fragment.currentRoute, 1, pois) as NavigationalRoutePOI).floorNumber
                    }
                    // floor is a String?, so toString() turns null into "null". No polyline or
                    // marker key matches "null", and all of them get hidden.
                    val floorText = floor.toString()
                    // Route polylines and route markers are keyed by floor string. Only the
                    // entries whose key equals the selected floor stay visible. For example, with
                    // floor "2", the polyline under "2" shows and the one under "1" hides.
                    val polylines = MuseumDataManager.getInstance().getRoutePolylines() as HashMap<String, Polyline>
                    for (key in polylines.keys) {
                        polylines[key]!!.isVisible = key == floorText
                    }
                    val routeMarkers = MuseumDataManager.getInstance().getRouteMarkers() as HashMap<String, List<Marker>>
                    for (key in routeMarkers.keys) {
                        for (routeMarker in routeMarkers[key]!!) {
                            routeMarker.isVisible = key == floorText
                        }
                    }
                    val exhibitMarker = fragment.routeEndMarker
                    if (exhibitMarker != null) {
                        exhibitMarker.isVisible = floorInfo.floorNumber == floorText
                    }
                    // The camera moves only if the selected floor has a route polyline. Floors
                    // that the route never visits leave the camera where it is.
                    if ((MuseumDataManager.getInstance().getRoutePolylines() as HashMap<*, *>)[floor] != null) {
                        MuseumDataManager.getInstance().getBuildingFloor(fragment.activity, buildingId, floorPlanId)
                        val targetPosition = fragment.lastCameraTarget
                        // Worked rule: the stored lastCameraTarget is used only when it is
                        // non-null and either routeTracking or floorSwitchInProgress is true. For
                        // example, with a stored target and tracking off but a switch in progress,
                        // the stored target is used. With both flags off, the camera stays on its
                        // current target.
                        val pos = if (targetPosition == null || !fragment.routeTracking && !fragment.floorSwitchInProgress)
                            fragment.googleMap!!.cameraPosition.target else targetPosition
                        val map = fragment.googleMap!!
                        // Bearing and zoom are copied from the current position, so only the
                        // target changes. The 1 ms duration makes the move effectively immediate,
                        // and no completion callback is given.
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder(map.cameraPosition)
                                .bearing(fragment.googleMap!!.cameraPosition.bearing)
                                .target(pos)
                                .zoom(fragment.googleMap!!.cameraPosition.zoom).build()), 1, null)
                    }
                    // The route end marker gets a floor-based update only when exhibit markers
                    // have been loaded.
                    val markersList = MuseumDataManager.getInstance().getExhibitMarkers()
                    if (fragment.routeEndMarker != null && markersList != null && markersList.isNotEmpty()) {
                        MarkerFactory.updateFloorMarker(floor, locatedFloor, fragment.routeEndMarker)
                    }
                    // This finishes a floor switch that was waiting for this floor. The notice
                    // card is hidden and the flag cleared only when the selected floor equals the
                    // one the switch asked for.
                    if (fragment.floorSwitchInProgress && fragment.selectedFloorNum == floor) {
                        fragment.noticeCard!!.setVisibility(View.GONE)
                        fragment.floorSwitchInProgress = false
                    }
                } else {
                    // In non-route mode, the user marker is updated for the selected floor, and
                    // the accuracy circle shows only when the user's located floor equals the
                    // selected floor.
                    val marker = fragment.userMarker
                    marker?.let { MarkerFactory.updateFloorMarker(floor, locatedFloor, it) }
                    val circle = fragment.userAccuracyCircle
                    circle?.let { it.isVisible = locatedFloor == floor.toString() }
                    // Only the NMNS building recenters the camera on the floor's stored
                    // coordinates. If the floor is not found under its building id, a search by
                    // floor plan id alone is used as a fallback.
                    if (buildingId == DataCacheManager.BUILDINGID.NMNS.toString()) {
                        var buildingFloor = MuseumDataManager.getInstance().getBuildingFloor(fragment.activity, buildingId, floorPlanId)
                        if (buildingFloor == null) {
                            buildingFloor = MuseumDataManager.getInstance().findBuildingFloor(fragment.activity, floorPlanId)
                        }
                        if (buildingFloor != null) {
                            val pos = LatLng(buildingFloor.latitude, buildingFloor.longitude)
                            val map = fragment.googleMap!!
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder(map.cameraPosition)
                                    .bearing(fragment.googleMap!!.cameraPosition.bearing)
                                    .target(pos)
                                    .zoom(fragment.googleMap!!.cameraPosition.zoom).build()), 1, null)
                        }
                    }
                }
            }
            // setViewMode runs with the current mode after every non-empty floor plan id,
            // including when the map is not ready. This reapplies the mode-dependent UI for the
            // new floor.
            fragment.setViewMode(fragment.viewMode)
        }
    }

    /**
     * Shows a floor image from the ImageFiles cache when present; otherwise the download is handed to the
     * activity's misc thread. Nothing happens on a cache miss when the owner has no activity.
     */
    private fun showFloorImage() {
        // target is a LinkListAdapter whose fragment supplies the Context and activity, payload is
        // the image URL, and extra is the LinkViewHolder.
        val fragment = target as LinkListAdapter
        val temp = (payload as String).split("/").toTypedArray()
        val imageName = temp[temp.size - 1]
        if (ImageFiles.isSaved(fragment.fragment.context, imageName)) {
            val cacheImage: ByteArray? = ImageFiles.read(fragment.fragment.context, imageName)
            val bitmap = BitmapFactory.decodeByteArray(cacheImage, 0, cacheImage!!.size)
            // A cached image is decoded on the calling thread and handed to the holder on the UI
            // thread through DelayedAction with code 5.
            fragment.fragment.activity?.runOnUiThread(DelayedAction(5, extra as LinkViewHolder, bitmap))
        } else {
            val imageSetTask = extra as LinkViewHolder
            val imageView = imageSetTask.imageView
            // On a cache miss, the download is queued on MainTabActivity's misc thread together
            // with the holder's progress bar and image view. The activity is cast to
            // MainTabActivity, so the owner must live in that activity.
            if (fragment.fragment.activity != null) {
                (fragment.fragment.activity as MainTabActivity).postToMiscThread(androidx.media3.exoplayer.source.l_2(fragment.fragment,
                        imageSetTask.progressBar, payload as String, imageView, 9))
            }
        }
    }

    /**
     * Task type 17. extra is the BannerFeedback and payload its cid. Nothing happens without a
     * database.
     */
    private fun saveBannerFeedback() {
        val fragment = target as BannerFeedbackListener
        val db = AppDatabase.db
        if (db != null) {
            val banner_feedback = extra as BannerFeedback
            // Only a banner feedback without a cid is processed. One that already has a cid is
            // neither stored again nor re-announced.
            if (banner_feedback.cid == null) {
                val cid = payload as String
                banner_feedback.setCid(cid)
                // The record is inserted, "get_banner" is marked as sent for this cid, and the
                // record is then read back by cid. Observers receive the stored copy, not the
                // object that came in.
                db.getBannerFeedbackModel().insertData(banner_feedback)
                ApiVersionWorker.markPathSent("get_banner", cid)
                val new_banner_feedback = db.getBannerFeedbackModel().loadData(cid)
                ApiRequestManager.getInstance().getBannerObserver().onBannerLoaded(new_banner_feedback)
            }
        }
    }

    /**
     * Task type 18. Unlike the banner case, the cid from payload always overwrites the record's
     * cid before the insert, and the info pager for the callback's fragment is then refreshed.
     */
    private fun saveNewsFeedback() {
        val fragment = target as NewsFeedbackCallback
        val db = AppDatabase.db
        if (db != null) {
            val news_feedback = extra as NewsFeedback
            news_feedback.setCid(payload as String)
            db.getNewsFeedbackModel().insertData(news_feedback)
            InfoPagerFragment.refreshFeedback(fragment.fragment)
        }
    }

    /**
     * Task type 19. This is the same insert-then-refresh sequence as the news feedback, applied to
     * an OnboardFeedback record.
     */
    private fun saveOnboardFeedback() {
        val fragment = target as OnboardFeedbackCallback
        val db = AppDatabase.db
        if (db != null) {
            val onboard_feedback = extra as OnboardFeedback
            onboard_feedback.setCid(payload as String)
            db.getOnboardFeedbackModel().insertData(onboard_feedback)
            InfoPagerFragment.refreshFeedback(fragment.fragment)
        }
    }

    /**
     * Task type 5. target is a VoiceDetailFragment, payload the Dialog that holds the image view,
     * and extra the Exhibit whose image URL is loaded. The cache key is the last URL segment, as
     * in the other image loaders.
     */
    private fun loadDialogImage() {
        val fragment = target as VoiceDetailFragment
        val dialog = payload as Dialog
        // R.id.image must exist in the dialog's layout. If it does not, findViewById returns null
        // and using imageview below throws.
        val imageview = dialog.findViewById<ImageView>(R.id.image)
        val exhibit = extra as Exhibit
        val url_string = exhibit.image
        val temp = url_string.split("/").toTypedArray()
        val imageName = temp[temp.size - 1]
        var bitmap: Bitmap? = null
        if (ImageFiles.isSaved(fragment.context, imageName)) {
            val cacheImage: ByteArray? = ImageFiles.read(fragment.context, imageName)
            bitmap = BitmapFactory.decodeByteArray(cacheImage, 0, cacheImage!!.size)
        } else {
            // The connection and reader are declared outside the try so that the finally block can
            // close them on every path.
            var conn: URLConnection? = null
            var reader: InputStream? = null
            try {
                val url = URL(url_string)
                conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                // The scheme decides the cast here, as in loadEditImage. A non-HTTP URL fails the
                // cast and falls into the generic catch.
                reader = if (URLUtil.isHttpsUrl(url_string)) {
                    (conn as HttpsURLConnection).inputStream
                } else {
                    (conn as HttpURLConnection).inputStream
                }
                // The whole body is buffered in memory because it is decoded twice, once for its
                // size and once for pixels, and a network stream cannot be rewound.
                val imageStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var readLen = 0
                // read returns -1 at end of stream, and each chunk of up to 1024 bytes is appended
                // as it arrives.
                while (reader.read(buffer).also { readLen = it } > -1) {
                    imageStream.write(buffer, 0, readLen)
                }
                imageStream.flush()
                reader.close()
                val option = BitmapFactory.Options()
                // First pass only reads the image size
                option.inJustDecodeBounds = true
                // With inJustDecodeBounds set, no pixels are allocated. Only outWidth and
                // outHeight are filled in.
                BitmapFactory.decodeStream(ByteArrayInputStream(imageStream.toByteArray()), null, option);
                option.inPurgeable = true
                option.inInputShareable = true
                val outWidth = option.outWidth
                val vw = imageview.measuredWidth
                val vh = imageview.measuredHeight
                // The sample factor is the image width divided by the view's measured width, with
                // a floor of 2. For example, an image 3000 wide in a view 720 wide gives 4, so the
                // decode is 750 wide. An image 1000 wide gives 1, which is raised to 2. A view
                // measured at 0 width throws ArithmeticException, which the generic catch handles,
                // and bitmap stays null.
                val sample = max(max(2, outWidth / vw), 2)
                // The decoder uses a power of two for inSampleSize and rounds other values down. A
                // computed 3 therefore decodes at half size, like 2.
                option.inSampleSize = sample
                option.inPreferredConfig = Bitmap.Config.RGB_565
                option.inJustDecodeBounds = false
                // This second pass decodes the buffered bytes with sampling and RGB_565 applied.
                bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(imageStream.toByteArray()), null, option)
                imageStream.close()
                if (URLUtil.isHttpsUrl(url_string)) {
                    (conn as HttpsURLConnection).disconnect()
                } else {
                    (conn as HttpURLConnection).disconnect()
                }
                val context = fragment.context
                if (context != null && bitmap != null) {
                    // If DeviceTools.handler is null, DeviceTools.getInstance() is called before
                    // posting. If the handler is still null afterward, the ?. skips the cache
                    // write and the image is simply not stored.
                    if (DeviceTools.handler == null) {
                        DeviceTools.getInstance()
                    }
                    // Caching is handed to another thread as a type 9 task, with the bitmap as
                    // target and the file name as payload, so the PNG encode and write do not run
                    // in this job.
                    DeviceTools.handler?.post(DeferredTask(context, bitmap, imageName))
                }
            } catch (e: IOException) {
                // Failures only print the stack trace. The dialog still gets a result below, with
                // a null bitmap.
                e.printStackTrace()
                exhibit.image
            } catch (e: Exception) {
                e.printStackTrace()
                exhibit.image
            } finally {
                // The finally block closes and disconnects again on every path. runCatching
                // swallows an error from a second close, and the safe cast covers both schemes
                // because HttpsURLConnection extends HttpURLConnection.
                runCatching { reader?.close() }
                (conn as? HttpURLConnection)?.disconnect()
            }
        }
        // The image is handed over only while the fragment is visible, the dialog is still showing
        // and an activity exists. The dialog must be an AlertDialog for the cast in
        // DialogImageTask's arguments.
        if (fragment.isVisible && dialog.isShowing && fragment.activity != null) {
            fragment.activity?.runOnUiThread(DialogImageTask(imageview, bitmap, dialog as AlertDialog?, 6))
        }
    }

    /**
     * Task type 20. payload is an event name from the JavaScript bridge, applied to the
     * ArGuiderFragment that owns the bridge. Names that no branch lists are ignored.
     */
    private fun handleArEvent() {
        val fragment = target as JavaScriptBridgeListener
        val event = payload as String
        val currentTaskFragment = fragment.owner as ArGuiderFragment
        // The "showActionBtn" branch reads extra as the page title. The other branches ignore
        // extra.
        when (event) {
            "showMissionARRecognized" -> {
                if (currentTaskFragment.missionEnabled) {
                    currentTaskFragment.missionButton.setAlpha(1f)
                    currentTaskFragment.missionButton.setOnClickListener(currentTaskFragment.clickListener)
                }
            }
            "showActionBtn" -> {
                val pageTitle = extra as String?
                if (pageTitle != null) {
                    for (scanData in currentTaskFragment.scanInfos) {
                        // Each scan entry's key is the part of ar_characteristic2 before the first
                        // ".". For example, "fossil.patt" gives "fossil". The first entry whose
                        // key equals the page title becomes currentScanInfo. If none matches, or
                        // the title is null, the previous currentScanInfo stays.
                        val pageKey = scanData.ar_characteristic2.split(".").toTypedArray()[0]
                        if (pageTitle == pageKey) {
                            currentTaskFragment.currentScanInfo = scanData
                            break
                        }
                    }
                }
                currentTaskFragment.currentScanInfo.ar_interactive_text
                currentTaskFragment.currentScanInfo.ar_interactive_url
                // showActionButton receives true only for an http or https interactive URL. A null
                // URL leaves the button as it is.
                if (currentTaskFragment.currentScanInfo.ar_interactive_url != null) {
                    currentTaskFragment.showActionButton(URLUtil.isNetworkUrl(currentTaskFragment.currentScanInfo.ar_interactive_url))
                }
            }
            "everyIsReady" -> {
                // Code 3 is queued for the UI thread, while showPatternHint is called directly on
                // the thread running this task.
                currentTaskFragment.activity?.runOnUiThread(ArGuiderRunnable(currentTaskFragment, 3))
                currentTaskFragment.showPatternHint()
            }
            "showPatternHint" -> currentTaskFragment.showPatternHint()
            "hidePatternHint" -> {
                // All five pattern hints are hidden by alpha, not by visibility, so they keep
                // their place in the layout.
                currentTaskFragment.patternHint1.setAlpha(0f)
                currentTaskFragment.patternHint2.setAlpha(0f)
                currentTaskFragment.patternHint3.setAlpha(0f)
                currentTaskFragment.patternHint4.setAlpha(0f)
                currentTaskFragment.patternHint5.setAlpha(0f)
            }
            "hidePatternSelector" -> currentTaskFragment.showPatternSelector(false)
            "showToolButtons" -> {
                // Listeners are attached and the tool controls are made fully opaque in the same
                // step. Until this event arrives, the controls neither show at full alpha nor
                // respond.
                currentTaskFragment.firstToggle.setOnCheckedChangeListener(currentTaskFragment.checkedChangeListener)
                currentTaskFragment.secondToggle.setOnCheckedChangeListener(currentTaskFragment.checkedChangeListener)
                currentTaskFragment.firstToolButton.setOnClickListener(currentTaskFragment.clickListener)
                currentTaskFragment.secondToolButton.setOnClickListener(currentTaskFragment.clickListener)
                currentTaskFragment.thirdToolButton.setOnClickListener(currentTaskFragment.clickListener)
                currentTaskFragment.firstToggle.setAlpha(1f)
                currentTaskFragment.secondToggle.setAlpha(1f)
                currentTaskFragment.firstToolButton.setAlpha(1f)
                currentTaskFragment.secondToolButton.setAlpha(1f)
                currentTaskFragment.thirdToolButton.setAlpha(1f)
            }
            "showLoadingHint" -> currentTaskFragment.activity?.runOnUiThread(ArGuiderRunnable(currentTaskFragment, 4))
        }
    }

    // Each task type is a separate deferred job; target, payload and extra depend on the type.
    override fun run() {
        // Shared by types 1 and 2 to carry the decoded dialog image. Type 8 declares its own
        // bitmap instead.
        var bitmap: Bitmap?
        when (taskType) {
            // Type 0 does for ModelVoiceGuideMapFragment's floor map what type 16 does for
            // GroupMap: it sets the label, styles the floor buttons, swaps the floor layer and
            // shows the route for the selected floor.
            0 -> {
                val fragment = target as ModelVoiceGuideMapFragment
                ApiRequestManager.getInstance()
                // The network check decides the path. Without a connection, the map is not updated
                // at all.
                val con = ApiRequestManager.isNetworkAvailable(fragment.activity)
                if (!con) {
                    com.google.gson.internal.d_2.f()
                    fragment.activity
                } else {
                    // payload is the floor plan id and extra the floor number string. An empty
                    // plan id makes no map change.
                    val floorId = payload as String?
                    if (TextUtils.isEmpty(floorId)) {
                        com.google.gson.internal.d_2.f()
                        com.google.gson.internal.d_2.m(fragment.activity, "Loading building map error", "There's no floor plan id !", null)
                    } else {
                        // The user's floor selection is recorded before the map readiness check,
                        // so it changes even when googleMap is null.
                        val floorNumber = extra as String?
                        fragment.currentUser!!.select(floorNumber, floorId)
                        if (fragment.googleMap != null) {
                            // The label maps "-1" and "-2" to B1 and B2 and appends "F" otherwise.
                            // With no floor number, it falls back to "1F" with the default label
                            // background.
                            if (floorNumber != null && floorNumber != "") {
                                fragment.floorText!!.setBackgroundResource(R.drawable.value_bg)
                                fragment.floorText!!.text = if (floorNumber == "-1") "B1" else if (floorNumber == "-2") "B2" else floorNumber + "F"
                            } else {
                                fragment.floorText!!.text = "1F"
                                fragment.floorText!!.setBackgroundResource(R.mipmap.floor_label_default)
                            }

                            // Buttons tagged "textView" are restyled by comparing their text with
                            // the label, using the same first, last and middle shadow rule as type
                            // 16.
                            for (i in 0 until fragment.floorListLayout!!.childCount) {
                                val view = fragment.floorListLayout!!.getChildAt(i)
                                if (view.tag == "textView") {
                                    if ((view as TextView).text.toString() == fragment.floorText!!.text.toString()) {
                                        if (fragment.floorListLayout!!.childCount >= 2) {
                                            if (i == 0) {
                                                view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow_left))
                                            } else if (i == fragment.floorListLayout!!.childCount - 1) {
                                                view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow_right))
                                            } else {
                                                view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow))
                                            }
                                        }
                                    } else {
                                        if (i == 0) {
                                            view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow_left_off))
                                        } else if (i == fragment.floorListLayout!!.childCount - 1) {
                                            view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_shadow_right_off))
                                        } else {
                                            view.setBackground(ContextCompat.getDrawable(fragment.context!!, R.drawable.corner_button))
                                        }
                                    }
                                }
                            }

                            val currBuilding = MuseumDataManager.getInstance().currentBuildingId
                            val orginFloorName = MuseumDataManager.getInstance().getBuildingFloors(fragment.activity, currBuilding)
                            if (orginFloorName != null) {
                                for (i in orginFloorName.data.indices) {
                                    if (orginFloorName.data[i].floorPlanId == floorId) {
                                        break
                                    }
                                }
                            }
                            if (MuseumDataManager.getInstance().currentBuildingName == DataCacheManager.BUILDINGNAME.FHK.toString() && !con) {
                                if (fragment.groundOverlay != null) {
                                    fragment.activity?.runOnUiThread(VoiceGuideMapTask(fragment, 0))
                                } else {
                                    val builder = LatLngBounds.Builder()
                                    builder.include(MuseumDataManager.fhkOverlayCorner)
                                    builder.include(MuseumDataManager.fhkOverlayOppositeCorner)
                                    val overlay = GroundOverlayOptions()
                                            .image(BitmapDescriptorFactory.fromResource(R.drawable.fhk_map))
                                            .positionFromBounds(builder.build())
                                    fragment.groundOverlay = fragment.googleMap!!.addGroundOverlay(overlay)
                                }
                            } else {
                                // A new VoiceGuideTileProvider overlay is built only when the
                                // floor plan id changes. The old overlay is hidden and removed
                                // after the new one has been added.
                                if (fragment.currentFloorPlanId != floorId) {
                                    val newTileProvider = VoiceGuideTileProvider(fragment, floorId, 0)
                                    val tileOverlay = fragment.googleMap!!.addTileOverlay(TileOverlayOptions().tileProvider(newTileProvider))
                                    tileOverlay!!.fadeIn = false
                                    if (fragment.tileOverlay != null) {
                                        fragment.tileOverlay!!.isVisible = false
                                        fragment.tileOverlay!!.remove()
                                    }
                                    fragment.tileOverlay = tileOverlay
                                    fragment.currentFloorPlanId = floorId
                                }
                            }
                            val select_exhibit = MuseumDataManager.getInstance().getLocatedFloor()

                            // navigationState 0 is the route display. Any other state shows the
                            // user marker and the accuracy circle for the selected floor.
                            if (fragment.navigationState == 0) {

                                fragment.showFloorRoute(floorNumber.toString())
                                // The camera is recentered and markers are fetched with false only
                                // when this floor has a route polyline. Floors without one fetch
                                // markers with true and keep the camera.
                                if ((MuseumDataManager.getInstance().getRoutePolylines() as HashMap<*, *>)[floorNumber] != null) {
                                    MuseumDataManager.getInstance().getBuildingFloor(fragment.activity, currBuilding, floorId)
                                    var pos = fragment.snapPoint
                                    // Camera target rule: the snapped point is used when it exists
                                    // and the fragment is following the user or waiting for its
                                    // first fix. Otherwise the current camera target stays. The
                                    // move keeps bearing and zoom and lasts 1 ms.
                                    if (pos == null || !fragment.isFollowingUser && !fragment.isFirstFix) {
                                        pos = fragment.googleMap!!.cameraPosition.target
                                    }

                                    fragment.googleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder(fragment.googleMap!!.cameraPosition)
                                            .bearing(fragment.googleMap!!.cameraPosition.bearing)
                                            .target(pos!!)
                                            .zoom(fragment.googleMap!!.cameraPosition.zoom).build()), 1, null)

                                    fragment.fetchMarkers(currBuilding, floorId, false)
                                } else {
                                    fragment.fetchMarkers(currBuilding, floorId, true)
                                }
                                val markersList = MuseumDataManager.getInstance().getExhibitMarkers()
                                if (fragment.guideMarker != null) {
                                    if (markersList != null && markersList.isNotEmpty()) {
                                        MarkerFactory.updateFloorMarker(floorNumber, select_exhibit, fragment.guideMarker!!)
                                    }
                                }
                                // On the first fix, once the displayed floor matches the awaited
                                // currentFloor, the header card is hidden and both the fix flag
                                // and the awaited floor are cleared.
                                if (fragment.isFirstFix && fragment.currentFloor == floorNumber) {
                                    fragment.headerCard!!.setVisibility(View.GONE)
                                    fragment.isFirstFix = false
                                    fragment.currentFloor = ""
                                }
                            } else {
                                fragment.fetchMarkers(currBuilding, floorId, true)
                                val marker = fragment.userMarker
                                marker?.let { MarkerFactory.updateFloorMarker(floorNumber, select_exhibit, it) }
                                val circle = fragment.accuracyCircle
                                // The accuracy circle is visible only when the located floor
                                // equals the selected floor number, compared as text.
                                circle?.let { it.isVisible = select_exhibit == floorNumber.toString() }
                            }
                        }
                    }
                }
            }
            // Type 1 is the dialog image loader for ThemeDetailFragment. payload is the Dialog and
            // extra the Exhibit. It follows the same buffer, two-pass sampled decode and
            // cache-post path as loadDialogImage, with DialogImageTask code 4.
            1 -> {
                val o = payload
                val exhibit = extra as Exhibit
                val fragment = target as ThemeDetailFragment
                val dialog = o as Dialog
                val imageview = dialog.findViewById<ImageView>(R.id.image)

                val url_string = exhibit.image
                val temp = url_string.split("/").toTypedArray()
                val imageName = temp[temp.size - 1]

                // bitmap is reset here because the var is shared with type 2 and declared without
                // a value.
                bitmap = null
                if (ImageFiles.isSaved(fragment.context, imageName)) {
                    val cacheImage = ImageFiles.read(fragment.context, imageName)
                    bitmap = BitmapFactory.decodeByteArray(cacheImage, 0, cacheImage!!.size)
                } else {
                    try {
                        val url = URL(url_string)
                        val con  = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
	                    val reader: InputStream = if (URLUtil.isHttpsUrl(url_string)) {
                            (con as HttpsURLConnection).inputStream
                        } else {
                            (con as HttpURLConnection).inputStream
                        }
                        val imageStream = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        var readLen = 0

                        while (reader.read(buffer).also { readLen = it } > -1) {
                            imageStream.write(buffer, 0, readLen)
                        }
                        imageStream.flush()

                        reader.close()

                        val option = BitmapFactory.Options()
                        option.inJustDecodeBounds = true
                        BitmapFactory.decodeStream(ByteArrayInputStream(imageStream.toByteArray()), null, option)
                        option.inPurgeable = true
                        option.inInputShareable = true

                        val outWidth = option.outWidth
                        val vw = imageview.measuredWidth
                        val vh = imageview.measuredHeight
                        // Sample factor worked example: outWidth 2000 and view width 500 give 4.
                        // Any ratio below 2 still decodes at half size, and a view width of 0 ends
                        // in the generic catch with no image.
                        val sample = max(max(2, outWidth / vw), 2)
                        option.inSampleSize = sample
                        option.inPreferredConfig = Bitmap.Config.RGB_565
                        option.inJustDecodeBounds = false

                        bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(imageStream.toByteArray()), null, option)
                        imageStream.close()

                        if (URLUtil.isHttpsUrl(url_string)) {
                            (con as HttpsURLConnection).disconnect()
                        } else {
                            (con as HttpURLConnection).disconnect()
                        }

                        fragment.context?.let {
                            if (bitmap != null) {
                                if (DeviceTools.handler == null) {
                                    DeviceTools.getInstance()
                                }
                                DeviceTools.handler?.post(DeferredTask(it, bitmap, imageName))
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        exhibit.image
                    } catch (e: Exception) {
                        e.printStackTrace()
                        exhibit.image
                    }
                }

                // The result is posted only while the fragment is visible and the dialog is
                // showing, and only if the activity is still present.
                if (fragment.isVisible && dialog.isShowing) {
                    fragment.activity?.let {
                        fragment.activity?.runOnUiThread(DialogImageTask(imageview, bitmap, dialog as AlertDialog, 4))
                    }
                }
            }
            // Type 2 repeats type 1 for TimeSettingDetailFragment. DialogImageTask gets code 5
            // instead of 4.
            2 -> {

                val o = payload
                val exhibit = extra as Exhibit
                val fragment = target as TimeSettingDetailFragment
                val dialog = o as Dialog
                val imageview = dialog.findViewById<ImageView>(R.id.image)

                val url_string = exhibit.image
                val temp = url_string.split("/").toTypedArray()
                val imageName = temp[temp.size - 1]

                bitmap = null
                if (ImageFiles.isSaved(fragment.context, imageName)) {
                    val cacheImage = ImageFiles.read(fragment.context, imageName)
                    bitmap = BitmapFactory.decodeByteArray(cacheImage, 0, cacheImage!!.size)
                } else {
                    try {
                        val url = URL(url_string)
                        val con  = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
	                    val reader: InputStream = if (URLUtil.isHttpsUrl(url_string)) {
                            (con as HttpsURLConnection).inputStream
                        } else {
                            (con as HttpURLConnection).inputStream
                        }
                        val imageStream = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        var readLen = 0

                        while (reader.read(buffer).also { readLen = it } > -1) {
                            imageStream.write(buffer, 0, readLen)
                        }
                        imageStream.flush()

                        reader.close()

                        val option = BitmapFactory.Options()
                        option.inJustDecodeBounds = true
                        BitmapFactory.decodeStream(ByteArrayInputStream(imageStream.toByteArray()), null, option)
                        option.inPurgeable = true
                        option.inInputShareable = true

                        val outWidth = option.outWidth
                        val vw = imageview.measuredWidth
                        val vh = imageview.measuredHeight
                        val sample = max(max(2, outWidth / vw), 2)
                        option.inSampleSize = sample
                        option.inPreferredConfig = Bitmap.Config.RGB_565
                        option.inJustDecodeBounds = false

                        bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(imageStream.toByteArray()), null, option)
                        imageStream.close()

                        if (URLUtil.isHttpsUrl(url_string)) {
                            (con as HttpsURLConnection).disconnect()
                        } else {
                            (con as HttpURLConnection).disconnect()
                        }

                        fragment.context?.let {
                            if (bitmap != null) {
                                if (DeviceTools.handler == null) {
                                    DeviceTools.getInstance()
                                }
                                DeviceTools.handler?.post(DeferredTask(it, bitmap, imageName))
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        exhibit.image
                    } catch (e: Exception) {
                        e.printStackTrace()
                        exhibit.image
                    }
                }

                if (fragment.isVisible && dialog.isShowing) {
                    fragment.activity?.let {
                        fragment.activity?.runOnUiThread(DialogImageTask(imageview, bitmap, dialog as AlertDialog, 5))
                    }
                }
            }
            // Type 3 queues an image download on MainTabActivity's misc thread with no delay.
            // payload is the URL and extra the ImageView. A detached fragment queues nothing.
            3 -> {
                val voiceDetailFragment = target as VoiceDetailFragment
                if (voiceDetailFragment.activity != null)
                    (voiceDetailFragment.activity as MainTabActivity).postToMiscThreadDelayed(ImageDownloadTask(voiceDetailFragment, payload as String, extra as ImageView, 1), 0)
            }
            // Type 4 prepares a description WebView. payload holds the HTML, and the page is
            // rendered with the given UTF-8 text/html data.
            4 -> {
                val voiceDetailFragment = target as VoiceDetailFragment
                val webView = extra as WebView
                val webSettings = webView.settings
                webSettings.setDefaultFontSize(16)
                // A custom long-click listener is attached, along with a touch listener,
                // presumably to let the WebView scroll inside a parent. Their codes 18 and 1 are
                // passed through unchanged.
                webView.setOnLongClickListener(DescriptionLongClickListener(18))
                webView.setOnTouchListener(NestedScrollTouchListener(1))
                webView.isVerticalScrollBarEnabled = false
                webView.isHorizontalScrollBarEnabled = false
                // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                webView.setBackgroundColor(-0x1)
                // The WebView client is set before loading so that it handles the first page load,
                // including any link the HTML opens.
                webView.webViewClient = MultiModeWebViewClient(voiceDetailFragment, 5)
                webView.loadDataWithBaseURL("", payload as String, "text/html", "UTF-8", "")
            }
            5 -> {
                loadDialogImage()
            }
            // Type 6 returns the building list. A locally stored AllBuildings record wins, and the
            // server is asked only if there is no database or no stored record.
            6 -> {
                val activity = target as com.dallavel.nmns.network.RouteService
                val db = AppDatabase.db
                var buildings: AllBuildings? = null
                if (db != null) {
                    // Stored building data is looked up with the key "true". This is the only
                    // lookup this branch makes.
                    buildings = db.allbuildingsModel().loadData("true")
                }
                val callback = extra as ResponseCallback
                // Fetch from the server only when nothing is cached locally
                if (buildings == null) {
                    // payload must be a Context for the request. The callback in extra receives
                    // the server result, with 15000 passed as the timeout argument.
                    ApiRequestManager.getInstance().request(payload as Context,
                            0, "https://api.exhibitguide.example/locapi/get_building",
                            null, AllBuildings::class.java, 15000, callback)
                } else {
                    // A cached result goes to the callback synchronously, on the thread running
                    // this task, through onSuccess2.
                    callback.onSuccess2(buildings)
                }
            }
            // Type 7 gives the Sceneform node the controller's model and then signals the end of
            // the animation. The callback fires immediately after the renderable is assigned.
            7 -> {
                val node = target as Node
                val controller = payload as CrabController
                val callback = extra as AnimationEndCallback
                node.renderable = controller.modelRenderable
                callback.onAnimationEnd()
            }
            // Type 8 posts a geofence notification for the trigger data in payload. extra is the
            // PendingIntent opened on tap, and target the service that supplies strings and
            // contexts. Null trigger data does nothing.
            8 -> {
                val pendingIntent = extra as PendingIntent?
                val service = target as GeofenceTrasitionService
                val triggerData = payload as GeoFenceTriggerData?
                if (triggerData != null) {
                    var bitmap: Bitmap? = null
                    // The vibration pattern is read as alternating off and on durations in
                    // milliseconds: wait 1000, then vibrate for 1000.
                    val vibrate = LongArray(2)
                    vibrate[0] = 1000
                    vibrate[1] = 1000

                    var con: HttpURLConnection? = null
                    var reader: InputStream? = null
                    try {

                        // The large icon is downloaded only when the trigger has a non-empty image
                        // URL. Otherwise the notification is built with a null large icon.
                        if (triggerData.imageUrl != null && triggerData.imageUrl.length > 0) {
                            val url = URL(triggerData.imageUrl)
                            con = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                            reader = con.inputStream

                            val option = BitmapFactory.Options()
                            option.inPurgeable = true
                            option.inInputShareable = true
                            option.inSampleSize = 1
                            option.inPreferredConfig = Bitmap.Config.RGB_565

                            // The icon is decoded straight from the network stream at full
                            // resolution in RGB_565. A decode failure gives null, and the
                            // notification is still posted.
                            bitmap = BitmapFactory.decodeStream(reader, null, option)
                            reader.close()
                            con.disconnect()
                        }

                        val shortMessage = triggerData.desc
                        // The same string resource serves as both the channel id and the channel
                        // name, so every geofence notification uses one channel.
                        val channelId = service.getString(R.string.notification_group_title)
                        val notificationManager = MuseumDataManager.getInstance().notificationManager
                        // Notification channels exist only from Android 8.0, so the channel is
                        // created there before notifying. Creating a channel whose id already
                        // exists does not make a second one.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            app.util.NotificationChannels.prepare()
                            val notificationChannel = com.google.firebase.heartbeatinfo.b.d(channelId,
                                    service.getString(R.string.notification_group_title))
                            com.google.firebase.heartbeatinfo.b.u(notificationChannel)
                            notificationManager.createNotificationChannel(notificationChannel)
                        }
                        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
                                service.applicationContext, channelId).setColor(ContextCompat.getColor(
                                service.application, R.color.colorPrimary)).setSmallIcon(R.drawable.ic_launcher)
                                .setLargeIcon(bitmap).setContentTitle(triggerData.title)
                                .setContentText(shortMessage).setContentIntent(pendingIntent)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setPriority(NotificationCompat.PRIORITY_HIGH).setVibrate(vibrate)
                                .setDefaults(NotificationCompat.DEFAULT_SOUND).setAutoCancel(true)

                        // The title is the notification tag and the trigger id the numeric id. A
                        // later trigger with the same title and id replaces the earlier
                        // notification instead of adding one.
                        notificationManager.notify(triggerData.title, triggerData.id, notificationBuilder.build())
                        // pushTime is wall-clock milliseconds, and gotPushTime joins
                        // DateTimeUtils' date and time with a single space. Both are set before
                        // saveTriggerData, so the stored record contains them.
                        triggerData.pushTime = System.currentTimeMillis()
                        triggerData.gotPushTime = DateTimeUtils.currentDate() + " " + DateTimeUtils.currentTime()
                        GeoFenceManager.getInstance().saveTriggerData(service.applicationContext, triggerData)

                        val i = Intent()
                        // Listeners registered for this action string learn that a new trigger was
                        // saved. The broadcast carries no extras.
                        i.action = "GeofenceTrasitionService"
                        service.sendBroadcast(i)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        // The finally block closes and disconnects even after a failed download.
                        // runCatching swallows the error if the reader was already closed.
                        runCatching { reader?.close() }
                        con?.disconnect()
                    }
                }
            }
            // Types 9 to 20 delegate to the private methods above. Type 9 is what the
            // three-argument Context/bitmap/fileName constructor produces.
            9 -> saveToFile()
            10 -> {
                callJavascript()
            }
            11 -> loadEditImage()
            12 -> loadHistoryImage()
            13 -> showBitmap()
            14 -> saveLinkFeedback()
            15 -> showFloorImage()
            16 -> updateFloorMap()
            17 -> saveBannerFeedback()
            18 -> saveNewsFeedback()
            19 -> saveOnboardFeedback()
            20 -> handleArEvent()
            else -> {
                // Any type number not listed above is treated as an AR bridge event for
                // SimpleArFragment. The event names and handling mirror handleArEvent.
                val fragment = target as JavaScriptBridgeListener
                val event = payload as String
                val currentTaskFragment = fragment.owner as SimpleArFragment
                when (event) {
                    "showMissionARRecognized" -> {
                        if (currentTaskFragment.missionEnabled) {
                            currentTaskFragment.missionButton.setAlpha(1f)
                            currentTaskFragment.missionButton.setOnClickListener(currentTaskFragment.clickListener)
                        }
                    }
                    "showActionBtn" -> {
                        val pageTitle = extra as String?
                        if (pageTitle != null) {
                            for (scanData in currentTaskFragment.scanInfos) {
                                // The page key is the text before the first "." of
                                // ar_characteristic2. The first scan entry whose key equals the
                                // page title becomes current, and without a match the old one
                                // stays.
                                val temp = scanData.ar_characteristic2.split(".").toTypedArray()
                                val pageKey = temp[0]
                                if (pageTitle == pageKey) {
                                    currentTaskFragment.currentScanInfo = scanData
                                    break
                                }
                            }
                        }
                        currentTaskFragment.currentScanInfo.ar_interactive_text
                        currentTaskFragment.currentScanInfo.ar_interactive_url
                        if (currentTaskFragment.currentScanInfo.ar_interactive_url != null) {
                            currentTaskFragment.showActionButton(URLUtil.isNetworkUrl(currentTaskFragment.currentScanInfo.ar_interactive_url))
                        }
                    }
                    "everyIsReady" -> {
                        // Here "everyIsReady" posts SimpleArFragmentTask code 4 and
                        // "showLoadingHint" posts code 3. These are the reverse of the
                        // ArGuiderRunnable codes used in handleArEvent.
                        currentTaskFragment.activity?.runOnUiThread(SimpleArFragmentTask(currentTaskFragment, 4))
                        currentTaskFragment.showPatternHint()
                    }
                    "showPatternHint" -> currentTaskFragment.showPatternHint()
                    "hidePatternHint" -> {
                        currentTaskFragment.patternHint1.setAlpha(0f)
                        currentTaskFragment.patternHint2.setAlpha(0f)
                        currentTaskFragment.patternHint3.setAlpha(0f)
                        currentTaskFragment.patternHint4.setAlpha(0f)
                        currentTaskFragment.patternHint5.setAlpha(0f)
                    }
                    "hidePatternSelector" -> currentTaskFragment.showPatternSelector(false)
                    "showToolButtons" -> {
                        currentTaskFragment.firstToggle.setOnCheckedChangeListener(currentTaskFragment.checkedChangeListener)
                        currentTaskFragment.secondToggle.setOnCheckedChangeListener(currentTaskFragment.checkedChangeListener)
                        currentTaskFragment.firstToolButton.setOnClickListener(currentTaskFragment.clickListener)
                        currentTaskFragment.secondToolButton.setOnClickListener(currentTaskFragment.clickListener)
                        currentTaskFragment.thirdToolButton.setOnClickListener(currentTaskFragment.clickListener)
                        currentTaskFragment.firstToggle.setAlpha(1f)
                        currentTaskFragment.secondToggle.setAlpha(1f)
                        currentTaskFragment.firstToolButton.setAlpha(1f)
                        currentTaskFragment.secondToolButton.setAlpha(1f)
                        currentTaskFragment.thirdToolButton.setAlpha(1f)
                    }
                    "showLoadingHint" -> {
                        // The loading hint is queued for the UI thread. No other view state
                        // changes for this event.
                        currentTaskFragment.activity?.runOnUiThread(SimpleArFragmentTask(currentTaskFragment, 3))
                    }
                }
            }
        }
    }
}
