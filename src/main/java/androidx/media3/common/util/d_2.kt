/*
 * Runs one of several background jobs chosen by kind, reading the three constructor values as
 * different types for each kind, so every kind expects its own exact argument types and a mismatch
 * fails with ClassCastException at the cast. Kinds 10 to 14 only forward their values to static
 * methods. The other kinds load and decode images, post geofence notifications, cache building and
 * guide data, handle location updates or draw QR codes. Image jobs follow one path: check the
 * saved file named after the URL's last segment, otherwise download into memory, read the bounds,
 * decode with a sample size, hand the bitmap to the UI thread and post a DeferredTask with it to
 * DeviceTools.handler. Because run() does blocking network and file I/O, it must be called off the
 * main thread, and views are only touched through runOnUiThread or posted tasks.
 */
package androidx.media3.common.util

import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.a_2
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.camera.camera2.interop.f_2
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import app.callbacks.ApiCallback
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.google.zxing.WriterException
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.ThemeGuideCallback
import com.dallavel.nmns.TimeGuideCallback
import com.dallavel.nmns.broadcastreceiver.LocationUpdatesBroadcastReceiver
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.drawer.nmns_account.QrCodeFragment
import com.dallavel.nmns.drawer.nmns_account.QrCodeBitmapRunnable
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment
import com.dallavel.nmns.expo.DetailExpoPageFragment
import com.dallavel.nmns.expo.DetailImageSetter
import com.dallavel.nmns.manager.ApiVersionWorker
import com.dallavel.nmns.manager.FeatureConfig
import com.dallavel.nmns.manager.GeoFenceManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.ImageLoadCallback
import com.dallavel.nmns.mission.MissionAdapter
import com.dallavel.nmns.mission.MissionItemViewHolder
import com.dallavel.nmns.mission.MissionTaskRunnable
import com.dallavel.nmns.mission.TaskRunnable
import com.dallavel.nmns.mission.NineGridViewHolder
import com.dallavel.nmns.mission.RewardListAdapter
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.UserQRCodeFeedback
import com.dallavel.nmns.model.building.Building
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData
import com.dallavel.nmns.model.guide.GuideExhibit
import com.dallavel.nmns.model.guide.ThemeGuideFeedback
import com.dallavel.nmns.model.guide.TimeGuideFeedback
import com.dallavel.nmns.multi_navi.CustomguideCheckFragment
import com.dallavel.nmns.multi_navi.CustomizeThemeGuideFragment
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.multi_navi.ThemeNaviFragment
import com.dallavel.nmns.multi_navi.TimeSettingNaviFragment
import com.dallavel.nmns.multi_navi.DeferredTask
import com.dallavel.nmns.multi_navi.ImageSetRunnable
import com.dallavel.nmns.network.GroupApi
import com.dallavel.nmns.tool.BuildingZones
import com.dallavel.nmns.tool.DeviceTools
import kotlin.jvm.internal.Ref.ObjectRef
import app.util.ImageFiles
import app.notification.listeners.ActionClickListener
import datetime.DateTimeUtils
import qrcode.QrCodeEncoder as QrCodeUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException

/**
 * The roles of second, first and third change with kind. For example, kind 22 reads second as the
 * page fragment, first as the image URL and third as a link URL. Any kind outside 10 to 28 falls
 * to the else branch, which reads them as a map fragment, a dialog and an exhibit.
 */
class d_2(val second: Any?, val kind: Int, val first: Any?, val third: Any?) : Runnable {


    /**
     * Loads the page image for a DetailExpoPageFragment, from the saved file when there is one,
     * otherwise from the network. After a successful download it posts DetailImageSetter with flag
     * 0. At the end it posts again with flag 1 on every path except an unreadable saved file, so
     * the setter can get the same bitmap twice, or null after a failed download.
     */
    private fun loadPageImage() {
        val linkUrl = third as String
        val fragment = second as DetailExpoPageFragment
        val imageUrl = first as String
        val parts = imageUrl.split("/").dropLastWhile { it.isEmpty() }
        val fileName = parts[parts.size - 1]
        var bitmap: Bitmap? = null
        if (ImageFiles.isSaved(fragment.context, fileName)) {
            // If reading the saved file returns null, the method returns here and nothing is
            // posted to the UI.
            val bs = ImageFiles.read(fragment.context, fileName) ?: return
            bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.size)
        } else {
            try {
                val url = URL(imageUrl)
                val connection = url.openConnection() as HttpURLConnection
                val inputStream = if (URLUtil.isHttpsUrl(linkUrl)) {
                    connection.getInputStream()
                } else {
                    connection.getInputStream()
                }
                // The whole response is buffered in memory because it is decoded twice, once for
                // bounds and once for pixels, and a network stream cannot be read a second time.
                val buffer = ByteArrayOutputStream()
                val bufferSize = 1024
                var bytesRead: Int
                val bytes = ByteArray(bufferSize)
                try {
                    // read returns -1 only at the end of the stream, so the loop copies every
                    // chunk of up to 1024 bytes until then.
                    while (inputStream.read(bytes).also { bytesRead = it } > -1) {
                        buffer.write(bytes, 0, bytesRead)
                    }
                } finally {
                    inputStream.close()
                    connection.disconnect()
                }
                buffer.flush()
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // With inJustDecodeBounds set, this pass decodes no pixels and only fills outWidth
                // and outHeight.
                BitmapFactory.decodeStream(ByteArrayInputStream(buffer.toByteArray()), null, options)
                options.inPurgeable = true
                options.inInputShareable = true
                var imageHeight = 0
                // An unmeasured view with width 0 falls back to the screen width less 32 dp of
                // margin, converted to pixels.
                var imageWidth = if (fragment.imageView.measuredWidth > 0) fragment.imageView.measuredWidth else fragment.screenWidth - DeviceTools.getInstance().dpToPxInt(fragment.context, 32.0f)
                imageHeight = fragment.imageView.measuredHeight
                var scale = 1
                // An image wider than the target is reduced by at least 2. For example, outWidth
                // 1600 with width 400 gives 4, and outWidth 600 with width 400 gives 600/400 = 1,
                // raised to 2. An image no wider than the target is decoded at full size.
                if (imageWidth < options.outWidth) {
                    scale = maxOf(2, options.outWidth / imageWidth)
                    scale = maxOf(scale, 2)
                    options.inSampleSize = scale
                } else {
                    options.inSampleSize = 1
                }
                // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                options.inJustDecodeBounds = false
                // inJustDecodeBounds is cleared above, so this second pass returns pixels, reduced
                // by inSampleSize.
                bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(buffer.toByteArray()), null, options)
                buffer.close()
                MuseumDataManager.getInstance()
                if (fragment.activity != null && bitmap != null) {
                    // The flag-0 post happens only when the fragment is still attached and
                    // decoding produced a bitmap.
                    fragment.activity!!.runOnUiThread(DetailImageSetter(fragment, bitmap, 0))
                }
                val context = fragment.context
                bitmap?.let { b ->
                    context?.let { ctx ->
                        if (DeviceTools.handler == null) {
                            DeviceTools.getInstance()
                        }
                        // DeferredTask gets the context, the decoded bitmap and the cache file
                        // name that ImageFiles.isSaved checks on the next load.
                        DeviceTools.handler?.post(DeferredTask(ctx, b, fileName))
                    }
                }
            } catch (e: SSLHandshakeException) {
                // A failed TLS handshake leaves bitmap null, so the final post below passes null.
                e.localizedMessage
                bitmap = null
            } catch (e: IOException) {
                e.printStackTrace()
                bitmap = null
            }
        }
        // This flag-1 post runs after the cache path and after either catch block, as long as the
        // fragment is attached.
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(DetailImageSetter(fragment, bitmap, 1))
        }
    }

    /**
     * Reads an app-private file named by first into memory and decodes it for a reward grid cell,
     * then posts MissionTaskRunnable kind 8 with the holder in third on the UI thread. It requires
     * the fragment to be attached to an activity and the file to exist. openFileInput throws
     * FileNotFoundException for a missing name, and bs must be filled before the decode.
     */
    private fun loadFileBitmap() {
        val adapter = second as RewardListAdapter
        val fileName = first as String
        var bs: ByteArray? = null
        adapter.fragment.activity?.let {
            val inputStream = it.openFileInput(fileName)
            inputStream?.let {
                val buffer = ByteArrayOutputStream()
                val bufferSize = 1024
                var bytesRead: Int
                val bytes = ByteArray(bufferSize)
                while (inputStream.read(bytes).also { bytesRead = it } > -1) {
                    buffer.write(bytes, 0, bytesRead)
                }
                inputStream.close()
                bs = buffer.toByteArray()
                buffer.close()
            }
        }
        // decodeByteArray returns null for bytes that are not an image, and that null is still
        // posted.
        val bitmap = BitmapFactory.decodeByteArray(bs, 0, bs!!.size)
        adapter.fragment.activity?.runOnUiThread(MissionTaskRunnable(8, third as NineGridViewHolder, bitmap))
    }

    /**
     * Sends the checked exhibits of a CustomguideCheckFragment through GroupApi.setCustomGuides.
     * The ids are joined with commas in checked order: ids 3, 7 and 9 give "3,7,9". pathList holds
     * the Exhibit from ExhibitListFeedback.exhibitMap at the same positions, with null wherever an
     * id is not in the map. pathList goes to the callback together with the listener, the view and
     * the guide exhibit.
     */
    private fun loadExhibitsForGuide() {
        val listener = second as ActionClickListener
        val dic = ExhibitListFeedback.exhibitMap
        val owner = listener.fragment as CustomguideCheckFragment
        val pathList = arrayOfNulls<Exhibit>(owner.checkedExhibits.size)
        val sb = StringBuilder()
        for (i in 0 until owner.checkedExhibits.size) {
            // A comma goes before every id except the first.
            if (sb.length != 0) {
                sb.append(",")
            }
            val exhibit = owner.checkedExhibits[i]
            sb.append(exhibit.id)
            val e = dic[exhibit.id]
            pathList[i] = e
        }
        GroupApi.getInstance()
        val context = owner.hostContext
        val s = sb.toString()
        val callback = com.bumptech.glide.load.engine.d_2(listener, first as View, third as GuideExhibit, pathList, 6)
        GroupApi.setCustomGuides(context, s, callback)
    }

    /**
     * Loads an exhibit's image into the modal ImageView of a dialog shown from
     * CustomizeThemeGuideFragment, from the saved file when there is one, otherwise from the
     * network. exhibit.image must be non-null, and a saved file must read back non-null.
     */
    private fun loadExhibitImage() {
        val dialog = second as Dialog
        val exhibit = first as Exhibit
        val fragment = third as CustomizeThemeGuideFragment
        val imageView = dialog.findViewById<ImageView>(R.id.image_view_modal)
        val image = exhibit.image
        val parts = image!!.split("/")
        val fileName = parts[parts.size - 1]
        var bitmap: Bitmap? = null
        if (ImageFiles.isSaved(fragment.context, fileName)) {
            val bs = ImageFiles.read(fragment.context, fileName)
            bitmap = BitmapFactory.decodeByteArray(bs, 0, bs!!.size)
        } else {
            var imageWidth = 1
            try {
                val url = URL(image)
                var connection: URLConnection?
                connection = url.openConnection() as URLConnection
                // The cast follows the URL scheme: an https URL is read through HttpsURLConnection
                // and any other through HttpURLConnection. A connection of neither type throws
                // ClassCastException, which the generic catch below takes.
                val inputStream = if (URLUtil.isHttpsUrl(image)) {
                    (connection as HttpsURLConnection).getInputStream()
                } else {
                    (connection as HttpURLConnection).getInputStream()
                }
                val buffer = ByteArrayOutputStream()
                val bufferSize = 1024
                var bytesRead: Int
                val bytes = ByteArray(bufferSize)
                while (inputStream.read(bytes).also { bytesRead = it } > -1) {
                    buffer.write(bytes, 0, bytesRead)
                }
                buffer.flush()
                inputStream.close()
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(ByteArrayInputStream(buffer.toByteArray()), null, options)
                imageWidth = imageView.measuredWidth
                val widthTmp = options.outWidth
                var scale = 2
                // This path always samples by at least 2, even for an image narrower than the
                // view. For example, outWidth 300 with width 600 gives 2, and outWidth 2000 with
                // width 500 gives 4.
                scale = maxOf(widthTmp / imageWidth, scale)
                options.inSampleSize = maxOf(scale, 2)
                options.inPreferredConfig = Bitmap.Config.RGB_565
                options.inJustDecodeBounds = false
                bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(buffer.toByteArray()), null, options)
                buffer.close()
                // The connection is closed only after decoding, cast the same way it was opened.
                if (URLUtil.isHttpsUrl(image)) {
                    (connection as HttpsURLConnection).disconnect()
                } else {
                    (connection as HttpURLConnection).disconnect()
                }
                val context = fragment.context
                bitmap?.let { b ->
                    context?.let { ctx ->
                        if (DeviceTools.handler == null) {
                            DeviceTools.getInstance()
                        }
                        DeviceTools.handler?.post(DeferredTask(ctx, b, fileName))
                    }
                }
            } catch (e: IOException) {
                // Either catch leaves bitmap null when the failure comes before the decode, so the
                // check below shows nothing.
                e.printStackTrace()
                exhibit.image
            } catch (e: Exception) {
                e.printStackTrace()
                exhibit.image
            }
        }
        // The image is shown only while the fragment is visible, the dialog is still showing and a
        // bitmap exists. The dialog must be an AlertDialog for the cast.
        if (fragment.isVisible && dialog.isShowing && bitmap != null) {
            fragment.activity?.runOnUiThread(ImageSetRunnable(imageView, bitmap, dialog as AlertDialog, 1))
        }
    }

    /**
     * Kinds 22, 25, 27 and 28 call the private helpers above, and every value outside 10 to 28
     * runs the else branch.
     */
    override fun run() {
        when (kind) {
            // Kinds 10 to 14 pass the stored values straight to static methods, in the argument
            // order shown.
            10 -> SessionManager.a(second as SessionManager, first as Context, third as PerfSession)
            11 -> TransportManager.f(second as TransportManager, first as GaugeMetric, third as ApplicationProcessState)
            12 -> TransportManager.c(second as TransportManager, first as TraceMetric, third as ApplicationProcessState)
            13 -> TransportManager.d(second as TransportManager, first as NetworkRequestMetric, third as ApplicationProcessState)
            14 -> ConfigGetParameterHandler.a(second as BiConsumer<*, *>, first as String, third as ConfigContainer)
            // Shows a notification for the geofence trigger in first, with the PendingIntent in
            // third as its content intent. A null trigger does nothing.
            15 -> {
                val intent = third as PendingIntent
                val keepAlive = MainTabActivity.keepLocationAlive
                val activity = second as MainTabActivity
                val fenceData = first as GeoFenceTriggerData?
                if (fenceData != null) {
                    // Vibration pattern in milliseconds: wait 1000, then vibrate 1000.
                    val longs = longArrayOf(1000, 1000)
                    try {
                        var bitmap: Bitmap? = null
                        // A null or empty image URL leaves the large icon null. Otherwise the
                        // stream is decoded at full size, with no bounds pass.
                        fenceData.imageUrl?.let { s ->
                            if (s.isNotEmpty()) {
                                val url = URL(s)
                                val connection = url.openConnection() as HttpURLConnection
                                val inputStream = connection.getInputStream()
                                val o = BitmapFactory.Options()
                                o.inPurgeable = true
                                o.inInputShareable = true
                                o.inSampleSize = 1
                                o.inPreferredConfig = Bitmap.Config.RGB_565
                                bitmap = BitmapFactory.decodeStream(inputStream, null, o)
                                inputStream.close()
                                connection.disconnect()
                            }
                        }
                        val message = fenceData.desc
                        val channelId = activity.getString(R.string.channel_id)
                        val manager = MuseumDataManager.getInstance().notificationManager
                        // Notification channels exist only from Android 8.0 (API 26), so the
                        // channel is created only there. On earlier versions NotificationCompat
                        // ignores the channel id.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            app.util.NotificationChannels.prepare()
                            val notificationChannel = com.google.firebase.heartbeatinfo.b.d(channelId, activity.getString(R.string.channel_id))
                            com.google.firebase.heartbeatinfo.b.u(notificationChannel)
                            manager.createNotificationChannel(notificationChannel)
                        }
                        val builder = NotificationCompat.Builder(activity.applicationContext, channelId)
                        builder.setColor(ContextCompat.getColor(activity.getApplication() as Context, R.color.colorAccent))
                            .setSmallIcon(R.drawable.icon_noti_72)
                            .setLargeIcon(bitmap)
                            .setContentTitle(fenceData.title)
                            .setContentText(message)
                            .setContentIntent(intent)
                            .setVisibility(1)
                            .setPriority(1)
                            .setVibrate(longs)
                            .setDefaults(1)
                            .setAutoCancel(true)
                        // The notification is posted with the trigger's title as tag and its id,
                        // so a later notify with the same title and id replaces it instead of
                        // adding another.
                        manager.notify(fenceData.title, fenceData.id, builder.build())
                        // The push time is recorded twice, as epoch milliseconds and as date and
                        // time text. The trigger is saved with both before the broadcast.
                        fenceData.pushTime = System.currentTimeMillis()
                        fenceData.gotPushTime = DateTimeUtils.currentDate() + " " + DateTimeUtils.currentTime()
                        GeoFenceManager.getInstance().saveTriggerData(activity.applicationContext, fenceData)
                        // The broadcast's action is the activity's tag, so only receivers
                        // registered for that action get it.
                        val intent2 = Intent()
                        intent2.action = activity.tag
                        activity.sendBroadcast(intent2)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // Caches the floors of the building in third. When the response's data is null or
            // empty, it shows R.string.message_empty_building instead.
            16 -> {
                val callback = second as ApiCallback
                val bf2 = first as BuildingFloors
                val array = bf2.data
                val activity = callback.secondary as MainTabActivity
                if (array == null) {
                    com.google.gson.internal.d_2.f().p(activity, R.string.message_empty_building)
                } else if (bf2.data.size == 0) {
                    com.google.gson.internal.d_2.f().p(activity, R.string.message_empty_building)
                } else {
                    // The floors are cached under the building's id before any further work is
                    // posted.
                    MuseumDataManager.getInstance().putBuildingFloors((third as Building).id, bf2)
                    // Task 27 is posted to the activity's misc thread only when the exhibit map
                    // has more than one key, not when it is empty or holds one.
                    if (ExhibitListFeedback.exhibitMap.keys.size > 1) {
                        val keepAlive = MainTabActivity.keepLocationAlive
                        activity.postToMiscThreadAt(androidx.browser.trusted.d_2(27, activity, bf2), 0, 0)
                    }
                }
            }
            // Resolves and caches theme guides for the cid in third, refreshes the open views and
            // stores the response. A response with null data does nothing at all, not even the
            // database write.
            17 -> {
                val callback = second as ThemeGuideCallback
                val dic = ExhibitListFeedback.exhibitMap
                val feedback = first as ThemeGuideFeedback
                feedback.data?.let { guides ->
                    for (guide in guides) {
                        // Each guide's ids are looked up in the exhibit map, and ids missing from
                        // it are dropped. For example, eids 5, 8 and 12 with 8 unknown give es of
                        // two exhibits, in the same order.
                        val eids = guide.guideResult.eids
                        val exhibits = ArrayList<Exhibit>()
                        for (i in eids.indices) {
                            val exhibit = dic[eids[i]]
                            if (exhibit != null) {
                                exhibits.add(exhibit)
                            }
                        }
                        val array = exhibits.toTypedArray()
                        guide.guideResult.es = array
                    }
                    val instance = MuseumDataManager.getInstance()
                    val cid = third as String
                    instance.putThemeGuides(guides, cid)
                    // The fragments are read on the UI thread, which changes them (this runs on the misc thread).
                    callback.activity.runOnUiThread {
                        // The open fragment is matched by its simple class name as a string, so
                        // renaming ThemeNaviFragment would silently stop this refresh.
                        val fragment = callback.activity.supportFragmentManager.findFragmentById(R.id.main_content)
                        if (fragment != null && fragment.javaClass.getSimpleName() == "ThemeNaviFragment") {
                            val thf = fragment as ThemeNaviFragment
                            val h = Handler(Looper.getMainLooper())
                            // TaskRunnable kind 16 is posted to the main looper, so it runs after
                            // this UI-thread block returns.
                            h.post(TaskRunnable(thf, 16))
                        }
                        // A theme guide link's page (MainTabTask 3) that found no guide looks again.
                        val page = callback.activity.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                        if (page is CustomizeThemeGuideFragment && page.view != null) page.binding.viewModel?.let { Thread(com.dallavel.nmns.TaskRunnable(17, page.binding.guideTitle, it)).start() }
                    }
                    // The response is written to the local database, tagged with cid, only when
                    // AppDatabase.db is set. Only then is the "get_theme_guide" path for cid
                    // passed to markPathSent.
                    val db = AppDatabase.db
                    if (db != null) {
                        feedback.cid = cid
                        db.getThemeGuideFeedbackModel().insertData(feedback)
                        val worker = FeatureConfig.lazyWorker
                        ApiVersionWorker.markPathSent("get_theme_guide", cid)
                    }
                }
            }
            // Works like kind 17 for time guides, except that feedback.data must be non-null here
            // and only a TimeSettingNaviFragment is refreshed.
            18 -> {
                val callback = second as TimeGuideCallback
                val dic = ExhibitListFeedback.exhibitMap
                val feedback = first as TimeGuideFeedback
                val guides = feedback.data
                for (guide in guides) {
                    val eids = guide.guideResult.eids
                    val exhibits = ArrayList<Exhibit>()
                    for (i in eids.indices) {
                        val exhibit = dic[eids[i]]
                        if (exhibit != null) {
                            exhibits.add(exhibit)
                        }
                    }
                    val array = exhibits.toTypedArray()
                    guide.guideResult.es = array
                }
                val instance = MuseumDataManager.getInstance()
                val cid = third as String
                instance.putTimeGuides(guides, cid)
                callback.activity.runOnUiThread {
                    val fragment = callback.activity.supportFragmentManager.findFragmentById(R.id.main_content)
                    if (fragment != null && fragment.javaClass.getSimpleName() == "TimeSettingNaviFragment") {
                        val tf = fragment as TimeSettingNaviFragment
                        val root = tf.rootView
                        // The refresh is posted to the fragment's root view; a fragment whose
                        // rootView is null gets no refresh.
                        root?.post(TaskRunnable(tf, 18))
                    }
                }
                val db = AppDatabase.db
                if (db != null) {
                    feedback.cid = cid
                    db.getTimeGuideFeedbackModel().insertData(feedback)
                    val worker = FeatureConfig.lazyWorker
                    ApiVersionWorker.markPathSent("get_time_guide", cid)
                }
            }
            // Handles a location update. Nothing happens unless the intent has the PROCESS_UPDATES
            // action and holds a LocationResult.
            19 -> {
                val subscribed = LocationUpdatesBroadcastReceiver.topicSubscribed
                val r = first as LocationUpdatesBroadcastReceiver
                val ctx = third as Context
                val intent = second as Intent?
                if (intent == null || "com.dallavel.nmns.broadcastreceiver.action.PROCESS_UPDATES" != intent.action) {
                } else {
                    val result = LocationResult.extractResult(intent)
                    if (result != null) {
                        val locations = result.locations
                        for (location in locations) {
                            val lat = location.latitude
                            val lon = location.longitude
                        }
                        r.tag.value
                        MuseumDataManager.getInstance()
                        if (locations.size > 0 && locations[0] != null) {
                            // The first location of the batch is kept as the previous user
                            // location. The later entries are only read.
                            MuseumDataManager.getInstance().previousUserLocation = locations[0]
                        }
                        // The current time is formatted as GMT+08 wall-clock text, then parsed
                        // back by a default-zone parser whose pattern stops at the minutes. The
                        // calendar's hour is therefore the GMT+8 hour whatever the device zone:
                        // 02:30 UTC formats as 10:30 and gives hour 10.
                        val sdfGmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        sdfGmt.timeZone = TimeZone.getTimeZone("GMT+08")
                        val dateInGmtPlus8 = sdfGmt.format(Date())
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN)
                        val date = sdf.parse(dateInGmtPlus8)
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        r.tag.value
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        val horDate = sdf2.format(calendar.time)
                        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                        var isInBuildingRange = false
                        MuseumDataManager.getInstance()
                        val now = Date()
                        // todayDate is the device's local date, used to find today's timetable.
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val todayDate = simpleDateFormat.format(now)
                        val tt = MuseumDataManager.getTimeTableFeedbackByDate(todayDate)
                        // A zone counts only when today has a timetable and the hour is from 8 up
                        // to but not including 17: 16:59 qualifies, 17:00 does not.
                        if (tt == null || currentHour < 8 || currentHour >= 17) {
                            isInBuildingRange = false
                        } else {
                            isInBuildingRange = BuildingZones.isInAnyZone()
                        }
                        r.tag.value
                        // Subscribes to the dated topic only while not yet subscribed and inside a
                        // zone; leaving the range unsubscribes from today's dated topic, so
                        // entering again subscribes anew.
                        if (!LocationUpdatesBroadcastReceiver.topicSubscribed && isInBuildingRange) {
                            val dateString = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                            // The topic name comes from a_2.l with "theme" and the device's
                            // current date as yyyyMMdd.
                            val topic = a_2.l("theme", dateString)
                            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                                .addOnCompleteListener(f_2(18, ctx, topic))
                        } else if (!isInBuildingRange) {
                            LocationUpdatesBroadcastReceiver.topicSubscribed = false
                            // Every update outside the range calls unsubscribe again, with the
                            // topic for the device's current date.
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(a_2.l("theme", SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())))
                                .addOnCompleteListener(androidx.media3.extractor.ts.a_2(22))
                        }
                    }
                }
            }
            // Draws a QR code for each card whose card_name equals the name in fm.targetQrCodeRef.
            // With a null reference the comparison is against null, so only cards without a name
            // match.
            20 -> {
                val fm = first as QrCodeFragment
                val userData = second as UserQRCodeFeedback.UserQRCodeData
                val cards = userData.allCards
                for (card in cards) {
                    val qrCode = card.qrcode
                    if (fm.targetQrCodeRef?.card_name != null) {}
                    var name = card.card_name
                    if (name == fm.targetQrCodeRef?.card_name) {
                        val content = card.qrcode
                        var bitmap: Bitmap? = null
                        try {
                            // A WriterException leaves bitmap null, and nothing is posted for
                            // that card.
                            bitmap = QrCodeUtils.encodeBitmap(fm.context!!, content)
                        } catch (e: WriterException) {
                            e.printStackTrace()
                        }
                        // Each matching card posts its own QrCodeBitmapRunnable on the activity in
                        // third, so several cards with the target name give several posts.
                        val task = QrCodeBitmapRunnable(fm, bitmap ?: continue, 1)
                        (third as FragmentActivity).runOnUiThread(task)
                    }
                }
            }
            // Loads an exhibit's image for ExhibitDetailFragment from the URL resolved from
            // second, using the saved file when there is one.
            21 -> {
                val imageUrl = com.dallavel.nmns.network.ServiceAddress.resolve(second as String)
                val fragment = first as ExhibitDetailFragment
                val exhibit = third as Exhibit
                try {
                    // A cached bitmap reaches TaskRunnable kind 8 inside an ObjectRef holder,
                    // while a downloaded one goes to kind 9 directly.
                    val ref = ObjectRef<Bitmap?>()
                    val parts = imageUrl.split("/")
                    val fileName = parts[parts.size - 1]
                    if (ImageFiles.isSaved(fragment.context, fileName)) {
                        val bs = ImageFiles.read(fragment.context, fileName)!!
                        ref.element = BitmapFactory.decodeByteArray(bs, 0, bs.size)
                        exhibit.image?.let { img ->
                            if (img.length > 0 && fragment.activity != null && fragment.isVisible) {
                                fragment.activity?.runOnUiThread(com.dallavel.nmns.TaskRunnable(8, ref, fragment))
                            }
                        }
                    } else {
                        val url = URL(imageUrl)
                        var connection: URLConnection?
                        connection = url.openConnection() as URLConnection
                        val isHttps = URLUtil.isHttpsUrl(imageUrl)
                        val inputStream = if (isHttps) {
                            (connection as HttpsURLConnection).getInputStream()
                        } else {
                            (connection as HttpURLConnection).getInputStream()
                        }
                        val o = BitmapFactory.Options()
                        o.inPurgeable = true
                        o.inInputShareable = true
                        o.inSampleSize = 1
                        o.inPreferredConfig = Bitmap.Config.RGB_565
                        // The download is decoded at full size, straight from the stream, with no
                        // bounds pass.
                        val bitmap = BitmapFactory.decodeStream(inputStream, null, o)
                        exhibit.image?.let { img ->
                            if (img.length > 0 && fragment.activity != null && fragment.isVisible) {
                                fragment.activity?.runOnUiThread(com.dallavel.nmns.TaskRunnable(9, bitmap, fragment))
                            }
                        }
                        inputStream.close()
                        if (URLUtil.isHttpsUrl(imageUrl)) {
                            (connection as HttpsURLConnection).disconnect()
                        } else {
                            (connection as HttpURLConnection).disconnect()
                        }
                        // This path stores the bitmap with ImageFiles.save on the current thread,
                        // after the UI post, instead of through DeferredTask.
                        ImageFiles.save(fragment.context, fileName, bitmap)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    // This generic catch also takes a ClassCastException from the connection casts
                    // and the exception from a saved file that reads back null.
                    e.printStackTrace()
                }
            }
            22 -> loadPageImage()
            // Reads the app-private file named by first for a mission list item and posts it with
            // MissionTaskRunnable kind 1 to the holder in third. adapter.context must be non-null
            // and the file must exist, since bs must be filled before the decode.
            23 -> {
                val adapter = second as MissionAdapter
                val fileName = first as String
                var bs: ByteArray? = null
                adapter.context?.let {
                    val fis = it.openFileInput(fileName)
                    fis?.let { stream ->
                        val buffer = ByteArrayOutputStream()
                        val bufferSize = 1024
                        var bytesRead: Int
                        val bytes = ByteArray(bufferSize)
                        while (stream.read(bytes).also { bytesRead = it } > -1) {
                            buffer.write(bytes, 0, bytesRead)
                        }
                        stream.close()
                        bs = buffer.toByteArray()
                        buffer.close()
                    }
                }
                val bitmap = BitmapFactory.decodeByteArray(bs, 0, bs!!.size)
                adapter.fragment.activity?.runOnUiThread(MissionTaskRunnable(1, third as MissionItemViewHolder, bitmap))
            }
            // Posts a DeferredTask with the bitmap in third and the file name in first to
            // DeviceTools.handler. A null bitmap or a null adapter context does nothing.
            24 -> {
                val callback = second as ImageLoadCallback
                val adapter = callback.adapter as MissionAdapter
                val ctx = adapter.context
                val fileName = first as String
                ctx?.let {
                    val b = third as Bitmap?
                    if (b != null) {
                        if (DeviceTools.handler == null) {
                            DeviceTools.getInstance()
                        }
                        DeviceTools.handler?.post(DeferredTask(it, b, fileName))
                    }
                }
            }
            25 -> loadFileBitmap()
            // Works like kind 24, with the reward list fragment's activity as the context.
            26 -> {
                val callback = second as ImageLoadCallback
                val adapter = callback.adapter as RewardListAdapter
                val ctx = adapter.fragment.activity
                val fileName = first as String
                ctx?.let {
                    val b = third as Bitmap?
                    if (b != null) {
                        if (DeviceTools.handler == null) {
                            DeviceTools.getInstance()
                        }
                        DeviceTools.handler?.post(DeferredTask(it, b, fileName))
                    }
                }
            }
            27 -> loadExhibitsForGuide()
            28 -> loadExhibitImage()
            else -> {
                // Loads an exhibit image for a dialog shown from ModelGuideMapFragment. It follows
                // the same path as kind 28, but guards against a zero view width, catches only
                // IOException and shows the result with ImageSetRunnable kind 3.
                var bitmap: Bitmap? = null
                val fragment = second as ModelGuideMapFragment
                val dialog = first as Dialog
                val imageView = dialog.findViewById<ImageView>(R.id.image_view_modal)
                val exhibit = third as Exhibit
                val image = exhibit.image
                // exhibit.image must be non-null. Trailing empty segments are dropped, so a URL
                // ending in "/" still gives the last real name.
                val parts = image!!.split("/").dropLastWhile { it.isEmpty() }
                val fileName = parts[parts.size - 1]
                if (ImageFiles.isSaved(fragment.context, fileName)) {
                    val bs = ImageFiles.read(fragment.context, fileName)
                    bitmap = BitmapFactory.decodeByteArray(bs, 0, bs!!.size)
                } else {
                    try {
                        val url = URL(image)
                        var connection: URLConnection?
                        connection = url.openConnection() as URLConnection
                        val inputStream = if (URLUtil.isHttpsUrl(image)) {
                            (connection as HttpsURLConnection).getInputStream()
                        } else {
                            (connection as HttpURLConnection).getInputStream()
                        }
                        val buffer = ByteArrayOutputStream()
                        val bufferSize = 1024
                        var bytesRead: Int
                        val bytes = ByteArray(bufferSize)
                        while (inputStream.read(bytes).also { bytesRead = it } > -1) {
                            buffer.write(bytes, 0, bytesRead)
                        }
                        buffer.flush()
                        inputStream.close()
                        val o = BitmapFactory.Options()
                        o.inJustDecodeBounds = true
                        // This bounds-only pass fills outWidth from the buffered bytes without
                        // allocating pixels.
                        BitmapFactory.decodeStream(ByteArrayInputStream(buffer.toByteArray()), null, o)
                        o.inPurgeable = true
                        o.inInputShareable = true
                        val imageWidth = imageView.measuredWidth
                        var imageHeight = imageView.measuredHeight
                        var scale = 2
                        // An unmeasured view width of 0 keeps the minimum scale. The sample size
                        // is at least 2, e.g.
                        // outWidth 1600 and width 400 give 4.
                        if (imageWidth > 0) scale = maxOf(o.outWidth / imageWidth, scale)
                        o.inSampleSize = maxOf(scale, 2)
                        o.inPreferredConfig = Bitmap.Config.RGB_565
                        o.inJustDecodeBounds = false
                        bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(buffer.toByteArray()), null, o)
                        buffer.close()
                        if (URLUtil.isHttpsUrl(image)) {
                            (connection as HttpsURLConnection).disconnect()
                        } else {
                            (connection as HttpURLConnection).disconnect()
                        }
                        val context = fragment.context
                        bitmap?.let { b ->
                            context?.let { ctx ->
                                if (DeviceTools.handler == null) {
                                    DeviceTools.getInstance()
                                }
                                DeviceTools.handler?.post(DeferredTask(ctx, b, fileName))
                            }
                        }
                    } catch (e2: IOException) {
                        e2.printStackTrace()
                        exhibit.image
                    }
                }
                // The image is shown only while the fragment is visible, the dialog is showing and
                // a bitmap exists. The dialog must be an AlertDialog.
                if (fragment.isVisible && dialog.isShowing && bitmap != null) {
                    fragment.activity?.runOnUiThread(ImageSetRunnable(imageView, bitmap, dialog as AlertDialog, 3))
                }
            }
        }
    }
}
