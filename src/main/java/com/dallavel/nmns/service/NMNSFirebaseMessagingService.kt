package com.dallavel.nmns.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.broadcastreceiver.MyAlarmNoticeReceiver
import com.dallavel.nmns.manager.AlarmScheduler
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.ApiVersionMapTask
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.PushHistoryManager
import com.dallavel.nmns.manager.RequestDispatcher
import com.dallavel.nmns.model.calendar_activity.ActivityData
import com.dallavel.nmns.model.public_push.GlobalushData
import com.dallavel.nmns.model.public_push.QuestionnairePushData
import com.dallavel.nmns.tool.BuildingZones
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

/**
 * Receives the Firebase Cloud Messaging messages of the app.
 * Depending on the data payload they are passed on as broadcasts, stored
 * in the push history and shown in the status bar.
 **/
open class NMNSFirebaseMessagingService : FirebaseMessagingService() {
    // system default language, e.g. "en", "ja" or "zh"
    val language = Locale.getDefault().language


    /**
     * Runs for every FCM message; the notification payload is read with safe calls, so a
     * data-only message with no notification part is summarised with null fields.
     */
    final override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // summary of the notification payload
        var _notification =
            ("===Notification Payload===\n" + "From:" + remoteMessage.from + "\n" + "To:" + remoteMessage.to + "\n" + "title:" + remoteMessage.notification?.title + "\n" + "Body:" + remoteMessage.notification?.body + "\n" + "Type:" + remoteMessage.messageType + "\n" + "Icon:" + remoteMessage.notification?.icon + "\n" + "Sound:" + remoteMessage.notification?.sound + "\n" + "Link:" + remoteMessage.notification?.link + "\n" + "Action:" + remoteMessage.notification?.clickAction + "\n" + "===Notification Payload===\n")

        // append the data payload
        val _data_size = remoteMessage.data.size
        // The summary string is built but never read further on in this method.
        _notification += "===Data Payload===\n"
        for (key in remoteMessage.data.keys) {
            val value = remoteMessage.data[key]
            _notification += "$key:" + remoteMessage.data[key] + "\n"
        }

        // some messages only carry data to be handled here and must not
        // show up in the status bar
        var _triNoticeFunction = true // null means true
        // Starts as true, so a message with no "firebase_type", or an unknown one, always reaches
        // the status bar.
        if (remoteMessage.data != null) {
            var firebase_type = remoteMessage.data["firebase_type"]
            if (firebase_type != null) { // nullable

                // firebase_type
                // 1. notice : // system custom msg
                // 2. theme : // special event msg
                // 3. api_update // api data content update
                if (firebase_type == "notice") {

                    // c_id : museum unique id, each one has their own one
                    val firebase_data_c_id = remoteMessage.data["c_id"]
                    // A "notice" message only pulls the UI; it never shows a notification.
                    _triNoticeFunction = false
                    // send msg to UI layer
                    val intent = Intent()
                    intent.action = "firebase"
                    intent.putExtra("notice", "notice")
                    this.sendBroadcast(intent)
                } else if (firebase_type == "theme") {

                    // id: theme unique id, each one has their own one
                    val firebase_data_id = remoteMessage.data["id"]

                    // c_id : museum unique id, each one has their own one
                    val firebase_data_c_id = remoteMessage.data["c_id"]

                    // send msg to UI layer
                    val intent = Intent()
                    intent.action = "firebase"
                    intent.putExtra("theme", "theme")
                    intent.putExtra("c_id", firebase_data_c_id)
                    this.sendBroadcast(intent)
                    // A theme payload with no "id" throws on the "!!" here.
                    if (firebase_data_id!! == "-1") _triNoticeFunction =
                        false else  // "-1" marks a dismissed event
                        _triNoticeFunction = true

                    // --------------------
                    // from 9 to 18 o'clock only notify inside the building zones
                    if (_triNoticeFunction) {
                        // Between 9:00 and 18:59 a theme is only shown when the device is inside a
                        // building zone; outside those hours the zone is not checked.
                        val calendar = Calendar.getInstance()
                        val hh = calendar[Calendar.HOUR_OF_DAY]
                        if (hh in 9..18) {
                            _triNoticeFunction = BuildingZones.isInAnyZone()
                        }
                    }

                    // --------------------
                    // only notify when the event's c id is the current c id
                    if (_triNoticeFunction) {
                        // A theme without "c_id" is not filtered; with one, it has to match the
                        // current museum key.
                        if (firebase_data_c_id != null) {
                            val manager = MuseumDataManager.getInstance()
                            val key = manager.currentKey
                            _triNoticeFunction = firebase_data_c_id == key
                        }
                    }
                } else if (firebase_type == "api_update") {
                    // The version map update runs on the lazy worker, off the FCM thread; a
                    // missing "body" throws before it is posted.
                    val wkr = RequestDispatcher.getLazyWorker()
                    wkr.post(
                        ApiVersionMapTask(
                            Objects.requireNonNull(remoteMessage.data["body"]!!), true,
                            null, baseContext
                        )
                    )
                    // An API update is silent; the posted task does the work.
                    _triNoticeFunction = false
                }
            }
        }

        // depend on _triNoticeFunction flag
        // if _triNoticeFunction is true, that trigger system default status bar
        // if _triNoticeFunction is false, NO action
        if (_triNoticeFunction) {
            val data = remoteMessage.data

            // the firebase_type of the data payload, empty if there is none
            var tYpE = ""
            // Keys are trimmed here, so " firebase_type" also counts, unlike the exact lookup
            // above.
            for (key in data.keys) {
                if (key.trim() == "firebase_type") {
                    tYpE = data[key]!!
                    break
                }
            }
            // the intent to goto MainTabActivity
            val intent = Intent()
            // Every branch sends the tap to MainTabActivity; only the extras differ.
            intent.setClass(this@NMNSFirebaseMessagingService, MainTabActivity::class.java)
            // The point that the push leads to on the map (its data's Children_endPintID, as the
            // opener reads it); none is empty.
            intent.putExtra("Children_endPintID", data["Children_endPintID"] ?: "")

            // depend on what is the firebase_type
            // the content of types are diff on each other
            // notification id, the current time unless the payload gives one
            var firebaseDataBeginDate: Long = System.currentTimeMillis()
            // This value is also the notification id; it is cut to Int in notify(), so a
            // millisecond time loses its high bits.
            var firebaseData_title: String?
            var firebaseData_body: String?

            // status bar config
            val stateIntent: PendingIntent
            // The questionnaire and "sys" branches both pass the whole payload as a list of
            // one-entry maps, one for each key.
            if (tYpE == "questionnaire") {

                // build data object bundle for further processing click/touch event
                val list = ArrayList<HashMap<String, String?>>()
                for (key in data.keys) {
                    val map = HashMap<String, String?>()
                    map[key] = data[key]
                    list.add(map)
                }
                val briFire = Bundle()
                briFire.putString("push_type", "questionnaire")
                briFire.putSerializable("firebase_data_payload_key", list)
                intent.putExtras(briFire)
                // A unique action keeps PendingIntents with request code 0 from being treated as
                // equal and reusing the old extras.
                intent.action = "" + System.currentTimeMillis()

                val ithInfo = QuestionnairePushData()
                ithInfo.title = data["title"]
                ithInfo.titleEn = data["title_en"]
                ithInfo.titleJp = data["title_jp"]
                ithInfo.body = data["body"]
                ithInfo.bodyEn = data["body_en"]
                ithInfo.bodyJp = data["body_jp"]
                // A missing or non-numeric "timestamp" throws NumberFormatException and no
                // notification is shown.
                ithInfo.pushTime = java.lang.Long.parseLong(data["timestamp"])
                val qnnMgr = PushHistoryManager.getQuestionnairePushManager()
                qnnMgr.saveQuestionnairePush(this@NMNSFirebaseMessagingService, ithInfo)

                // l10n support
                firebaseDataBeginDate = ithInfo.pushTime
                firebaseData_title = ithInfo.title
                firebaseData_body = ithInfo.body
                // Each language falls back to the default title/body when its localized field is
                // null or empty; any other language keeps the default.
                when (language) {
                    "zh" -> {
                        if (ithInfo.title != null && ithInfo.title!!.isNotEmpty()) firebaseData_title =
                            ithInfo.title
                        if (ithInfo.body != null && ithInfo.body!!.isNotEmpty()) firebaseData_body =
                            ithInfo.body
                    }

                    "ja" -> {
                        if (ithInfo.titleJp != null && ithInfo.titleJp!!.isNotEmpty()) firebaseData_title =
                            ithInfo.titleJp
                        if (ithInfo.bodyJp != null && ithInfo.bodyJp!!.isNotEmpty()) firebaseData_body =
                            ithInfo.bodyJp
                    }

                    "en" -> {
                        if (ithInfo.titleEn != null && ithInfo.titleEn!!.isNotEmpty()) firebaseData_title =
                            ithInfo.titleEn
                        if (ithInfo.bodyEn != null && ithInfo.bodyEn!!.isNotEmpty()) firebaseData_body =
                            ithInfo.bodyEn
                    }
                }
            } else if (tYpE == "sys") {

                // build data object bundle for further processing click/touch event
                val list = ArrayList<HashMap<String, String?>>()
                for (key in data.keys) {
                    val map = HashMap<String, String?>()
                    map[key] = data[key]
                    list.add(map)
                }
                val briFire = Bundle()
                briFire.putString("push_type", "sys")
                briFire.putSerializable("firebase_data_payload_key", list)
                intent.putExtras(briFire)
                intent.action = "" + System.currentTimeMillis()

                val ithInfo = GlobalushData()
                ithInfo.title = data["title"]
                ithInfo.titleEn = data["title_en"]
                ithInfo.titleJp = data["title_jp"]
                ithInfo.body = data["body"]
                ithInfo.bodyEn = data["body_en"]
                ithInfo.bodyJp = data["body_jp"]
                ithInfo.image1 = data["image1"]
                ithInfo.image2 = data["image2"]
                ithInfo.image3 = data["image3"]
                ithInfo.video = data["url"]
                // "sys_id" must parse as Int; it becomes the notification id, so a repeated id
                // replaces the earlier notification.
                ithInfo.id = Integer.parseInt(data["sys_id"])
                ithInfo.pushTime = java.lang.Long.parseLong(data["timestamp"])
                val gboalMgr = PushHistoryManager.getGlobalPushManager()
                gboalMgr.saveGlobalPush(this@NMNSFirebaseMessagingService, ithInfo)

                // l10n support
                firebaseDataBeginDate = ithInfo.id.toLong()
                firebaseData_title = ithInfo.title
                firebaseData_body = ithInfo.body
                when (language) {
                    "zh" -> {
                        if (ithInfo.title != null && ithInfo.title!!.isNotEmpty()) firebaseData_title =
                            ithInfo.title
                        if (ithInfo.body != null && ithInfo.body!!.isNotEmpty()) firebaseData_body =
                            ithInfo.body
                    }

                    "ja" -> {
                        if (ithInfo.titleJp != null && ithInfo.titleJp!!.isNotEmpty()) firebaseData_title =
                            ithInfo.titleJp
                        if (ithInfo.bodyJp != null && ithInfo.bodyJp!!.isNotEmpty()) firebaseData_body =
                            ithInfo.bodyJp
                    }

                    "en" -> {
                        if (ithInfo.titleEn != null && ithInfo.titleEn!!.isNotEmpty()) firebaseData_title =
                            ithInfo.titleEn
                        if (ithInfo.bodyEn != null && ithInfo.bodyEn!!.isNotEmpty()) firebaseData_body =
                            ithInfo.bodyEn
                    }
                }
            } else if (tYpE == "theme") {

                // theme, need to save into db
                val ithInfo = ActivityData()
                // Theme titles come from the notification body, not its title.
                ithInfo.title = remoteMessage.notification!!.body
                ithInfo.id = remoteMessage.data["id"]
                ithInfo.content = remoteMessage.data["desc"]
                ithInfo.begin_date = remoteMessage.data["begin_date"]
                ithInfo.end_date = remoteMessage.data["end_date"]
                ithInfo.ap_id = remoteMessage.data["ap_id"]
                ithInfo.location = remoteMessage.data["location"]
                ithInfo.img_url = remoteMessage.data["img_url"]
                ithInfo.url = remoteMessage.data["url"]
                ithInfo.timeStamp = java.lang.Long.parseLong(remoteMessage.data["timestamp"])

                // save into preference
                ithInfo.creatAt = System.currentTimeMillis()
                val tNef = ApiRequestManager.getThemeInstance()
                tNef.saveThemeEvent(baseContext, ithInfo)
                val gSoN = ApiRequestManager.getTagInstance()
                // The full stored theme list just saved is read back through the shared Gson.
                gSoN.gson!!.toJson(tNef.getThemeEvents(baseContext))

                // theme use cloud title/body
                firebaseData_title =
                    remoteMessage.notification!!.body
                firebaseData_body = remoteMessage.notification!!.body
                firebaseDataBeginDate =
                    Integer.parseInt(remoteMessage.data["id"]).toLong()
                val bundle_theme = Bundle()
                bundle_theme.putString("push_type", "theme")
                bundle_theme.putSerializable("key_theme_event_datas", ithInfo)
                intent.putExtras(bundle_theme)
                intent.action = "" + System.currentTimeMillis()

                // the title starts with the event time "HH:mm", the reminder goes off
                // 10 seconds before it
                val calendar = Calendar.getInstance()
                // The body must start with "HH:mm", e.g. "14:30 Dinosaur talk" sets the alarm to
                // today at 14:29:50; without a ':' the list[1] lookup throws.
                val str_time = firebaseData_title!!
                        .split(" ".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                val list = str_time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                calendar[Calendar.HOUR_OF_DAY] = Integer.parseInt(list[0])
                calendar[Calendar.MINUTE] = Integer.parseInt(list[1])
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                calendar.add(Calendar.SECOND, -10) // before 10 seconds

                // schedule the reminder alarm
                AlarmScheduler(baseContext)
                val itis = calendar.timeInMillis
                val alarmIntent = Intent(AlarmScheduler.context, MyAlarmNoticeReceiver::class.java)
                val alarmBundle = Bundle()
                alarmBundle.putString("ALARM_CALLED_BY", "cancel notification")
                alarmIntent.putExtras(alarmBundle)
                // A data URI makes the broadcast intent distinct for filterEquals.
                alarmIntent.data = Uri.parse("cancel notification")
                alarmIntent.putExtra("id", firebaseDataBeginDate)
                alarmIntent.putExtra("title", firebaseData_title)
                alarmIntent.action = System.currentTimeMillis().toString()
                val alarmPendingIntent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getBroadcast(
                        AlarmScheduler.context,
                        0,
                        alarmIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    ) else PendingIntent.getBroadcast(
                        AlarmScheduler.context,
                        0,
                        alarmIntent,
                        0
                    )
                // The formatted result is thrown away.
                val sdfd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                sdfd.format(Date(itis))
                val alarmManager = AlarmScheduler.alarmManager
                if (alarmManager != null) {
                    // Non-exact set(); the system may fire it late. A time already past fires at
                    // once.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, itis, alarmPendingIntent)
                }
            } else {

                // just let the MainTabActivity do something
                intent.putExtra(NOTIA_EVT_TM_KEY, NOTIA_EVT_TM_VAL) // notification's value

                // pass the whole message on
                intent.putExtra(
                    NOTIA_EVT_TM_CN_KEY, remoteMessage
                )

                // Unique action for the same reason as in the other branches.
                intent.action = System.currentTimeMillis().toString()
                firebaseData_title = remoteMessage.notification!!.title
                firebaseData_body = remoteMessage.notification!!.body
            }

            // FLAG_ONE_SHOT: the tap intent works only once. FLAG_IMMUTABLE is required by newer
            // targets; it is added from API 23, where it exists.
            stateIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getActivity(
                    this@NMNSFirebaseMessagingService,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                ) else PendingIntent.getActivity(
                    this@NMNSFirebaseMessagingService,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )

            // custom vibration
            val vibration = longArrayOf(1000, 1000)
            // a body like "text,,more" only shows the part before ",,"
            val FTZY = (firebaseData_body ?: "").split(",,".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            // the channel name also serves as the channel id
            val channelName = getString(R.string.notifiCatIon_channel_names)
            // The description repeats the channel name.
            val channelDeascription = getString(R.string.notifiCatIon_channel_names)
            val act = MuseumDataManager.getInstance()
            // The service may run with no screen open, so it sets the manager as the screen does.
            act.notificationManager = getSystemService(NOTIFICATION_SERVICE) as android.app.NotificationManager
            val nfManager = act.notificationManager
            // Creating a channel that already exists again is harmless, so this runs on every
            // message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 requires a notification channel
                app.util.NotificationChannels.prepare()
                val c_ateNFChannel =
                    com.google.firebase.heartbeatinfo.b.d(channelName, channelDeascription)
                com.google.firebase.heartbeatinfo.b.u(c_ateNFChannel)
                nfManager.createNotificationChannel(
                    c_ateNFChannel
                )
            }

            // The builder's channel id must equal the id of the channel created above.
            val builder = NotificationCompat.Builder(applicationContext, channelName)
            builder.setColor(ContextCompat.getColor(application, R.color.nerua_colors))
                .setSmallIcon(R.drawable.ic_nmns_smaller_icon_nobg)
                .setContentTitle(firebaseData_title)
                .setContentText(firebaseData_body)
                .setContentIntent(stateIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH) // using .PRIORITY_HIGH will make notification pop up window
                .setVibrate(
                    vibration
                )
                .setDefaults(
                    NotificationCompat.DEFAULT_VIBRATE
                )
                .setAutoCancel(true) // cancel the notification after the user touches it
            // The ",," split applies to the body chosen earlier, localized where available.
            if (FTZY.size > 1) {
                builder.setContentText(FTZY[0])
            } else {
                builder.setContentText(firebaseData_body)
            }
            // The title is used as the tag, so the same title with the same id replaces the
            // notification.
            nfManager.notify(firebaseData_title, firebaseDataBeginDate.toInt(), builder.build())
            // send msg to UI layer
            val intent_P = Intent()
            intent_P.action = "firebase"
            // Tells the UI to refresh after the notification is posted.
            sendBroadcast(intent_P)
        }
    }

    /**
     * Called when FCM issues a fresh registration token.
     */
    final override fun onNewToken(token: String) {
        super.onNewToken(token)
        // pass the new token on as event 48
        com.google.android.gms.internal.mlkit_common.a_2.q(48, token, EventBus.getDefault())
    }

    companion object {
        private const val NOTIA_EVT_TM_KEY = "key_event_time_notification"
        private const val NOTIA_EVT_TM_VAL = "value_event_time_notification"
        private const val NOTIA_EVT_TM_CN_KEY = "key_event_time_notification_content"
    }
}
