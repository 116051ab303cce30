/*
 * A Runnable that picks one of several deferred jobs by an integer case and runs it on an untyped
 * receiver and payload. The jobs are: filling a fragment's hall list, caching hall feedback in the
 * database, forwarding token and trace callbacks, switching a tab, indexing the points of interest
 * (POIs) on a building's floors, checking app-open feedback for a newer version, and posting an
 * event notification. Each case casts the receiver and payload with `as`, so a caller must pair
 * the case index with the matching types or a ClassCastException is thrown. Cases 27 and the else
 * branch keep their results in the MuseumDataManager singleton. Any index other than 16, 17 and 22
 * to 28 falls to the else branch.
 */
package androidx.browser.trusted

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.profileinstaller.ProfileInstallerInitializer


import callback.ExpoCallback

import com.facebook.FacebookButtonBase
import com.facebook.login.widget.LoginButton
import com.google.android.gms.internal.mlkit_common.a_2
import com.google.android.material.R as MaterialR
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.dallavel.nmns.ApiResultHandler
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.drawer.hall_viewing.HallSurroundFragment
import com.dallavel.nmns.TaskRunnable
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.RequestDispatcher
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.PushHistoryManager
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.appopen.AppOpenFeedback
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.event.SimpleEventData
import com.dallavel.nmns.model.guide.ExhhallFeedback
import com.dallavel.nmns.multi_navi.DeferredTask
import com.dallavel.nmns.InitSessionRunnable
import com.dallavel.nmns.tool.DeviceTools

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import java.util.Date
import java.util.Locale


import poi.PoiItem

import org.greenrobot.eventbus.EventBus

import org.json.JSONException
import org.json.JSONObject

import prefs.PrefsHelper

/**
 * Runnable that performs one of several deferred callbacks, selected by [caseIndex],
 * on the given [receiver] with the given [payload].
 */
class d_2(
    val caseIndex: Int,
    val receiver: Any?,
    val payload: Any?
) : Runnable {
    /**
     * The only entry point; it runs exactly one branch per call and returns nothing, so all
     * results show up as side effects on the receiver, singletons, the database or preferences.
     */
    override fun run() {
        when (caseIndex) {
            16 -> {
                val fragment = receiver as HallSurroundFragment
                val hallTitles = ArrayList<String?>()
                val hallUrls = ArrayList<String>()
                val feedback = payload as ExhhallFeedback
                var i = 0
                // Walks every feedback item. Items whose url is null or empty are skipped
                // entirely, so the title and url lists grow together and stay index-aligned.
                while (i < feedback.data.size) {
                    val item = feedback.data[i]
                    if (item.url != null && item.url!!.isNotEmpty()) {
                        // The title starts as title_zh and is replaced only by a non-empty title
                        // for the zh, en or ja locale. Any other language keeps title_zh, which
                        // may be null; the list accepts null. Example: language "en" with title_en
                        // "" keeps title_zh.
                        var title = item.title_zh
                        val lang = Locale.getDefault().language
                        when (lang) {
                            "zh" -> if (item.title_zh != null && item.title_zh!!.isNotEmpty()) title = item.title_zh!!
                            "en" -> if (item.title_en != null && item.title_en!!.isNotEmpty()) title = item.title_en!!
                            "ja" -> if (item.title_jp != null && item.title_jp!!.isNotEmpty()) title = item.title_jp!!
                        }
                        // The title and the url are added as a pair, so surroundHalls[i] and
                        // surroundIds[i] describe the same hall.
                        hallTitles.add(title)
                        hallUrls.add(item.url!!)
                    }
                    i++
                }
                // The arrays are stored on the fragment before the activity check, so they update
                // even when the list view is not rebuilt.
                fragment.surroundHalls = hallTitles.toTypedArray()
                fragment.surroundIds = hallUrls.toTypedArray()
                val listView = fragment.rootView.findViewById<ListView>(R.id.information_listview)
                // With no attached activity the adapter, the click listener and the empty label
                // are all left untouched.
                if (fragment.activity != null) {
                    val adapter = ArrayAdapter(fragment.activity!!, R.layout.simple_list_item, R.id.textItem, fragment.surroundHalls)
                    listView.adapter = adapter
                    listView.onItemClickListener = fragment.refreshListener
                    // The empty label is shown only when no item had a usable url. Example: three
                    // items that all have null urls give VISIBLE.
                    if (hallUrls.size > 0) {
                        fragment.rootView.findViewById<View>(R.id.title_empty).visibility = View.GONE
                    } else {
                        fragment.rootView.findViewById<View>(R.id.title_empty).visibility = View.VISIBLE
                    }
                }
            }
            17 -> {
                // The insert and the "sent" mark happen only when the database exists; otherwise
                // nothing is stored and the path stays unmarked.
                if (AppDatabase.db != null) {
                    AppDatabase.db!!.getExhhallFeedbackModel().insertData(receiver as ExhhallFeedback)
                    // The payload here is the path key string, and it is marked only after the
                    // insert call returns.
                    RequestDispatcher.markPathAsSent("get_exhhall", payload as String)
                }
            }
            22 -> {
                // Cases 22 to 25 only pass the cast receiver and payload to a static method of the
                // receiver's library class; nothing in this class is changed.
                AndroidAppCheckTokenProvider.f(receiver as TokenProvider.TokenChangeListener, payload as AppCheckTokenResult)
            }
            23 -> {
                AndroidAuthTokenProvider.c(receiver as TokenProvider.TokenChangeListener, payload as InternalTokenResult)
            }
            24 -> {
                DeviceCacheManager.a(receiver as DeviceCacheManager, payload as Context)
            }
            25 -> {
                AppStartTrace.a(receiver as AppStartTrace, payload as TraceMetric.Builder)
            }
            // The payload is the tab tag; tabHost is asserted non-null, so a missing tab host
            // throws.
            26 -> {
                (receiver as MainTabActivity).tabHost!!.setCurrentTabByTag(payload as String)
            }
            27 -> {
                // Links exhibits to their POIs and caches the per-type POI lists of every floor
                val activity = receiver as MainTabActivity
                val boardResponseTime = System.currentTimeMillis()
                val exhibitMap = ExhibitListFeedback.exhibitMap
                val feedback = payload as BuildingFloors
                // The building is resolved from the first floor's plan id, so feedback.data must
                // not be empty or index 0 throws. Every floor in the response is then filed under
                // this one building.
                val buildingId = MuseumDataManager.getInstance().getBuildingKeyByPlanId(feedback.data[0].floorPlanId)
                val floorListKey = MuseumDataManager.getInstance().getCIdForBuildingId(buildingId)
                val buildingName = MuseumDataManager.getInstance()
                    .getBuildingNameForId(buildingId)
                for (floor in feedback.data) {
                    for (poi in floor.pois) {
                        // POIs without eids keep their exhibits unset. Otherwise the array has one
                        // slot per eid, and ids missing from exhibitMap leave null at that index.
                        // Example: eids [5, 9] with only 9 mapped gives [null, exhibit9].
                        if (poi.eids != null) {
                            val exhibits = arrayOfNulls<Exhibit>(poi.eids.size)
                            for (j in poi.eids.indices) {
                                exhibits[j] = exhibitMap[poi.eids[j]] as Exhibit?
                            }
                            poi.setExhibits(exhibits)
                        }
                    }
                    // These reads throw their values away; they run before the per-type loop below
                    // reads the same lists again.
                    floor.expoShowPOIList
                    floor.expoGroupShowPOIList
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
                    // Each of the six types gets a main list and an outdoor list stored under the
                    // floor's plan id and type, even when both are empty. exh_group fills no
                    // outdoor list, so its stored outdoor list is always empty.
                    val types = arrayOf("exh_group", "expo", "service", "traffic", "theater", "class")
                    for (type in types) {
                        val poiItems = ArrayList<PoiItem>()
                        val outdoorPoiItems = ArrayList<PoiItem>()
                        when (type) {
                            "expo" -> {
                                // Only expo and exh_group items carry the building name. The other
                                // types build items without it. Each main-list item is registered
                                // under its POI id; outdoor-only items are not registered.
                                for (poi in floor.expoShowPOIList) {
                                    val pi = PoiItem(poi, buildingName)
                                    poiItems.add(pi)
                                    MuseumDataManager.getInstance().putCallback(poi.id, pi)
                                }
                                for (poi in floor.expoShowPOIListOutdoorOnly) {
                                    outdoorPoiItems.add(PoiItem(poi, buildingName))
                                }
                            }
                            "exh_group" -> {
                                for (poi in floor.expoGroupShowPOIList) {
                                    val pi = PoiItem(poi, buildingName)
                                    poiItems.add(pi)
                                    MuseumDataManager.getInstance().putCallback(poi.id, pi)
                                }
                            }
                            "service" -> {
                                for (poi in floor.serviceShowPOIList) {
                                    // For these types the list is handed to PoiItem.addTo instead
                                    // of being added to here, and the returned item is what gets
                                    // registered.
                                    val pi = PoiItem.addTo(poi, poiItems)
                                    MuseumDataManager.getInstance().putCallback(poi.id, pi)
                                }
                                for (poi in floor.serviceShowPOIListOutdoorOnly) {
                                    outdoorPoiItems.add(PoiItem(poi))
                                }
                            }
                            "traffic" -> {
                                for (poi in floor.trafficShowPOIList) {
                                    val pi = PoiItem.addTo(poi, poiItems)
                                    MuseumDataManager.getInstance().putCallback(poi.id, pi)
                                }
                                for (poi in floor.trafficShowPOIListOutdoorOnly) {
                                    outdoorPoiItems.add(PoiItem(poi))
                                }
                            }
                            "theater" -> {
                                for (poi in floor.theaterShowPOIList) {
                                    val pi = PoiItem.addTo(poi, poiItems)
                                    MuseumDataManager.getInstance().putCallback(poi.id, pi)
                                }
                                for (poi in floor.theaterShowPOIListOutdoorOnly) {
                                    outdoorPoiItems.add(PoiItem(poi))
                                }
                            }
                            "class" -> {
                                for (poi in floor.classShowPOIList) {
                                    val pi = PoiItem.addTo(poi, poiItems)
                                    MuseumDataManager.getInstance().putCallback(poi.id, pi)
                                }
                                for (poi in floor.classShowPOIListOutdoorOnly) {
                                    outdoorPoiItems.add(PoiItem(poi))
                                }
                            }
                        }
                        // The main and outdoor lists are stored separately, keyed by floor plan id
                        // and type, after the type's branch has filled them.
                        MuseumDataManager.getInstance().putNestedList(floor.floorPlanId, type, poiItems)
                        MuseumDataManager.getInstance().putSecondaryList(floor.floorPlanId, type, outdoorPoiItems)
                    }
                }
                // The floors are cached to a file only when the database exists. An exception
                // anywhere in this block is printed and swallowed, which also skips markPathAsSent
                // if it is thrown before that call.
                if (AppDatabase.db != null) {
                    try {
                        val json = ApiRequestManager.getTagInstance().getGson().toJson(feedback)
                        // The file name embeds the floor list key, e.g. key "A1" gives
                        // "key_preferences_floors_A1.txt".
                        val fileName = "key_preferences_floors_$floorListKey.txt"
                        val context = activity.applicationContext
                        if (context != null && json != null) {
                            // getInstance is called only so that DeviceTools.handler gets set. If
                            // the handler is still null, the write is silently skipped, but the
                            // path is still marked as sent.
                            if (DeviceTools.handler == null) {
                                DeviceTools.getInstance()
                            }
                            val h = DeviceTools.handler
                            h?.post(DeferredTask(context, json, fileName))
                        }
                        RequestDispatcher.markPathAsSent("get_floor", floorListKey)
                    } catch (th: Exception) {
                        th.printStackTrace()
                    }
                }
                // The parsed floors are stored for the building whether or not the database or the
                // file write was available.
                MuseumDataManager.getInstance().putBuildingFloors(buildingId, feedback)
                val finishTime = System.currentTimeMillis()
                val curId = MuseumDataManager.getInstance().currentBuildingId
                // The building is added to pendingGeofences on every run, whether or not it is the
                // current building.
                activity.pendingGeofences.add(buildingId)
                // The call with 77 is made only when the building just loaded is the one currently
                // selected.
                if (buildingId == MuseumDataManager.getInstance().currentBuildingId) {
                    a_2.q(77, "", EventBus.getDefault())
                }
            }
            28 -> {
                val callback = receiver as ExpoCallback
                // The real receiver is the callback's target, which must be an
                // InitSessionRunnable; its activity supplies the package manager and the UI
                // thread.
                val activity = callback.target as InitSessionRunnable
                val feedback = payload as AppOpenFeedback
                if (feedback.result) {
                    val cls = activity.activity.tag
                    val jsonString = ApiRequestManager.getTagInstance().getGson().toJson(feedback)
                    val jsonData = ApiRequestManager.getTagInstance().getGson().toJson(feedback.data)
                    // Only the data part is serialized again and parsed as a JSONObject so that
                    // version_code can be looked up.
                    if (jsonData != null) {
                        try {
                            val jsonObject = JSONObject(jsonData)
                            // Offers an update when the server reports a newer version code
                            if (jsonObject.has("version_code")) {
                                var currentVersionCode: Long
                                val pInfo = activity.activity.packageManager.getPackageInfo(activity.activity.packageName, 0)
                                // Below Android P the int versionCode is widened to Long; from P
                                // on, longVersionCode is used.
                                currentVersionCode = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                    pInfo.versionCode.toLong()
                                } else {
                                    pInfo.longVersionCode
                                }
                                // getString also accepts a numeric JSON value and returns its
                                // text, so both "12" and 12 reach the digit check.
                                val serverVersion = jsonObject.getString("version_code")
                                // isDigitsOnly returns true for an empty string, so a value that
                                // does not parse as a Long (empty or too long) offers no update.
                                // Otherwise a plain numeric comparison is made, so "12" is
                                // greater than 9.
                                val serverCode = serverVersion.toLongOrNull()
                                if (TextUtils.isDigitsOnly(serverVersion) && serverCode != null && currentVersionCode < serverCode) {
                                    // The flag b on the shared helper is checked and set before
                                    // anything is posted, so a second newer-version response does
                                    // not schedule the task again. Returning here leaves run
                                    // entirely.
                                    val helper = com.google.gson.internal.d_2.f()
                                    if (activity.activity.isFinishing || helper.b) {
                                        return
                                    }
                                    helper.b = true
                                    // The follow-up runs on the UI thread as TaskRunnable case 29
                                    // with the helper and the activity.
                                    activity.activity.runOnUiThread(TaskRunnable(29, helper, activity.activity))
                                }
                            }
                        } catch (th: JSONException) {
                            // A parse failure or a missing package only prints the stack trace; no
                            // update is offered.
                            th.printStackTrace()
                        } catch (th: PackageManager.NameNotFoundException) {
                            th.printStackTrace()
                        }
                    }
                } else {
                    val cls = activity.activity.tag
                    val jsonData = ApiRequestManager.getTagInstance().getGson().toJson(feedback)
                }
            }
            else -> {
                // The fallback case: the receiver must be an ApiResultHandler and the payload a
                // CommonResponse.
                val handler = receiver as ApiResultHandler
                val response = payload as CommonResponse
                // result is compared as the string "true", so any other value, including null,
                // skips the whole branch and leaves simpleEventData unchanged.
                if (response.result == "true") {
                    // response.data is serialized to JSON and converted into a SimpleEventData
                    // through a_2.h.
                    val route = a_2.h(
                        SimpleEventData::class.java,
                        ApiRequestManager.getTagInstance().getGson().toJson(response.data)
                    ) as SimpleEventData
                    // A notification is considered only when event_push is true and enabled is
                    // "N". Example: event_push true with enabled "Y" goes to the else branch,
                    // which only sets key_free_ticket_pushed.
                    if (route.event_push && route.enabled == "N") {
                        val currentFrag = handler.activity.getSupportFragmentManager().findFragmentById(R.id.activity_fullscreen_container)
                        // Nothing is posted while a SimpleEventFragment fills the fullscreen
                        // container or while isDialogShowing is already true.
                        if (currentFrag == null || currentFrag.javaClass.simpleName != "SimpleEventFragment") {
                            if (!handler.activity.isDialogShowing) {
                                // createAt is stamped just before saving, so the stored history
                                // entry carries the arrival time.
                                route.createAt = System.currentTimeMillis()
                                PushHistoryManager.getSimpleEventManager().saveSimpleEvent(handler.activity.applicationContext, route)
                                val intent = Intent()
                                intent.setClass(handler.activity, MainTabActivity::class.java)
                                intent.putExtra("key_free_ticket_notification", "key_free_ticket_notification")
                                intent.putExtra("key_free_ticket_notification_data", route)
                                // No point on the map to lead to (the opener reads this extra).
                                intent.putExtra("Children_endPintID", "")
                                // A unique action per call makes each intent compare as distinct.
                                // Without it, PendingIntent with request code 0 could match an
                                // earlier intent instead of carrying this event's extras.
                                intent.setAction(System.currentTimeMillis().toString())
                                val intentFlags = PendingIntent.getActivity(
                                    handler.activity,
                                    0,
                                    intent,
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 1140850688 else 1073741824
                                )
                                val vibs = longArrayOf(1000, 1000)
                                val N_ID = handler.activity.getString(R.string.app_id_01)
                                val mNM = MuseumDataManager.getInstance().notificationManager
                                // Without a notification manager, no notification is built and the
                                // pref stays unchanged, but isDialogShowing is still set to true
                                // below.
                                if (mNM != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        val chan = NotificationChannel(N_ID, handler.activity.getString(R.string.app_id_01), NotificationManager.IMPORTANCE_LOW)
                                        chan.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                                        mNM.createNotificationChannel(chan)
                                    }
                                    val currentLanguage = Locale.getDefault().language
                                    // Uses the same locale rule as case 16, with route.title as
                                    // the default; languages other than zh, en and ja keep
                                    // route.title.
                                    var showText = route.title
                                    when (currentLanguage) {
                                        "zh" -> if (route.title != null && route.title!!.isNotEmpty()) showText = route.title
                                        "en" -> if (route.title_en != null && route.title_en!!.isNotEmpty()) showText = route.title_en
                                        "ja" -> if (route.title_jp != null && route.title_jp!!.isNotEmpty()) showText = route.title_jp
                                    }
                                    val mBuilder = NotificationCompat.Builder(handler.activity.applicationContext, N_ID)
                                        .setColor(ContextCompat.getColor(handler.activity.application, R.color.colorAccent))
                                        .setSmallIcon(R.drawable.toaster_icon)
                                        .setContentTitle(showText)
                                        .setContentIntent(intentFlags)
                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                                        .setVibrate(vibs)
                                        .setDefaults(Notification.DEFAULT_SOUND)
                                        .setAutoCancel(true)
                                    // The tag is built by string concatenation, so a null title
                                    // becomes "null". Cancelling and then notifying with the same
                                    // tag and id 0 replaces any earlier notification with the same
                                    // title.
                                    mNM.cancel("" + route.title, 0)
                                    mNM.notify("" + route.title, 0, mBuilder.build())
                                    PrefsHelper.getInstance()
                                    PrefsHelper.putBooleanPreference(handler.activity.applicationContext, "key_free_ticket_pushed", true)
                                }
                                // Once this is true, later runs skip notifying for as long as it
                                // stays true.
                                handler.activity.isDialogShowing = true
                            }
                        }
                    } else {
                        PrefsHelper.getInstance()
                        PrefsHelper.putBooleanPreference(handler.activity.applicationContext, "key_free_ticket_pushed", true)
                    }
                    // The parsed event is stored on every successful response, whether or not a
                    // notification was shown.
                    MuseumDataManager.getInstance().simpleEventData = route
                }
            }
        }
    }
}
