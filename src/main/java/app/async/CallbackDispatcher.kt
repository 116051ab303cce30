package app.async

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import appcontext.AppContextHolder
import bus.MessageBus
import clicks.ClickHandler
import com.android.volley.VolleyError
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents
import com.facebook.internal.GamingAction
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_journey.ActionClickListener
import com.dallavel.nmns.expo.DetailA1A2Fragment
import com.dallavel.nmns.expo.DetailCmsTheaterFragment
import com.dallavel.nmns.expo.DetailExpoPageFragment
import com.dallavel.nmns.expo.ExpoItemClickListener
import com.dallavel.nmns.expo.ExpoListItem
import com.dallavel.nmns.expo.SpeciaExhibitionBannerActivity
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.group_location.GroupMembersFragment
import com.dallavel.nmns.homepage.ActivityPagerFragment
import com.dallavel.nmns.homepage.HomePageFragment
import com.dallavel.nmns.manager.AlarmScheduler
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject
import com.dallavel.nmns.model.group.CreateGroupResponse
import com.dallavel.nmns.model.group.GroupData
import com.dallavel.nmns.model.group.JoinGroupResponse
import com.dallavel.nmns.model.group.UpdateGroupResponse
import com.dallavel.nmns.view.DelayedAction
import datasource.DataSource
import datasource.ListDataSource
import datasource.SingleItemSource
import dialogs.DialogClickListener
import banner.ErrorListener
import eventstate.ContextInfo
import eventstate.EventStore
import app.group.listeners.CreateGroupClickListener
import app.group.listeners.DialogBackClickListener
import com.dallavel.nmns.located_navi.GroupMembersCallback
import app.group.listeners.JoinGroupClickListener
import groups.LeaveGroupCallback
import items.ItemModel
import listeners.Listener
import logging.RegionLogger
import org.altbeacon.beacon.Region
import prefs.PreferenceStore
import provider.SourceProvider
import app.common.RegionListener
import results.ResultListener
import sdk.SdkConfig
import sdkinternal.DefaultSettings
import sdkinternal.SessionState
import sdkinternal.SessionStore
import sdkinternal.UrlHelper
import sync.GroupSyncCallback
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

/**
 * Callback shared by several screens and SDK helpers; [type] selects which behaviour is active
 * and [target] holds the object that behaviour works on.
 */
open class CallbackDispatcher : ResponseCallback, Listener, ExpoItemClickListener, ErrorListener,
    SourceProvider, ResultListener, RegionListener, ClickHandler {
    /**
     * Chosen at construction and never changed. Each override switches on it to decide what the
     * value in target is and how to react.
     */
    val type: Int
    var target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Dialog constructor: type is fixed at 10 and target becomes the built dialog URI.
     */
    constructor(dialogName: String, extras: Bundle?) {
        this.type = 10
        // A null extras is replaced with an empty Bundle, so buildUri always receives a non-null
        // Bundle.
        var modifiableExtras = extras
        if (modifiableExtras == null) {
            modifiableExtras = Bundle()
        }
        val gamingActions by lazy {
            GamingAction.values()
        }
        val possibleActions = ArrayList<String>(gamingActions.size).apply {
            for (entry in gamingActions) add(entry.rawValue)
        }

        // Names that match a GamingAction raw value go to the "fb.gg" host with the name as the
        // path prefix. Any other name goes to the dialog host under the Graph API version path.
        val url = if (possibleActions.contains(dialogName)) {
            UrlHelper.buildUri(
                String.format("%s", "fb.gg"), dialogName + "/dialog/", modifiableExtras
            )
        } else {
            UrlHelper.buildUri(
                DefaultSettings.getDialogHost(), SdkConfig.getGraphApiVersion() + "/dialog/" + dialogName, modifiableExtras
            )
        }

        target = url
    }

    /**
     * Type 13 makes target an event-state map for the synchronized accessors below. Every other
     * type makes target a day-of-month formatter ("d", default locale), so 2024-03-07 formats as
     * "7".
     */
    constructor(type: Int) {
        this.type = type
        target = when (type) {
            13 -> {
                HashMap<AccessTokenAppIdPair, EventStore>()
            }
            else ->
                SimpleDateFormat("d", Locale.getDefault())
        }
    }

    private fun ignoreVolleyError(error: VolleyError?, isTimeoutError: Boolean) {}

    private fun ignoreVolleyErrorSilently(error: VolleyError?, isTimeoutError: Boolean) {}

    /**
     * This is true only when the list holds exactly one item and that item is fixed. An empty list
     * returns false rather than failing.
     */
    override fun hasSingleItem(): Boolean {
        val item = target as MutableList<ItemModel>
        return (item.size == 1) && (item[0].isFixed())
    }

    /**
     * The choice depends only on the first item. An empty list throws IndexOutOfBoundsException.
     */
    override fun createDataSource(): DataSource {
        val itemModels = target as MutableList<ItemModel>
        return if (itemModels[0].isFixed()) {
            SingleItemSource(itemModels, 1)
        } else {
            ListDataSource(itemModels)
        }
    }

    override fun showToast() {
        // Duration 1 is Toast.LENGTH_LONG. target must be an AppContextHolder.
        Toast.makeText((target as AppContextHolder).context, 2131886661, 1)
            .show()
    }

    override fun getItems(): MutableList<*>? = target as MutableList<*>?

    override fun onItemClick(listItem: ExpoListItem) {
        // timeTableType "A1" and "A2" open the A1/A2 detail, "C" opens the theater detail, and any
        // other value opens the expo detail page. A null timeTableType falls through to the expo
        // page.
        val isA1 = listItem.timeTableType.equals("A1")
        val holder = target as ActivityPagerFragment
        if(isA1 || listItem.timeTableType.equals("A2")){
            // The same enter/exit/pop animations are used on every branch. Each fragment is added
            // on top of the tab host container and pushed to the back stack under its tag, so Back
            // returns to the list.
            val fragmentTransaction = holder.requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    2130772011,
                    2130772012,
                    2130772011,
                    2130772012
                )
            var fragment: Fragment = DetailA1A2Fragment()
            var fragmentBundle = Bundle()
            val fragment_tag = "DetailA1A2Fragment"
            // The key includes a trailing space. The receiving fragment must read it with exactly
            // this spelling.
            fragmentBundle.putSerializable("pass ExpolistItem here ", listItem)
            fragment.arguments = fragmentBundle
            fragmentTransaction.add(R.id.fl_with_tabhost, fragment, fragment_tag)
                .addToBackStack(fragment_tag).commitAllowingStateLoss()
        }else if(listItem.timeTableType.equals("C")){
            val fragmentTransaction = holder.requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    2130772011,
                    2130772012,
                    2130772011,
                    2130772012
                )
            val id = listItem.id
            val title = listItem.title
            val phone = listItem.phone
            var fragment: Fragment = DetailCmsTheaterFragment()
            var fragmentBundle = Bundle()
            val fragment_tag = "DetailCmsTheaterFragment"
            fragmentBundle.putString("id", id)
            fragmentBundle.putString("title", title)
            fragmentBundle.putString("tel", phone)
            fragment.arguments = fragmentBundle
            fragmentTransaction.add(R.id.fl_with_tabhost, fragment, fragment_tag)
                .addToBackStack(fragment_tag).commitAllowingStateLoss()
        }else {
            holder.requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    2130772011,
                    2130772012,
                    2130772011,
                    2130772012
                )
                .add(
                    R.id.fl_with_tabhost,
                    DetailExpoPageFragment.newInstanceForListItem(listItem, true),
                    "DetailExpoPageFragment"
                )
                .addToBackStack("DetailExpoPageFragment")
                .commitAllowingStateLoss()
        }
        // Hiding the tab bar is best-effort. A host activity that is not a MainTabActivity, or is
        // null, is logged and the navigation above still stands.
        try {
            val mainTabActivity: MainTabActivity? = holder.activity as MainTabActivity?
            mainTabActivity!!.tabHost.hide()
        }catch (e: Exception){
            e.printStackTrace()
        }
        }

        override fun openExhibitionBanner(index: Int) {
            val holder = target as HomePageFragment
            val intent = Intent(holder.activity, SpeciaExhibitionBannerActivity::class.java)
            intent.putExtra("DETAIL_ITEM_INDEX", index)
            holder.startActivity(intent)
        }

        /**
         * type 1: create-group result. type 2: leave group. type 3: route. type 4: no action. type
         * 5: group-member refresh. Any other type: join result.
         */
        override fun onSuccess(value: Any?) {
            when (type) {
                1 -> {
                    val response = value as CreateGroupResponse?
                    val listener = target as CreateGroupClickListener
                    // A null response and a result other than "true" show the same alert.
                    if (response != null) {
                        if (response.result.equals("true")) {
                            val fragment = listener.fragment
                            // The key dialog is shown only while the fragment is visible.
                            // setGroupCreated below still runs when the fragment is hidden.
                            if (fragment.isVisible) {
                                val dialog = androidx.emoji2.text.flatbuffer.a_2.g(
                                    AlertDialog.Builder(fragment.activity!!), View(fragment.activity)
                                )
                                (androidx.emoji2.text.flatbuffer.a_2.e(
                                    0,
                                    androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, 2131492966,
                                    2131297792
                                ) as TextView).text = fragment.getString(2131886426) + response.data[0].key
                                dialog.findViewById<TextView>(2131297841)!!
                                    .setOnClickListener(DialogClickListener(fragment, 13, dialog, response))
                                dialog.findViewById<TextView>(2131297842)!!
                                    .setOnClickListener(DialogBackClickListener(fragment, dialog, 1))
                                val displayMetrics = fragment.resources.displayMetrics
                                val widthPixels = displayMetrics.widthPixels
                                val heightPixels = displayMetrics.heightPixels
                                // The window is sized after show(), using the screen width times
                                // 7/7, which is the full width.
                                dialog.show()
                                androidx.emoji2.text.flatbuffer.a_2.v(
                                    heightPixels, 5, 5, dialog.window,
                                    widthPixels * 7 / 7
                                )
                            }
                            val createFragment: Fragment = listener.fragment
                            if (createFragment.activity != null) {
                                (createFragment.activity as MainTabActivity).setGroupCreated(true)
                            }
                        } else {
                            val fragment = listener.fragment
                            fragment.showAlert(fragment.getString(2131886490), listener.fragment.getString(2131886334))
                        }
                    } else {
                        val fragment = listener.fragment
                        fragment.showAlert(fragment.getString(2131886490), listener.fragment.getString(2131886334))
                    }
                    // The progress view is hidden (8 is View.GONE) on every outcome.
                    listener.fragment.rootView.findViewById<View>(2131296673).visibility = 8
                }
                2 -> {
                    value as UpdateGroupResponse?
                    val notificationManager = MuseumDataManager.getInstance().notificationManager
                    val callback = target as LeaveGroupCallback
                    val noticeTag = callback.noticeTag
                    // Both tags are also parsed as the notification ids. A non-numeric tag throws
                    // NumberFormatException before the group is recorded.
                    notificationManager.cancel(noticeTag, Integer.parseInt(noticeTag))
                    val reminderTag = callback.reminderTag
                    notificationManager.cancel(reminderTag, Integer.parseInt(reminderTag))
                    val groupData = callback.groupData
                    MessageBus.getDefault().post(EventMessage(30, groupData))
                    callback.dialog.dismiss()
                    val noticeTime = groupData.groupInfos[0].noticeTime
                    val fragment = callback.fragment
                    // The collection alarm is rescheduled only when the first group info has a
                    // notice time. A time that does not match "yyyy-MM-dd HH:mm:ss" is logged and
                    // no alarm is set.
                    if (noticeTime != null && noticeTime.length > 0) {
                        val key = groupData.groupInfos[0].key
                        val info = groupData.groupInfos[0]
                        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        try {
                            val date = format.parse(noticeTime)
                            val collectionObject = CreateGroupCollectionJsonObject()
                            collectionObject.setGroupKey(key)
                            collectionObject.setCollectionNoticeTime(date.time)
                            Calendar.getInstance().timeInMillis = collectionObject.collectionNoticeTime
                            AlarmScheduler(fragment.context)
                            AlarmScheduler.schedule(collectionObject)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    PreferenceStore.getInstance()
                    val context = fragment.context
                    val preferences = PreferenceStore.getPreferences(context)
                    val string = preferences.getString("key_preferences_left_group_endtime", "")
                    // The stored value is a JSON array of groups. An empty string means nothing is
                    // saved yet. Null entries are dropped, and the group being left is appended,
                    // so repeated leaves grow the list.
                    val savedGroups: Array<GroupData?>? = if (string!!.length > 0) {
                        com.google.android.gms.internal.mlkit_common.a_2.h(
                            Array<GroupData>::class.java,
                            string
                        ) as Array<GroupData?>?
                    } else {
                        null
                    }
                    val list = ArrayList<GroupData>()
                    if (savedGroups != null) {
                        for (data in savedGroups) {
                            if (data != null) {
                                list.add(data)
                            }
                        }
                    }
                    list.add(groupData)
                    val json = ApiRequestManager.getInstance().getJsonHelper()
                        .toJson(Array<GroupData>::class.java, list.toTypedArray())
                    preferences.edit().putString("key_preferences_left_group_endtime", json).apply()
                    val viewHolder = callback.viewHolder
                    // Resets the swiped row to its rest position.
                    viewHolder.contentView.x = 0.0f
                    viewHolder.swipeView.x = 0.0f
                }
                3 -> {
                    val route = value as NavigationalRoute
                    // Only a route whose result is "true" is drawn. Any other result is ignored.
                    if (route.result.equals("true")) {
                        GroupMap.showRoute(target as GroupMap, route)
                    }
                }
                4 -> {
                    value as UpdateGroupResponse?
                }
                5 -> {
                    value as UpdateGroupResponse?
                    val callback = target as GroupMembersCallback
                    callback.fragment.rootView.findViewById<View>(2131296997).visibility = 8
                    val fragment = callback.fragment
                    val floorView = fragment.rootView.findViewById<View>(2131296621) as TextView
                    val selectedPoi = fragment.selectedPoi
                    if (selectedPoi != null) {
                        fragment.poiNameView.text = selectedPoi.name
                        fragment.poiMarkerView.visibility = 0
                        val floorNum: String = fragment.selectedPoi.floorNum
                        // Floor "-1" shows "B1", "-2" shows "B2", and any other value gets "F"
                        // appended, so "3" becomes "3F".
                        val floorLabel = if (floorNum.equals("-1")) "B1" else if (floorNum.equals("-2")) "B2" else floorNum + "F"
                        floorView.visibility = 0
                        floorView.text = floorLabel
                    } else {
                        fragment.poiNameView.text = null
                        // 4 is View.INVISIBLE, so the marker keeps its space while the floor label
                        // collapses.
                        fragment.poiMarkerView.visibility = 4
                        floorView.visibility = 8
                        floorView.text = null
                    }
                    // The UI is touched only while the fragment is attached and visible.
                    // currentPoi is still updated either way.
                    if (fragment.activity != null && fragment.isVisible) {
                        com.google.gson.internal.d_2.f().p(fragment.activity, 2131886749)
                        val frameView: View = fragment.rootView.findViewById<FrameLayout>(2131296754)
                        fragment.progressView.visibility = 8
                        fragment.isLoading = false
                        frameView.visibility = 0
                    }
                    fragment.currentPoi = fragment.selectedPoi
                }
                else -> {
                    val response = value as JoinGroupResponse
                    response.result
                    response.errorMessage
                    response.message
                    val callback = target as JoinGroupClickListener
                    if (callback.fragment.activity != null) {
                        // The response is handled on the UI thread. If the fragment has already
                        // detached, the result is dropped.
                        callback.fragment.activity!!.runOnUiThread(DelayedAction(19, this, response))
                    }
                }
            }
        }

        override fun onError(error: VolleyError?, isTimeoutError: Boolean) {
            when (type) {
                1 -> {
                    val listener = target as CreateGroupClickListener
                    val fragment = listener.fragment
                    val title = fragment.getString(2131886490)
                    val createFragment = listener.fragment
                    fragment.showAlert(title, createFragment.getString(2131886334))
                    createFragment.rootView.findViewById<View>(2131296673).visibility = 8
                }
                // Leave-group and route failures are deliberately silent.
                2, 3 -> {}
                4 -> com.google.gson.internal.d_2.f()
                    .p(((target as ActionClickListener).fragment as GroupMembersFragment).activity, 2131886330)
                5 -> com.google.gson.internal.d_2.f().p((target as GroupMembersCallback).fragment.activity, 2131886330)
                else -> {
                    val callback = target as JoinGroupClickListener
                    // Clears the joining flag so another join can be attempted.
                    callback.fragment.isJoining = false
                    com.google.gson.internal.d_2.f().p(callback.fragment.activity, 2131886330)
                }
            }
        }

        /**
         * Every accessor on the event-state map is synchronized on this instance. Code that
         * touches target directly for type 13 bypasses this lock.
         */
        @get:Synchronized
        val totalEventCount: Int
            get() {
                var result = 0
                for (eventState in (target as HashMap<AccessTokenAppIdPair, EventStore>).values) {
                    result += eventState.eventCount
                }
                return result
            }

        @Synchronized
        fun getStateFor(accessTokenAppId: AccessTokenAppIdPair): EventStore? =
            (target as HashMap<AccessTokenAppIdPair, EventStore>)[accessTokenAppId]

        /**
         * Returns the existing state or creates one from the current session. It returns null and
         * leaves the map unchanged when no session is stored.
         */
        @Synchronized
        fun getOrCreateState(accessTokenAppIdPair: AccessTokenAppIdPair): EventStore? {
            var eventState = (target as HashMap<AccessTokenAppIdPair, EventStore>)[accessTokenAppIdPair]
            if (eventState == null) {
                val context = SdkConfig.getApplicationContext()
                val sessionState: SessionState? = (SessionStore.get(context))

                if (sessionState != null) {
                    eventState = EventStore(sessionState, ContextInfo.getAnonymousId(context))
                }
            }

            // Writes the state back even when it already existed, which leaves that entry
            // unchanged.
            if(eventState != null){
                (target as HashMap<AccessTokenAppIdPair, EventStore>).put(accessTokenAppIdPair, eventState)
                return eventState
            }

            return null
        }

        @Synchronized
        fun addPersistedEvents(persistedEvents: PersistedEvents) {
            // Events for a pair with no session are discarded, because getOrCreateState returns
            // null for them.
            for (entry in persistedEvents.entrySet()) {
                val eventState = getOrCreateState(entry.key)
                if (eventState != null) {
                    for (event in entry.value) {
                        eventState.addEvent(event)
                    }
                }
            }
        }

        /**
         * This returns the live key view of the map, not a copy. Later changes to the map show
         * through it.
         */
        @Synchronized
        fun getKeys(): MutableSet<AccessTokenAppIdPair> =
            (target as HashMap<AccessTokenAppIdPair, EventStore>).keys

        /** Marks expired regions as exited, notifies their callbacks and stores the monitoring state. */
        fun checkRegionMonitoring() {
            val logger = RegionLogger.LOGGER
            (((target as org.altbeacon.beacon.service.f_2).g as GroupSyncCallback).items as HashSet<*>).clear()
            val monitoringStatus = (target as org.altbeacon.beacon.service.f_2).e as org.altbeacon.beacon.service.b
            // Holds the monitoring status lock for the whole scan, so state does not change
            // between the expiry check and the save.
            synchronized(monitoringStatus) {
                var anyExited = false
                for (region in monitoringStatus.c() as Set<Region>) {
                    val state = monitoringStatus.f(region)
                    if (state.markOutsideIfExpired()) {
                        RegionLogger.log()
                        val callback = state.callback
                        val context = monitoringStatus.b
                        val inside = state.inside
                        val bundle = Bundle()
                        bundle.putSerializable("region", region)
                        bundle.putBoolean("inside", inside)
                        // Each expired region is reported once, with its inside flag, to its own
                        // callback.
                        callback.call(context, "monitoringData", bundle)
                        anyExited = true
                    }
                }
                // Any exit saves the full monitoring state. Otherwise only the state file's
                // timestamp is refreshed, which marks the stored state as current without
                // rewriting it.
                if (anyExited) {
                    monitoringStatus.e()
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    monitoringStatus.b.getFileStreamPath("org.altbeacon.beacon.service.monitoring_status_state")
                        .setLastModified(currentTimeMillis)
                }
            }
            org.altbeacon.beacon.service.f_2.a(target as org.altbeacon.beacon.service.f_2)
        }
}
