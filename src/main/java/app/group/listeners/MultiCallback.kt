/*
 * Serves several callback roles in one class; each role is picked by kind and backed by the
 * untyped target that every method casts. Constructors set kind and either take target from the
 * caller or build it themselves: a TimedStore, a SharedPreferences, a seven-slot Day array, a
 * ConcurrentHashMap, a Calendar, a label array or a HandlerExecutor. Network results enter through
 * onSuccess2 and onError, which branch on kind into leaving a group, showing a route or finishing
 * a join. The formatter, click and delivery methods do not check kind and rely on target alone.
 */
package app.group.listeners

import app.notification.listeners.ActionClickListener
import android.content.Intent
import android.os.Handler
import android.text.SpannableStringBuilder
import com.facebook.FacebookSdk as ApplicationContextProvider
import banner.ErrorListener as BannerClickListener
import com.prolificinteractive.materialcalendarview.format.TitleFormatter as TitleLabelFormatter
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter as WeekdayLabelFormatter
import com.android.volley.VolleyError
import com.google.android.gms.internal.mlkit_common.a_2
import com.google.android.material.appbar.m_2
import com.google.gson.internal.d_2
import com.google.mlkit.common.sdkinternal.l_2
import com.ldf.calendar.view.Day
import com.dallavel.nmns.R
import com.dallavel.nmns.expo.SpeciaExhibitionBannerActivity
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.group_location.JoinGroupFragment
import com.dallavel.nmns.manager.AlarmScheduler
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject
import com.dallavel.nmns.model.group.GroupData
import com.dallavel.nmns.model.group.GroupInfo
import com.dallavel.nmns.model.group.JoinGroupResponse
import com.dallavel.nmns.model.group.LeaveGroupResponse
import com.prolificinteractive.materialcalendarview.CalendarDay
import delivery.DeliveryTarget
import java.lang.Runnable as CompletionAction
import org.greenrobot.eventbus.EventBus as EventHub
import app.museum.ui.HomePageRefreshTask as ExhibitionBannerBinder
import executors.HandlerExecutor
import network.NetworkRequest
import prefs.PrefsHelper
import requesttree.FragmentNode
import timing.TimedStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Holds one of several roles chosen by kind; target's runtime type must match what each override
 * casts it to. Kind 4 needs a Calendar, 5 a label array of at least 12, 12 a HandlerExecutor, 0 a
 * GroupMap, 1 a GroupMembersDialogListener, 2 a GroupDialogClickListener; any other kind
 * reaching onSuccess2 or onError is cast to ActionClickListener.
 */
class MultiCallback : ResponseCallback, WeekdayLabelFormatter, TitleLabelFormatter, BannerClickListener, DeliveryTarget, FragmentNode {

    /**
     * Shared by every method. It is public and mutable, so reassigning it changes what later casts
     * see. A value of the wrong type fails with ClassCastException only when a method uses it.
     */
    @JvmField var target: Any? = null
    /**
     * Fixed for the object's lifetime; onSuccess2, onError and toString branch on it.
     */
    val kind: Int

    /**
     * No checking is done here, so the caller must pair target with a kind whose branches cast to
     * its type.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Example: kind 9 makes a TimedStore in minutes, kind 16 an array of seven null Day slots, and
     * kind 14 leaves target null. Any other kind, 0 included, gets an empty ConcurrentHashMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when(kind){
            9 -> target = TimedStore(TimeUnit.MINUTES)
            // Opens the shared preferences file of this name in private mode (0), through the
            // application context held by FacebookSdk.
            11 -> target = ApplicationContextProvider.getApplicationContext().getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0)
            14 -> {}
            16 -> target = arrayOfNulls<Day>(7)
            else -> target = ConcurrentHashMap<Any, Any>()
        }
    }

    constructor(License: Calendar) {
        this.kind = 4
        // The result is unused; the call makes the Calendar compute its fields before format later
        // sets the weekday.
        License.get(Calendar.DAY_OF_WEEK)
        target = License
    }

    constructor(eventArgs: Array<CharSequence>?) {
        this.kind = 5
        if (eventArgs == null) {
            throw IllegalArgumentException("Label array cannot be null")
        }
        // At least 12 labels are needed because format(CalendarDay) indexes the array by
        // day.month.
        if (eventArgs.size < 12) {
            throw IllegalArgumentException("Label array is too short")
        }
        target = eventArgs
    }

    constructor(handler: Handler) {
        this.kind = 12
        // postResponse casts target to this executor, so it works only for objects built by this
        // constructor.
        target = HandlerExecutor(handler, 1)
    }

    /**
     * Marks the request delivered and adds the "post-response" marker on the calling thread, then
     * hands an m_2 built from request, response and action to the executor.
     */
    fun postResponse(request: NetworkRequest, response: l_2, action: CompletionAction) {
        request.markDelivered()
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(m_2(request, response, action))
    }

    /**
     * Each call changes the stored Calendar itself to weekday i. Example: i = Calendar.MONDAY in
     * an English default locale returns "Mon".
     */
    override fun format(i: Int): CharSequence {
        (target as Calendar).set(Calendar.DAY_OF_WEEK, i)
        return (target as Calendar).getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
    }

    /**
     * Builds the label, a space and the year. Example: with labels[2] = "Mar" and day.month 2, the
     * result is "Mar" followed by the year digits.
     */
    override fun format(day: CalendarDay): CharSequence {
        val str = SpannableStringBuilder()
        return str.append((target as Array<CharSequence>)[day.month]).append(" ").append(day.year.toString())
    }

    /**
     * Needs a HomePageRefreshTask as target. Opens SpeciaExhibitionBannerActivity from that task's
     * fragment, passing the clicked id as DETAIL_ITEM_INDEX.
     */
    override fun onItemClick(id: Int) {
        val binder = target as ExhibitionBannerBinder
        val intent = Intent(binder.fragment.activity, SpeciaExhibitionBannerActivity::class.java)
        intent.putExtra("DETAIL_ITEM_INDEX", id)
        binder.fragment.startActivity(intent)
    }

    /**
     * The response must be the type the kind expects: LeaveGroupResponse for 1 and 2,
     * NavigationalRoute for 0, and JoinGroupResponse for any other kind.
     */
    override fun onSuccess2(response: Any?) {
        when (kind) {
            // Leaving from the members dialog runs in this order: post event 30, close the dialog,
            // cancel any collection notice, record the group in the left-groups list, then pop the
            // screen.
            1 -> {
                val leaveGroupResponse: LeaveGroupResponse = response as LeaveGroupResponse
                val listener = target as GroupMembersDialogListener
                // Argument copy of the group. It is dereferenced with !! only when noticeTime is
                // non-empty, and a missing argument then throws.
                val groupData = listener.fragment.arguments!!.getSerializable("arg_key_group_data") as GroupData?
                val fragment = listener.fragment
                EventHub.getDefault().post(EventMessage(30, fragment.groupData))
                listener.dialog.dismiss()
                val string2 = fragment.groupData.groupInfos[0].noticeTime
                if (string2 != null && string2.length > 0) {
                    val string = fragment.groupData.groupInfos[0].key
                    val info: GroupInfo = groupData!!.groupInfos[0]
                    // Parsed in the default time zone. A ParseException is printed and skips only
                    // the alarm cancel; the saving and the pop below still run.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    try {
                        val parse = simpleDateFormat.parse(string2)
                        val createGroupCollectionJsonObject = CreateGroupCollectionJsonObject()
                        createGroupCollectionJsonObject.setGroupKey(string)
                        createGroupCollectionJsonObject.setCollectionNoticeTime(parse.time)
                        val instance = Calendar.getInstance()
                        instance.timeInMillis = createGroupCollectionJsonObject.collectionNoticeTime
                        AlarmScheduler(fragment.context)
                        // The cancel is given the group key and the parsed time in milliseconds.
                        AlarmScheduler.cancelCollectionNotice(createGroupCollectionJsonObject)
                    } catch (unused2: ParseException) {
                        unused2.printStackTrace()
                    }

                }
                PrefsHelper.getInstance()
                val preferences = PrefsHelper.getPreferences(fragment.context)
                // The list is stored as JSON, and the empty default means none has been saved yet.
                val leftGroupEndTime = preferences.getString("key_preferences_left_group_endtime", "")!!
                var can_go: Array<GroupData?>? = null
                if (leftGroupEndTime.length > 0) {
                    can_go = a_2.h(Array<GroupData>::class.java, leftGroupEndTime) as Array<GroupData?>?
                }
                val arrayList2: MutableList<GroupData?> = ArrayList<GroupData?>()
                if (can_go != null) {
                    // Null entries from the stored array are dropped while copying.
                    for (groupData3 in can_go) {
                        if (groupData3 != null) {
                            arrayList2.add(groupData3)
                        }
                    }
                }
                // The current group goes last, and is appended again even if it is already
                // present. Example: with [A] stored, leaving B saves [A, B].
                arrayList2.add(fragment.groupData)

                val json = ApiRequestManager.getTagInstance().getGson()
                    .toJson(arrayList2.toTypedArray(), Array<GroupData>::class.java)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, before the back stack is popped.
                preferences.edit().putString("key_preferences_left_group_endtime", json).apply()
                // Needs the fragment still attached, since fragmentManager is taken with !!.
                fragment.fragmentManager!!.popBackStackImmediate()
            }
            // Same leave flow, started from the other dialog, but it first cancels notifications
            // and prunes the cached location response.
            2 -> {
                val leaveGroupResponse: LeaveGroupResponse = response as LeaveGroupResponse
                val notificationManager = MuseumDataManager.getInstance().notificationManager
                val listener = target as GroupDialogClickListener
                val notificationKey = listener.fragment.memberId
                // memberId and groupKey each serve as both tag and numeric id, so each must parse
                // as an Int or toInt throws NumberFormatException.
                notificationManager.cancel(notificationKey, notificationKey.toInt())
                val fragment = listener.fragment
                val groupKey = fragment.groupKey
                notificationManager.cancel(groupKey, groupKey.toInt())
                val sendUserLocationResponse = MuseumDataManager.getInstance().sendUserLocationResponse
                if (!(sendUserLocationResponse == null || sendUserLocationResponse.data == null)) {
                    val arrayList = ArrayList<GroupData>()
                    for (groupData2 in sendUserLocationResponse.data) {
                        // Keeps only groups whose first info key differs from the group being
                        // left. Groups lacking groupInfos or a first key are dropped too. Example:
                        // keys [k1, k2, null], leaving k2, keeps [k1].
                        if (!(groupData2.groupInfos == null || groupData2.groupInfos[0].key == null) && groupData2.groupInfos[0].key != fragment.groupKey) {
                            arrayList.add(groupData2)
                        }
                    }
                    sendUserLocationResponse.setData(arrayList)
                    // The pruned response is stored back on the shared manager.
                    MuseumDataManager.getInstance().sendUserLocationResponse = sendUserLocationResponse
                }
                val groupData = fragment.arguments!!.getSerializable("arg_key_group_data") as GroupData?
                EventHub.getDefault().post(EventMessage(30, fragment.groupData))
                listener.dialog.dismiss()
                val string2 = fragment.groupData.groupInfos[0].noticeTime
                if (string2 != null && string2.length > 0) {
                    val string = fragment.groupData.groupInfos[0].key
                    val info: GroupInfo = groupData!!.groupInfos[0]
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    try {
                        val parse = simpleDateFormat.parse(string2)
                        val createGroupCollectionJsonObject = CreateGroupCollectionJsonObject()
                        createGroupCollectionJsonObject.setGroupKey(string)
                        createGroupCollectionJsonObject.setCollectionNoticeTime(parse.time)
                        val instance = Calendar.getInstance()
                        instance.timeInMillis = createGroupCollectionJsonObject.collectionNoticeTime
                        AlarmScheduler(fragment.context)
                        AlarmScheduler.cancelCollectionNotice(createGroupCollectionJsonObject)
                    } catch (unused2: ParseException) {
                        unused2.printStackTrace()
                    }

                }
                PrefsHelper.getInstance()
                val preferences = PrefsHelper.getPreferences(fragment.context)
                val leftGroupEndTime = preferences.getString("key_preferences_left_group_endtime", "")!!
                var can_go: Array<GroupData?>? = null
                if (leftGroupEndTime.length > 0) {
                    can_go = a_2.h(Array<GroupData>::class.java, leftGroupEndTime) as Array<GroupData?>?
                }
                val arrayList2: MutableList<GroupData?> = ArrayList<GroupData?>()
                if (can_go != null) {
                    for (groupData3 in can_go) {
                        if (groupData3 != null) {
                            arrayList2.add(groupData3)
                        }
                    }
                }
                arrayList2.add(fragment.groupData)

                val json = ApiRequestManager.getTagInstance().getGson()
                    .toJson(arrayList2.toTypedArray(), Array<GroupData>::class.java)
                preferences.edit().putString("key_preferences_left_group_endtime", json).apply()
                fragment.fragmentManager!!.popBackStackImmediate()
            }
            // A "true" result with at least one POI is drawn on the map, and a "true" result with
            // none returns silently. Any other result shows route_not_found through the map's
            // activity.
            0 -> {
                val routeResponse: NavigationalRoute = response as NavigationalRoute
                d_2.f()
                (target as GroupMap).context
                if (routeResponse.result == "true") {
                    if (routeResponse.navigationalRoutePOIs.size != 0) {
                        GroupMap.showRoute(target as GroupMap, routeResponse)
                        return
                    }
                    return
                }
                d_2.f().p((target as GroupMap).activity, R.string.route_not_found)
                a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
            }
            else -> {
                val joinGroupResponse: JoinGroupResponse = response as JoinGroupResponse
                val result = joinGroupResponse.result
                joinGroupResponse.errorMessage
                joinGroupResponse.message
                // Only "true" and "false" lead to a dialog; any other result, null included, shows
                // nothing and leaves closing unchanged. A "false" with any other error message
                // shows join_group_failed with join_group_check_key and leaves closing unchanged.
                if (result == "true") {
                    val owner = (target as ActionClickListener).fragment as JoinGroupFragment
                    owner.closing = true
                    owner.showDialog(owner.getString(R.string.join_group_success), "", true)
                } else if (result == "false") {
                    // A duplicate device id is treated as already joined, so closing is set true
                    // with an extra explanatory message.
                    if (joinGroupResponse.errorMessage == "DUPLICATE DEVICE_ID") {
                        val owner = (target as ActionClickListener).fragment as JoinGroupFragment
                        owner.closing = true
                        owner.showDialog(owner.getString(R.string.join_group_success), ((target as ActionClickListener).fragment as JoinGroupFragment).getString(R.string.join_group_already_member), true)
                    } else {
                        ((target as ActionClickListener).fragment as JoinGroupFragment).showDialog(((target as ActionClickListener).fragment as JoinGroupFragment).getString(R.string.join_group_failed), ((target as ActionClickListener).fragment as JoinGroupFragment).getString(R.string.join_group_check_key), false)
                    }
                }
            }
        }
    }

    /**
     * The leave kinds dismiss the dialog before showing the error so it does not stay open; the
     * join path resets closing to false.
     */
    override fun onError(error: VolleyError, flag: Boolean) {
        // Kind 0 shows group_network_error through the map's activity. The join branch's dialog
        // pairs join_group_failed with join_group_server_error.
        when (kind) {
            0 -> {
                d_2.f().p(((target) as GroupMap).activity, R.string.group_network_error)
                a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
            }
            1 -> {
                (target as GroupMembersDialogListener).dialog.dismiss()
                d_2.f().p((target as GroupMembersDialogListener).fragment.activity, R.string.group_network_error)
            }
            2 -> {
                (target as GroupDialogClickListener).dialog.dismiss()
                d_2.f().p((target as GroupDialogClickListener).fragment.activity, R.string.group_network_error)
            }
            else -> {
                val owner = (target as ActionClickListener).fragment as JoinGroupFragment
                owner.closing = false
                owner.showDialog(owner.getString(R.string.join_group_failed), ((target as ActionClickListener).fragment as JoinGroupFragment).getString(R.string.join_group_server_error), false)
            }
        }
    }

    /**
     * Kind 8 appends the target in braces after the default text; every other kind returns the
     * default text alone.
     */
    override fun toString(): String {
        when(kind){
            8 -> {
                return super.toString() + "{fragment=" + target + "}"
            }
            else -> return super.toString()
        }
    }


}
