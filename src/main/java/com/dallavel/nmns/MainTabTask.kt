/*
 * Runs one of many actions against a MainTabActivity, picked by the integer given at construction,
 * so the activity can hand numbered jobs to runOnUiThread, postToMiscThread or a looper Handler.
 * Branch 1 is the start-up sequence. It readies singletons, schedules alarms, starts the heading
 * thread and sensor listener, restores the chosen building and subscribes to messaging topics, and
 * it queues further instances (11, 13, 14) for follow-up work. Branch 3 reads the launching
 * intent, its data and its extras to open whatever screen a deep link or notification asks for,
 * and then prunes stored groups. Branches 4 to 6 handle single deep-link paths and clear the
 * intent data afterwards; the remaining branches are short calls for the drawer, data fetches,
 * location and tab navigation. All state lives in the host's fields, in shared preferences and in
 * manager singletons; the task keeps none of its own beyond its two constructor values.
 */
package com.dallavel.nmns

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.drawer.my_events.MySchedulePlacesFragment
import com.dallavel.nmns.drawer.my_events.SimpleEventFragment
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment
import com.dallavel.nmns.drawer.nmns_account.RequestLoginFrom
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment
import com.dallavel.nmns.drawer.survey.SurveyFragment
import com.dallavel.nmns.expo.DetailExpoPageFragment
import com.dallavel.nmns.located_navi.BrightStoneMapFragment
import com.dallavel.nmns.located_navi.CAMEOMapFragment
import com.dallavel.nmns.manager.AlarmScheduler
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.BeaconNotificationManager
import com.dallavel.nmns.manager.FeatureConfig
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.PendingTaskQueue
import com.dallavel.nmns.manager.PushHistoryManager
import com.dallavel.nmns.manager.PuzzleTask
import com.dallavel.nmns.manager.RequestDispatcher
import com.dallavel.nmns.manager.SignTask
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.beacon.BeaconData
import com.dallavel.nmns.model.beacon.BeaconPushContent
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.calendar_activity.ActivityData
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.model.event.SimpleEventData
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData
import com.dallavel.nmns.model.group.GroupData
import com.dallavel.nmns.model.public_push.GlobalushData
import com.dallavel.nmns.model.public_push.QuestionnairePushData
import com.dallavel.nmns.multi_navi.CustomizeThemeGuideFragment
import com.dallavel.nmns.multi_navi.DeferredTask
import com.dallavel.nmns.multi_navi.ThemeDetailFragment
import com.dallavel.nmns.network.ApiRequests
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity
import com.dallavel.nmns.service.GeofenceTrasitionService
import com.dallavel.nmns.tool.AnalyticsHelper
import com.dallavel.nmns.tool.StartupHelper
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import com.dallavel.nmns.view.GeofenceNotificationInfoFragment
import com.dallavel.nmns.view.PublicPushInfoFragment
import app.dispatch.MultiTypeCallback
import java.io.FileNotFoundException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.Objects

/**
 * activity is the host whose fields every branch reads and writes, and taskId only selects the
 * branch in run. Instances are created with literal ids, either by the activity or by this class
 * itself, for example MainTabTask(host, 11) from branch 1 and MainTabTask(host, 2) from branch 10.
 * An id with no branch of its own falls into the final else.
 */
class MainTabTask(val activity: MainTabActivity, val taskId: Int) : Runnable {

    override fun run() {
        val host = activity
        // Each branch stands alone and finishes within this call, except where it hands work to
        // another thread or runnable. Branch 1 can also return early from inside its file loop,
        // and branch 3 can return early in the coupon path.
        when (taskId) {
            0 -> {
                val drawerLayout_0 = host.drawerLayout
                if (drawerLayout_0 != null) {
                    // This is the counterpart of branch 7, which passes 1 to the same call. A null
                    // drawer is skipped silently; branch 11 calls setupNavigation exactly while
                    // drawerLayout is still null.
                    drawerLayout_0.setDrawerLockMode(0)
                }
            }
            1 -> {
                // The flag defaults to true, so on a fresh install with no stored value, branch 1
                // takes the else path at 152. Branch 3 writes false on its first run. The same
                // value is later handed to GeofenceSetupTask and InitSessionRunnable and checked
                // again at 223.
                val defaultValue = PreferenceManager.getDefaultSharedPreferences(host.applicationContext).getBoolean("key_first_open", true)
                AppDatabase.init(host.applicationContext)
                // The application context is stored before getInstance is called on the next line,
                // so the manager has a context from its first use in this branch.
                MuseumDataManager.appContext = host.applicationContext
                MuseumDataManager.getInstance().notificationManager = host.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                AnalyticsHelper.init(host.applicationContext)
                StartupHelper.prepare()
                // This path is for a launch after the first. It posts branch 11 to the UI thread,
                // asks for the API version, and schedules two alarms through
                // MyAlarmNoticeReceiver.
                if (!defaultValue) {
                    host.runOnUiThread(MainTabTask(host, 11))
                    val lazyWorker = FeatureConfig.lazyWorker
                    val applicationContext: Context = host.applicationContext
                    val versionCallback = com.dallavel.nmns.manager.ActivityApiVersionCallback(host, 22)
                    // The request goes out with a callback tagged 22 and the flag false; the reply
                    // is handled by that callback, not here.
                    RequestDispatcher.fetchApiVersion(applicationContext, versionCallback, false)

                    // The instance is not kept. AlarmScheduler.context and
                    // AlarmScheduler.alarmManager are read only after this constructor has run.
                    AlarmScheduler(host.applicationContext)
                    val maintenanceIntent = Intent(AlarmScheduler.context, MyAlarmNoticeReceiver::class.java)
                    val maintenanceBundle = Bundle()
                    maintenanceBundle.putString("ALARM_CALLED_BY", "maintenance cache data")
                    maintenanceIntent.putExtras(maintenanceBundle)
                    // PendingIntent matching compares action, data, component and categories, but
                    // never extras. Both alarms use request code 0 and the same action, so this
                    // data URI is what makes the maintenance PendingIntent differ from the
                    // theme-check one. Without it, the second getBroadcast would return the first
                    // one, and its alarm would replace the first.
                    maintenanceIntent.data = Uri.parse("maintenance cache data")
                    maintenanceIntent.action = "MyAlarmManager"
                    val sdkInt = Build.VERSION.SDK_INT
                    // On API 23 and above a flag is passed to getBroadcast; on older versions the
                    // flags are 0.
                    val maintenancePendingIntent = if (sdkInt >= 23) {
                        PendingIntent.getBroadcast(AlarmScheduler.context, 0, maintenanceIntent, 67108864)
                    } else {
                        PendingIntent.getBroadcast(AlarmScheduler.context, 0, maintenanceIntent, 0)
                    }
                    // next 02:00, tomorrow if already past
                    val maintenanceTime = Calendar.getInstance()
                    // Worked example, going by the comment above: at 14:30 the hour 14 is past 2,
                    // so one day is added, and then the hour is set to 2, which gives the next day
                    // at 02:30. Minutes and seconds are carried over from the current time.
                    if (maintenanceTime.get(11) > 2) {
                        maintenanceTime.add(6, 1)
                    }
                    maintenanceTime.set(11, 2)
                    val maintenanceAlarm: AlarmManager? = AlarmScheduler.alarmManager
                    if (maintenanceAlarm != null) {
                        // This is a single set call, so nothing in this branch repeats the alarm.
                        // A null alarmManager skips the alarm silently.
                        maintenanceAlarm.set(0, maintenanceTime.timeInMillis, maintenancePendingIntent)
                    }
                    val themeCheckIntent = Intent(AlarmScheduler.context, MyAlarmNoticeReceiver::class.java)
                    val themeCheckBundle = Bundle()
                    themeCheckBundle.putString("ALARM_CALLED_BY", "check obsolete theme push")
                    themeCheckIntent.putExtras(themeCheckBundle)
                    // No data URI is set here, which keeps this intent apart from the maintenance
                    // intent when PendingIntents are matched.
                    themeCheckIntent.action = "MyAlarmManager"
                    val themeCheckPendingIntent = if (sdkInt >= 23) {
                        PendingIntent.getBroadcast(AlarmScheduler.context, 0, themeCheckIntent, 67108864)
                    } else {
                        PendingIntent.getBroadcast(AlarmScheduler.context, 0, themeCheckIntent, 0)
                    }
                    val quarterTime = Calendar.getInstance()
                    // Field 12 is rounded down to a multiple of 15 and then 15 is added: 7 becomes
                    // 15, and 52 becomes 60. A lenient Calendar, which is the default, rolls 60
                    // into the next hour.
                    quarterTime.set(12, quarterTime.get(12) / 15 * 15 + 15)
                    quarterTime.set(13, 30)
                    val locale = Locale.getDefault()
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale).format(quarterTime.time)
                    val themeCheckAlarm: AlarmManager? = AlarmScheduler.alarmManager
                    if (themeCheckAlarm != null) {
                        // The theme-check alarm triggers 10 ms after the current time.
                        themeCheckAlarm.set(0, System.currentTimeMillis() + 10, themeCheckPendingIntent)
                    }
                } else {
                    // This is the first-open path. Geofence setup runs on the UI thread, and
                    // branches 13 (exhibit list) and 14 (route data) go to the misc thread.
                    host.runOnUiThread(GeofenceSetupTask(host, defaultValue, 1))
                    host.postToMiscThread(MainTabTask(host, 13))
                    host.postToMiscThread(MainTabTask(host, 14))
                    // When isShortEndpoint is true, the AR pattern, app data and MainTabTask2 3
                    // are all left out.
                    if (!host.isShortEndpoint) {
                        val successListener = ApiResultHandler(host, 2)
                        RouteService.fetchArPattern(host, successListener)
                        host.fetchAppData()
                        host.postToMiscThread(MainTabTask2(host, 3))
                    }
                }
                // This flag is cleared here and again at the start of branch 3.
                host.isStateSaved = false
                // isLocationActive is set to true at 183, so a later run of branch 1 skips this
                // whole block. A HandlerThread whose run has ended cannot be started again, so a
                // dead one is replaced with a new thread under the same name.
                if (!host.isLocationActive) {
                    if (host.locationThread == null) {
                        host.locationThread = HandlerThread("mHeadingHandlerThread")
                        host.locationThread!!.start()
                    } else if (!host.locationThread!!.isAlive) {
                        host.locationThread = HandlerThread("mHeadingHandlerThread")
                        host.locationThread!!.start()
                    }
                    if (host.locationHandler == null) {
                        // HandlerThread.getLooper waits until the freshly started thread has
                        // prepared its looper, so this line can block briefly. The handler is
                        // built only when none exists.
                        val looper: Looper = host.locationThread!!.looper
                        host.locationHandler = Handler(looper)
                    }
                    if (host.locationThread != null) {
                        if (host.locationThread!!.isAlive) {
                            // MainTabTask2 7 is posted only when the thread is alive and the
                            // handler belongs to that same thread's looper.
                            if (host.locationHandler!!.looper == host.locationThread!!.looper) {
                                host.locationHandler!!.post(MainTabTask2(host, 7))
                            }
                        }
                    }
                    host.isLocationActive = true
                }
                // The sensor manager is kept on the host before registration.
                val sensorManager = host.getSystemService("sensor") as SensorManager
                host.sensorManager = sensorManager
                val sensor = sensorManager.getDefaultSensor(11)
                // Sensor callbacks are delivered on locationHandler's thread, not on the caller's.
                // If the device has no default sensor of type 11, getDefaultSensor gives null and
                // registerListener returns false without registering.
                sensorManager.registerListener(host.sensorListener, sensor, 1, host.locationHandler)
                // The beacons around are looked for from the start (MainTabTask2 1).
                MainTabTask2(host, 1).run()
                // "-1" is the default for a missing preference, and only when both values are
                // present is the building restored into MuseumDataManager. For example, building
                // "2" with c_id "-1" restores nothing.
                val key_current_building_id = MultiTypeCallback.getInstance().getStringPreferenceOrDefault(host, "key_current_building_id", "-1")
                val key_current_c_id = MultiTypeCallback.getInstance().getStringPreferenceOrDefault(host, "key_current_c_id", "-1")
                if (key_current_building_id != "-1" && key_current_c_id != "-1") {
                    MuseumDataManager.getInstance().setBuildingId(key_current_building_id)
                    MuseumDataManager.getInstance().currentKey = key_current_c_id!!
                }
                // find the first trace file name that does not exist yet
                while (true) {
                    // Each pass records s1 in pendingNotificationType and then tests whether it
                    // opens. The loop leaves only through the return in the catch block, so the
                    // code in that block runs exactly once, for the first name whose file is
                    // missing. Any exception other than FileNotFoundException ends run with an
                    // error.
                    val s1 = android.support.v4.media.a_2.s(StringBuilder("Trace"), ".csv", host.pendingTab)
                    host.pendingNotificationType = s1
                    try {
                        // An existing file is only opened to test that it exists; the stream is
                        // closed again at once.
                        host.openFileInput(s1).close()
                    } catch (e1: FileNotFoundException) {
                        e1.printStackTrace()
                        // Registration happens only while eventBus is still null. The isRegistered
                        // check also prevents a second register call, which EventBus rejects.
                        if (host.eventBus == null) {
                            host.eventBus = org.greenrobot.eventbus.EventBus.getDefault()
                            if (!host.eventBus!!.isRegistered(host)) {
                                host.eventBus!!.register(host)
                            }
                        }
                        // The session initializer gets the same first-open flag that this branch
                        // used.
                        host.postToMiscThread(InitSessionRunnable(host, defaultValue))
                        // Topics are handled in order: subscribe to "notice", drop any stored old
                        // theme topic, then subscribe to "android". The subscribe calls return at
                        // once, and their results arrive in the listeners.
                        FirebaseMessaging.getInstance().subscribeToTopic("notice").addOnCompleteListener(com.google.mlkit.common.sdkinternal.b(12))
                        // The stored topic is removed only after unsubscribing from it, so later
                        // launches skip this. An empty stored value is left in place.
                        if (host.getSharedPreferences("key_preferences_nmp_preferences_name", 0).contains("key old topic theme")) {
                            val topic = MultiTypeCallback.getInstance().getStringPreference(host, "key old topic theme")
                            if (!TextUtils.isEmpty(topic)) {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic!!)
                                MultiTypeCallback.getInstance().removeSharedPreference(host, "key old topic theme")
                            }
                        }
                        FirebaseMessaging.getInstance().subscribeToTopic("android").addOnCompleteListener(com.google.mlkit.common.sdkinternal.b(13))
                        // This runs only on launches after the first. The time-table cache is
                        // replaced by a fresh empty map, dropping anything cached before.
                        if (!defaultValue) {
                            MuseumDataManager.getInstance()
                            MuseumDataManager.timeTableCache = null
                            MuseumDataManager.timeTableCache = HashMap<Any?, Any?>()
                        }
                        // This return ends run. pendingTab keeps the value whose file was missing.
                        return
                    }
                    // This is reached only when the file opened. Example: if the names for
                    // pendingTab 3 and 4 exist and the one for 5 does not, the loop stops with
                    // pendingTab at 5.
                    ++host.pendingTab
                }
            }
            2 -> {
                val drawerLayout_1 = host.drawerLayout
                if (drawerLayout_1 != null) {
                    // Branch 8 opens the drawer with the same gravity value that this call closes.
                    drawerLayout_1.closeDrawer(8388611)
                }
            }
            3 -> {
                host.isStateSaved = false
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(host.applicationContext)
                // On the first launch this branch only flips the flag to false. All intent
                // handling below is skipped, and the branch goes straight to the group cleanup at
                // 677.
                if (sharedPreferences.getBoolean("key_first_open", true)) {
                    sharedPreferences.edit().putBoolean("key_first_open", false).apply()
                } else {
                    host.requestAppPermissions(false)
                    // endPointId is reset on each run, so a value from an earlier intent never
                    // carries over.
                    host.endPointId = ""
                    val extras = host.intent.extras
                    if (extras != null) {
                        // Every pass assigns the same value. With non-empty extras and no
                        // "Children_endPintID" key, the template produces "null". With empty
                        // extras the loop never runs, and endPointId stays "".
                        for (key in extras.keySet()) {
                            host.endPointId = "${extras["Children_endPintID"]}"
                        }
                        // Only short ids of one to three characters reach the map. For example,
                        // "12" opens BrightStoneMapFragment with "poi for bi" set to "12". "null"
                        // (four characters) is rejected here, as are "", "true" and
                        // "UserHandle{0}".
                        if (host.endPointId != null && host.endPointId != "" && host.endPointId != "true" && host.endPointId != "UserHandle{0}" && host.endPointId!!.length <= 3) {
                            host.refreshUi()
                            val newInstance = BrightStoneMapFragment()
                            val bundle_1 = Bundle()
                            bundle_1.putSerializable("poi for bi", host.endPointId)
                            newInstance.arguments = bundle_1
                            host.replaceFragmentSafely(newInstance, "BrightStoneMapFragment")
                            // commit writes the flag synchronously, unlike the apply at 243.
                            PreferenceManager.getDefaultSharedPreferences(host.applicationContext).edit().putBoolean("key_first_open", false).commit()
                        }
                    }
                    val targetPoiId = host.targetPoiId
                    // This check is independent of the endPointId check above, so both map
                    // fragments can be requested in one pass, with the CAMEO one requested second.
                    if (targetPoiId > 0) {
                        val cAMEOMapFragment = CAMEOMapFragment()
                        val bundle_2 = Bundle()
                        bundle_2.putInt("CAEMO_TARGET_POI_ID", targetPoiId)
                        cAMEOMapFragment.arguments = bundle_2
                        host.replaceFragmentSafely(cAMEOMapFragment, "CAMEOMapFragment")
                        host.refreshUi()
                        PreferenceManager.getDefaultSharedPreferences(host.applicationContext).edit().putBoolean("key_first_open", false).commit()
                    }
                    val intent = host.intent
                    val action = intent.action
                    val data = intent.data
                    var themeId: String? = null
                    var themeColor: String? = null
                    // When the intent carries a data URI, only the /themeguide path sets the theme
                    // values, and the extras are not consulted. Any other path leaves both values
                    // null.
                    if (data != null) {
                        val path = data.path
                        val dataString = data.toString()
                        val scheme = data.scheme
                        if (path != null && path == "/themeguide" && data.isHierarchical) {
                            themeId = data.getQueryParameter("theme_id")
                            // The query value gets a "#" prefix, so theme_color=ff8800 becomes
                            // "#ff8800", ready for Color.parseColor.
                            val themeColor_raw = data.getQueryParameter("theme_color")
                            themeColor = if (themeColor_raw != null) {
                                "#".plus(themeColor_raw)
                            } else {
                                null
                            }
                        }
                    } else {
                        themeId = host.intent.getStringExtra("open_theme_guide_id")
                        themeColor = host.intent.getStringExtra("app_theme_primary_color")
                    }
                    // A theme guide forces building "2" into both preferences and
                    // MuseumDataManager. The restore step at 191 in branch 1 will then pick
                    // building 2 on the next start.
                    if (themeId != null) {
                        MultiTypeCallback.getInstance().putStringPreference(host, "key_current_building_id", "2")
                        MuseumDataManager.getInstance().setBuildingId("2")
                        MuseumDataManager.getInstance().currentKey = "2"
                        MultiTypeCallback.getInstance().putStringPreference(host, "key_current_c_id", "2")
                        // The guide page finds its guide among this museum's theme guides, which
                        // load now (ThemeGuideCallback hands them to the page once kept).
                        host.requestThemeGuide()
                        val customizeThemeGuideFragment = CustomizeThemeGuideFragment()
                        val bundle_3 = Bundle()
                        bundle_3.putString("open_theme_guide_id", themeId)
                        bundle_3.putString("app_theme_primary_color", themeColor)
                        customizeThemeGuideFragment.setArguments(bundle_3)
                        host.replaceFragmentSafely(customizeThemeGuideFragment, "CustomizeThemeGuideFragment")
                    }
                    // The color is applied whenever it is present, even without a themeId, because
                    // the extras path can supply it alone. The parsed int is passed on to the UI
                    // thread.
                    if (themeColor != null) {
                        try {
                            // Color.parseColor throws for text it cannot read, such as "#zz". The
                            // catch below then drops the color and the branch goes on.
                            val color = Color.parseColor(themeColor)
                            host.runOnUiThread(androidx.camera.view.a_2(color, 4, host))
                        } catch (exHexColor: Exception) {
                            // an invalid color is ignored
                        }
                    }
                    host.handleDeepLink()
                    // The receiver is created and registered only once, while the field is null.
                    // On API 33 and above, registration goes through a separate call instead of
                    // registerReceiver.
                    if (host.bluetoothStateReceiver == null) {
                        host.bluetoothStateReceiver = MainTabReceiver(host, 1)
                        val intentFilter = IntentFilter()
                        val requestCode = GeofenceTrasitionService.REQUEST_CODE
                        intentFilter.addAction("GeofenceTrasitionService")
                        intentFilter.addAction("MyAlarmNoticeReceiver")
                        intentFilter.addAction("firebase")
                        if (Build.VERSION.SDK_INT >= 33) {
                            com.google.firebase.heartbeatinfo.b.v(host, host.bluetoothStateReceiver, intentFilter)
                        } else {
                            host.registerReceiver(host.bluetoothStateReceiver, intentFilter)
                        }
                    }
                    val intent2 = host.intent
                    val bundleExtra = intent2.extras
                    val pushTypeStr = intent2.getStringExtra("push_type")
                    // The extra is removed as soon as it is read. A later run of this branch on
                    // the same intent then finds it empty and does not open the screen again.
                    if (!TextUtils.isEmpty(pushTypeStr)) {
                        intent2.removeExtra("push_type")
                        val payload = HashMap<String, String?>()
                        // The intent carries its own copy of the beacon. The loop swaps in the
                        // stored history copy with the same id, so the read flag set below lands
                        // on the record that gets saved.
                        if (pushTypeStr == "value_notification_coupon") {
                            val beaconPushContent = intent2.getSerializableExtra("key_notification_push_content") as BeaconPushContent
                            var beaconData = intent2.getSerializableExtra("key_notification_beacon_data") as BeaconData
                            val beginTransaction: FragmentTransaction = host.supportFragmentManager.beginTransaction()
                            for (beaconData_i in BeaconNotificationManager.getInstance().getBeaconHistory(host).values as Collection<BeaconData>) {
                                if (beaconData_i.id == beaconData.id) {
                                    beaconData = beaconData_i
                                    break
                                }
                            }
                            var exhibit: Exhibit?
                            if (beaconPushContent.type == "exh") {
                                val map = ExhibitListFeedback.exhibitMap
                                if (map.size == 0) {
                                    return
                                }
                                // An "exh" item is looked up by id in the loaded exhibit map. When
                                // that map is still empty, the return above ends run entirely,
                                // which also skips the group cleanup at 677.
                                exhibit = map[beaconPushContent.id] as Exhibit?
                                ExhibitDetailFragment.defaultTitle = host.getString(R.string.beacon_push_exhibit_title)
                                ExhibitDetailFragment.wasDestroyed = true
                            } else {
                                // For other types an Exhibit is built from the push content. The
                                // Twt and Hak title, content, audio and video fields reuse the zh
                                // or base values, and both setDescJp and descJp receive desc_jp.
                                val exhibit1 = Exhibit()
                                exhibit1.titleZh = beaconPushContent.title_zh
                                exhibit1.titleEn = beaconPushContent.title_en
                                exhibit1.setTitleJp(beaconPushContent.getTitle_jp())
                                exhibit1.setTitleTwt(beaconPushContent.getTitle_zh())
                                exhibit1.setTitleHak(beaconPushContent.getTitle_zh())
                                exhibit1.contentZh = beaconPushContent.getContent_zh()
                                exhibit1.contentEn = beaconPushContent.getContent_en()
                                exhibit1.setContentJp(beaconPushContent.getContent_jp())
                                exhibit1.setContentTwt(beaconPushContent.getContent_zh())
                                exhibit1.setContentHak(beaconPushContent.getContent_zh())
                                exhibit1.descZh = beaconPushContent.desc
                                exhibit1.setDescEn(beaconPushContent.desc_en)
                                exhibit1.setDescJp(beaconPushContent.desc_jp)
                                exhibit1.descJp = beaconPushContent.desc_jp
                                exhibit1.image = beaconPushContent.image
                                exhibit1.audio = beaconPushContent.audio
                                exhibit1.audioEn = beaconPushContent.audioEn
                                exhibit1.audioJp = beaconPushContent.audioJp
                                exhibit1.setAudio_twt(beaconPushContent.audio)
                                exhibit1.setAudio_hak(beaconPushContent.audio)
                                exhibit1.video = beaconPushContent.video
                                exhibit1.videoEn = beaconPushContent.videoEn
                                exhibit1.videoJp = beaconPushContent.videoJp
                                exhibit1.setVideo_twt(beaconPushContent.video)
                                exhibit1.setVideo_hak(beaconPushContent.video)
                                exhibit1.tourTime = beaconPushContent.tour_time
                                ExhibitDetailFragment.defaultTitle = host.getString(R.string.beacon_push_info_title)
                                ExhibitDetailFragment.wasDestroyed = false
                                exhibit = exhibit1
                            }
                            beginTransaction.addToBackStack(null)
                            // The beacon and its content are marked read before the beacon is
                            // saved, so the history stores them as read.
                            beaconData.setUnread(false)
                            beaconPushContent.setUnread(false)
                            BeaconNotificationManager.getInstance().saveBeaconHistory(host, beaconData)
                            val exhibitDetailFragment = ExhibitDetailFragment()
                            val bundle_4 = Bundle()
                            bundle_4.putSerializable("exhibit", exhibit!!)
                            exhibitDetailFragment.setArguments(bundle_4)
                            host.addFragment(exhibitDetailFragment)
                            val title = exhibit.title
                            // A notification is cancelled only when both its tag and its id match.
                            // Here the tag is the exhibit title and the id comes from the beacon's
                            // first push content.
                            MuseumDataManager.getInstance().notificationManager.cancel(title, beaconData.getPushContents()[0].id)
                            try {
                                // The event name strips "/", spaces and ":" from gotPushTime. For
                                // example, "1/2 3:4" becomes "msg_exh_1234_" followed by title_zh.
                                // Any failure here, such as a null gotPushTime, is caught and
                                // printed, and does not stop the branch.
                                UserBehaviorLogger.reportEvent(0, 0, "msg_exh_" + beaconPushContent.gotPushTime.replace("/".toRegex(), "").replace(" ".toRegex(), "").replace(":".toRegex(), "") + "_" + beaconPushContent.title_zh, "訊息中心", "點選項目", null, "參觀中")
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                            val fragment_5 = host.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                            // The history list is refreshed only when it is the fragment currently
                            // in the container, matched by tag. The same check recurs in the other
                            // branches.
                            if (fragment_5 != null && fragment_5.tag != null && fragment_5.tag == "NotificationHistoryFragment") {
                                (fragment_5 as NotificationHistoryFragment).refreshView()
                            }
                            // An empty string counts as empty for TextUtils.isEmpty, so this has
                            // the same effect as the removal at 335.
                            intent2.putExtra("push_type", "")
                        } else if (pushTypeStr == "questionnaire") {
                            // The list of payload maps is flattened into one map, and a key that
                            // appears again overwrites the earlier value. A value that is not a
                            // String fails the cast and ends run with an error.
                            for (payloadItem in bundleExtra!!.getSerializable("firebase_data_payload_key") as ArrayList<HashMap<String, Any?>>) {
                                for (key in payloadItem.keys) {
                                    val value = payloadItem[key] as String?
                                    payload.put(key, payloadItem[key] as String?)
                                }
                            }
                            val questionnaireHistory = PushHistoryManager.getQuestionnaireInstance()
                            val applicationContext_0 = host.applicationContext
                            val timestamp = payload["timestamp"]
                            // The history is loaded lazily, on first use, from its JSON
                            // preference. An empty preference gives a new empty map instead.
                            if (questionnaireHistory.historyMap == null) {
                                val historyJson = MultiTypeCallback.getInstance().getStringPreference(applicationContext_0, "key_preferences_questionnaire_push_history")
                                if (TextUtils.isEmpty(historyJson)) {
                                    questionnaireHistory.historyMap = HashMap<Any?, Any?>()
                                } else {
                                    questionnaireHistory.historyMap = questionnaireHistory.gson.fromJson<Any?>(historyJson, questionnaireHistory.historyType) as MutableMap<Any?, Any?>
                                }
                            }
                            // A timestamp with no history entry has nothing to mark read; the
                            // survey still opens.
                            val questionnairePushData = questionnaireHistory.historyMap!![timestamp] as QuestionnairePushData?
                            if (questionnairePushData != null) {
                                questionnairePushData.setUnread(false)
                                PushHistoryManager.getQuestionnaireInstance().saveQuestionnairePush(host.applicationContext, questionnairePushData)
                            }
                            // The survey opens whether or not the timestamp matched.
                            host.replaceFragmentSafely(SurveyFragment(), "SurveyFragment")
                            val fragment_6 = host.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                            if (fragment_6 != null && fragment_6.tag != null && fragment_6.tag == "NotificationHistoryFragment") {
                                (fragment_6 as NotificationHistoryFragment).refreshView()
                            }
                        } else if (pushTypeStr == "sys") {
                            // The payload is flattened the same way as in the questionnaire
                            // branch.
                            for (payloadItem in bundleExtra!!.getSerializable("firebase_data_payload_key") as ArrayList<HashMap<String, Any?>>) {
                                for (key in payloadItem.keys) {
                                    val value = payloadItem[key] as String?
                                    payload.put(key, payloadItem[key] as String?)
                                }
                            }
                            val publicPushHistory = PushHistoryManager.getPublicPushInstance()
                            val applicationContext_1 = host.applicationContext
                            val sysId = payload["sys_id"]
                            if (publicPushHistory.historyMap == null) {
                                val historyJson = MultiTypeCallback.getInstance().getStringPreference(applicationContext_1, "key_preferences_public_push_history")
                                if (TextUtils.isEmpty(historyJson)) {
                                    publicPushHistory.historyMap = HashMap<Any?, Any?>()
                                } else {
                                    publicPushHistory.historyMap = publicPushHistory.gson.fromJson<Any?>(historyJson, publicPushHistory.historyType) as MutableMap<Any?, Any?>
                                }
                            }
                            // Unlike the questionnaire path, the info page opens only when sys_id
                            // is found in the public push history. An unknown id opens nothing.
                            val questionnairePushData_1 = publicPushHistory.historyMap!![sysId] as GlobalushData?
                            if (questionnairePushData_1 != null) {
                                questionnairePushData_1.setUnread(false)
                                PushHistoryManager.getPublicPushInstance().saveGlobalPush(host.applicationContext, questionnairePushData_1)
                                host.replaceFragmentSafely(PublicPushInfoFragment.newInstance(questionnairePushData_1), "PublicPushInfoFragment")
                                val fragment_7 = host.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                                if (fragment_7 != null && fragment_7.tag != null && fragment_7.tag == "NotificationHistoryFragment") {
                                    (fragment_7 as NotificationHistoryFragment).refreshView()
                                }
                            } else {
                                com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                            }
                        } else if (pushTypeStr == "lbs") {
                            // Only an lbs push that carries trigger data shows anything.
                            // commitAllowingStateLoss commits even after the activity state was
                            // saved, and such a change can be lost if the activity is later
                            // restored.
                            val geoFenceTriggerData = intent2.getSerializableExtra("lbs_data_key") as GeoFenceTriggerData?
                            if (geoFenceTriggerData != null) {
                                host.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_fade_in, R.anim.stay, R.anim.fragment_fade_in, R.anim.fragment_fade_out).add(R.id.main_tab_activity_view_fl, GeofenceNotificationInfoFragment.obtain(host.supportFragmentManager, geoFenceTriggerData), "GeofenceNotificationInfoFragment").show(GeofenceNotificationInfoFragment.obtain(host.supportFragmentManager, geoFenceTriggerData)).addToBackStack(null).commitAllowingStateLoss()
                                val tabHost = host.tabHost
                                if (tabHost != null) {
                                    tabHost.refreshTabs()
                                }
                                intent2.removeExtra(geoFenceTriggerData.getTitle())
                                geoFenceTriggerData.setUnread(false)
                                val fragment_8 = host.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                                if (fragment_8 != null && fragment_8.tag != null && fragment_8.tag == "NotificationHistoryFragment") {
                                    (fragment_8 as NotificationHistoryFragment).refreshView()
                                }
                            }
                        } else if (pushTypeStr!!.trim() == "theme") {
                            // Only the theme comparisons trim the value, so " theme" matches here
                            // while " sys" does not match "sys" above.
                            val activityData = bundleExtra!!.getSerializable("key_theme_event_datas") as ActivityData
                            host.addFragment(DetailExpoPageFragment.newInstanceForActivity(activityData, true))
                        } else if (pushTypeStr.trim() == "value_notification_theme_tour") {
                            // A missing key_tg_id reads as -1, and nothing opens.
                            val themeGuideId = intent2.getIntExtra("key_tg_id", -1)
                            if (themeGuideId != -1) {
                                host.addFragment(ThemeDetailFragment.newInstance(themeGuideId, null))
                            }
                        }
                    } else if (host.intent.extras != null) {
                        // This path runs only when there is no push_type but the intent has
                        // extras. It looks for the firebase_type key instead.
                        val payload_0 = HashMap<String, String>()
                        val extras_0 = host.intent.extras!!.keySet()
                        var key_push_type: String? = null
                        for (key in extras_0) {
                            if (host.intent.extras == null) {
                                continue
                            }
                            val value = host.intent.extras!!.get(key)
                            // Only the firebase_type key sets the push kind; the other values are
                            // read and discarded.
                            if (key == "firebase_type") {
                                key_push_type = host.intent.extras!!.getString(key)
                            }
                            Objects.toString(value)
                        }
                        if (key_push_type != null) {
                            // The key is removed, so this notification is handled once per intent.
                            intent2.removeExtra("firebase_type")
                            // The record is built from flat extras and saved before the survey
                            // opens. A missing or non-numeric timestamp becomes 0; for example
                            // "abc" gives 0.
                            if (key_push_type.trim() == "questionnaire") {
                                val questionnairePushData_2 = QuestionnairePushData()
                                questionnairePushData_2.title = host.intent.extras!!.getString("title")
                                questionnairePushData_2.setTitleEn(host.intent.extras!!.getString("title_en"))
                                questionnairePushData_2.setTitleJp(host.intent.extras!!.getString("title_jp"))
                                questionnairePushData_2.body = host.intent.extras!!.getString("body")
                                questionnairePushData_2.setBodyEn(host.intent.extras!!.getString("body_en"))
                                questionnairePushData_2.setBodyJp(host.intent.extras!!.getString("body_jp"))
                                questionnairePushData_2.setPushTime(host.intent.extras!!.getString("timestamp")?.toLongOrNull() ?: 0L)
                                PushHistoryManager.getQuestionnaireInstance().saveQuestionnairePush(host.applicationContext, questionnairePushData_2)
                                host.replaceFragmentSafely(SurveyFragment(), "SurveyFragment")
                            } else if (key_push_type.trim() == "sys") {
                                // Here sys_id is parsed the same tolerant way, so "x" or a missing
                                // value gives id 0.
                                val time = System.currentTimeMillis()
                                val globalPushData = GlobalushData()
                                globalPushData.title = host.intent.extras!!.getString("title")
                                globalPushData.setTitleEn(host.intent.extras!!.getString("title_en"))
                                globalPushData.setTitleJp(host.intent.extras!!.getString("title_jp"))
                                globalPushData.body = host.intent.extras!!.getString("body")
                                globalPushData.setBodyEn(host.intent.extras!!.getString("body_en"))
                                globalPushData.setBodyJp(host.intent.extras!!.getString("body_jp"))
                                globalPushData.setImage1(host.intent.extras!!.getString("image1"))
                                globalPushData.setImage2(host.intent.extras!!.getString("image2"))
                                globalPushData.setImage3(host.intent.extras!!.getString("image3"))
                                globalPushData.setVideo(host.intent.extras!!.getString("url"))
                                globalPushData.setPushTime(host.intent.extras!!.getString("timestamp")?.toLongOrNull() ?: 0L)
                                globalPushData.setId(host.intent.extras!!.getString("sys_id")?.toIntOrNull() ?: 0)
                                PushHistoryManager.getPublicPushInstance().saveGlobalPush(host.applicationContext, globalPushData)
                                host.replaceFragmentSafely(PublicPushInfoFragment.newInstance(globalPushData), "PublicPushInfoFragment")
                            }
                            // This is a separate if rather than an else-if, but the trimmed value
                            // can match only one of the three strings.
                            if (key_push_type.trim() == "theme") {
                                val activityData_1 = ActivityData()
                                activityData_1.title = host.intent.extras!!.getString("body")
                                activityData_1.id = host.intent.extras!!.getString("id")
                                activityData_1.content = host.intent.extras!!.getString("desc")
                                activityData_1.begin_date = host.intent.extras!!.getString("begin_date")
                                activityData_1.end_date = host.intent.extras!!.getString("end_date")
                                activityData_1.ap_id = host.intent.extras!!.getString("ap_id")
                                activityData_1.location = host.intent.extras!!.getString("location")
                                activityData_1.img_url = host.intent.extras!!.getString("img_url")
                                activityData_1.url = host.intent.extras!!.getString("url")
                                // Unlike the branches above, this timestamp goes through
                                // parseLong, so a missing or non-numeric value throws
                                // NumberFormatException instead of becoming 0.
                                activityData_1.setTimeStamp(java.lang.Long.parseLong(host.intent.extras!!.getString("timestamp")))
                                activityData_1.creatAt = System.currentTimeMillis()
                                host.addFragment(DetailExpoPageFragment.newInstanceForActivity(activityData_1, true))
                            }
                        }
                    }
                    if (host.intent.extras != null) {
                        val extras_1 = host.intent.extras!!.keySet()
                        for (key in extras_1) {
                            Objects.toString(host.intent.extras!!.get(key))
                        }
                    }
                    // Both free-ticket extras are removed after the fragment is added, so the
                    // event opens once per intent.
                    if (!TextUtils.isEmpty(intent2.getStringExtra("key_free_ticket_notification"))) {
                        val simpleEventData = intent2.getExtras()!!.getParcelable<SimpleEventData>("key_free_ticket_notification_data")

                        val simpleEventFragment = SimpleEventFragment()
                        val bundle_6 = Bundle()
                        bundle_6.putParcelable("data", simpleEventData)
                        simpleEventFragment.setArguments(bundle_6)
                        host.addFragment(simpleEventFragment)
                        intent2.removeExtra("key_free_ticket_notification")
                        intent2.removeExtra("key_free_ticket_notification_data")
                    }
                    if (!TextUtils.isEmpty(intent2.getStringExtra("key_event_time_notification"))) {
                        val messageObject = intent2.getExtras()!!.get("key_event_time_notification_content")
                        // The extra must hold a RemoteMessage with a notification. The reads below
                        // without an assignment have no effect on the result.
                        val message_0 = messageObject as RemoteMessage
                        message_0.from
                        message_0.to
                        val title_2 = message_0.getNotification()!!.title
                        val bodyStr = message_0.getNotification()!!.body
                        message_0.messageType
                        message_0.getNotification()!!.icon
                        message_0.getNotification()!!.sound
                        Objects.toString(message_0.getNotification()!!.link)
                        message_0.data.size

                        for (key in message_0.data.keys) {
                            val value = message_0.data[key] as String
                        }
                        // Only titles that contain this phrase go on to a lookup. The body picks
                        // the category by the first of three keywords it contains, checked in the
                        // order shown.
                        if (title_2!!.contains("活動預約提醒")) {
                            var category: String? = null
                            if (bodyStr!!.contains("活動")) {
                                category = host.getString(R.string.label_calendar_exhibit_calendar_filter)
                            } else if (bodyStr.contains("劇場")) {
                                category = host.getString(R.string.label_calendar_drama_calendar_filter)
                            } else if (bodyStr.contains("特展")) {
                                category = host.getString(R.string.label_calendar_exhibit_sp_filter)
                            }
                            var targetId: String? = null
                            if (category != null) {
                                // The lookup uses the category's label text. No cached feedback
                                // for that label means nothing opens.
                                val timeTableFeedback = MuseumDataManager.getInstance().getTimeTableFeedback(category)
                                if (timeTableFeedback != null) {
                                    if (category == host.getString(R.string.label_calendar_exhibit_calendar_filter)) {
                                        // The first entry whose title appears anywhere in the body
                                        // wins. For example, a body that names the title of the
                                        // second time_table entry yields that entry's id.
                                        for (timeTable in timeTableFeedback.time_table) {
                                            if (bodyStr.contains(timeTable.title)) {
                                                targetId = timeTable.id
                                                break
                                            }
                                        }
                                    } else if (category == host.getString(R.string.label_calendar_drama_calendar_filter)) {
                                        var foundInTimeTable = false
                                        for (timeTable_0 in timeTableFeedback.time_table) {
                                            if (bodyStr.contains(timeTable_0.title)) {
                                                targetId = timeTable_0.id
                                                foundInTimeTable = true
                                                break
                                            }
                                        }
                                        // The drama category falls back to signup_activity only
                                        // when no time_table title matched.
                                        if (!foundInTimeTable) {
                                            for (signupActivity in timeTableFeedback.signup_activity) {
                                                if (bodyStr.contains(signupActivity.title)) {
                                                    targetId = signupActivity.id
                                                    break
                                                }
                                            }
                                        }
                                    } else if (category == host.getString(R.string.label_calendar_exhibit_sp_filter)) {
                                        for (specialExhibit in timeTableFeedback.special_exhibit) {
                                            if (bodyStr.contains(specialExhibit.title)) {
                                                targetId = specialExhibit.id
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            if (targetId != null) {
                                // A target is opened only when some title matched. Otherwise the
                                // notification opens nothing.
                                host.addFragmentNoState(DetailExpoPageFragment.newInstanceForExpoId(targetId, false))
                            }
                        }
                    }
                    val findFriendNoticeAlarmCalledBy = intent2.getStringExtra("ALARM_CALLED_BY")
                    // These alarm kinds only refresh the history list if it is on screen, and they
                    // open nothing else.
                    if (!TextUtils.isEmpty(findFriendNoticeAlarmCalledBy) && findFriendNoticeAlarmCalledBy == "FIND_FRIEND_NOTICE") {
                        val fragmentById = host.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                        if (fragmentById != null && fragmentById.tag != null && fragmentById.tag == "NotificationHistoryFragment") {
                            (fragmentById as NotificationHistoryFragment).refreshView()
                        }
                    }
                    val customizeEventAlarmCalledBy = intent2.getStringExtra("ALARM_CALLED_BY")
                    if (!TextUtils.isEmpty(customizeEventAlarmCalledBy) && customizeEventAlarmCalledBy == "CUSTOMIZE_EVENT_NOTICE") {
                        val fragmentById2 = host.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                        if (fragmentById2 != null && fragmentById2.tag != null && fragmentById2.tag == "NotificationHistoryFragment") {
                            (fragmentById2 as NotificationHistoryFragment).refreshView()
                        }
                    }
                    val mySchedulealarmCalledBy = intent2.getStringExtra("ALARM_CALLED_BY")
                    // The schedule is handled only when some fragment with a tag is in the
                    // container. With no fragment there, nothing happens.
                    if (!TextUtils.isEmpty(mySchedulealarmCalledBy) && mySchedulealarmCalledBy == "MY_SCHEDULE") {
                        val fragmentById3 = host.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                        if (fragmentById3 != null && fragmentById3.tag != null) {
                            // The fragment is matched by class simple name, not by tag. When it is
                            // already shown, it receives the schedule from the intent extra, and
                            // the follow-up call runs on its activity's UI thread.
                            if (fragmentById3.javaClass.simpleName == "MySchedulePlacesFragment") {
                                val schedule = ApiRequestManager.getInstance().getGson().fromJson(intent2.getStringExtra("my_schedule_data"), Schedule::class.java)
                                val schedulePlacesFragment = fragmentById3 as MySchedulePlacesFragment
                                schedulePlacesFragment.schedule = schedule
                                val schedulePlacesFragmentActivity: Activity? = schedulePlacesFragment.getActivity()
                                if (schedulePlacesFragmentActivity != null) {
                                    schedulePlacesFragmentActivity.runOnUiThread(androidx.activity.a_2(schedulePlacesFragment, 19))
                                }
                            } else {
                                // Otherwise a new MySchedulePlacesFragment is added. Its schedule
                                // is read from the same intent's extras, captured at 332.
                                val schedule_0 = ApiRequestManager.getInstance().getGson().fromJson(bundleExtra!!.getString("my_schedule_data"), Schedule::class.java)
                                val schedulePlacesFragment_0 = MySchedulePlacesFragment()
                                val bundle_7 = Bundle()
                                bundle_7.putParcelable("data", schedule_0)
                                schedulePlacesFragment_0.arguments = bundle_7
                                host.addFragment(schedulePlacesFragment_0)
                            }
                        }
                    }
                }
                // This cleanup runs on every pass of branch 3, including the first launch. An
                // empty stored string skips it entirely.
                val preferences: SharedPreferences = MultiTypeCallback.getInstance().getPreferences(host.applicationContext)
                val favoriteLeftGroupsTimeString = preferences.getString("key_preferences_left_group_endtime", "")
                if (favoriteLeftGroupsTimeString!!.length > 0) {
                    // No locale is given, so parsing uses the default locale and time zone, and
                    // end times are compared in local time.
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val favoriteLeftGroupsAsJson = com.google.android.gms.internal.mlkit_common.a_2.h(Array<GroupData>::class.java, favoriteLeftGroupsTimeString) as Array<GroupData?>
                    val aliveGroups = ArrayList<GroupData>()
                    // keep only the groups whose end time is still ahead
                    for (peopleValue in favoriteLeftGroupsAsJson) {
                        if (peopleValue != null) {
                            // Only the first group info's end time is checked; a group without
                            // one is dropped.
                            val endtimeString = peopleValue.groupInfos.firstOrNull()?.endTime
                            // An end time that has already passed, or that fails to parse, drops
                            // the group. The ParseException is printed and not rethrown.
                            if (endtimeString != null && endtimeString.length > 0) {
                                try {
                                    val endTimePressed = dateFormat.parse(endtimeString)
                                    if (System.currentTimeMillis() < endTimePressed.time) {
                                        aliveGroups.add(peopleValue)
                                    }
                                } catch (e_0: ParseException) {
                                    e_0.printStackTrace()
                                }
                            }
                        }
                    }

                    // The preference is rewritten with only the groups still alive. When none
                    // remain, Gson writes "[]", which is not empty, so the next run parses it and
                    // keeps nothing.
                    val payload_0 = ApiRequestManager.getInstance().getGson().toJson(aliveGroups.toTypedArray())
                    preferences.edit().putString("key_preferences_left_group_endtime", payload_0).apply()
                }
                // The context is updated on every run. The session and gson are created only when
                // missing, and the logger shares MuseumDataManager's Gson, creating that Gson
                // first if needed.
                UserBehaviorLogger.context = host
                if (UserBehaviorLogger.session == null) {
                    UserBehaviorLogger.session = app.util.SharedHelpers.newRequestQueue(host)
                }
                if (UserBehaviorLogger.gson == null) {
                    val dataManager = MuseumDataManager.getInstance()
                    if (dataManager.gson == null) {
                        dataManager.gson = com.google.gson.Gson()
                    }
                    UserBehaviorLogger.gson = dataManager.gson
                }
            }
            4 -> {
                val intent_0 = host.intent
                val data_0 = intent_0.data
                if (data_0 != null) {
                    val path_0 = data_0.path
                    // Only the /sign path on a hierarchical URI is handled. Missing query
                    // parameters leave the matching SignTask fields null.
                    if (path_0 != null && path_0 == "/sign" && data_0.isHierarchical) {
                        val urlParam_1 = data_0.getQueryParameter("actsqr_id")
                        val urlParam_2 = data_0.getQueryParameter("acte_sign_qr")
                        val urlParam_3 = data_0.getQueryParameter("acte_id")
                        val signTask = SignTask()
                        signTask.activity = host
                        signTask.actsqrId = urlParam_1
                        signTask.signQrCode = urlParam_2
                        signTask.acteId = urlParam_3
                        // The queue is created lazily and shared as a static. This branch only
                        // enqueues the task and does not run it.
                        if (PendingTaskQueue.taskQueue == null) {
                            PendingTaskQueue.taskQueue = LinkedList()
                        }
                        val pendingTaskQueue_1 = PendingTaskQueue.taskQueue
                        if (pendingTaskQueue_1 != null) {
                            pendingTaskQueue_1.offer(signTask)
                        }
                        val userLoginHandler_0 = UserLoginManager.getInstance()
                        val requestLoginFrom = RequestLoginFrom.SIGN_QRCODE
                        val userLoginInfo_1 = userLoginHandler_0.getLoginInfo(host)
                        // With no login info, or with info but an empty server token, the login
                        // page is shown and introButton is clicked. A logged-in user gets neither,
                        // and the task just stays queued.
                        if (userLoginInfo_1 == null) {
                            host.replaceFragment(LoginAccountFragment.newInstance(null, requestLoginFrom), "LoginAccountFragment")
                            val introButton = host.introButton
                            if (introButton != null) {
                                introButton.performClick()
                            }
                        } else if (TextUtils.isEmpty(userLoginInfo_1.serverLoginToken)) {
                            host.replaceFragment(LoginAccountFragment.newInstance(null, requestLoginFrom), "LoginAccountFragment")
                            val introButton = host.introButton
                            if (introButton != null) {
                                introButton.performClick()
                            }
                        }
                        // The data is cleared so the same link is not handled again on a later
                        // run.
                        intent_0.data = null
                    }
                }
            }
            5 -> {
                val intent_1 = host.intent
                val data_1 = intent_1.data
                if (data_1 != null) {
                    val path_1 = data_1.path
                    if (path_1 != null && path_1 == "/post_puzzle_log" && data_1.isHierarchical) {
                        val urlParam_4 = data_1.getQueryParameter("c_id")
                        // When c_id is present, the building is switched before the puzzle task is
                        // queued.
                        if (urlParam_4 != null) {
                            host.switchBuilding(urlParam_4)
                        }
                        val urlParam_5 = data_1.getQueryParameter("pzl_id")
                        val urlParam_6 = data_1.getQueryParameter("pz_id")
                        val urlParam_7 = data_1.getQueryParameter("spend_time")
                        val puzzleTask = PuzzleTask()
                        puzzleTask.activity = host
                        puzzleTask.puzzleId = urlParam_5
                        puzzleTask.puzzleRecordId = urlParam_6
                        puzzleTask.spendTime = urlParam_7
                        // The shared task queue is created lazily, as in branch 4.
                        if (PendingTaskQueue.taskQueue == null) {
                            PendingTaskQueue.taskQueue = LinkedList()
                        }

                        val pendingTaskQueue_2 = PendingTaskQueue.taskQueue
                        if (pendingTaskQueue_2 != null) {
                            pendingTaskQueue_2.offer(puzzleTask)
                        }
                        val userLoginHandler_1 = UserLoginManager.getInstance()
                        val requestLoginFrom_0 = RequestLoginFrom.PUZZLE
                        val userLoginInfo_2 = userLoginHandler_1.getLoginInfo(host)
                        // The two not-logged-in cases match branch 4, but here they show
                        // UserInfoFragment tagged with the PUZZLE origin and also raise the
                        // reminder dialog with the login-required message.
                        if (userLoginInfo_2 == null) {
                            val userInfoFragment_0 = UserInfoFragment()
                            userInfoFragment_0.requestLoginFrom = requestLoginFrom_0
                            host.replaceFragment(userInfoFragment_0, "UserInfoFragment")
                            val introButton = host.introButton
                            if (introButton != null) {
                                introButton.performClick()
                            }
                            com.google.gson.internal.d_2.f().q(host, R.string.dialog_reminder_title, R.string.login_required_message)
                        } else if (TextUtils.isEmpty(userLoginInfo_2.serverLoginToken)) {
                            val userInfoFragment_1 = UserInfoFragment()
                            userInfoFragment_1.requestLoginFrom = requestLoginFrom_0
                            host.replaceFragment(userInfoFragment_1, "UserInfoFragment")
                            val introButton = host.introButton
                            if (introButton != null) {
                                introButton.performClick()
                            }
                            com.google.gson.internal.d_2.f().q(host, R.string.dialog_reminder_title, R.string.login_required_message)
                        }
                        // The data is cleared so the puzzle link is handled once.
                        intent_1.data = null
                    }
                }
            }
            6 -> {
                val intent_2 = host.intent
                val data_2 = intent_2.data
                if (data_2 != null) {
                    val path_2 = data_2.path
                    // Both "/arc" and "/arc/" are accepted.
                    if (path_2 != null && (path_2 == "/arc/" || path_2 == "/arc") && data_2.isHierarchical) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            val arcId = data_2.getQueryParameter("arc_id")
                            // An arc_id of "2" starts the oviraptor AR screen. "1", any other
                            // value, or a missing parameter starts the undersea one.
                            if (arcId == "1") {
                                host.startActivity(Intent(host, UnderSeaARActivity::class.java))
                            } else if (arcId == "2") {
                                host.startActivity(Intent(host, OviraptorARActivity::class.java))
                            } else {
                                host.startActivity(Intent(host, UnderSeaARActivity::class.java))
                            }
                        } else {
                            // Below API 24 no AR screen starts; a toast with the
                            // ar_needs_android_7 string is shown instead.
                            Toast.makeText(host, host.getString(R.string.ar_needs_android_7), 1).show()
                        }
                        // The data is cleared on both paths, including the unsupported-version
                        // one.
                        intent_2.data = null
                    }
                }
            }
            7 -> {
                val drawerLayout_2 = host.drawerLayout
                if (drawerLayout_2 != null) {
                    // This is the counterpart of branch 0, which passes 0 to the same call. A null
                    // drawer is skipped.
                    drawerLayout_2.setDrawerLockMode(1)
                }
            }
            8 -> {
                val drawerLayout_3 = host.drawerLayout
                if (drawerLayout_3 != null) {
                    drawerLayout_3.openDrawer(8388611)
                }
            }
            9 -> {
                host.sendUserLocation(true)
            }
            10 -> {
                // runOnUiThread runs the close at once when already on the UI thread, and
                // otherwise queues it. From another thread, refreshUi can therefore run before the
                // drawer closes.
                host.runOnUiThread(MainTabTask(host, 2))
                host.refreshUi()
            }
            11 -> {
                // Navigation is set up only while drawerLayout is null, so repeated runs do not
                // build it twice.
                if (host.drawerLayout == null) {
                    host.setupNavigation()
                }
            }
            12 -> {
                // The three fetches are started in this order from the current thread.
                host.fetchNavigationData()
                host.fetchPlacesData()
                host.fetchUserData()
            }
            13 -> {
                val instance_0 = ApiRequests.getInstance()
                // The exhibit list is requested with ExhibitListCallback bound to the host. Branch
                // 1 queues this branch on the misc thread for the first launch.
                instance_0.runInBackground(host.applicationContext, ExhibitListCallback(host))
            }
            14 -> {
                val instance_1 = RouteService.getInstance()
                val successListener_0 = MainTabDataCallback(host)
                // A new Thread is started for every run, and nothing here joins or stops it. The
                // result goes to MainTabDataCallback.
                val deferredTask = DeferredTask(instance_1, 6, host, successListener_0)
                Thread(deferredTask).start()
            }
            15 -> {
                val introButton = host.introButton
                if (introButton != null) {
                    // A missing introButton is skipped silently.
                    introButton.performClick()
                }
            }
            else -> {
                // Any id without its own branch, such as 16 or -1, switches to the
                // located-navigation tab. A null tabHost makes the !! throw a
                // NullPointerException.
                host.tabHost!!.setCurrentTabByTag("tab_name_located_navigation")
            }
        }
    }
}
