/*
 * Runs one of many small jobs for an exhibition-guide app: run() switches on the numeric kind,
 * casts host and payload to the types that branch expects, and does that one job. The jobs include
 * group sync and group notifications, beacon-triggered pushes, calendar timetable caching, bitmap
 * loading and display, audio progress ticks and login-result dispatch. Each caller must pair a
 * kind with host and payload of the matching types, or the casts throw ClassCastException. Some
 * branches loop by re-posting this same instance through a Handler carried in payload. Others hand
 * work to the UI thread by wrapping this runner in a new TaskRunner or DelayedTask, as kind 17
 * does by posting kind 16 with the decoded bitmap.
 */
package app.task

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.Image
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.dallavel.nmns.drawer.qrcode_scan.BarcodeProcessor
import beacon.BeaconData2 as BeaconEvent
import com.android.volley.VolleyError
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_common.zzrr
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrp
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import com.google.android.gms.tasks.TaskCompletionSource
import androidx.media3.common.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.util.concurrent.FutureCallback
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.internal.d_2
import com.google.mlkit.common.MlKitException
import com.alrirex.android.sdk.IARegion
import com.dallavel.nmns.MainTabDataCallback
import com.dallavel.nmns.MainTabLocationListener
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.IndoorRegionListener
import com.dallavel.nmns.TabChangeListener
import com.dallavel.nmns.drawer.BeaconInfoFragment
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment
import com.dallavel.nmns.expo.CollapseCalendarActivity
import com.dallavel.nmns.expo.DetailExpoPageFragment
import com.dallavel.nmns.expo.ExpoTrustManager
import com.dallavel.nmns.located_navi.BrightStoneMapFragment
import com.dallavel.nmns.located_navi.LocatedNaviFragment
import com.dallavel.nmns.manager.GsonResponseListener
import com.dallavel.nmns.manager.BeaconNotificationManager
import com.dallavel.nmns.manager.DataCacheManager
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGNAME
import com.dallavel.nmns.manager.GroupNoticeScheduler
import com.dallavel.nmns.manager.JsonManager
import com.dallavel.nmns.manager.LoginStatusCallback
import com.dallavel.nmns.manager.LoginTokenCallback
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.mission.NineGridSecretMissionFragment
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.SendUserLocationResponse
import com.dallavel.nmns.model.beacon.BeaconData
import com.dallavel.nmns.model.building.AllBuildings
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.model.calendar_activity.SignupActivity
import com.dallavel.nmns.model.calendar_activity.TimeTable
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject
import com.dallavel.nmns.model.group.GroupData
import com.dallavel.nmns.model.guide.GuideExhibit
import com.dallavel.nmns.model.user_info.CheckUserLoginStatusVerify
import com.dallavel.nmns.model.user_info.UserLoginInfo
import com.dallavel.nmns.multi_navi.CustomGuideFragment
import com.dallavel.nmns.multi_navi.CustomguideCheckFragment
import com.dallavel.nmns.located_navi.PoiSelectListener
import com.dallavel.nmns.multi_navi.TextFormatter
import com.dallavel.nmns.network.ApiClient
import com.dallavel.nmns.tool.CommonTool
import org.greenrobot.eventbus.EventBus as EventHub
import prefs.PrefsHelper as PreferenceUtil
import datetime.DateTimeUtils as DateTimeUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.LockSupport
import java.lang.ref.ReferenceQueue
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.TrustManager

/**
 * Both fields and kind are fixed at construction, so an instance re-posted to a Handler repeats
 * exactly the same job each time it runs; nothing here resets or advances state between runs.
 */
class TaskRunner : Runnable {
    /**
     * Selects the branch in run(). Any value without its own branch falls into the else branch,
     * which treats host as a PendingPoiListener and payload as a POI.
     */
    val kind: Int
    /**
     * Receiver of the job, with a type that depends on kind. For kind 16 it is another TaskRunner
     * whose own host is the fragment, and for kind 20 it is the toast text rather than an object.
     */
    @JvmField val host: Any?
    @JvmField val payload: Any?

    constructor(kind: Int, host: Any?, task: Any?) {
        this.kind = kind
        this.host = host
        this.payload = task
    }

    /**
     * Takes the payload first. The Boolean is accepted but not stored, so an instance built here
     * behaves exactly like one from the primary constructor with the same kind, host and payload.
     */
    constructor(task: Any?, kind: Int, host: Any?, isWaDomainEnabled: Boolean) {
        this.kind = kind
        this.payload = task
        this.host = host
    }

    /**
     * Kind 9 handler: payload is a SendUserLocationResponse and host a MainTabLocationListener. It
     * filters out groups the user has left, then cancels notices and alerts members about groups
     * that disappeared since the last in-memory snapshot. Next it schedules collection notices
     * that are new or whose time moved, and alerts non-admins about changes to place, meeting time
     * or notice time. The new response is stored only at the end, so every comparison runs against
     * the previous snapshot.
     */
    private fun updateGroups() {
        val response = this.payload as SendUserLocationResponse
        // The result is compared as the string "true"; any other value, including null, skips
        // everything and leaves both caches and stored preferences untouched.
        if (response.result == "true") {
            val listener = this.host as MainTabLocationListener
            // The cache is cleared before the null check on data, so a successful response with no
            // data still leaves groupCache empty and does nothing else.
            listener.activity.groupCache.clear()
            val groups = response.data
            if (groups != null) {
                // Event 25 carries the list before left groups are filtered out, because filtering
                // below builds a new list and only reassigns response.data.
                EventHub.getDefault().post(EventMessage(25, groups))
                PreferenceUtil.getInstance()
                val activity = listener.activity
                // A JSON array of groups the user has left, kept in preferences. With the empty
                // default, the length check skips filtering entirely.
                val leftGroupsJson = PreferenceUtil.getPreferences(activity.applicationContext)
                    .getString("key_preferences_left_group_endtime", "")
                // groups the user has left are dropped from the response
                if (leftGroupsJson!!.length > 0) {
                    // The cast makes leftGroups an array with nullable entries, which is why the
                    // inner match below checks each entry for null before reading its key.
                    val leftGroups = com.google.android.gms.internal.mlkit_common.a_2.h(
                        Array<GroupData>::class.java,
                        leftGroupsJson
                    ) as Array<GroupData?>
                    val remaining = ArrayList<GroupData>()
                    // Groups are matched by the key of their first groupInfos entry only, so each
                    // group must have at least one info. Example: response keys [A, B, C] and left
                    // keys [B] leave remaining as [A, C].
                    groupLoop@ for (group in groups) {
                        val key = group.groupInfos[0].key
                        for (leftGroup in leftGroups) {
                            if (leftGroup != null && key == leftGroup.groupInfos[0].key) {
                                activity.tag
                                continue@groupLoop
                            }
                        }
                        remaining.add(group)
                    }
                    // From here on response.data is the filtered list, so notice scheduling,
                    // change alerts and persistence all ignore left groups.
                    response.data = remaining
                }
                // runOnUiThread runs the task at once if the caller is already on the UI thread
                // and otherwise queues it. Either way it is started before the remaining steps of
                // this method finish.
                activity.runOnUiThread(DelayedTask(this, 7))

                // groups that are gone: cancel their notices and tell non-admin members
                val previous = DataCacheManager.getInstance().lastGroupResponse
                // The previous snapshot is read here, before the final step overwrites
                // lastGroupResponse with this response; reversing that order would make every
                // group look unchanged.
                if (previous != null && previous.data != null) {
                    val currentGroups = response.data
                    val previousGroups = previous.data
                    if (currentGroups != null && previousGroups != null) {
                        // An old group counts as gone when no current group shares its first-info
                        // key. The labelled continue skips groups that still exist. Example:
                        // previous [A, B] and current [A] means only B goes through the steps
                        // below.
                        previousLoop@ for (oldGroup in previousGroups) {
                            val info = oldGroup.groupInfos[0] ?: continue
                            for (group in currentGroups) {
                                if (group.groupInfos[0].key == info.key) {
                                    continue@previousLoop
                                }
                            }
                            val noticeTime = info.noticeTime
                            info.key
                            // A notice was scheduled only for groups with a notice time, so only
                            // those are cancelled. The cancel request carries just the group key
                            // and the parsed time. A parse failure is printed and the flow still
                            // goes on to the member alert.
                            if (noticeTime != null && noticeTime.length > 0) {
                                val groupKey = info.key
                                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                try {
                                    val date = format.parse(noticeTime)
                                    val notice = CreateGroupCollectionJsonObject()
                                    notice.setGroupKey(groupKey)
                                    notice.setCollectionNoticeTime(date.time)
                                    Calendar.getInstance().timeInMillis = notice.collectionNoticeTime
                                    // The instance is built and then discarded; the cancel that
                                    // follows is a static call on the class.
                                    GroupNoticeScheduler(activity.applicationContext)
                                    GroupNoticeScheduler.cancelNotice(notice)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                            }
                            val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                            if (fragment != null) {
                                val simpleName = fragment.javaClass.simpleName
                                if (simpleName != "GroupMembersTestFragment") {
                                    simpleName == "GroupMembersFragment"
                                }
                            }
                            // The device's role is read from the old group's members, because the
                            // group no longer exists in the current data. If this device is not
                            // listed, isAdmin stays false and the alert is shown.
                            val deviceId = DataCacheManager.getInstance().getDeviceId()
                            var isAdmin = false
                            for (member in oldGroup.groupMembers) {
                                member.role
                                member.name
                                if (member.deviceId == deviceId) {
                                    isAdmin = member.role == "admin"
                                    break
                                }
                            }
                            // Only non-admin members are told that the group was dismissed.
                            // info.id must parse as an integer or parseInt throws. A null
                            // notification manager ends the whole gone-group loop, not just this
                            // group.
                            if (!isAdmin) {
                                // Vibration pattern in milliseconds: wait 1000, then vibrate 1000.
                                val vibrate = longArrayOf(1000L, 1000L)
                                val notificationId = Integer.parseInt(info.id)
                                val channelId = activity.getString(R.string.group_notification_channel)
                                val notificationManager = DataCacheManager.getInstance().notificationManager
                                    ?: break@previousLoop
                                // Notification channels exist only from API 26. Creating a channel
                                // whose id already exists does not add a second one, so repeating
                                // this for every group is harmless.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    app.util.NotificationChannels.prepare()
                                    val channel = com.google.firebase.heartbeatinfo.b.d(
                                        channelId,
                                        activity.getString(R.string.group_notification_channel)
                                    )
                                    com.google.firebase.heartbeatinfo.b.u(channel)
                                    notificationManager.createNotificationChannel(channel)
                                }
                                SimpleDateFormat("yyyy/MM/dd HH:mm")
                                val content = String.format(activity.getString(R.string.group_dismissed_notice), info.title)
                                val builder = NotificationCompat.Builder(activity, channelId)
                                // The constants 1 are VISIBILITY_PUBLIC, PRIORITY_HIGH and
                                // DEFAULT_SOUND in NotificationCompat. Auto-cancel removes the
                                // alert when the user taps it.
                                builder.setSmallIcon(R.drawable.notification_small_icon).setColor(ContextCompat.getColor(activity, R.color.nmns_accent))
                                    .setContentTitle(activity.getString(R.string.group_notice_title)).setContentText(content)
                                    .setVisibility(1).setPriority(1).setVibrate(vibrate).setDefaults(1)
                                    .setAutoCancel(true)
                                // Earlier alerts are removed under two tag/id pairs: the id string
                                // with the numeric id, and the group key with the key parsed as an
                                // integer, so the key must be numeric. The dismissal then reuses
                                // the id pair. Example: id "12" gives tag "12" and id 12,
                                // replacing any change alert for that group.
                                notificationManager.cancel("" + notificationId, notificationId)
                                notificationManager.cancel(info.key, Integer.parseInt(info.key))
                                notificationManager.notify("" + notificationId, notificationId, builder.build())
                            }
                        }
                    }
                }

                // schedule notices that are new or whose time changed
                GroupNoticeScheduler(activity.applicationContext)
                // Walks the filtered current groups; groups without a notice time are skipped and
                // never get a scheduled notice.
                for (group in response.data) {
                    val info = group.groupInfos[0]
                    val key = info.key
                    val noticeTime = info.noticeTime
                    if (noticeTime == null || noticeTime.length == 0) {
                        continue
                    }
                    // Notice, meeting and end times all arrive as strings in the yyyy-MM-dd
                    // HH:mm:ss pattern, parsed in the device's default time zone.
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    try {
                        val date = format.parse(noticeTime)
                        PreferenceUtil.getInstance()
                        // Previously scheduled notices are kept as JSON objects joined by ",,,".
                        // Example: "{...A...},,,{...B...}" splits into two entries, and empty
                        // pieces left by a trailing separator are skipped.
                        val savedNotices = PreferenceUtil.getPreferences(activity.applicationContext)
                            .getString("FIND_FRIEND_NOTICE", "")
                        var needSchedule = true
                        if (savedNotices!!.length > 0) {
                            val notices = savedNotices.split(",,,")
                            for (savedNotice in notices) {
                                if (savedNotice.length == 0) {
                                    continue
                                }
                                val saved = JsonManager.getInstance().getConverter()
                                    .fromJson(CreateGroupCollectionJsonObject::class.java, savedNotice) as CreateGroupCollectionJsonObject
                                // Only saved notices for this same group key affect the decision;
                                // entries for other groups are left alone.
                                if (key != saved.groupKey) {
                                    continue
                                }
                                try {
                                    date.time
                                    val savedDate = Date()
                                    savedDate.time = saved.collectionNoticeTime
                                    saved.groupKey
                                    saved.collectionTime
                                    format.format(savedDate)
                                } catch (e: Exception) {
                                }
                                // A saved notice time of 0 stops the scan with needSchedule still
                                // true, so a fresh notice is scheduled without cancelling that
                                // entry.
                                val collectionNoticeTime = saved.collectionNoticeTime
                                if (collectionNoticeTime == 0L) {
                                    break
                                }
                                // A saved time that differs is cancelled and rescheduled below; an
                                // equal time means the notice already exists. Example: saved
                                // 10:00, now 10:15, gives cancel then schedule; saved 10:15 gives
                                // no change.
                                if (date.time != collectionNoticeTime) {
                                    GroupNoticeScheduler.cancelNotice(saved)
                                } else {
                                    needSchedule = false
                                }
                            }
                        }
                        if (!needSchedule) {
                            continue
                        }
                        // The new notice holds the group key, title, notice time, meeting time,
                        // creator, end time and, when found, the meeting place as POI JSON.
                        val notice = CreateGroupCollectionJsonObject()
                        notice.setGroupKey(key)
                        notice.setGroupName(info.title)
                        notice.setCollectionNoticeTime(date.time)
                        try {
                            // If meetingTime or endTimestamp fails to parse, the error is printed
                            // and that field stays unset, but the notice is still scheduled.
                            notice.setCollectionTime(format.parse(info.meetingTime).time)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        // The first member is taken as creator, so groupMembers must not be empty.
                        notice.setCreater(group.groupMembers[0].name)
                        try {
                            notice.setEndTime(format.parse(info.endTimestamp).time)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        // apid names the meeting POI. It is looked up first on the current
                        // building's floors, then in the other buildings.
                        if (info.apid != null && info.apid.length > 0) {
                            val buildingOid = DataCacheManager.getInstance().currentBuildingOid
                            val floors = DataCacheManager.getInstance().getBuildingFloors(activity, buildingOid)
                            var poi: POI? = null
                            if (floors != null) {
                                for (floor in floors.data) {
                                    for (candidate in floor.pois) {
                                        if (candidate.id == info.apid) {
                                            poi = candidate
                                            break
                                        }
                                    }
                                    if (poi != null) {
                                        break
                                    }
                                }
                            }
                            // the meeting point may be in another building
                            if (poi == null) {
                                // Buildings are tried in this array order, skipping the current
                                // building's oid. poi is reset for each building and the loop
                                // stops at the first building whose floors hold a POI with this
                                // id.
                                val buildingNames = arrayOf(
                                    BUILDINGNAME.NMNS.toString(),
                                    BUILDINGNAME.NINE21.toString(),
                                    BUILDINGNAME.CFPP.toString(),
                                    BUILDINGNAME.CFPP.toString()
                                )
                                for (buildingName in buildingNames) {
                                    val otherOid = DataCacheManager.getInstance().getBuildingOid(buildingName)
                                    if (otherOid != buildingOid) {
                                        val otherFloors = DataCacheManager.getInstance().getBuildingFloors(activity, otherOid)
                                        poi = null
                                        if (otherFloors != null) {
                                            for (floor in otherFloors.data) {
                                                for (candidate in floor.pois) {
                                                    if (candidate.id == info.apid) {
                                                        poi = candidate
                                                        break
                                                    }
                                                }
                                                if (poi != null) {
                                                    break
                                                }
                                            }
                                        }
                                        if (poi != null) {
                                            break
                                        }
                                    }
                                }
                            }
                            // If no building has the POI, the notice is scheduled without a place.
                            if (poi != null) {
                                notice.setCollectionPlace(JsonManager.getInstance().getConverter().toJson(POI::class.java, poi))
                            }
                        }
                        // The alarm fires at the notice time itself; a notice time that cannot be
                        // parsed skips this group through the outer catch.
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = notice.collectionNoticeTime
                        GroupNoticeScheduler.scheduleNotice(calendar, notice)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }

                // tell non-admin members what the admin changed
                var allGroups = DataCacheManager.getInstance().lastGroupResponse
                // With no in-memory snapshot, for example right after a restart, the JSON stored
                // by the last run is used for comparison. The gone-group step above uses only the
                // in-memory snapshot.
                if (allGroups == null) {
                    PreferenceUtil.getInstance()
                    val json = PreferenceUtil.getString(activity.applicationContext, "key_preferences_all_group")
                    if (json != null) {
                        allGroups = com.google.android.gms.internal.mlkit_common.a_2.h(
                            SendUserLocationResponse::class.java,
                            json
                        ) as SendUserLocationResponse
                    }
                }
                if (allGroups != null) {
                    val currentGroups = response.data
                    val storedGroups = allGroups.data
                    if (currentGroups != null && storedGroups != null) {
                        // Change alerts go only to groups this device does not administer. The
                        // first member with role "admin" decides, comparing trimmed device ids; a
                        // group with no admin counts as not this device's.
                        for (group in currentGroups) {
                            val info = group.groupInfos[0] ?: continue
                            var isMyGroup = false
                            for (member in group.groupMembers) {
                                member.role
                                member.name
                                if (member.role == "admin") {
                                    isMyGroup = DataCacheManager.getInstance().getDeviceId().trim() == member.deviceId.trim()
                                    break
                                }
                            }
                            if (isMyGroup) {
                                continue
                            }
                            // The stored and current versions of a group are matched by first-info
                            // key. Place id, meeting time and notice time are compared as plain
                            // strings, and any difference produces one combined alert.
                            for (storedGroup in storedGroups) {
                                val storedInfo = storedGroup.groupInfos[0] ?: continue
                                if (info.key == storedInfo.key) {
                                    val apid = info.apid
                                    val meetingTime = info.meetingTime
                                    val noticeTime = info.noticeTime
                                    val storedApid = storedInfo.apid
                                    val storedMeetingTime = storedInfo.meetingTime
                                    val storedNoticeTime = storedInfo.noticeTime
                                    val placeChanged = apid != storedApid
                                    val meetingTimeChanged = meetingTime != storedMeetingTime
                                    val noticeTimeChanged = noticeTime != storedNoticeTime
                                    if (placeChanged || meetingTimeChanged || noticeTimeChanged) {
                                        val vibrate = longArrayOf(1000L, 1000L)
                                        // This uses the same tag and id pair as the dismissal
                                        // alert, so a newer alert for a group replaces the older
                                        // one instead of stacking.
                                        val notificationId = Integer.parseInt(info.id)
                                        val channelId = activity.getString(R.string.group_notification_channel)
                                        val notificationManager = DataCacheManager.getInstance().notificationManager
                                        if (Build.VERSION.SDK_INT >= 26) {
                                            app.util.NotificationChannels.prepare()
                                            val channel = com.google.firebase.heartbeatinfo.b.d(
                                                channelId,
                                                activity.getString(R.string.group_notification_channel)
                                            )
                                            com.google.firebase.heartbeatinfo.b.C(channel)
                                            com.google.firebase.heartbeatinfo.b.u(channel)
                                            notificationManager.createNotificationChannel(channel)
                                        }
                                        // The expanded view lists the group title first, then a
                                        // line for each changed item; title becomes the collapsed
                                        // text, with one "/"-joined segment per change.
                                        val style = NotificationCompat.InboxStyle()
                                        style.setBigContentTitle(activity.getString(R.string.group_info_changed_title))
                                        SimpleDateFormat("yyyy/MM/dd HH:mm")
                                        var title = info.title
                                        style.addLine(info.title)
                                        var placeLine: String? = null
                                        if (placeChanged) {
                                            // An empty place id means the place was cleared, so
                                            // "not set" is shown. Otherwise the POI is looked up
                                            // across all cached buildings.
                                            if (apid.length <= 0) {
                                                title = android.support.v4.media.a_2.x(title, "/")
                                                    .append(activity.getString(R.string.group_meeting_place)).append(":")
                                                    .append(activity.getString(R.string.group_not_set)).toString()
                                                placeLine = activity.getString(R.string.group_meeting_place) + ":" + activity.getString(R.string.group_not_set)
                                            } else {
                                                val map = DataCacheManager.getInstance().getAllBuildingFloors()
                                                var poi: POI? = null
                                                if (map != null) {
                                                    for (name in map.keys) {
                                                        val floorData = (map[name] as BuildingFloors).data
                                                        for (floor in floorData) {
                                                            for (candidate in floor.pois) {
                                                                candidate.id
                                                                candidate.name
                                                                if (candidate.id == apid) {
                                                                    poi = candidate
                                                                    break
                                                                }
                                                            }
                                                            if (poi != null) {
                                                                break
                                                            }
                                                        }
                                                        if (poi != null) {
                                                            break
                                                        }
                                                    }
                                                }
                                                if (poi != null) {
                                                    val floorNum = poi.floorNum
                                                    // Floor numbers become labels: "-1" gives B1, "-2"
                                                    // gives B2, and any other value gets an F suffix,
                                                    // for example "3" gives 3F. If no POI matches,
                                                    // neither the title nor placeLine gets a place
                                                    // segment.
                                                    val floorLabel = if (floorNum == "-1") {
                                                        "B1"
                                                    } else if (floorNum == "-2") {
                                                        "B2"
                                                    } else {
                                                        floorNum + "F"
                                                    }
                                                    title = android.support.v4.media.a_2.t(
                                                        android.support.v4.media.a_2.x(title, "/")
                                                            .append(activity.getString(R.string.group_meeting_place)).append(":")
                                                            .append(poi.name), "-", floorLabel
                                                    )
                                                    placeLine = android.support.v4.media.a_2.t(
                                                        StringBuilder().append(activity.getString(R.string.group_meeting_place))
                                                            .append(":").append(poi.name), "-", floorLabel
                                                    )
                                                }
                                            }
                                        }
                                        val timeLine: String
                                        // timeLine is always built, because it is also shown when
                                        // only the notice time changed and gives context for the
                                        // reminder offset.
                                        if (meetingTime.length > 0) {
                                            if (meetingTimeChanged) {
                                                title = android.support.v4.media.a_2.x(title, "/")
                                                    .append(activity.getString(R.string.group_meeting_time)).append(":")
                                                    .append(meetingTime).toString()
                                            }
                                            timeLine = activity.getString(R.string.group_meeting_time) + ":" + meetingTime
                                        } else {
                                            if (meetingTimeChanged) {
                                                title = android.support.v4.media.a_2.x(title, "/")
                                                    .append(activity.getString(R.string.group_meeting_time)).append(":")
                                                    .append(activity.getString(R.string.group_not_set)).toString()
                                            }
                                            timeLine = activity.getString(R.string.group_meeting_time) + ":" + activity.getString(R.string.group_not_set)
                                        }
                                        var noticeLine: String? = null
                                        if (noticeTime.length > 0) {
                                            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                            val meetingCalendar = Calendar.getInstance()
                                            val noticeCalendar = Calendar.getInstance()
                                            try {
                                                meetingCalendar.time = format.parse(meetingTime)
                                                noticeCalendar.time = format.parse(noticeTime)
                                                // The reminder offset is whole minutes between
                                                // meeting and notice time, with the fraction
                                                // dropped. Example: meeting 14:00 and notice 13:30
                                                // differ by 1,800,000 ms, giving 30. If meetingTime
                                                // is empty or malformed, the parse throws and no
                                                // notice line is added.
                                                val minutes = ((meetingCalendar.timeInMillis
                                                        - noticeCalendar.timeInMillis) / 60000L).toInt()
                                                if (noticeTimeChanged) {
                                                    title = title + "/" + activity.getString(R.string.group_notice_before) + ":" + minutes + " " +
                                                            activity.getString(R.string.group_minutes_before)
                                                }
                                                noticeLine = activity.getString(R.string.group_notice_before) + ":" + minutes + " " +
                                                        activity.getString(R.string.group_minutes_before)
                                            } catch (e: ParseException) {
                                                e.printStackTrace()
                                                noticeLine = null
                                            }
                                        } else {
                                            if (noticeTimeChanged) {
                                                title = android.support.v4.media.a_2.x(title, "/")
                                                    .append(activity.getString(R.string.group_notice_before)).append(":")
                                                    .append(activity.getString(R.string.group_not_set)).toString()
                                            }
                                            noticeLine = activity.getString(R.string.group_notice_before) + ":" + activity.getString(R.string.group_not_set)
                                        }
                                        // When place, meeting time and notice time are all empty,
                                        // a single "cleared" line replaces the per-item lines.
                                        if (apid.length == 0 && meetingTime.length == 0 && noticeTime.length == 0) {
                                            style.addLine(activity.getString(R.string.group_meeting_cleared))
                                        } else {
                                            if (placeChanged) {
                                                style.addLine(placeLine)
                                            }
                                            if (meetingTimeChanged || noticeTimeChanged) {
                                                style.addLine(timeLine)
                                            }
                                            if (noticeTimeChanged) {
                                                style.addLine(noticeLine)
                                            }
                                        }
                                        // Same flags as the dismissal alert, plus the inbox style,
                                        // which is shown when the notification is expanded.
                                        val builder = NotificationCompat.Builder(activity, channelId)
                                        builder.setSmallIcon(R.drawable.notification_small_icon)
                                            .setColor(ContextCompat.getColor(activity, R.color.nmns_accent))
                                            .setContentTitle(activity.getString(R.string.group_info_changed_title)).setContentText(title)
                                            .setVisibility(1).setPriority(1).setVibrate(vibrate).setAutoCancel(true)
                                            .setDefaults(1).setStyle(style)
                                        // There is no cancel before this notify; posting with the
                                        // same tag and id replaces an existing alert for this
                                        // group.
                                        notificationManager.notify("" + notificationId, notificationId, builder.build())
                                    }
                                }
                            }
                        }
                    }
                }
                // The filtered response is written to preferences and to memory only after all
                // comparisons, so the next run compares against this state and a restart can still
                // compare through the stored JSON.
                val json = JsonManager.getInstance().getConverter().toJson(SendUserLocationResponse::class.java, response)
                PreferenceUtil.getInstance()
                PreferenceUtil.putString(activity.applicationContext, "key_preferences_all_group", json)
                DataCacheManager.getInstance().lastGroupResponse = response
            }
        }
    }

    /**
     * Kind 17 handler: payload is an image URL and host a DetailExpoPageFragment. The image is
     * downloaded and decoded on the calling thread, then handed to kind 16 on the UI thread. The
     * connection is cast to HttpsURLConnection, so the URL must be https.
     */
    private fun loadBitmap() {
        val fragment = this.host as DetailExpoPageFragment
        try {
            val url = FirebasePerfUrlConnection.instrument(URL(this.payload as String).openConnection()) as HttpsURLConnection
            var input: InputStream? = null
            try {
                input = url.inputStream
                // RGB_565 stores 2 bytes per pixel instead of 4, halving memory at the cost of
                // alpha. A sample size of 1 keeps full resolution.
                val options = BitmapFactory.Options()
                options.inPurgeable = true
                options.inInputShareable = true
                options.inSampleSize = 1
                options.inPreferredConfig = Bitmap.Config.RGB_565
                val bitmap = BitmapFactory.decodeStream(input, null, options)

                DataCacheManager.getInstance()
                // The bitmap is posted only while the fragment is attached to an activity. The new
                // kind-16 runner gets this runner as host and reaches the fragment through
                // this.host.
                if (fragment.activity != null) {
                    fragment.activity!!
                        .runOnUiThread(
                            TaskRunner(
                                16,
                                this, bitmap
                            )
                        )
                }
            } finally {
                // The stream is closed first and the connection is still disconnected if close
                // throws.
                try {
                    input?.close()
                } finally {
                    url.disconnect()
                }
            }
        } catch (e: SSLHandshakeException) {
            e.localizedMessage
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Kind 23 handler: host is a GsonResponseListener. For URLs containing logout, google_login,
     * login, fb_login, get_user_records or check_event_reward, the raw payload goes to onSuccess2
     * unchanged. For any other URL the payload must be a CommonResponse, and its data is converted
     * to the listener's responseType before callback.
     */
    private fun handleLoginResult() {
        val ulp = this.host as GsonResponseListener
        val api = ulp.url

        if (!api.contains("logout") && !api.contains("google_login") && !api.contains("login") && !api.contains(
                "fb_login"
            ) && !api.contains("get_user_records") && !api.contains("check_event_reward")
        ) {
            val response = this.payload as CommonResponse

            if (response.result == "true") {
                // data is serialized with Gson and then parsed by the shared converter into
                // responseType, so the callback gets a typed object whatever form data had after
                // the first parse.
                val loginResponseString = Gson().toJson(response.data)
                val info = JsonManager.getInstance().getConverter().fromJson(
                    ulp.responseType,
                    loginResponseString
                )

                ulp.callback.onSuccess2(info)
                d_2.f()
                    .d(ulp.context)
            } else if (ulp.url.contains("google_login")) {
                ulp.callback.onError(
                    VolleyError(response.errorMessage),
                    false
                )
                d_2.f()
                    .d(ulp.context)
            } else if (ulp.url.contains("login")) {
                d_2.f()
                    .d(ulp.context)

                ulp.callback.onError(
                    VolleyError(response.errorMessage),
                    false
                )
            } else if ((this.payload as CommonResponse).errorMessage.contains("INVALID")) {
                val data = Gson().toJson(response.data)
                val info = JsonManager.getInstance().getConverter().fromJson(
                    ulp.responseType,
                    data
                )
                ulp.callback.onSuccess2(info)
            } else {
                d_2.f()
                    .d(ulp.context)

                // Any other failure reaches the caller as a VolleyError carrying the server's
                // error message.
                ulp.callback.onError(
                    VolleyError(response.errorMessage),
                    false
                )
            }
            return
        }
        ulp.callback.onSuccess2(this.payload)
    }

    /**
     * Kind 25 handler: shows the payload bitmap in a MissionNavigationFragmentTest. Narrow images,
     * at most half the screen width, are stretched to screen width minus 32dp with height scaled
     * to keep the aspect ratio. Example: screen 1080 px at density 3 gives width 984; a 400x300
     * bitmap gets height 300*984/400 = 738. Wider images fill the width with wrap-content height
     * and adjustViewBounds.
     */
    private fun showBitmap() {
        val bitmap = this.payload as Bitmap
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val fragment = this.host as MissionNavigationFragmentTest
        if (bitmapWidth <= fragment.screenWidth / 2) {
            fragment.missionImage.setAdjustViewBounds(false)
            val width4ImageView =
                fragment.screenWidth - CommonTool.getInstance().dpToPx(fragment.context, 32f)
            val height4ImageView = (bitmapHeight * width4ImageView) / bitmap.width
            val p = fragment.missionImage.layoutParams
            p.width = width4ImageView
            p.height = height4ImageView
            fragment.missionImage.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            fragment.missionImage.setAdjustViewBounds(true)
            fragment.missionImage.layoutParams.width = -1
            fragment.missionImage.layoutParams.height = -2
        }
        fragment.missionImage.setImageBitmap(bitmap)
    }

    /**
     * Kind 26 handler: copies the measured height of gradient_b2 onto gradient_b1. Before layout
     * the measured height is 0, so the runner re-posts itself on the payload Handler every 100 ms
     * until a positive height appears, with no retry limit.
     */
    private fun adjustHeight() {
        val fragment = this.host as NineGridSecretMissionFragment
        val header = fragment.rootLayout.findViewById<View>(R.id.gradient_b1)
        val mHeaderView2 = fragment.rootLayout.findViewById<View>(R.id.gradient_b2)
        val measuredHeight = mHeaderView2.measuredHeight
        if (measuredHeight <= 0) {
            val h = this.payload as Handler
            h.postDelayed(this, 100)
        } else {
            header.layoutParams.height = measuredHeight
        }
    }

    /**
     * Kind 27 handler: payload is an EventMessage whose extras hold the exhibit and flags. It adds
     * the exhibit to or removes it from the fragment's selection, capped at 10. It then refreshes
     * the UI, stores the selection in the shared cache and copies the selected state onto the
     * matching catalog entry.
     */
    private fun toggleExhibit() {
        val ge = this.payload as com.dallavel.nmns.model.EventMessage
        val bundle = ge.extras
        val taggedExhibit = bundle.getSerializable("event_arg_key_exhibit") as GuideExhibit
        val selected = bundle.getBoolean("event_arg_key_customize_exhibit_selected")
        val selectedByKwSearch = bundle.getBoolean("event_arg_key_customize_exhibit_selected_by_keyword_search")
        val selectedByHelpSearch = bundle.getBoolean("event_arg_key_customize_exhibit_selected_by_hell_search")

        val fragment = this.host as CustomGuideFragment
        if (!selected) {
            var targetItem: GuideExhibit? = null
            // Deselection removes the first entry with the same id. If none exists, nothing
            // changes, but the UI refresh and cache update below still run.
            for (item in fragment.selectedExhibits) {
                val exhibit = item as GuideExhibit
                if (exhibit.id == taggedExhibit.id) {
                    targetItem = exhibit
                    break
                }
            }

            if (targetItem != null) {
                fragment.selectedExhibits.remove(targetItem)
                CustomGuideFragment.selectedCount = fragment.selectedExhibits.size
            }
        } else {
            // Adding an exhibit already present is a silent no-op, which keeps the list free of
            // duplicates.
            var isSafeToAdd = true
            for (exhibit in fragment.selectedExhibits) {
                if ((exhibit as GuideExhibit).id == taggedExhibit.id) isSafeToAdd = false
            }

            if (isSafeToAdd) {
                // The limit is checked before adding, so at most 10 exhibits are kept. Example:
                // with 10 selected, an 11th shows the alert and returns before the UI refresh,
                // cache write and catalog update.
                if (fragment.selectedExhibits.size >= 10) {
                    d_2.f()
                    d_2.m(
                        fragment.mContext,
                        fragment.getString(R.string.label_custom_guide_dialog_cannot_add_items_over_limit_alert_title),
                        fragment.getString(
                            R.string.label_custom_guide_dialog_cannot_add_items_over_limit_alert_message,
                            10
                        ),
                        null
                    )
                    return
                } else {
                    fragment.selectedExhibits.add(taggedExhibit)
                    CustomGuideFragment.selectedCount = fragment.selectedExhibits.size
                }
            }
        }

        if (fragment.activity != null) {
            fragment.activity!!
                .runOnUiThread(DelayedTask(this, 26))
        }

        // The cache holds the fragment's own list reference, so later edits to selectedExhibits
        // show up there without another assignment.
        DataCacheManager.getInstance().customGuideExhibits = fragment.selectedExhibits

        var isMatched = false
        var i = 0
        while (i < fragment.categories.size) {
            val halls = fragment.categories[i].hall
            for (customGuideHall in halls) {
                val areas = customGuideHall.area
                for (guideArea in areas) {
                    // The catalog entry takes the tagged exhibit's isSelected value, not the
                    // bundle's selected flag, so the two must agree when the event is sent.
                    for (exh in guideArea.exh) {
                        if (exh.id == taggedExhibit.id) {
                            exh.isSelected = taggedExhibit.isSelected
                            isMatched = true
                            break
                        }
                    }
                    if (isMatched) break
                }
                if (isMatched) break
            }
            i++
        }

        // Follow-up codes 887 and 889 are sent only for selections made from keyword search or
        // help search.
        if (selectedByKwSearch) {
            com.google.android.gms.internal.mlkit_common.a_2.q(887, "", EventHub.getDefault())
        }

        if (selectedByHelpSearch) {
            com.google.android.gms.internal.mlkit_common.a_2.q(889, "", EventHub.getDefault())
        }
    }

    /**
     * Kind 28 handler: attaches to the payload exhibit the POI on its floor whose first exhibit
     * has the same id. Only floors B2, B1, 1F and 2F are mapped; any other floor name leaves
     * floorStr null and nothing is changed.
     */
    private fun findExhibitPoi() {
        val buildingOid = DataCacheManager.getInstance().currentBuildingOid
        val exh = this.payload as GuideExhibit
        var floorStr: String? = null
        when (exh.floorName) {
            "B2" -> floorStr = "-2"
            "B1" -> floorStr = "-1"
            "1F" -> floorStr = "1"
            "2F" -> floorStr = "2"
        }
        if (floorStr != null) {
            val floorOid = DataCacheManager.getInstance().getFloorOid(buildingOid, floorStr)
            val fragment = this.host as CustomguideCheckFragment
            val buildingFloor = DataCacheManager.getInstance().getFloorByOid(fragment.activity, floorOid)
            if (buildingFloor != null && buildingFloor.pois != null) {
                // Only the first exhibit of each POI is compared, and the scan stops at the first
                // match; POIs with no exhibits are skipped.
                for (poi in buildingFloor.pois) {
                    if (poi.exhibits.isNotEmpty()) {
                        exh.titleZh
                        exh.id
                        poi.exhibits[0].titleZh
                        poi.exhibits[0].geteId()
                        if (poi.exhibits[0].geteId() == exh.id) {
                            val exhibit = poi.exhibits[0]
                            exh.setPOI(poi)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun run() {
        when (this.kind) {
            // Kind 11: an indoor region update with type -1 marks the activity as outside the
            // region and mirrors that flag into the shared cache; types 1 and 2 change no state.
            11 -> {
                val region = this.payload as IARegion
                val type = region.type
                val listener = this.host as IndoorRegionListener
                if (type == -1) {
                    listener.activity.tag
                    region.id
                    listener.activity.isInRegion = false
                    DataCacheManager.getInstance().isInRegion = listener.activity.isInRegion
                } else if (region.type == 1) {
                    listener.activity.tag
                    region.id
                } else if (region.type == 2) {
                    listener.activity.tag
                    region.id
                }
            }
            // Kind 10: removes the fragment class's simple name from the activity's pending set,
            // so two classes with the same simple name share one entry.
            10 -> (this.host as MainTabActivity).pendingFragmentNames.remove((this.payload as Class<*>).simpleName)

            9 -> updateGroups()
            // Kind 13: decides whether a detected beacon should trigger a push, for host
            // MainTabActivity and payload BeaconEvent. If the setting is unset, it is stored as
            // "notification_on"; only the exact value "notification_off" turns pushes off.
            13 -> {
                PreferenceUtil.getInstance()
                val mainActivity = this.host as MainTabActivity
                var isNotificationOn = PreferenceUtil.getString(mainActivity, "key_preferences_exhibit_notification_is_on")
                if (TextUtils.isEmpty(isNotificationOn)) {
                    PreferenceUtil.getInstance()
                    isNotificationOn = "notification_on"
                    PreferenceUtil.putString(
                        mainActivity,
                        "key_preferences_exhibit_notification_is_on",
                        "notification_on"
                    )
                }

                if (isNotificationOn != "notification_off") {
                    Calendar.getInstance().timeInMillis
                    val nEvent = this.payload as BeaconEvent
                    val beaconId = nEvent.id
                    val majorStr = "" + nEvent.major
                    val minorStr = "" + nEvent.minor
                    if (!TextUtils.isEmpty(null) && minorStr.equals(null)) {
                        val distance = nEvent.getDistance()
                        CommonTool.getInstance()
                        if (distance > 10.0) {
                            com.google.android.gms.internal.mlkit_common.a_2.q(99, minorStr, EventHub.getDefault())
                        }
                    }
                    val distance = nEvent.getDistance()
                    CommonTool.getInstance()
                    // Only beacons within a distance of 10.0 whose major is one of the listed
                    // values go on. Majors are compared as strings built from the event's numbers.
                    if (distance <= 10.0 && (majorStr == "307" || majorStr == "301" || majorStr == "302" ||
                                majorStr == "303" || majorStr == "304" || majorStr == "305" || majorStr == "306" ||
                                majorStr == "31" || majorStr == "32" || majorStr == "33")
                    ) {
                        val beaconManager = BeaconNotificationManager.getInstance()
                        val beaconDataContainerKey = BeaconData.getBeaconKeyWithMajorMinor(majorStr, minorStr)
                        val beaconDataContainer = beaconManager.getBeaconHistory(mainActivity)

                        val allCampaigns = DataCacheManager.getInstance().allBeaconData
                        var needPush = false
                        if (allCampaigns != null && minorStr != null) {
                            var wantToPushBwsReminder = false
                            var wantToPushThemeTourPush = false
                            // The first beacon in the first campaign that matches major and minor
                            // and has a typed push content decides the mode: "trigger" selects the
                            // daily entrance reminder and "theme" the daily theme-tour push. Other
                            // types keep scanning.
                            val dataBeacons = allCampaigns[0].beacons

                            for (bd in dataBeacons) {
                                val major = bd.major
                                val minor = bd.minor
                                if (majorStr != major || minorStr != minor || bd.pushContents[0].type == null) {
                                    continue
                                }
                                if (bd.pushContents[0].type == "trigger") {
                                    wantToPushBwsReminder = true
                                    wantToPushThemeTourPush = false
                                    break
                                }
                                if (bd.pushContents[0].type == "theme") {
                                    wantToPushBwsReminder = false
                                    wantToPushThemeTourPush = true
                                    break
                                }
                            }

                            if (wantToPushBwsReminder) {
                                var lastEntranceKey = ""
                                // Each building's reminder has its own last-push time, chosen by
                                // major 31, 32, 33 or 301. Any other major keeps lastEntranceKey
                                // at its initial value.
                                when (majorStr) {
                                    "31" -> lastEntranceKey = "key_NINE21_last_entrace_push_time"
                                    "32" -> lastEntranceKey = "key_FHK_last_entrace_push_time"
                                    "33" -> lastEntranceKey = "key_CFPP_last_entrace_push_time"
                                    "301" -> lastEntranceKey = "key_TNMNS_last_entrace_push_time"
                                }

                                PreferenceUtil.getInstance()
                                // A missing key reads as 0, which is in 1970, so the first
                                // reminder ever is always allowed.
                                val lastEntranceTime = mainActivity.getSharedPreferences("key_preferences_nmp_preferences_name", 0)
                                    .getLong(lastEntranceKey, 0L)
                                val nCal = GregorianCalendar()
                                val nYear = nCal.get(java.util.Calendar.YEAR)
                                val nMonth = nCal.get(java.util.Calendar.MONTH)
                                val nDay = nCal.get(java.util.Calendar.DATE)
                                val lCal = GregorianCalendar()
                                lCal.timeInMillis = lastEntranceTime
                                val lYear = lCal.get(java.util.Calendar.YEAR)
                                val lMonth = lCal.get(java.util.Calendar.MONTH)
                                val lDay = lCal.get(java.util.Calendar.DATE)

                                // at most once per day
                                if (nYear > lYear || (nYear == lYear && (nMonth > lMonth || (nMonth == lMonth && nDay > lDay)))) {
                                    // update preferences
                                    PreferenceUtil.getInstance()
                                    // Pushes are limited to once per calendar day by comparing
                                    // year, then month, then day of month. Example: last push on
                                    // day 5 and now day 5 gives no push; now day 6, or any later
                                    // month or year, gives a push. commit writes synchronously, so
                                    // the next beacon event sees the new time.
                                    val editor = mainActivity.getSharedPreferences("key_preferences_nmp_preferences_name", 0).edit()
                                    editor.putLong(lastEntranceKey, nCal.timeInMillis)
                                    editor.commit()
                                    needPush = true
                                }
                            } else if (wantToPushThemeTourPush) {
                                val themeTourPreferencesKey = "key_theme_tour_push_time"
                                PreferenceUtil.getInstance()
                                val themeTourLastEntranceTime = mainActivity.getSharedPreferences("key_preferences_nmp_preferences_name", 0)
                                    .getLong(themeTourPreferencesKey, 0L)
                                val nCal = GregorianCalendar()
                                val nYear = nCal.get(java.util.Calendar.YEAR)
                                val nMonth = nCal.get(java.util.Calendar.MONTH)
                                val nDay = nCal.get(java.util.Calendar.DATE)
                                val lCal = GregorianCalendar()
                                lCal.timeInMillis = themeTourLastEntranceTime
                                val lYear = lCal.get(java.util.Calendar.YEAR)
                                val lMonth = lCal.get(java.util.Calendar.MONTH)
                                val lDay = lCal.get(java.util.Calendar.DATE)

                                // at most once per day
                                if (nYear > lYear || (nYear == lYear && (nMonth > lMonth || (nMonth == lMonth && nDay > lDay)))) {
                                    // update preferences
                                    PreferenceUtil.getInstance()
                                    // Same once-per-day rule as the reminder, but one shared
                                    // timestamp covers every theme-tour beacon.
                                    val editor = mainActivity.getSharedPreferences("key_preferences_nmp_preferences_name", 0).edit()
                                    editor.putLong(themeTourPreferencesKey, nCal.timeInMillis)
                                    editor.commit()
                                    needPush = true
                                }
                            } else if (beaconDataContainer.containsKey(beaconDataContainerKey)) {
                                // A beacon already in the push history is pushed again only if an
                                // expo POI on the current floor has a first exhibit matching the
                                // beacon's push content, or the current building oid is "9". The
                                // time since its last push must then pass the gate below.
                                val pushedBeacon = beaconDataContainer[beaconDataContainerKey] as BeaconData

                                val currentBuildingOid = DataCacheManager.getInstance().currentBuildingOid
                                val currentFloorOid = DataCacheManager.getInstance().getCurrentFloorOid()
                                if (pushedBeacon.pushContents != null && pushedBeacon.pushContents[0] != null) {
                                    val poiFloor = DataCacheManager.getInstance().getFloor(mainActivity, currentBuildingOid, currentFloorOid)
                                    if (poiFloor != null) {
                                        for (poiForCheckMatchExpo in poiFloor.expoShowPOIList) {
                                            if (poiForCheckMatchExpo.exhibits != null && !poiForCheckMatchExpo.exhibits.isEmpty()) {
                                                if (poiForCheckMatchExpo.exhibits[0].geteId() == pushedBeacon.pushContents[0].id) {
                                                    needPush = true
                                                    break
                                                }
                                            }
                                        }
                                    }

                                    if (DataCacheManager.getInstance().currentBuildingOid == "9") {
                                        needPush = true
                                    }

                                    if (needPush) {
                                        val cal = GregorianCalendar()
                                        val nYear = cal.get(java.util.Calendar.YEAR)
                                        val nMonth = cal.get(java.util.Calendar.MONTH)
                                        val nDay = cal.get(java.util.Calendar.DATE)
                                        val nHour = cal.get(java.util.Calendar.HOUR_OF_DAY)
                                        val nMinute = cal.get(java.util.Calendar.MINUTE)
                                        val pre = pushedBeacon.pushTime
                                        cal.timeInMillis = pre
                                        val lYear = cal.get(java.util.Calendar.YEAR)
                                        val lMonth = cal.get(java.util.Calendar.MONTH)
                                        val lDay = cal.get(java.util.Calendar.DATE)
                                        val lHour = cal.get(java.util.Calendar.HOUR_OF_DAY)
                                        val lMinute = cal.get(java.util.Calendar.MINUTE)
                                        // Later year, month or day always allows a push. On the
                                        // same day, minutes of the day are compared with
                                        // historyIntervalSeconds as given. Example: last push
                                        // 10:00, now 10:45, gives 45; with an interval of 30 the
                                        // push is allowed.
                                        if (nYear >= lYear) {
                                            if (nYear - lYear >= 1) {
                                                needPush = true
                                            } else if (nMonth >= lMonth) {
                                                if (nMonth - lMonth >= 1) {
                                                    needPush = true
                                                } else if (nDay >= lDay) {
                                                    if (nDay - lDay >= 1) {
                                                        needPush = true
                                                    } else if (nHour * 60 + nMinute - (lHour * 60 + lMinute) > beaconManager.historyIntervalSeconds) {
                                                        needPush = true
                                                    } else {
                                                        needPush = false
                                                    }
                                                } else {
                                                    needPush = false
                                                }
                                            } else {
                                                needPush = false
                                            }
                                        } else {
                                            needPush = false
                                        }
                                    }

                                    // Marking the entry unread and saving the whole history map
                                    // keeps it visible as a new notification in the stored
                                    // history.
                                    if (needPush) {
                                        pushedBeacon.setUnread(true)
                                        PreferenceUtil.getInstance().saveObject(
                                            mainActivity,
                                            beaconDataContainer,
                                            "key_preferences_beacon_notification_history"
                                        )
                                    }
                                } else {
                                    // A history entry without push content ends this run; nothing
                                    // is sent.
                                    return
                                }
                            } else {
                                // For a beacon not yet in the history, the same floor-exhibit or
                                // building "9" rule decides, but there is no time gate.
                                val currentBuildingOid = DataCacheManager.getInstance().currentBuildingOid
                                val currentFloorOid = DataCacheManager.getInstance().getCurrentFloorOid()
                                val poiFloor = DataCacheManager.getInstance().getFloor(mainActivity, currentBuildingOid, currentFloorOid)
                                val allBeacons = DataCacheManager.getInstance().allBeaconData
                                var currentBeacon: BeaconData? = null
                                if (allBeacons != null && allBeacons.isNotEmpty()) {
                                    val allBeaconsData = allBeacons[0]
                                    val currentBeaconList = allBeaconsData.beacons
                                    for (tbd in currentBeaconList) {
                                        if (tbd.major == majorStr && tbd.minor == minorStr) {
                                            currentBeacon = tbd
                                            break
                                        }
                                    }
                                }

                                if (poiFloor != null && currentBeacon != null) {
                                    for (poiForCheckExpo in poiFloor.expoShowPOIList) {
                                        if (poiForCheckExpo.exhibits != null && !poiForCheckExpo.exhibits.isEmpty()) {
                                            if (poiForCheckExpo.exhibits[0].geteId() == currentBeacon.pushContents[0].id) {
                                                needPush = true
                                                break
                                            }
                                        }
                                    }
                                }

                                if (DataCacheManager.getInstance().currentBuildingOid == "9") {
                                    needPush = true
                                }
                            }
                        }

                        // Sending looks the beacon up again and handles only the first entry with
                        // the same major and minor, returning once its contents are sent; entries
                        // with null major or minor are skipped.
                        if (needPush) {
                            val myBeaconContainer = DataCacheManager.getInstance().allBeaconData
                            if (myBeaconContainer == null || minorStr == null) {
                                return
                            }

                            val beaconList = myBeaconContainer[0].beacons
                            for (tmpBeacon in beaconList) {
                                val major = tmpBeacon.major
                                val minor = tmpBeacon.minor
                                if (major == null || minor == null) {
                                    continue
                                }

                                if (majorStr == major && minorStr == minor) {
                                    // pushTime is set before saving history, so a later detection
                                    // measures its interval from this push.
                                    tmpBeacon.pushTime = System.currentTimeMillis()
                                    if (!tmpBeacon.pushContents.isEmpty()) {

                                        val tmpNotificationNeedToSaveBeaconContainer = HashMap<String, BeaconData>()
                                        tmpNotificationNeedToSaveBeaconContainer[BeaconData.getBeaconKeyWithMajorMinor(major, minor)] = tmpBeacon

                                        // The received time string is set on the first content
                                        // only, before the history save, so that save includes it.
                                        tmpBeacon.pushContents[0].setGotPushTime(DateTimeUtil.currentDate() + " " + DateTimeUtil.currentTime())

                                        BeaconNotificationManager.getInstance().saveBeaconHistory(mainActivity, tmpBeacon)

                                        // Event 42 is posted after the history is saved, so
                                        // listeners that reload history see this push.
                                        EventHub.getDefault().post(EventMessage(42, ""))

                                        // Each push content gets its own zero-delay post on the
                                        // main looper, which then starts a separate thread. The
                                        // last argument is 1 for theme contents and 0 for all
                                        // others.
                                        for (tmpPushContent in tmpBeacon.pushContents) {
                                            val mHandler = Handler(mainActivity.mainLooper)
                                            mHandler.postDelayed(
                                                {
                                                    Thread(com.dallavel.nmns.BeaconPushNotifier(
                                                        mainActivity,
                                                        tmpPushContent,
                                                        tmpBeacon,
                                                        minorStr,
                                                        if (tmpPushContent.type == "theme") 1 else 0
                                                    )).start()
                                                }, 0L
                                            )
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Kind 12: on success the building list is cached before onBuildingsLoaded runs, so
            // code reached from that call can read it. On failure, a loading error is shown once
            // per activity, and only while it is in the foreground and its loading view exists.
            12 -> {
                val allBuilding = this.payload as AllBuildings

                val isSuccess = allBuilding.result == "true"
                val fragment = this.host as MainTabDataCallback

                if (isSuccess) {
                    DataCacheManager.getInstance().setAllBuildings(allBuilding)
                    MainTabActivity.onBuildingsLoaded(fragment.activity, allBuilding)
                } else {
                    if (!fragment.activity.isInBackground && !fragment.activity.isLoadFailShown && fragment.activity.findViewById<View>(
                            R.id.textLoading
                        ) != null
                    ) {
                        // The flag is set before the message is shown, so repeated failures do not
                        // stack messages.
                        fragment.activity.isLoadFailShown = true
                        d_2.f().p(
                            fragment.activity,
                            R.string.txt_fail_loading
                        )
                    }
                }
            }
            // Kind 0: a one-second polling loop. Each tick hands a refresh to the UI thread if the
            // fragment is enabled and attached, then re-posts itself whatever the result. Nothing
            // here stops the loop; it runs until this runner's callbacks are removed from the
            // Handler.
            0 -> {
                val fragment = this.host as BeaconInfoFragment
                if (fragment.enabled && fragment.activity != null) {
                    fragment.activity!!.runOnUiThread(DelayedTask(fragment, 0))
                }
                val h = this.payload as Handler
                h.postDelayed(this, 1000)
            }

            23 -> handleLoginResult()
            // Kind 15: splits one timetable response into four caches keyed by filter label:
            // everything under "all", special exhibits only, sign-up events plus activity (活動)
            // entries, and theatre (劇場) entries. It then shows the cache for the activity's
            // default label.
            15 -> {
                val dataCacheManager = DataCacheManager.getInstance()
                val callback = this.host as app.callbacks.ApiCallback
                val allFilter = (callback.secondary as CollapseCalendarActivity).getString(R.string.calendar_filter_all)
                val tf = this.payload as TimeTableFeedback
                dataCacheManager.cacheTimeTable(allFilter, tf)

                val calEventList = ArrayList<SignupActivity>()
                // Sign-up events are copied only when present, so an absent array gives an empty
                // list rather than null in the calendar cache.
                if (tf.signup_activity != null && tf.signup_activity.size > 0) {
                    val calEvents = Arrays.asList(*tf.signup_activity)
                    calEventList.addAll(calEvents)
                }

                // cache special exhibition list
                val specialEventTF = TimeTableFeedback()
                // The copies take over result, error_message and date, so each filtered cache
                // reports the same status and day as the full response.
                specialEventTF.result = tf.result
                specialEventTF.error_message = tf.error_message
                specialEventTF.date = tf.date
                specialEventTF.signup_activity = null
                specialEventTF.special_exhibit = tf.special_exhibit
                DataCacheManager.getInstance().cacheTimeTable((callback.secondary as CollapseCalendarActivity).getString(R.string.label_calendar_exhibit_sp_filter), specialEventTF)

                val activityList = ArrayList<TimeTable>()
                val dramaList = ArrayList<TimeTable>()

                if (tf.time_table != null && tf.time_table.size > 0) {
                    for (tt in tf.time_table) {
                        // Category names are matched exactly. Example: entries [活動 A, 劇場 B, other
                        // C] give activities [A] and theatre [B], while C appears only in the
                        // "all" cache.
                        if (tt.category_name == "活動") {
                            activityList.add(tt)
                        } else if (tt.category_name == "劇場") {
                            dramaList.add(tt)
                        }
                    }
                }

                // cache 活動報名及活動公開清單
                val cal = TimeTableFeedback()
                cal.result = tf.result
                cal.error_message = tf.error_message
                cal.date = tf.date
                cal.signup_activity = calEventList.toTypedArray()
                cal.time_table = activityList.toTypedArray()
                DataCacheManager.getInstance().cacheTimeTable((callback.secondary as CollapseCalendarActivity).getString(R.string.label_calendar_exhibit_calendar_filter), cal)

                // cache 劇院時間表
                val drama = TimeTableFeedback()
                drama.result = tf.result
                drama.error_message = tf.error_message
                drama.date = tf.date
                drama.signup_activity = null
                drama.time_table = dramaList.toTypedArray()
                DataCacheManager.getInstance().cacheTimeTable((callback.secondary as CollapseCalendarActivity).getString(R.string.label_calendar_drama_calendar_filter), drama)

                val activity = callback.secondary as CollapseCalendarActivity
                activity.selectedDateString
                activity.selectedDateString
                tf.date

                // The shown data comes from the cache by default label, so the default label must
                // equal one of the labels cached above or whatever the cache returns for an
                // unknown label is shown.
                val currentTF = DataCacheManager.getInstance().getCachedTimeTable(
                    (callback.secondary as CollapseCalendarActivity).defaultLabel
                )
                (callback.secondary as CollapseCalendarActivity).showFeedback(currentTF)
            }
            // Kind 16: runs on the UI thread after kind 17. The host is that kind-17 runner, so
            // the fragment is reached through its host. A width of -1 is MATCH_PARENT.
            16 -> {
                val bitmap = this.payload as Bitmap
                val width = bitmap.width
                val height = bitmap.height
                val runner = this.host as TaskRunner
                val f = runner.host as DetailExpoPageFragment
                val height4ImageView = f.screenWidth * height / width
                f.imageView.layoutParams.width = -1
                (runner.host as DetailExpoPageFragment).imageView.setImageBitmap(bitmap)
            }

            17 -> loadBitmap()
            // Kind 18: the same display step as kind 16, but the host is the fragment itself
            // rather than a kind-17 runner.
            18 -> {
                val bitmap = this.payload as Bitmap
                val width = bitmap.width
                val height = bitmap.height
                val f = this.host as DetailExpoPageFragment
                val height4ImageView = f.screenWidth * height / width
                f.imageView.layoutParams.width = -1
                f.imageView.setImageBitmap(bitmap)
            }

            // Kind 19: payload is a string handed to the map fragment to start POI navigation.
            19 -> {
                val latLng = BrightStoneMapFragment.DEFAULT_CENTER
                val message = this.payload as String
                (this.host as BrightStoneMapFragment).startPoiNavigation(message)
            }

            // Kind 20: the roles are swapped compared with other kinds: host is the toast text and
            // payload the Activity.
            20 -> {
                val message = this.host as String
                val activity = this.payload as Activity
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }

            // Kind 21: writes the first plane of the payload Image to the host File. For a JPEG
            // Image that single plane holds the whole encoded file.
            21 -> {
                val image = this.payload as Image
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining())
                buffer.get(bytes)
                var output: FileOutputStream? = null

                try {
                    output = FileOutputStream(this.host as File)
                    output.write(bytes)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // The Image is closed in finally even when the write fails, which returns its
                    // buffer to the producer; an image reader with a fixed image count stalls if
                    // images are never closed.
                    image.close()
                    if (null != output) {
                        try {
                            output.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Kind 22: an audio progress tick for LocatedNaviFragment. Unless the user is seeking,
            // it sets the bar's max to the duration and its progress to the position, and shows
            // the time split into minutes and seconds. It re-posts itself every 100 ms while
            // playback is wanted and not ended, so the loop stops at pause or end and must be
            // posted again to resume.
            22 -> {
                val fragment = this.host as LocatedNaviFragment
                val progressBar = fragment.audioProgress
                if (progressBar != null && fragment.audioPlayer != null) {
                    if (!fragment.isSeeking) {
                        progressBar.progress = 0
                        fragment.audioProgress.max = fragment.audioPlayer.duration.toInt()
                        fragment.audioProgress.progress = fragment.audioPlayer.currentPosition.toInt()
                        val seconds = fragment.audioPlayer.currentPosition.toInt() / 1000
                        val minutes = seconds / 60
                        val remainder = seconds % 60
                        val builder = androidx.emoji2.text.flatbuffer.a_2.u(minutes, ":")
                        val time = TextFormatter.appendFormatted("%02d", arrayOf<Any>(remainder), builder)
                        fragment.audioTime.text = time
                    }
                    if (fragment.audioPlayer.playWhenReady && fragment.audioPlayer.playbackState != Player.STATE_ENDED) {
                        (this.payload as Handler).postDelayed(this, 100)
                    }
                }
            }

            // Kind 14: the same progress tick for ExhibitDetailFragment's current player. Example:
            // position 125,000 ms gives 125 s, shown as "2:05".
            14 -> {
                val fragment = this.host as ExhibitDetailFragment
                val progressBar = fragment.progressBar
                if (progressBar != null && fragment.currentPlayer != null) {
                    if (!fragment.isSeeking) {
                        progressBar.progress = 0
                        val player = fragment.currentPlayer
                        if (player != null) {
                            val duration = player.duration.toInt()
                            fragment.progressBar?.max = duration
                        }
                        val positionPlayer = fragment.currentPlayer
                        if (positionPlayer != null) {
                            val position = positionPlayer.currentPosition.toInt()
                            fragment.progressBar?.progress = position
                        }
                        // If the player goes away in the middle of the tick, the method returns
                        // without re-posting, which ends the loop.
                        val timePlayer = fragment.currentPlayer ?: return
                        val seconds = timePlayer.currentPosition.toInt() / 1000
                        val time = "${seconds / 60}:" + String.format("%02d", seconds % 60)
                        fragment.currentTimeView?.text = time
                    }
                    val playWhenReady = fragment.currentPlayer?.playWhenReady
                    if (playWhenReady!!) {
                        val player = fragment.currentPlayer
                        if (player == null || player.playbackState != Player.STATE_ENDED) {
                            (this.payload as Handler).postDelayed(this, 100)
                        }
                    }
                }
            }

            // Kind 7: the bottom sheet in payload can be dragged only when the activity's sheet
            // flag allows it.
            7 -> {
                val f = this.host as TabChangeListener
                val b = f.activity.isSheetEnabled

                val bsb = this.payload as BottomSheetBehavior<*>
                bsb.isDraggable = b
            }
            // Kind 8: skipped on devices without a Bluetooth adapter. Otherwise the fragment found
            // by the payload tag becomes current; Bluetooth off asks the user to enable it, and
            // Bluetooth on hides the fragment's loading view. Other states, such as turning on or
            // off, change nothing.
            8 -> {
                if (BluetoothAdapter.getDefaultAdapter() != null) {
                    val f = this.host as TabChangeListener
                    val k = this.payload as String

                    val fragment = f.activity.supportFragmentManager.findFragmentByTag(k)
                    f.activity.currentFragment = fragment

                    val stateBluetooth = BluetoothAdapter.getDefaultAdapter().state
                    if (stateBluetooth == BluetoothAdapter.STATE_OFF) {
                        // bluetooth off
                        MainTabActivity.requestBluetooth(f.activity)
                    } else if (stateBluetooth == BluetoothAdapter.STATE_ON) {
                        // bluetooth on
                        try {
                            f.activity.currentFragment.view!!.findViewById<View>(R.id.rl_loading)
                                .setVisibility(View.GONE)
                        } catch (ex: Exception) {
                            // Fails if the tag matched no fragment or the fragment has no view;
                            // the error is printed and the loading view stays.
                            ex.printStackTrace()
                        }

                    }
                }
            }

            // Kind 24: applies the first server login status to the stored login info, creating a
            // new record with login type 4 when none exists. It saves that record before sending
            // the token to the server.
            24 -> {
                val loginStatuses = this.payload as Array<CheckUserLoginStatusVerify>?
                if (loginStatuses != null && loginStatuses.size > 0) {
                    val status = loginStatuses[0]
                    val client = this.host as LoginStatusCallback

                    var loginResult = client.manager.getLoginInfo(client.activity)

                    if (null != loginResult) {
                        // update login info
                        loginResult.serverLoginToken = status.loginToken
                        // Push preference and Firebase token are overwritten from the server
                        // status on both paths, so the server's values win over local ones.
                        loginResult.setShouldFirebasePush(status.isPush)
                        loginResult.setFirebaseToken(status.firebaseTokenId)
                    } else {
                        loginResult = UserLoginInfo(0)
                        loginResult.serverLoginToken = status.loginToken
                        loginResult.setShouldFirebasePush(status.isPush)
                        loginResult.setLoginType(4)
                        loginResult.setFirebaseToken(status.firebaseTokenId)
                    }

                    client.manager.saveLoginInfo(client.activity, loginResult)

                    ApiClient.getInstance()
                    ApiClient.sendLoginToken(
                        client.activity,
                        loginResult.serverLoginToken,
                        LoginTokenCallback()
                    )
                    /*延遲 0.5 秒*/
                    if (status.loginToken != null && !status.loginToken.isEmpty()) {
                        // The delayed step is scheduled only when the server returned a non-empty
                        // login token.
                        val h = Handler(Looper.getMainLooper())
                        h.postDelayed(app.util.EmptyStep(6), 500)
                    }

                }
            }
            // Kinds 25 to 28 delegate to the private helpers above, which read host and payload in
            // the same way.
            25 -> showBitmap()
            26 -> adjustHeight()
            27 -> toggleExhibit()
            28 -> findExhibitPoi()
            else -> {
                // Fallback for any kind not listed: host must be a PendingPoiListener and payload
                // a POI, which its fragment highlights on the map.
                val fragment = this.host as com.dallavel.nmns.multi_navi.PendingPoiListener

                val poi = this.payload as POI
                fragment.fragment.highlightMarker(poi)
            }
        }
    }
}
