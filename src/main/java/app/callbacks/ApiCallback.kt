/*
 * ApiCallback is one ResponseCallback whose onSuccess2 and onError behaviour is picked by the
 * integer kind. primary and secondary hold per-request context, such as a Building, a request key,
 * a View or a Context, plus the fragment, activity or manager that receives the result, and each
 * branch casts them to the types it expects. Most success branches store the response in the
 * MuseumDataManager singleton, then update a fragment either directly or by posting a runnable to
 * MainTabActivity's misc thread or to a root view. Many error branches schedule a retry 5 or 10
 * seconds later, handing this same callback to DelayedTask or TabInitRunnable.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.media3.common.util.d_2

import com.android.volley.VolleyError
import com.dallavel.nmns.R
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.MainTabTask2
import com.dallavel.nmns.TabInitRunnable
import com.dallavel.nmns.expo.CollapseCalendarActivity
import com.dallavel.nmns.located_navi.BPSelectFragment
import com.dallavel.nmns.located_navi.BrightStoneMapFragment
import com.dallavel.nmns.located_navi.BuildingSelectListener
import com.dallavel.nmns.located_navi.CAMEOMapFragment
import com.dallavel.nmns.located_navi.LocatedNaviClickListener
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.mission.HideViewRunnable
import com.dallavel.nmns.mission.MissionAdapter
import com.dallavel.nmns.mission.MissionFragment
import com.dallavel.nmns.mission.MissionListFragment
import com.dallavel.nmns.mission.MissionListUpdateRunnable
import com.dallavel.nmns.mission.MissionNavigationActionListener
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.mission.NineGridSecretMissionFragment
import com.dallavel.nmns.mission.RewardListAdapter
import com.dallavel.nmns.mission.RewardListFragment
import com.dallavel.nmns.mission.model.Mission
import com.dallavel.nmns.mission.model.MissionFeedback
import com.dallavel.nmns.mission.model.RewardFeedback
import com.dallavel.nmns.mission.model.Rewards
import com.dallavel.nmns.mission.model.SecretMissionFeedback
import com.dallavel.nmns.model.ArScanInfoFeedback
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.building.Building
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback
import com.dallavel.nmns.multi_navi.ArGuideViewModel
import com.dallavel.nmns.multi_navi.ArScanCallback
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger

import org.greenrobot.eventbus.EventBus
import app.task.DelayedTask
import app.task.TaskRunner

import java.util.Arrays
import java.util.Locale


/**
 * Multi-purpose callback; what each member does depends on [kind].
 */
class ApiCallback(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : ResponseCallback {

    /**
     * primary is fixed to the string "2" and the fragment becomes secondary.
     */
    constructor(fragment: Fragment, kind: Int) : this(kind, "2", fragment)

    /**
     * Takes secondary first and primary third and passes both through unchanged; the trailing
     * Boolean is not read.
     */
    constructor(secondary: Any?, kind: Int, primary: Any?, unused: Boolean) : this(kind, primary, secondary)

    /**
     * Keeps the wrapper as primary so launchIntent can reach its fragments. secondary is the
     * activity of target (an androidx Fragment) when target is set, otherwise of payload (a
     * platform android.app.Fragment), or null when payload is null too. Kind 7 has no case of its
     * own in either handler.
     */
    constructor(wrapper: ArScanCallback) : this(
        7,
        wrapper,
        if (wrapper.target != null) {
            (wrapper.target as Fragment).activity
        } else {
            (wrapper.payload as android.app.Fragment?)?.activity
        }
    )

    /**
     * Each branch casts response to the feedback type its request returns, so pairing a kind with
     * the wrong request throws ClassCastException. Casts written as nullable (X?) let a null
     * response through to that branch.
     */
    override fun onSuccess2(response: Any?) {
        when (kind) {
            // primary is the Building that was requested and secondary the MainTabActivity.
            12 -> {
                val floors = response as BuildingFloors?
                val mainTabActivity = secondary as MainTabActivity
                if (floors != null) {
                    // Non-null floors go, together with this callback and the Building, into a
                    // task posted through postToMiscThreadAt.
                    mainTabActivity.postToMiscThreadAt(
                        d_2(this, 16, floors, primary as Building), 0, 0
                    )
                } else {
                    // A null response counts as a failure and retries 5000 ms later; the runnable
                    // gets mode 0 here, while onError kind 12 uses mode 1.
                    mainTabActivity.postToMiscThreadDelayed(TabInitRunnable(this, 0), 5000)
                }
            }
            13 -> {
                val timeTableFeedback = response as TimeTableFeedback?
                MuseumDataManager.getInstance()
                // The map is created on first use, so each later response is added to the same
                // map. A null response still leaves an empty map behind.
                if (MuseumDataManager.timeTableFeedbacksByDate == null) {
                    MuseumDataManager.timeTableFeedbacksByDate = HashMap()
                }
                if (timeTableFeedback != null) {
                    val date = timeTableFeedback.date
                    // Keyed by the feedback's own date, so a second response for the same date
                    // replaces the first.
                    MuseumDataManager.timeTableFeedbacksByDate[date] = timeTableFeedback
                }
            }
            17 -> {
                val timeTableFeedback = response as TimeTableFeedback?
                val currentKey = MuseumDataManager.getInstance().currentKey
                // primary is the key current when the request was sent. A response is dropped if
                // currentKey has changed since then, so a slow reply cannot overwrite newer data;
                // for example, a request sent under key "A" is ignored once the key is "B".
                if ((primary as String) == currentKey) {
                    val taskRunner = TaskRunner(15, this, timeTableFeedback)
                    // CollapseCalendarActivity is used here as a Fragment; the task is posted only
                    // while the fragment is still attached to an activity.
                    val calendarFragment: Fragment = secondary as CollapseCalendarActivity
                    if (calendarFragment.activity != null) {
                        (calendarFragment.activity as MainTabActivity).postToMiscThread(taskRunner)
                    }
                }
            }
            // Caches the floors under the building id, including a null response, then fills the
            // listener's fragment's POI list from the same floors.
            18 -> {
                val floors = response as BuildingFloors?
                MuseumDataManager.getInstance().putBuildingFloors((primary as Building).id, floors)
                val bpSelectFragment = (secondary as BuildingSelectListener).fragment
                BPSelectFragment.populateFloorPois(bpSelectFragment, bpSelectFragment.poiList, floors)
            }
            // Kinds 19 and 27 only cache the floors under the building id.
            19 -> {
                val floors = response as BuildingFloors?
                MuseumDataManager.getInstance().putBuildingFloors((primary as Building).id, floors)
            }
            // Kinds 20 and 21 key the cache by the string in primary. Floors with empty data are
            // not cached, so any earlier entry for that id stays in place.
            20 -> {
                val floors = response as BuildingFloors
                if (floors.data.size != 0) {
                    MuseumDataManager.getInstance().putBuildingFloors(primary as String, floors)
                }
            }
            21 -> {
                val floors = response as BuildingFloors
                if (floors.data.size != 0) {
                    MuseumDataManager.getInstance().putBuildingFloors(primary as String, floors)
                }
            }
            // Stores the AR scan info, which may be null, and then fires the click handler of the
            // View in primary, so that handler runs after the data is in MuseumDataManager.
            22 -> {
                val arScanInfoFeedback = response as ArScanInfoFeedback?
                MuseumDataManager.getInstance().arScanInfoFeedback = arScanInfoFeedback
                (primary as View).callOnClick()
            }
            // Clears the login info using the Context in primary whatever the server result is,
            // then posts EventMessage 43 on the default EventBus. onError kind 23 also clears the
            // login info.
            23 -> {
                val commonResponse = response as CommonResponse
                commonResponse.result.equals(true)
                val context = primary as Context
                (secondary as UserLoginManager).clearLoginInfo(context)
                EventBus.getDefault().post(EventMessage(43, ""))
                commonResponse.result
                commonResponse.errorMessage
            }
            // primary is the secret mission id that was sent and secondary the MissionFragment
            // that sent it.
            24 -> {
                val input = response as SecretMissionFeedback?
                val missionFragment = secondary as MissionFragment
                // Success needs all three: a non-null feedback, result equal to the string "true",
                // and non-null data.
                if (input != null && input.result == "true" && input.data != null) {
                    val gson = ApiRequestManager.getInstance().getGson()
                    // Converts data to JSON and back, turning whatever object Gson produced for
                    // data into a typed Mission.
                    val mission = gson.fromJson(gson.toJson(input.data), Mission::class.java) as Mission
                    var missionTitle = mission.getM_title()
                    mission.getM_describe()
                    // Each time string is split on spaces and only its first token is kept. A
                    // start of "D1 T1" and an end of "D2 T2" give the label, then ":D1~D2".
                    val period = missionFragment.getString(R.string.mission_period) +
                        ":" + mission.getM_start_time().split(" ".toRegex()).dropLastWhile { it.isEmpty() }[0].trim() +
                        "~" + mission.getM_end_time().split(" ".toRegex()).dropLastWhile { it.isEmpty() }[0].trim()
                    // The title stays m_title unless the language is "en" or "ja" and the matching
                    // localized title is non-empty; "ja" reads the Jp fields. Any other language
                    // keeps m_title.
                    when (Locale.getDefault().language) {
                        "en" -> {
                            if (mission.getM_titleEn() != null && mission.getM_titleEn().length > 0) {
                                missionTitle = mission.getM_titleEn()
                            }
                            if (mission.getM_describeEn() != null && mission.getM_describeEn().length > 0) {
                                mission.getM_describeEn()
                            }
                        }
                        "ja" -> {
                            if (mission.getM_titleJp() != null && mission.getM_titleJp().length > 0) {
                                missionTitle = mission.getM_titleJp()
                            }
                            if (mission.getM_describeJp() != null && mission.getM_describeJp().length > 0) {
                                mission.getM_describeJp()
                            }
                        }
                        "zh" -> {
                            if (mission.getM_title() != null && mission.getM_title().length > 0) {
                                missionTitle = mission.getM_title()
                            }
                            if (mission.getM_describe() != null && mission.getM_describe().length > 0) {
                                mission.getM_describe()
                            }
                        }
                    }
                    // Builds the arguments for NineGridSecretMissionFragment; the period text goes
                    // under "mission describe".
                    val bundle = Bundle()
                    val secretMissionId = primary as String
                    bundle.putString("secret_mission id", secretMissionId)
                    bundle.putString("mission id", mission.getM_id())
                    bundle.putString("mission title", missionTitle)
                    // Each '-' in the period becomes '/', so dash-separated dates show with
                    // slashes.
                    bundle.putString("mission describe", period.replace('-', '/'))
                    bundle.putString("mission type", mission.getM_type())
                    bundle.putBoolean("mission secret", true)
                    // The fragment is added only while MissionFragment is attached. The hide
                    // runnable and the event report below still run when it is not.
                    if (missionFragment.activity != null) {
                        val mainTabActivity = missionFragment.activity as MainTabActivity
                        val secretMissionFragment: Fragment = NineGridSecretMissionFragment()
                        secretMissionFragment.setArguments(bundle)
                        mainTabActivity.addFragment(secretMissionFragment)
                    }
                    // View.post runs the runnable on the UI thread; it gets argument 0 on success
                    // and 1 on the failure path.
                    missionFragment.rootView.post(HideViewRunnable(this, 0))
                    // Reports the event with the id prefixed by "mission_key_" and with the title
                    // chosen above.
                    UserBehaviorLogger.reportEvent(5, 0, "mission_key_" +
                        secretMissionId, "\u8e0f\u9ede\u95d6\u95dc", "\u8f38\u5165\u4efb\u52d9\u4ee3\u78bc", missionTitle, "\u53c3\u89c0\u4e2d"
                    )
                } else {
                    // Failure path: the server's error_message is passed on only while the
                    // fragment is visible.
                    val errorMessage = input!!.error_message
                    if (missionFragment.isVisible) {
                        com.google.gson.internal.d_2.f().r(missionFragment.activity, errorMessage)
                    }
                    missionFragment.rootView.post(HideViewRunnable(this, 1))
                }
            }
            25 -> {
                val missionFeedback = response as MissionFeedback?
                val currentKey = MuseumDataManager.getInstance().currentKey
                // Same stale-key guard as kind 17; primary is the key used for the request.
                if ((primary as String) == currentKey) {
                    val missionListFragment = secondary as MissionListFragment
                    // feedback is stored even when its data is null, but the list and adapter are
                    // rebuilt only when data is present.
                    missionListFragment.feedback = missionFeedback
                    if (missionFeedback != null && missionFeedback.data != null) {
                        val missionList = missionListFragment.missionList
                        // Keeps the existing list object by clearing it, or creates one on first
                        // use.
                        if (missionList == null) {
                            missionListFragment.missionList = ArrayList()
                        } else {
                            missionList.clear()
                        }
                        // Copies the array in feedback.data into the list in server order.
                        missionListFragment.missionList.addAll(Arrays.asList(*missionListFragment.feedback.data))
                        missionListFragment.adapter = MissionAdapter(
                            missionListFragment, missionListFragment.activity,
                            missionListFragment.missionList
                        )
                        // The new adapter is attached by MissionListUpdateRunnable, posted to the
                        // root view so it runs on the UI thread.
                        missionListFragment.rootView.post(
                            MissionListUpdateRunnable(missionListFragment)
                        )
                    }
                }
            }
            // Works like kind 22: caches the AR scan info, then clicks the View in primary.
            26 -> {
                val arScanInfoFeedback = response as ArScanInfoFeedback?
                MuseumDataManager.getInstance().arScanInfoFeedback = arScanInfoFeedback
                (secondary as MissionNavigationActionListener).fragment.logTag
                (primary as View).callOnClick()
            }
            27 -> {
                val floors = response as BuildingFloors?
                MuseumDataManager.getInstance().putBuildingFloors((primary as Building).id, floors)
            }
            // Same stale-key guard. This cast is not nullable, so the response must not be null.
            28 -> {
                val rewardFeedback = response as RewardFeedback
                val currentKey = MuseumDataManager.getInstance().currentKey
                if ((primary as String) == currentKey) {
                    val rewardListFragment = secondary as RewardListFragment
                    rewardListFragment.feedback = rewardFeedback
                    val length = rewardFeedback.data.size
                    val titles = ArrayList<String>()
                    val titlesEn = ArrayList<String>()
                    val titlesJp = ArrayList<String>()
                    val missionIds = ArrayList<String>()
                    val describes = ArrayList<String>()
                    val describesEn = ArrayList<String>()
                    val describesJp = ArrayList<String>()
                    val images = ArrayList<String>()
                    val finishedFlags = ArrayList<String>()
                    val enabledFlags = ArrayList<String>()
                    val result = rewardListFragment.feedback.result
                    val dataLength = rewardListFragment.feedback.data.size
                    // Only entries whose is_finish is exactly "true" are kept, and each kept entry
                    // adds one element to every list, so one index lines up across all of them.
                    // With three entries where only 0 and 2 are finished, every list ends with two
                    // elements.
                    for (i in 0 until rewardListFragment.feedback.data.size) {
                        if (rewardListFragment.feedback.data[i].is_finish == "true") {
                            titles.add(rewardListFragment.feedback.data[i].rw_title)
                            titlesEn.add(rewardListFragment.feedback.data[i].rw_titleEn)
                            titlesJp.add(rewardListFragment.feedback.data[i].rw_titleJp)
                            missionIds.add(rewardListFragment.feedback.data[i].m_id)
                            describes.add(rewardListFragment.feedback.data[i].rw_describe)
                            describesEn.add(rewardListFragment.feedback.data[i].rw_describeEn)
                            describesJp.add(rewardListFragment.feedback.data[i].rw_describeJp)
                            finishedFlags.add(rewardListFragment.feedback.data[i].is_finish)
                            images.add(rewardListFragment.feedback.data[i].rw_img)
                            enabledFlags.add(rewardListFragment.feedback.data[i].rws_enabled)
                        }
                    }
                    // items receives the image URLs of the finished rewards only.
                    rewardListFragment.items = images
                    if (rewardListFragment.rewards.size > 0) {
                        rewardListFragment.rewards.clear()
                    }
                    // Rebuilds rewards from the parallel lists, setting the localized titles and
                    // descriptions one by one after construction.
                    for (index in missionIds.indices) {
                        val rewards = Rewards(
                            titles[index], missionIds[index], describes[index], images[index], finishedFlags[index], enabledFlags[index]
                        )
                        rewards.setM_titleEn(titlesEn[index])
                        rewards.setM_titleJp(titlesJp[index])
                        rewards.setRw_describeEn(describesEn[index])
                        rewards.setRw_describeJp(describesJp[index])
                        rewardListFragment.rewards.add(rewards)
                    }
                    // The adapter gets the finished entries of feedback.data, as rewards and items hold
                    // only the finished ones. The "empty" view becomes VISIBLE (0) only when there
                    // are no finished rewards. The other view is set GONE (8) either way.
                    if (rewardListFragment.rewards.size > 0) {
                        val allRewards = ArrayList<Rewards>()
                        for (index in 0 until rewardListFragment.feedback.data.size) {
                            if (rewardListFragment.feedback.data[index].is_finish == "true") {
                                allRewards.add(rewardListFragment.feedback.data[index])
                            }
                        }
                        val adapter = RewardListAdapter(
                            rewardListFragment, rewardListFragment.activity, allRewards
                        )
                        rewardListFragment.adapter = adapter
                        rewardListFragment.recyclerView.setAdapter(adapter)
                        rewardListFragment.adapter.notifyDataSetChanged()
                        rewardListFragment.rootView.findViewById<View>(R.id.no_data).setVisibility(View.GONE)
                    } else {
                        rewardListFragment.rootView.findViewById<View>(R.id.no_data).setVisibility(View.VISIBLE)
                    }
                    // The loading view is hidden in both outcomes, but only when the key still
                    // matches.
                    rewardListFragment.rootView.findViewById<View>(R.id.loading).setVisibility(View.GONE)
                }
            }
            else -> {
                // Default case, used by the AR guide request. When isResult is true the feedback
                // is cached and published with postValue, which may be called off the main thread.
                // Otherwise the Activity in secondary and route_not_found are passed to d_2.f().p.
                val arScanInfoFeedback = response as ArScanInfoFeedback
                if (arScanInfoFeedback.isResult) {
                    MuseumDataManager.getInstance().arScanInfoFeedback = arScanInfoFeedback
                    (primary as ArGuideViewModel).guidesLiveData.postValue(arScanInfoFeedback)
                } else {
                    com.google.gson.internal.d_2.f().p(secondary as Activity, R.string.route_not_found)
                }
            }
        }
    }

    /**
     * Returns secondary cast to Activity. For callbacks built from an ArScanCallback this is the
     * host fragment's activity; it throws ClassCastException if secondary holds some other type.
     */
    fun getActivity2(): Activity? {
        return secondary as Activity?
    }

    override fun onError(volleyError: VolleyError?, flag: Boolean) {
        when (kind) {
            // Acts only while no buildings are cached; once buildings exist, a failure neither
            // shows anything nor retries.
            12 -> {
                if (MuseumDataManager.getInstance().getAllBuildings() == null) {
                    val mainTabActivity = secondary as MainTabActivity
                    // The error message is passed on only when the intro is not showing and the
                    // main tab layout is present.
                    if (!mainTabActivity.isIntroShown && mainTabActivity.findViewById<View>(R.id.main_tab_activity_view_fl) != null) {
                        com.google.gson.internal.d_2.f().p(mainTabActivity, R.string.group_network_error)
                    }
                    mainTabActivity.postToMiscThreadDelayed(TabInitRunnable(this, 1), 5000)
                }
            }
            // primary is the date key. A retry is scheduled 10000 ms later only if no timetable
            // for that date has been cached yet.
            13 -> {
                val mainTabTask2 = secondary as MainTabTask2
                mainTabTask2.activity.tag
                if (MuseumDataManager.getInstance().getTimeTableFeedback(primary as String) == null) {
                    mainTabTask2.activity.postToMiscThreadDelayed(DelayedTask(this, 12), 10000)
                }
            }
            17 -> {
                val calendarFragment = secondary as CollapseCalendarActivity
                // isLoad is set here and not cleared in this class, so the error message goes out
                // on the first failure only while isLoad stays true.
                if (!calendarFragment.isLoad) {
                    calendarFragment.isLoad = true
                    if (calendarFragment.isVisible) {
                        com.google.gson.internal.d_2.f().p(calendarFragment.activity, R.string.group_network_error)
                    }
                }
                // A retry is scheduled every 5000 ms while the fragment is attached, so repeated
                // failures keep retrying.
                if (calendarFragment.activity != null) {
                    (calendarFragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        DelayedTask(this, 14), 5000
                    )
                }
            }
            // Kinds 18 to 22 only pass group_network_error with the host activity to d_2.f().p and
            // schedule no retry.
            18 -> {
                val bpSelect = secondary as BuildingSelectListener
                bpSelect.fragment.logTag
                com.google.gson.internal.d_2.f().p(bpSelect.fragment.activity, R.string.group_network_error)
            }
            19 -> {
                val bpSelectFragment = secondary as BPSelectFragment
                bpSelectFragment.logTag
                com.google.gson.internal.d_2.f().p(bpSelectFragment.activity, R.string.group_network_error)
            }
            20 -> {
                com.google.gson.internal.d_2.f().p((secondary as BrightStoneMapFragment).activity, R.string.group_network_error)
            }
            21 -> {
                com.google.gson.internal.d_2.f().p((secondary as CAMEOMapFragment).activity, R.string.group_network_error)
            }
            22 -> {
                com.google.gson.internal.d_2.f().p((secondary as LocatedNaviClickListener).fragment.activity, R.string.group_network_error)
            }
            // The login info is cleared on failure as well as on success.
            23 -> {
                (secondary as UserLoginManager).clearLoginInfo(primary as Context)
                com.google.android.gms.internal.mlkit_common.a_2.q(43, "", EventBus.getDefault())
            }
            24 -> {
                val missionFragment: Fragment = secondary as MissionFragment
                // Acts only while the fragment is both added and visible; this kind uses
                // route_not_found rather than the network error string.
                if (missionFragment.isAdded && missionFragment.isVisible) {
                    com.google.gson.internal.d_2.f().p(missionFragment.activity, R.string.route_not_found)
                }
            }
            // Same pattern as kind 17: the message appears once through isLoad, then a retry comes
            // every 5000 ms while attached.
            25 -> {
                val missionListFragment = secondary as MissionListFragment
                if (!missionListFragment.isLoad) {
                    missionListFragment.isLoad = true
                    if (missionListFragment.isVisible) {
                        com.google.gson.internal.d_2.f().p(missionListFragment.activity, R.string.group_network_error)
                    }
                }
                if (missionListFragment.activity != null) {
                    (missionListFragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        DelayedTask(this, 22), 5000
                    )
                }
            }
            // Kinds 26 and 27 show no message and schedule no retry.
            26 -> {
                (secondary as MissionNavigationActionListener).fragment.logTag
            }
            27 -> {
                com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                (secondary as MissionNavigationFragmentTest).logTag
            }
            // Same pattern as kind 25, with route_not_found as the message.
            28 -> {
                val rewardListFragment = secondary as RewardListFragment
                if (!rewardListFragment.isLoad) {
                    rewardListFragment.isLoad = true
                    if (rewardListFragment.isVisible) {
                        com.google.gson.internal.d_2.f().p(rewardListFragment.activity, R.string.route_not_found)
                    }
                }
                if (rewardListFragment.activity != null) {
                    (rewardListFragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        DelayedTask(this, 25), 5000
                    )
                }
            }
            else -> {
                // Default: secondary must be an Activity, as set up by the ArScanCallback
                // constructor.
                com.google.gson.internal.d_2.f().p(secondary as Activity, R.string.group_network_error)
            }
        }
    }

    /**
     * primary must be the ArScanCallback stored by the third constructor. The androidx target is
     * preferred over the platform payload, and nothing starts when both are null. The result comes
     * back to the chosen fragment's onActivityResult with the given requestCode.
     */
    fun launchIntent(intent: Intent, requestCode: Int) {
        val arScanCallback = primary as ArScanCallback
        val fragment = arScanCallback.target as Fragment?
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            val fragment2 = arScanCallback.payload as android.app.Fragment?
            fragment2?.startActivityForResult(intent, requestCode)
        }
    }
}

