/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance holds an integer
 * action code, the object that owns the clicked view and the clicked item's data, and onClick
 * switches on the code and casts target and payload to the types that branch expects. Branches
 * open detail and mission screens, switch floor maps and restyle their floor pickers, delete or
 * upload custom guide lists, play a detail page's voice guide and send group data to GroupApi.
 * Longer branches sit in private helpers; action 9 and the three guide-exhibit helpers build the
 * same exhibit dialog, pick text and audio by device language and bind the audio through
 * bindDialogAudio before show(). The casts are plain `as` casts, so a listener whose code does not
 * match its target and payload types fails with an exception when clicked.
 */
package com.dallavel.nmns.drawer.my_journey

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener
import com.dallavel.nmns.drawer.my_events.RevealAnimationListener
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment
import com.dallavel.nmns.drawer.nmns_account.sign.SignDialogClickListener
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment
import com.dallavel.nmns.expo.ExpoListItem
import com.dallavel.nmns.expo.ExpoViewHolder
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.group_location.GroupMembersFragment
import com.dallavel.nmns.group_location.GroupMembersTestFragment
import com.dallavel.nmns.homepage.WebViewActivity
import com.dallavel.nmns.located_navi.CAMEOMapFragment
import com.dallavel.nmns.located_navi.LocatedNaviFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.mission.MissionAdapter
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.mission.NineGridSecretMissionFragment
import com.dallavel.nmns.mission.RewardCollectFragment
import com.dallavel.nmns.mission.RewardListAdapter
import com.dallavel.nmns.mission.model.Mission
import com.dallavel.nmns.mission.model.Rewards
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.building.BuildingFloor
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.model.group.GroupData
import com.dallavel.nmns.model.group.GroupInfo
import com.dallavel.nmns.model.guide.GuideExhibit
import com.dallavel.nmns.model.selections.LinkData
import com.dallavel.nmns.model.survey.Survey
import com.dallavel.nmns.multi_navi.CustomGuideFragment
import com.dallavel.nmns.multi_navi.CustomizeNaviFragment
import com.dallavel.nmns.multi_navi.DeleteCustomguideFragment
import com.dallavel.nmns.multi_navi.DeferredTask
import com.dallavel.nmns.multi_navi.ExhibitAdapter
import com.dallavel.nmns.multi_navi.CustomguideCheckAdapter
import com.dallavel.nmns.multi_navi.GuideExhibitAdapter
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.multi_navi.ModelGuideMapAdapter
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment
import com.dallavel.nmns.multi_navi.VoiceDetailExhibitAdapter
import com.dallavel.nmns.multi_navi.ThemeExhibitAdapter
import com.dallavel.nmns.multi_navi.TimeSettingExhibitAdapter
import com.dallavel.nmns.multi_navi.VoiceGuideMapAdapter
import com.dallavel.nmns.network.GroupApi
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import com.dallavel.nmns.view.DetailCompletionListener
import com.dallavel.nmns.view.DetailInfoFragment
import app.barcode.DispatchCallback
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener
import app.notification.listeners.ActionClickListener as ExhibitDialogClickListener
import app.async.CallbackDispatcher
import events.EventDispatcher
import app.group.listeners.GroupListAdapter
import app.group.listeners.GroupMemberViewHolder
import selections.LinkClickListener
import selections.LinkListAdapter
import prefs.PrefsHelper
import surveyui.SurveyAdapter
import java.io.Serializable
import java.text.ParseException
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

/**
 * Click listener shared by many screens; [actionType] selects the handler,
 * [target] is the owning object and [payload] the clicked item's data.
 */
class ActionClickListener : View.OnClickListener {
    /**
     * Selects the onClick branch. Codes 0 to 28 have their own branches, and any other value falls
     * to the group-member handling in the else branch.
     */
    val actionType: Int
    @JvmField val target: Any?
    val payload: Any?

    constructor(actionType: Int, target: Any?, payload: Any?) {
        // General form: the three values are stored exactly as given, with no checks. A null
        // target or payload only fails later, when a branch casts it.
        this.actionType = actionType
        this.target = target
        this.payload = payload
    }

    /**
     * Stores the same three fields as the first constructor, but the payload must be Serializable
     * and the argument order differs. The third Int parameter is neither stored nor read anywhere
     * in the class.
     */
    constructor(target: Any?, payload: Serializable?, ignored: Int, actionType: Int) {
        this.actionType = actionType
        this.target = target
        this.payload = payload
    }

    /**
     * Always builds an action-5 listener, so a click runs the LocatedNaviFragment floor switch for
     * this floor. The String argument is not stored.
     */
    constructor(target: LocatedNaviFragment?, payload: BuildingFloor?, ignored: String?) {
        this.actionType = 5
        this.target = target
        this.payload = payload
    }


    /**
     * Reads the three fields into locals once and dispatches on actionType. Each branch works only
     * through those values and the clicked view v. The floor-picker branches compare v against the
     * picker's children to find the selected row.
     */
    override fun onClick(v: View) {

        val target = this.target

        val payload = this.payload

        when (this.actionType) {

            // Opens ExhibitDetailFragment for the clicked Exhibit. The two static fields are set
            // before the activity check, so they change even when the adapter's fragment is
            // detached and nothing opens.
            0 -> {
                // ExhibitGuideAdapter has no import, so it resolves in this package. Its fragment
                // supplies both the title string and the host activity.
                val adapter = target as ExhibitGuideAdapter
                ExhibitDetailFragment.defaultTitle =
                    adapter.fragment.getString(R.string.str_visit_guide_toolbar_title)
                ExhibitDetailFragment.wasDestroyed = false
                if (adapter.fragment.getActivity() != null) {
                    // The host activity must be a MainTabActivity; its addFragment pushes the
                    // detail screen, with the exhibit passed in the arguments under the key
                    // "exhibit".
                    val activity = adapter.fragment.getActivity() as MainTabActivity
                    val exhibit = payload as Exhibit
                    val fragmentInstance = ExhibitDetailFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("exhibit", exhibit)
                    fragmentInstance.setArguments(bundle)
                    activity.addFragment(fragmentInstance)
                }
            }

            // Dismisses the dialog passed as payload first. It then replays a click on the
            // fragment's overlay view, so the overlay's own listener runs as if the user had
            // tapped it.
            1 -> {
                val dialog = payload as Dialog
                dialog.dismiss()
                val fragment = target as VisitHistoryFragment
                fragment.overlay.callOnClick()
            }

            // The dialog is dismissed before onDialogConfirmed runs, so that callback always sees
            // the dialog already closed.
            2 -> {
                val dialog = payload as Dialog
                dialog.dismiss()
                (target as UserInfoFragment).onDialogConfirmed()
            }

            // Forwards the clicked ExpoListItem to the listener set on the holder's adapter. When
            // no listener is set, the click does nothing.
            3 -> {
                val viewHolder = target as ExpoViewHolder
                val listener = viewHolder.adapter.listener
                listener?.onItemClick(payload as ExpoListItem)
            }

            // With a plan id, this switches the CAMEO map to the clicked floor and hides the floor
            // list. It passes false as the third argument, where actions 5 and 14 pass true. A
            // floor with no plan id instead goes to the d_2 helper with R.string.str_no_floor_map
            // and a message that names the floor.
            4 -> {
                val floor = payload as BuildingFloor
                val mapFragment = target as CAMEOMapFragment
                // TextUtils.isEmpty treats null and "" alike, so both go to the else branch.
                if (!TextUtils.isEmpty(floor.getFloorPlanId())) {
                    val planId = floor.getFloorPlanId()
                    val number = floor.getNumber()
                    val defaultLocation = CAMEOMapFragment.DEFAULT_LOCATION
                    mapFragment.switchFloor(planId, number, false)
                    floor.getFloorPlanId()
                    floor.getNumber()
                    mapFragment.floorListLayout.setVisibility(View.GONE)
                } else {
                    val dialogHelper = com.google.gson.internal.d_2.f()
                    val activity = mapFragment.getActivity() as FragmentActivity?
                    val message = "There's no building 2's floor " + floor.getName() + " map."
                    com.google.gson.internal.d_2.f().l(activity, R.string.str_no_floor_map, message)
                }
            }

            // Floor picker of LocatedNaviFragment, also reached through the three-argument
            // constructor. With a plan id, it turns auto-follow off unless the default building is
            // the current one. It then clears both refresh flags, shows the unlock icon, switches
            // floor with true, taps the floor label and restyles every picker row.
            5 -> {
                val floor = payload as BuildingFloor
                val locatedFragment = target as LocatedNaviFragment
                if (!TextUtils.isEmpty(floor.getFloorPlanId())) {
                    val currentBuildingUuid = MuseumDataManager.getInstance().getBuildingUuid()
                    // isCurrent compares the default building's uuid with the manager's current
                    // building uuid. This branch can only switch auto-follow off, never on.
                    val isCurrent = MuseumDataManager.getInstance().getDefaultBuildingInfo().uuid.equals(
                        MuseumDataManager.getInstance().getBuildingUuid()
                    )
                    if (!isCurrent) {
                        locatedFragment.autoFollow = false
                    }
                    // Actions 5, 7 and 14 all clear both refresh flags and set the lock button to
                    // the unlock icon before changing floor.
                    locatedFragment.needsRefresh = false
                    locatedFragment.pendingRefresh = false
                    locatedFragment.lockButton.setImageResource(R.drawable.unlock_ic)
                    locatedFragment.switchFloor(floor.getFloorPlanId(), floor.getNumber(), true)
                    floor.getFloorPlanId()
                    floor.getNumber()
                    // The label's own click listener runs here, after switchFloor and before the
                    // rows are restyled.
                    locatedFragment.floorLabel.callOnClick()
                    // Restyles the picker. The row equal to the clicked view v gets a selected
                    // background, and every other row tagged "textView" gets a plain one. The
                    // shape depends on whether the row is first, last or in between. Example with
                    // three rows and the middle one clicked: row 1 gets floor_selected_background,
                    // row 0 gets top_radius_background_ and row 2 gets bottom_radius_background_.
                    for (i in 0 until locatedFragment.floorListLayout.getChildCount()) {
                        val child = locatedFragment.floorListLayout.getChildAt(i)
                        if (child.equals(v)) {
                            // With a single row, the clicked row keeps its current background,
                            // because that row is both first and last.
                            if (locatedFragment.floorListLayout.getChildCount() >= 2) {
                                // Selected shapes mirror the unselected ones: the first row takes
                                // bottom_radius_background and the last takes
                                // top_radius_background. Example: with two rows and row 1 clicked,
                                // row 1 gets top_radius_background.
                                when (i) {
                                    0 -> child.setBackground(
                                        ContextCompat.getDrawable(
                                            locatedFragment.getContext() as Context,
                                            R.drawable.bottom_radius_background
                                        )
                                    )

                                    locatedFragment.floorListLayout.getChildCount() - 1 -> child.setBackground(
                                        ContextCompat.getDrawable(
                                            locatedFragment.getContext() as Context,
                                            R.drawable.top_radius_background
                                        )
                                    )

                                    else -> child.setBackground(
                                        ContextCompat.getDrawable(
                                            locatedFragment.getContext() as Context,
                                            R.drawable.floor_selected_background
                                        )
                                    )
                                }
                            }
                        } else if (child.getTag().equals("textView")) {
                            // Only children whose tag equals "textView" are restyled; other
                            // children keep their background. A `when` tries its branches in
                            // order, so in a one-row list the only row takes the index-0 shape.
                            when (i) {
                                0 -> child.setBackground(
                                    ContextCompat.getDrawable(
                                        locatedFragment.getContext() as Context,
                                        R.drawable.top_radius_background_
                                    )
                                )

                                locatedFragment.floorListLayout.getChildCount() - 1 -> child.setBackground(
                                    ContextCompat.getDrawable(
                                        locatedFragment.getContext() as Context,
                                        R.drawable.bottom_radius_background_
                                    )
                                )

                                else -> child.setBackground(
                                    ContextCompat.getDrawable(
                                        locatedFragment.getContext() as Context,
                                        R.drawable.floor_background
                                    )
                                )
                            }
                        }
                    }
                } else {
                    com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2]
                        .getMethodName()
                    floor.getName()
                }
            }

            // Opens a mission only for a logged-in user: the login info must exist and carry a
            // non-empty server login token. Otherwise the else branch passes the activity and an
            // i_2 object to the d_2 helper.
            6 -> {
                val missionAdapter = target as MissionAdapter
                val currentLoginInfo =
                    UserLoginManager.getInstance().getLoginInfo(missionAdapter.fragment.getActivity())
                val fragment = missionAdapter.fragment
                if (currentLoginInfo != null && !TextUtils.isEmpty(currentLoginInfo.getServerLoginToken())) {
                    val mission = payload as Mission
                    val title = mission.getM_title()
                    val describe = mission.getM_describe()
                    // The Locale language picks the title and description. Each language branch
                    // falls back to the base M_title and M_describe when its own field is null or
                    // empty. Example: language "ja" with an empty JP title and a filled JP
                    // description gives M_title plus the JP description. Languages with no branch,
                    // such as "ko", keep the base fields.
                    val language = Locale.getDefault().getLanguage()
                    var locTitle: String?
                    var locDescribe: String?
                    when (language) {
                        "zh" -> {
                            // The zh branch reads the same fields it falls back to, so it always
                            // ends with the base values.
                            locTitle = if (mission.getM_title() != null && mission.getM_title()
                                    .length > 0
                            ) mission.getM_title() else title
                            locDescribe =
                                if (mission.getM_describe() != null && mission.getM_describe().length > 0) mission.getM_describe() else describe
                        }

                        "ja" -> {
                            locTitle = if (mission.getM_titleJp() != null && mission.getM_titleJp()
                                    .length > 0
                            ) mission.getM_titleJp() else title
                            locDescribe =
                                if (mission.getM_describeJp() != null && mission.getM_describeJp().length > 0) mission.getM_describeJp() else describe
                        }

                        "en" -> {
                            locTitle = if (mission.getM_titleEn() != null && mission.getM_titleEn()
                                    .length > 0
                            ) mission.getM_titleEn() else title
                            locDescribe =
                                if (mission.getM_describeEn() != null && mission.getM_describeEn().length > 0) mission.getM_describeEn() else describe
                        }

                        else -> {
                            locTitle = title
                            locDescribe = describe
                        }
                    }
                    if (fragment.getActivity() != null) {
                        val bundle = Bundle()
                        // String concatenation turns the random code into text, e.g. 42 becomes
                        // "42". The keys, spaces included, are exactly the ones the mission screen
                        // receives in its arguments.
                        bundle.putString("secret_mission id", "" + mission.getRandomCode())
                        bundle.putString("mission id", mission.getM_id())
                        bundle.putString("mission title", locTitle)
                        bundle.putString(
                            "mission describe",
                            locDescribe?.replace('-', '/')
                        )
                        bundle.putString("mission type", mission.getM_type())
                        bundle.putString("mission rws", mission.getRws_enabled())
                        // This branch passes false for "mission secret"; the reward screen in
                        // action 8 gets true.
                        bundle.putBoolean("mission secret", false)
                        bundle.putSerializable("mission", mission)
                        // A mission with no type does not open. The d_2 helper instead gets
                        // R.string.str_oops and the fixed escaped text.
                        if (mission.getM_type() == null) {
                            com.google.gson.internal.d_2.f().w(
                                fragment.getActivity(),
                                fragment.getString(R.string.str_oops),
                                "Oops!\u932f\u8aa4\u767c\u751f\u4e86"
                            )
                        } else {
                            (fragment.getActivity() as MainTabActivity).addFragment(
                                NineGridSecretMissionFragment()
                                    .apply { setArguments(bundle) })
                        }
                    }
                } else {
                    com.google.gson.internal.d_2.f()
                        .v(fragment.getActivity(), com.google.android.material.internal.i_2(this, 12))
                }
            }

            // Same flow as action 5, for MissionNavigationFragmentTest, with three differences.
            // Following turns off when the fragment's currentUser differs from the current
            // building uuid. setFloorTitle takes only the plan id. A floor with an empty plan id
            // does nothing at all.
            7 -> {
                val floor = payload as BuildingFloor
                if (!TextUtils.isEmpty(floor.getFloorPlanId())) {
                    val currentBuildingUuid = MuseumDataManager.getInstance().getBuildingUuid()
                    val missionFragment = target as MissionNavigationFragmentTest
                    if (!missionFragment.currentUser.equals(MuseumDataManager.getInstance().getBuildingUuid())) {
                        missionFragment.isFollowing = false
                    }
                    missionFragment.needsRefresh = false
                    missionFragment.pendingRefresh = false
                    missionFragment.lockButton.setImageResource(R.drawable.unlock_ic)
                    missionFragment.setFloorTitle(floor.getFloorPlanId())
                    floor.getFloorPlanId()
                    floor.getNumber()
                    missionFragment.floorLabel.callOnClick()
                    // Same row styling as action 5; see the three-row example there.
                    for (i in 0 until missionFragment.floorListLayout.getChildCount()) {
                        val child = missionFragment.floorListLayout.getChildAt(i)
                        if (child.equals(v)) {
                            if (missionFragment.floorListLayout.getChildCount() >= 2) {
                                when (i) {
                                    0 -> child.setBackground(
                                        ContextCompat.getDrawable(
                                            missionFragment.getContext() as Context,
                                            R.drawable.bottom_radius_background
                                        )
                                    )

                                    missionFragment.floorListLayout.getChildCount() - 1 -> child.setBackground(
                                        ContextCompat.getDrawable(
                                            missionFragment.getContext() as Context,
                                            R.drawable.top_radius_background
                                        )
                                    )

                                    else -> child.setBackground(
                                        ContextCompat.getDrawable(
                                            missionFragment.getContext() as Context,
                                            R.drawable.floor_selected_background
                                        )
                                    )
                                }
                            }
                        } else if (child.getTag().equals("textView")) {
                            when (i) {
                                0 -> child.setBackground(
                                    ContextCompat.getDrawable(
                                        missionFragment.getContext() as Context,
                                        R.drawable.top_radius_background_
                                    )
                                )

                                missionFragment.floorListLayout.getChildCount() - 1 -> child.setBackground(
                                    ContextCompat.getDrawable(
                                        missionFragment.getContext() as Context,
                                        R.drawable.bottom_radius_background_
                                    )
                                )

                                else -> child.setBackground(
                                    ContextCompat.getDrawable(
                                        missionFragment.getContext() as Context,
                                        R.drawable.floor_background
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // Copies the reward's fields into a Bundle and opens RewardCollectFragment through
            // newInstance. It does so only while the adapter's fragment is attached to an
            // activity.
            8 -> {
                val rewardAdapter = target as RewardListAdapter
                val rewardFragment = rewardAdapter.fragment
                rewardFragment.TAG
                val rewards = payload as Rewards
                rewards.getM_id()
                rewards.getIs_finish()
                rewards.getRws_enabled()
                val name = rewards.getRw_title()
                val img = rewards.getRw_img()
                val des = rewards.getRw_describe()
                val fin = rewards.getRws_enabled()
                val apid = rewards.getAp_id()
                val bundle = Bundle()
                bundle.putString("M_ID", rewards.getM_id())
                bundle.putString("RW_NAME", name)
                bundle.putString("RW_DES", des)
                bundle.putString("RW_IMG", img)
                // RW_FIN gets the value of getRws_enabled(), the same getter as fin above, not
                // getIs_finish().
                bundle.putString("RW_FIN", fin)
                bundle.putString("ap_id", apid)
                // The value comes from getRw_remainng, spelled as the getter stands.
                bundle.putString("RW_REMAINING", rewards.getRw_remainng())
                bundle.putBoolean("mission secret", true)
                if (rewardFragment.getActivity() != null) {
                    (rewardFragment.getActivity() as MainTabActivity).addFragment(
                        RewardCollectFragment.newInstance(bundle)
                    )
                }
            }

            // Shows the exhibit detail dialog for a custom-guide item. The exhibit comes from the
            // item's POI when it has one, otherwise from searching the floor's POIs by exhibit id.
            // When neither finds an exhibit, no dialog appears, but the usage event at the end is
            // still logged.
            9 -> {
                val adapter = target as CustomguideCheckAdapter
                val fragment = adapter.fragment
                val dialog = androidx.emoji2.text.flatbuffer.a_2.g(
                    AlertDialog.Builder(fragment.getActivity() as Context),
                    View(fragment.getActivity())
                )
                // The background drawable is ColorDrawable(0), a fully transparent color, so only
                // the layout's own views are drawn.
                androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4)
                    .setBackgroundDrawable(ColorDrawable(0))
                // All four exhibit dialogs (action 9 and actions 18 to 20) use
                // fragment_exhibit_detail. An id removed from that layout breaks each of them
                // through the !! lookups below.
                dialog.setContentView(R.layout.fragment_exhibit_detail)
                // The current building id is read once here and used below to resolve the plan of
                // the item's floor.
                val buildingId = MuseumDataManager.getInstance().currentBuildingId
                val guideExhibit = payload as GuideExhibit
                var poi: POI? = null
                var exhibit: Exhibit? = null
                var foundPoi = false
                if (guideExhibit.getPOI() != null) {
                    foundPoi = true
                    // With a POI attached, its first exhibit is shown and no id search runs. That
                    // POI must hold at least one exhibit, since [0] throws on an empty list.
                    exhibit = guideExhibit.getPOI().getExhibits()[0]
                } else {
                    // Maps the item's floor name to a floor number string: B2 to "-2", B1 to "-1",
                    // and 1F through 5F to "1" through "5". Any other name, such as 6F, leaves it
                    // null, skips the search and so shows no dialog.
                    var floorNumber: String? = null
                    if (guideExhibit.getFloorName().equals("B2")) {
                        floorNumber = "-2"
                    } else if (guideExhibit.getFloorName().equals("B1")) {
                        floorNumber = "-1"
                    } else if (guideExhibit.getFloorName().equals("1F")) {
                        floorNumber = "1"
                    } else if (guideExhibit.getFloorName().equals("2F")) {
                        floorNumber = "2"
                    } else if (guideExhibit.getFloorName().equals("3F")) {
                        floorNumber = "3"
                    } else if (guideExhibit.getFloorName().equals("4F")) {
                        floorNumber = "4"
                    } else if (guideExhibit.getFloorName().equals("5F")) {
                        floorNumber = "5"
                    }
                    if (floorNumber != null) {
                        // Resolves the plan id for the building and floor number, then loads that
                        // plan's POIs. Exhibits are matched by comparing their eId with the guide
                        // item's id.
                        val planId = MuseumDataManager.getInstance().getFloorIdByBuildingAndNumber(buildingId, floorNumber)
                        val pois = MuseumDataManager.getInstance()
                            .getFloorForPlanId(fragment.getActivity() as Activity?, planId).getPois()
                        for (candidate in pois) {
                            // POIs with an empty exhibit list are skipped.
                            if (candidate.getExhibits().size == 0) continue
                            for (e in candidate.getExhibits()) {
                                guideExhibit.getTitleZh()
                                guideExhibit.getId()
                                e.getTitleZh()
                                e.geteId()
                                val count = e.geteId()
                                val targetId = guideExhibit.getId()
                                if (count == targetId) {
                                    poi = candidate
                                    // The dialog shows the exhibit whose id matched.
                                    exhibit = e
                                    foundPoi = true
                                    // break leaves only the inner loop; the outer loop goes on
                                    // over later POIs. When several POIs hold a matching exhibit,
                                    // the last one found is shown.
                                    break
                                }
                            }
                        }
                    }
                }
                // Text and audio start as the Chinese description and the base audio. The branches
                // below replace them only with a non-empty field for the device language. An
                // unlisted language or an empty translation keeps the Chinese values.
                if (foundPoi && exhibit != null) {
                    val title = exhibit.getTitle()
                    var text = exhibit.getDescZh()
                    exhibit.getContent()
                    var audio: String? = exhibit.getAudio()
                    val lang = Locale.getDefault().getLanguage()
                    when (lang) {
                        "zh" -> {
                            if (exhibit.getDescZh() != null && exhibit.getDescZh().length > 0)
                                text = exhibit.getDescZh()
                            if (exhibit.getAudio() != null && exhibit.getAudio().length > 0)
                                audio = exhibit.getAudio()
                        }

                        "ja" -> {
                            if (exhibit.getDescJp() != null && exhibit.getDescJp().length > 0)
                                text = exhibit.getDescJp()
                            if (exhibit.getAudioJp() != null && exhibit.getAudioJp().length > 0)
                                audio = exhibit.getAudioJp()
                        }

                        "en" -> {
                            if (exhibit.getDescEn() != null && exhibit.getDescEn().length > 0)
                                text = exhibit.getDescEn()
                            if (exhibit.getAudioEn() != null && exhibit.getAudioEn().length > 0)
                                audio = exhibit.getAudioEn()
                        }

                        "hak" -> {
                            if (exhibit.getDesc_hak() != null && exhibit.getDesc_hak().length > 0)
                                text = exhibit.getDesc_hak()
                            if (exhibit.getAudio_hak() != null && exhibit.getAudio_hak().length > 0)
                                audio = exhibit.getAudio_hak()
                        }

                        "twt" -> {
                            if (exhibit.getDesc_twt() != null && exhibit.getDesc_twt().length > 0)
                                text = exhibit.getDesc_twt()
                            if (exhibit.getAudio_twt() != null && exhibit.getAudio_twt().length > 0)
                                audio = exhibit.getAudio_twt()
                        }
                    }
                    // Each !! requires the layout to contain that id; a missing view throws here.
                    val titleView = dialog.findViewById<TextView>(R.id.exhibit_title)!!
                    titleView.setText(title)
                    val floorTv = dialog.findViewById<TextView>(R.id.exhibit_floor)!!
                    // Only B2, B1, 1F and 2F get a floor label. For 3F to 5F the dialog still
                    // opens, but the floor view is hidden. Example: "1F" shows "1F", while "4F"
                    // gives null and hides the view.
                    val floorLabel = if (guideExhibit.getFloorName().equals("B2")) "B2"
                                     else if (!guideExhibit.getFloorName().equals("B1")) {
                                         if (guideExhibit.getFloorName().equals("1F")) guideExhibit.getFloorName()
                                         else if (guideExhibit.getFloorName().equals("2F")) guideExhibit.getFloorName()
                                         else null
                                     } else "B1"
                    if (floorLabel != null) {
                        floorTv.setText(floorLabel)
                    } else {
                        floorTv.setVisibility(View.GONE)
                    }
                    // Closing here dismisses the dialog, which fires the dismiss listener set in
                    // bindDialogAudio and releases the player.
                    dialog.findViewById<ImageView>(R.id.btn_dialog_close)!!.setOnClickListener(
                        DialogDismissListener(dialog, 10)
                    )
                    val descView = dialog.findViewById<TextView>(R.id.exhibit_description)!!
                    descView.setBackgroundColor(0xffffff)
                    descView.setOnLongClickListener(DescriptionLongClickListener(10))
                    descView.setVerticalScrollBarEnabled(false)
                    // Null and empty text both hide the description. Any other text is shown
                    // trimmed, e.g. "  Fossil  " shows as "Fossil".
                    if (text == null) {
                        descView.setVisibility(View.GONE)
                    } else if (text.length == 0) {
                        descView.setVisibility(View.GONE)
                    } else {
                        descView.setText(text.trim())
                    }
                    val durationView = dialog.findViewById<TextView>(R.id.exhibit_duration)!!
                    val duration = if (exhibit.getTourTime() != null) {
                        val integral = Pattern.compile("^[-\\+]?[\\d]*$")
                        val floating = Pattern.compile("^[-\\+]?[.\\d]*$")
                        if (floating.matcher(exhibit.getTourTime()).matches() && exhibit.getTourTime().toDoubleOrNull() != null) {
                            (fragment.getString(R.string.str_create_time) + " : " + exhibit.getTourTime().toDouble().toInt()) + " " + fragment.getString(R.string.str_minute)
                        } else if (integral.matcher(exhibit.getTourTime()).matches() && exhibit.getTourTime().toIntOrNull() != null) {
                            (fragment.getString(R.string.str_create_time) + " : " + exhibit.getTourTime().toInt()) + " " + fragment.getString(R.string.str_minute)
                        } else {
                            durationView.setVisibility(View.GONE)
                            null
                        }
                    } else null
                    if (duration != null) durationView.setText(duration)
                    else durationView.setVisibility(View.GONE)
                    val imgView = dialog.findViewById<ImageView>(R.id.exhibit_img)
                    val imgUrl = exhibit.getImage()
                    val bmp = MuseumDataManager.getInstance().getBitmap(imgUrl)
                    // A cached bitmap is shown at once and the image card is hidden. Without one,
                    // a non-empty URL schedules a load task on the misc thread, and an empty or
                    // null URL hides both the image and its card.
                    if (bmp == null) {
                        if (imgUrl != null && imgUrl.length > 0) {
                            // The load is only scheduled while the fragment is visible and the
                            // activity is attached. The check runs before dialog.show() below.
                            if (fragment.isVisible() && fragment.getActivity() != null) {
                                // The task gets the fragment, the dialog, the exhibit and the
                                // guide item. The activity is checked again just before posting.
                                val task = androidx.media3.exoplayer.source.l_2(fragment, dialog, exhibit, guideExhibit, 3)
                                if (fragment.getActivity() != null) {
                                    (fragment.getActivity() as MainTabActivity).postToMiscThread(task)
                                }
                            }
                        } else {
                            imgView!!.setVisibility(View.GONE)
                            dialog.findViewById<View>(R.id.card_image_exhibit)!!.setVisibility(View.GONE)
                        }
                    } else {
                        // When the bitmap is cached, card_image_exhibit is hidden while
                        // exhibit_img gets the bitmap.
                        dialog.findViewById<View>(R.id.card_image_exhibit)!!.setVisibility(View.GONE)
                        imgView!!.setImageBitmap(bmp)
                    }
                    val goBtn = dialog.findViewById<View>(R.id.btn_next) as MaterialButton
                    // The next button is made visible only when more than one exhibit is checked;
                    // otherwise it keeps the visibility the layout gives it.
                    if (fragment.checkedExhibits.size > 1) {
                        goBtn.setVisibility(View.VISIBLE)
                    }
                    // ExhibitDialogClickListener is the import alias of
                    // app.notification.listeners.ActionClickListener, a different class from this
                    // one. Here it gets code 2 with the fragment, the dialog and the guide item.
                    goBtn.setOnClickListener(ExhibitDialogClickListener(fragment, 2, dialog, guideExhibit))
                    // The screen size is read before show() and passed to the window call that
                    // runs after it.
                    val metrics: DisplayMetrics = fragment.getResources().getDisplayMetrics()
                    val screenWidth = metrics.widthPixels
                    val screenHeight = metrics.heightPixels
                    // Audio is bound before show(), so the player row is already set up or hidden
                    // when the dialog appears.
                    bindDialogAudio(dialog, audio)
                    dialog.show()
                    // Runs after show() with the screen height and width. screenWidth * 7 / 7
                    // equals screenWidth, e.g. 1080 stays 1080.
                    androidx.emoji2.text.flatbuffer.a_2.v(
                        screenHeight,
                        5,
                        5,
                        dialog.getWindow(),
                        screenWidth * 7 / 7
                    )
                }
                // Logged on every action-9 click, whether or not a dialog was shown. The id is
                // "customguide_" plus the item id, e.g. "customguide_17".
                UserBehaviorLogger.logEvent(
                    0, 0, "customguide_" + guideExhibit.getId(),
                    "\u53c3\u89c0\u5c0e\u89bd/\u81ea\u8a02\u5c0e\u89bd", "\u9ede\u9078\u9805\u76ee", null,
                    "\u53c3\u89c0\u4e2d"
                )
            }

            // Uploads the chosen custom guide. With one floor key or none, it only passes the
            // warning strings to d_2.w. Otherwise it joins the keys' ids and sends them with
            // GroupApi.setCustomGuides. The upload happens only when no fragment tagged
            // fragment_tag_guide_map_fragment is present.
            10 -> {
                val naviFragment = target as CustomizeNaviFragment
                if (naviFragment.floorKeys.size <= 1) {
                    com.google.gson.internal.d_2.f()
                        .w(
                            naviFragment.getActivity() as FragmentActivity?,
                            naviFragment.getString(R.string.str_warn_filter_title),
                            naviFragment.getString(R.string.str_warn_filter)
                        )
                } else {
                    // payload must be a FragmentManager here. While a fragment with that tag is
                    // present, a click sends nothing.
                    if ((payload as FragmentManager)
                            .findFragmentByTag("fragment_tag_guide_map_fragment") == null
                    ) {
                        val ep = StringBuilder()
                        val floorKeys =
                            naviFragment.floorKeys as ArrayList<GuideExhibit>
                        for (key in floorKeys) {
                            // A comma goes before every id except the first, e.g. ids 7, 12 and 30
                            // become "7,12,30".
                            if (ep.length != 0) {
                                ep.append(",")
                            }
                            ep.append(key.getId())
                        }
                        GroupApi.getInstance()
                        val context = naviFragment.hostContext
                        val eps = ep.toString()
                        // The result comes back through a DispatchCallback built on this listener
                        // with code 20.
                        val callback = DispatchCallback(this, 20)
                        GroupApi.setCustomGuides(context, eps, callback)
                    }
                }
            }

            // Deletes the custom-guide items marked for deletion. Marked items lose both their
            // delete and selected flags before removal. MuseumDataManager's eventList is then set
            // to the shortened list, and the check screen is refreshed with a new adapter and a
            // count out of 10.
            11 -> {
                val toDelete = ArrayList<GuideExhibit>()
                val deleteFragment =
                    target as DeleteCustomguideFragment
                val eventList =
                    deleteFragment.exhibits as List<GuideExhibit>
                for (exhibit in eventList) {
                    if (exhibit.isSelectedToDelete()) {
                        toDelete.add(exhibit)
                        exhibit.setSelectedToDelete(false)
                        exhibit.setSelected(false)
                    }
                }
                // The static selected count is reset to 0, since every marked item's selection was
                // cleared above.
                CustomGuideFragment.selectedCount = 0
                // removeAll drops every element equal to one of the collected items.
                deleteFragment.exhibits.removeAll(toDelete)
                MuseumDataManager.getInstance().eventList = deleteFragment.exhibits
                com.google.android.gms.internal.mlkit_common.a_2.q(883, "", EventDispatcher.getDefault())
                val checkFragment = DeleteCustomguideFragment.checkFragment
                val remaining = deleteFragment.exhibits
                // The check fragment receives the remaining list both as checkedExhibits and as
                // adapter data. The count reads, for example, "3 / 10" when three items remain.
                checkFragment.checkedExhibits = remaining as MutableList<GuideExhibit>
                checkFragment.exhibitList.setAdapter(CustomguideCheckAdapter(checkFragment, remaining))
                checkFragment.countText.setText(remaining.size.toString() + " / 10")
                // With nothing left, the check screen is popped first and then the delete screen,
                // so two pops are queued. The dialog in payload is dismissed last in either case.
                if (remaining.size == 0) {
                    checkFragment.getActivity()!!.getSupportFragmentManager()
                        .popBackStack()
                }
                deleteFragment.getActivity()!!.getSupportFragmentManager().popBackStack()
                (payload as Dialog).dismiss()
            }

            // Opens DetailInfoFragment for a guide item by replacing R.id.container and adding a
            // back-stack entry, so Back returns to the list. commitAllowingStateLoss lets the
            // commit go through even after the activity has saved its state; the transaction is
            // then lost if that state is restored.
            12 -> {
                val guideAdapter =
                    target as GuideExhibitAdapter
                val fragmentManager =
                    guideAdapter.fragment.getActivity()!!.getSupportFragmentManager()
                val fragmentTransaction =
                    fragmentManager.beginTransaction()
                // toCommonDetailInfo converts the item, and the result must be Serializable for
                // putSerializable.
                val commonDetailInfo =
                    (payload as GuideExhibit)
                        .toCommonDetailInfo()
                val detailInfoFragment = DetailInfoFragment()
                val bundle = Bundle()
                bundle.putSerializable(
                    "arg_key_detail_info",
                    commonDetailInfo as Serializable?
                )
                detailInfoFragment.setArguments(bundle)
                fragmentTransaction.replace(
                    R.id.container,
                    detailInfoFragment, "fragment_tag_detail_info_fragment"
                )
                    .addToBackStack(null)
                fragmentTransaction.commitAllowingStateLoss()
            }

            // Leaves the current screen with onBackPressed, then posts event 993 with the clicked
            // Exhibit on the default EventDispatcher. Actions 15 and 17 post the same code.
            13 -> {
                val exhibitAdapter =
                    target as ExhibitAdapter
                exhibitAdapter.fragment.getActivity()!!.onBackPressed()
                EventDispatcher.getDefault().post(
                    EventMessage(993, payload as Exhibit)
                )
            }

            // Floor picker of ModelGuideMapFragment, following the same flow as action 5.
            // Auto-follow turns off unless the user session's uuid equals the current building
            // uuid; both refresh flags clear, the locate button shows the unlock icon and the map
            // switches floor with true.
            14 -> {
                val floorPlan =
                    payload as BuildingFloor
                val mapFragment =
                    target as ModelGuideMapFragment
                if (!TextUtils.isEmpty(floorPlan.getFloorPlanId())) {
                    val currentBuildingUuid =
                        MuseumDataManager.getInstance().getBuildingUuid()
                    val session =
                        mapFragment.userSession
                    val isCurrent =
                        session.uuid.equals(MuseumDataManager.getInstance().getBuildingUuid())
                    if (!isCurrent) {
                        mapFragment.autoFollow = false
                    }
                    mapFragment.needsRefresh = false
                    mapFragment.pendingRefresh = false
                    mapFragment.locateButton.setImageResource(R.drawable.unlock_ic)
                    mapFragment.switchFloor(
                        floorPlan.getFloorPlanId(),
                        floorPlan.getNumber(),
                        true
                    )
                    floorPlan.getFloorPlanId()
                    floorPlan.getNumber()
                    mapFragment.floorIndicator.callOnClick()
                    // A while loop over the selector rows, with the same styling rules and shapes
                    // as action 5.
                    var idx = 0
                    while (idx < mapFragment.floorSelector.getChildCount()) {
                        val floorView = mapFragment.floorSelector.getChildAt(idx)
                        if (floorView.equals(v)) {
                            if (mapFragment.floorSelector.getChildCount() >= 2) {
                                if (idx == 0) {
                                    floorView.setBackground(
                                        ContextCompat.getDrawable(
                                            mapFragment.getContext() as Context,
                                            R.drawable.bottom_radius_background
                                        )
                                    )
                                } else if (idx == mapFragment.floorSelector.getChildCount() - 1) {
                                    floorView.setBackground(
                                        ContextCompat.getDrawable(
                                            mapFragment.getContext() as Context,
                                            R.drawable.top_radius_background
                                        )
                                    )
                                } else {
                                    floorView.setBackground(
                                        ContextCompat.getDrawable(
                                            mapFragment.getContext() as Context,
                                            R.drawable.floor_selected_background
                                        )
                                    )
                                }
                            }
                        } else if (floorView.getTag().equals("textView")) {
                            if (idx == 0) {
                                floorView.setBackground(
                                    ContextCompat.getDrawable(
                                        mapFragment.getContext() as Context,
                                        R.drawable.top_radius_background_
                                    )
                                )
                            } else if (idx == mapFragment.floorSelector.getChildCount() - 1) {
                                floorView.setBackground(
                                    ContextCompat.getDrawable(
                                        mapFragment.getContext() as Context,
                                        R.drawable.bottom_radius_background_
                                    )
                                )
                            } else {
                                floorView.setBackground(
                                    ContextCompat.getDrawable(
                                        mapFragment.getContext() as Context,
                                        R.drawable.floor_background
                                    )
                                )
                            }
                        }
                        idx = idx + 1
                    }
                } else {
                    com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2]
                        .getMethodName()
                    val buildingId = MuseumDataManager.getInstance().currentBuildingId
                    floorPlan.getName()
                }
            }

            // Posts event 993 for the Exhibit first. It then builds a circular reveal on the info
            // panel that runs from the computed radius down to 0, using the long animation
            // duration and a FastOutSlowIn curve. Finally it shows the left close button at full
            // opacity and marks the panel closed.
            15 -> {
                EventDispatcher.getDefault().post(
                    EventMessage(993, payload as Exhibit)
                )
                val itemBinding =
                    target as ModelGuideMapAdapter
                val modelFragment =
                    itemBinding.fragment
                val container = modelFragment.infoPanel
                val screenWidth = modelFragment.screenWidth
                val startY = container.getY().toInt()
                val detailPanel = container.findViewById<View>(R.id.layout_detail_info)
                // The circle's centre is the horizontal middle of layout_detail_info at half its
                // height. Example: x 0 and a 600 by 400 view give (300, 200).
                val origin = Point(
                    (detailPanel.getX() + (detailPanel.getMeasuredWidth() / 2)).toInt(),
                    detailPanel.getMeasuredHeight() / 2
                )
                // endPoint is the screen's right edge at the container's y. The starting radius is
                // computed from origin and this point.
                val endPoint = Point(screenWidth, startY)
                val maxRadius = com.google.android.gms.internal.mlkit_common.a_2.a(origin, endPoint)
                val reveal = ViewAnimationUtils.createCircularReveal(
                    container, origin.x, origin.y, maxRadius.toFloat(), 0f
                )
                // The duration comes from R.integer.anim_duration_long, widened to Long for
                // setDuration.
                reveal.setDuration(
                    modelFragment
                        .getResources()
                        .getInteger(R.integer.anim_duration_long)
                        .toLong()
                )
                reveal.setInterpolator(FastOutSlowInInterpolator())
                reveal.addListener(RevealAnimationListener(container, 1))
                container.findViewById<View>(R.id.btn_close_left_drawer).setVisibility(View.VISIBLE)
                container.findViewById<View>(R.id.btn_close_left_drawer).setAlpha(1.0f)
                // isPanelOpen becomes false as soon as the animator is set up, not when any
                // animation ends.
                modelFragment.isPanelOpen = false
            }

            // Floor picker of ModelVoiceGuideMapFragment. Unlike actions 5 and 14, every floor
            // with a plan id turns following and centering off, and the floor change is posted
            // rather than switched directly. The !! operators require currentUser, centerButton,
            // floorText and floorListLayout to be set; a null one throws.
            16 -> {
                val floorPlan = payload as BuildingFloor
                val voiceFragment = target as ModelVoiceGuideMapFragment
                if (!TextUtils.isEmpty(floorPlan.getFloorPlanId())) {
                    val currentBuildingUuid = MuseumDataManager.getInstance().getBuildingUuid()
                    val session = voiceFragment.currentUser
                    session!!.equals(MuseumDataManager.getInstance().getBuildingUuid())
                    voiceFragment.isFollowing = false
                    voiceFragment.isCentered = false
                    voiceFragment.centerButton!!.setImageResource(R.drawable.unlock_ic)
                    voiceFragment.postFloorChange(
                        floorPlan.getFloorPlanId(),
                        floorPlan.getNumber()
                    )
                    floorPlan.getFloorPlanId()
                    floorPlan.getNumber()
                    voiceFragment.floorText!!.callOnClick()
                    // Row styling matches action 5.
                    var idx = 0
                    while (idx < voiceFragment.floorListLayout!!.getChildCount()) {
                        val floorView = voiceFragment.floorListLayout!!.getChildAt(idx)
                        if (floorView.equals(v)) {
                            if (voiceFragment.floorListLayout!!.getChildCount() >= 2) {
                                if (idx == 0) {
                                    floorView.setBackground(
                                        ContextCompat.getDrawable(
                                            voiceFragment.getContext() as Context,
                                            R.drawable.bottom_radius_background
                                        )
                                    )
                                } else if (idx == voiceFragment.floorListLayout!!.getChildCount() - 1) {
                                    floorView.setBackground(
                                        ContextCompat.getDrawable(
                                            voiceFragment.getContext() as Context,
                                            R.drawable.top_radius_background
                                        )
                                    )
                                } else {
                                    floorView.setBackground(
                                        ContextCompat.getDrawable(
                                            voiceFragment.getContext() as Context,
                                            R.drawable.floor_selected_background
                                        )
                                    )
                                }
                            }
                        } else if (floorView.getTag().equals("textView")) {
                            if (idx == 0) {
                                floorView.setBackground(
                                    ContextCompat.getDrawable(
                                        voiceFragment.getContext() as Context,
                                        R.drawable.top_radius_background_
                                    )
                                )
                            } else if (idx == voiceFragment.floorListLayout!!.getChildCount() - 1) {
                                floorView.setBackground(
                                    ContextCompat.getDrawable(
                                        voiceFragment.getContext() as Context,
                                        R.drawable.bottom_radius_background_
                                    )
                                )
                            } else {
                                floorView.setBackground(
                                    ContextCompat.getDrawable(
                                        voiceFragment.getContext() as Context,
                                        R.drawable.floor_background
                                    )
                                )
                            }
                        }
                        idx = idx + 1
                    }
                } else {
                    com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2]
                        .getMethodName()
                    val logTag = voiceFragment.logTag
                    floorPlan.getName()
                }
            }

            // Acts only when guideIndex has reached the theme guide's last exhibit: with 5
            // exhibits, index 4 or higher. It then posts event 993, taps the list panel's back
            // arrow to close it and records that the list is hidden. On earlier indices the click
            // does nothing.
            17 -> {
                val holder = this.target as VoiceGuideMapAdapter
                val fragment = holder.fragment
                if (fragment.guideIndex >= fragment.themeGuide!!
                        .getGuideResult()
                        .getEs().size - 1
                ) {
                    EventDispatcher.getDefault().post(
                        EventMessage(993, this.payload as Exhibit)
                    )
                    // Closing goes through the back arrow's own click listener; isExhibitListShown
                    // is set after that listener has run.
                    fragment.exhibitListPanel!!.findViewById<ImageView>(R.id.back_arrow_close).callOnClick()
                    fragment.isExhibitListShown = false
                }
            }

            // Actions 18 to 20 open the exhibit dialog for theme, time-setting and voice guides.
            // Actions 24 to 28 run the survey, group and floor helpers below.
            18 -> {
                showThemeGuideExhibit(v)
            }

            19 -> {
                showTimeGuideExhibit(v)
            }

            20 -> {
                showAudioGuideExhibit(v)
            }

            // Toggles the detail page's voice guide. When there is no player, or the player is
            // neither playing nor looping, any old player is reset and released, then a new one is
            // created for the payload URL string and started. Otherwise stopPlaying runs.
            21 -> {
                val detailFragment =
                    target as DetailInfoFragment
                val player = detailFragment.mediaPlayer
                // With player null, the || short-circuits, so isLooping is never called on a null
                // player.
                if (
                    (player == null || (!player.isPlaying()
                        && !detailFragment.mediaPlayer.isLooping()))
                ) {
                    val icon =
                        detailFragment.voiceIcon
                    icon.setImageResource(R.mipmap.ic_voice_guide)
                    if (detailFragment.mediaPlayer != null) {
                        detailFragment.mediaPlayer.reset()
                        detailFragment.mediaPlayer.release()
                    }
                    // MediaPlayer.create returns null when the source cannot be prepared, which is
                    // why the next calls use ?.. The voice icon has already been set by then.
                    detailFragment.mediaPlayer = MediaPlayer.create(
                        detailFragment.getContext(),
                        Uri.parse(payload as String)
                    )
                    detailFragment.mediaPlayer?.setOnCompletionListener(
                        DetailCompletionListener(detailFragment)
                    )
                    // start() runs only when create returned a player.
                    detailFragment.mediaPlayer?.start()
                } else {
                    // On this path, the voice icon is left unchanged by this branch.
                    detailFragment.stopPlaying()
                }
            }

            // Dismisses the dialog, then forwards the same clicked view to the clickListener of
            // the NotificationHistoryFragment held in target's b field. When that listener is
            // null, nothing more happens.
            22 -> {
                val dialog =
                    payload as Dialog
                dialog.dismiss()
                val historyFragment =
                    (target as com.google.android.material.internal.i_2)
                        .b as NotificationHistoryFragment
                val listener = historyFragment.clickListener
                if (listener != null) {
                    listener.onClick(v)
                }
            }

            // Passes to d_2.j the context, the link dialog title and tip strings, the value -1,
            // the go label with a LinkClickListener, and the cancel label with
            // SignDialogClickListener code 6.
            23 -> {
                val helper =
                    com.google.gson.internal.d_2.f()
                val holderRef =
                    target as LinkListAdapter
                val context =
                    holderRef.fragment.context
                val title =
                    holderRef.fragment.getString(R.string.str_dialog_link)
                val sel = holderRef.fragment
                val message = sel.getString(R.string.str_dialog_link_tip)
                val confirm =
                    sel.getString(R.string.str_goto)
                // LinkClickListener gets this listener and the clicked LinkData.
                val okListener = LinkClickListener(this, payload as LinkData)
                val cancel =
                    sel.getString(R.string.cancel)
                val cancelListener =
                    SignDialogClickListener(6)
                com.google.gson.internal.d_2.j(
                    context,
                    title,
                    message,
                    -1,
                    confirm,
                    okListener,
                    cancel,
                    cancelListener
                )
            }

            24 -> {
                this.openSurveyWebView(v)
            }

            25 -> {
                this.saveCurrentGroup(v)
            }

            26 -> {
                this.openGroupMembers(v)
            }

            27 -> {
                this.selectFloorMap(v)
            }

            28 -> {
                this.requestGroupHistory(v)
            }

            else -> {
                // Any other action code handles group-member list rows. payload is the row's
                // target view, and its tag holds the row position as an Int. A click on that view
                // opens the group map with a null member when the row is this device, or with that
                // member otherwise. A click on the holder's icon with a String tag opens the
                // dialer.
                val selectedId = v.getId()
                val targetView = payload as View
                val targetViewId = targetView.getId()
                val groupListHolder = target as GroupMemberViewHolder
                if (selectedId == targetViewId) {
                    // The tag must be an Int position into members; any other tag type throws
                    // ClassCastException.
                    val position = targetView.getTag() as Int
                    // A row counts as this device when its device id equals the id held by
                    // MuseumDataManager.
                    if (groupListHolder.adapter.members[position].getDeviceId()
                            .equals(MuseumDataManager.getInstance().getDeviceId())
                    ) {
                        GroupMembersFragment.openGroupMap(
                            groupListHolder.adapter.fragment,
                            null,
                            null
                        )
                    } else {
                        val focusListener = groupListHolder.adapter
                        GroupMembersFragment.openGroupMap(
                            focusListener.fragment,
                            focusListener.members[position],
                            null
                        )
                    }
                } else if (v.getId() == groupListHolder.icon.getId() && v.getTag() != null) {
                    // ACTION_DIAL with a tel: URI built from the tag opens the dialer with the
                    // number filled in and needs no call permission. Any exception, such as no app
                    // handling the intent, passes R.string.call_fail to the d_2 helper.
                    try {
                        val dialIntent = Intent(
                            "android.intent.action.DIAL",
                            Uri.fromParts(
                                "tel",
                                v.getTag() as String,
                                null
                            )
                        )
                        groupListHolder.adapter.fragment.startActivity(dialIntent)
                    } catch (ex: Exception) {
                        com.google.gson.internal.d_2
                            .f()
                            .p(
                                groupListHolder.adapter.fragment.getActivity(),
                                R.string.call_fail
                            )
                    }
                }
            }
        }
    }

    /**
     * Action 24 opens WebViewActivity for the survey. When the user is logged in with a non-null
     * id, the id is appended to what android.support.v4.media.a_2.v builds from the survey URL;
     * otherwise the bare URL is used. The two extra keys, spelling included, are the strings this
     * activity is started with.
     */
    private fun openSurveyWebView(view: View?) {
        val survey = this.payload as Survey
        val baseUrl = survey.getUrl()
        val loginManager = UserLoginManager.getInstance()
        val holder = this.target as SurveyAdapter
        val session = loginManager.getLoginInfo(holder.fragment.getContext())
        // Both the login info and its id must be non-null for the id to be appended.
        val url = if (session != null && session.getId() != null)
            android.support.v4.media.a_2.v(baseUrl).append(session.getId()).toString()
        else baseUrl
        val intent = Intent(holder.fragment.getActivity(), WebViewActivity::class.java)
        intent.putExtra(
            "arg key for webview activity link", url
        )
        intent.putExtra(
            "arg key for webview activity titlle", survey.getTitle()
        )
        holder.fragment.startActivity(intent)
    }

    /**
     * Action 25 stores the clicked GroupInfo as JSON in preferences under
     * key_preferences_current_group. The preference is written first, and the adapter then gets
     * its own groups list back together with the chosen group.
     */
    private fun saveCurrentGroup(view: View?) {
        val prefsHelper = PrefsHelper.getInstance()
        val adapter =
            this.target as GroupListAdapter
        val activity =
            adapter.activity as Activity
        prefsHelper.putJsonPreference(
            activity, this.payload as GroupInfo,
            "key_preferences_current_group"
        )
        adapter.setGroups(adapter.groups, this.payload as GroupInfo)
    }

    /**
     * Action 26 opens GroupMembersTestFragment with the clicked GroupData under
     * arg_key_group_data.
     */
    private fun openGroupMembers(view: View?) {
        val listener = (this.target as GroupListAdapter)
            .focusListener
        // A null focusListener ends the action with no effect; a detached fragment below does the
        // same.
        if (listener == null) return
        val fragment = listener.fragment
        if (fragment.getActivity() != null) {
            val activity = fragment.getActivity() as MainTabActivity
            val membersFragment = GroupMembersTestFragment()
            val membersManager = Bundle()
            membersManager.putSerializable(
                "arg_key_group_data", this.payload as GroupData
            )
            membersFragment.setArguments(membersManager)
            activity.addFragment(membersFragment)
        }
    }

    /**
     * Action 27 is the floor picker of GroupMap. hasMap holds TextUtils.isEmpty of the plan id, so
     * it is true for a floor without a plan, and the loading branch runs on !hasMap.
     */
    private fun selectFloorMap(view: View?) {
        val floor = this.payload as BuildingFloor
        val hasMap = TextUtils.isEmpty(floor.getFloorPlanId())
        val selector = this.target as GroupMap
        var set = false
        if (!hasMap) {
            // set is false at this point, so cameraInitialized is cleared before the new plan
            // loads.
            selector.cameraInitialized = set
            selector.loadFloorPlan(floor.getFloorPlanId(), floor.getNumber())
            floor.getFloorPlanId()
            floor.getNumber()
            // The title view's own click listener runs after the plan load is requested and before
            // the buttons are restyled.
            selector.titleView!!.callOnClick()
            var i = 0
            // Same row styling rules as action 5, over floorButtons; the selected row is the one
            // equal to view.
            while (i < selector.floorButtons!!.getChildCount()) {
                val child = selector.floorButtons!!.getChildAt(i)
                if (child.equals(view)) {
                    if (selector.floorButtons!!.getChildCount() >= 2) {
                        if (i == 0) {
                            child.setBackground(
                                ContextCompat.getDrawable(
                                    selector.getContext() as Context, R.drawable.bottom_radius_background
                                )
                            )
                        } else {
                            if (i == selector.floorButtons!!.getChildCount() - 1) {
                                child.setBackground(
                                    ContextCompat.getDrawable(
                                        selector.getContext() as Context, R.drawable.top_radius_background
                                    )
                                )
                            } else {
                                child.setBackground(
                                    ContextCompat.getDrawable(
                                        selector.getContext() as Context, R.drawable.floor_selected_background
                                    )
                                )
                            }
                        }
                    }
                } else {
                    if (child.getTag().equals("textView")) {
                        if (i == 0) {
                            child.setBackground(
                                ContextCompat.getDrawable(
                                    selector.getContext() as Context, R.drawable.top_radius_background_
                                )
                            )
                        } else {
                            if (i == selector.floorButtons!!.getChildCount() - 1) {
                                child.setBackground(
                                    ContextCompat.getDrawable(
                                        selector.getContext() as Context, R.drawable.bottom_radius_background_
                                    )
                                )
                            } else {
                                child.setBackground(
                                    ContextCompat.getDrawable(
                                        selector.getContext() as Context, R.drawable.floor_background
                                    )
                                )
                            }
                        }
                    }
                }
                ++i
            }
        } else {
            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().getStackTrace()[2])[2]
                .getMethodName()
            val defaultLocation: LatLng = GroupMap.DEFAULT_LOCATION
            floor.getName()
        }
    }

    /**
     * Action 28 sends a time window for the group to GroupApi.updateGroup. The picked hour and
     * minute on today's date give the later time. When the duration picker is enabled, the minutes
     * at its index in payload are subtracted to give the earlier time. Both times are formatted as
     * yyyy-MM-dd HH:mm:ss with seconds 00.
     */
    private fun requestGroupHistory(view: View?) {
        val fragment = this.target as GroupMembersFragment
        val groupKey = fragment.groupKey
        // The title of the group's first GroupInfo is used as userName; an empty list throws here.
        val userName = fragment.groupData.getGroupInfos()[0].getTitle()
        val selectPoi = fragment.selectedPoi
        // userId stays "" when no POI is selected.
        var userId: String? = ""
        if (selectPoi != null) {
            userId = selectPoi.getId()
        }
        // Neither format is given a Locale, so both use the default locale.
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val timestampFormat = java.text.SimpleDateFormat("yyyyMMdd HHmmss")
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. Field 1 is YEAR, field 2 is MONTH
        // (zero-based, hence the + 1) and field 5 is DAY_OF_MONTH.
        val cal = java.util.Calendar.getInstance()
        cal.setTime(java.util.Date())
        cal.set(11, fragment.hourPicker.getValue())
        cal.set(12, fragment.minutePicker.getValue())
        var startTimestamp = ""
        try {
            // The calendar is written as yyyyMMdd HHmmss, parsed back and reformatted with dashes
            // and colons; a picked 9:05 ends in "09:05:00".
            startTimestamp = sdf.format(
                timestampFormat.parse(
                    "" + String.format(
                        "%04d",
                        cal.get(1)
                    ) + String.format("%02d", cal.get(2) + 1) + String.format(
                        "%02d",
                        cal.get(5)
                    ) + " " + String.format("%02d", cal.get(11)) + String.format(
                        "%02d",
                        cal.get(12)
                    ) + "00"
                )
            )
            fragment.hourPicker.getValue()
            fragment.minutePicker.getValue()
        } catch (e: ParseException) {
            // A failed parse only prints the stack trace; the request still goes out with
            // startTimestamp as "".
            e.printStackTrace()
        }

        var endTimestamp = ""
        if (fragment.durationPicker.isEnabled()) {
            val durationIdx = fragment.durationPicker.getValue()
            // payload must be a list of minute counts stored as strings and indexed by the
            // duration picker. Example: ["15","30","60"] with index 1 subtracts 30. A non-numeric
            // entry makes toInt throw, and nothing here catches it.
            val minutesToSubtract =
                (this.payload as java.util.ArrayList<*>)[durationIdx] as String
            // add rolls the hour and day as needed: 14:10 minus 30 is 13:40, and 00:10 minus 30 is
            // 23:40 on the previous day. With the picker disabled, endTimestamp stays "".
            cal.add(12, -minutesToSubtract.toInt())
            try {
                endTimestamp = sdf.format(
                    timestampFormat.parse(
                        "" + String.format(
                            "%04d",
                            cal.get(1)
                        ) + String.format("%02d", cal.get(2) + 1) + String.format(
                            "%02d",
                            cal.get(5)
                        ) + " " + String.format("%02d", cal.get(11)) + String.format(
                            "%02d",
                            cal.get(12)
                        ) + "00"
                    )
                )
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        GroupApi.getInstance()
        val context = fragment.context
        val callback = CallbackDispatcher(this, 4)
        // The earlier time, endTimestamp, is passed before the picked time, startTimestamp. The
        // result comes back through a CallbackDispatcher built on this listener with code 4.
        GroupApi.updateGroup(context, groupKey, false, userName, "", "", endTimestamp, startTimestamp, userId, callback)

    }

    /**
     * The exhibit dialog's play button plays the audio in the device's language that the dialog
     * picked, as the exhibit page's player does (ExhibitPlayerUpdater 2-5); with no audio its player
     * row hides (ExhibitPlayerUpdater 6). Its times show as the page's (ExhibitPlayerUpdater 7), and
     * at the end it pauses and rewinds, as the page's (ExhibitPlayerListener). The player goes with the dialog.
     */
    private fun bindDialogAudio(dialog: Dialog, audio: String?) {
        // createMediaSource2 builds the source from the audio string. A null result hides the
        // whole player row, and no player is created.
        val source = DeviceTools.createMediaSource2(audio)
        if (source == null) {
            dialog.findViewById<View>(R.id.exhibitPlayerLayout)!!.visibility = View.GONE
            return
        }
        // Each dialog gets its own ExoPlayer, prepared at once so the total duration can show
        // before the first press.
        val player = ExoPlayer.Builder(dialog.context).build()
        player.setMediaSource(source)
        player.prepare()
        val playButton = dialog.findViewById<ImageView>(R.id.exhibitPlayButton)!!
        playButton.setImageResource(R.drawable.group_audio_play)
        // Each press flips playWhenReady and swaps the icon to match: the pause icon while set,
        // the play icon otherwise.
        playButton.setOnClickListener {
            player.playWhenReady = !player.playWhenReady
            playButton.setImageResource(if (player.playWhenReady) R.drawable.baseline_pause_circle_primary_24 else R.drawable.group_audio_play)
        }
        val currentTime = dialog.findViewById<TextView>(R.id.exhibitCurrentDuration)!!
        // Writes the current position and, while playing, posts itself again one second later on
        // the play button. removeCallbacks first drops any pending post, so calls from the
        // listener and the self-posts never stack into two loops.
        val showTime = object : Runnable {
            override fun run() {
                playButton.removeCallbacks(this)
                currentTime.text = dialogTimeText(player.currentPosition)
                if (player.isPlaying) playButton.postDelayed(this, 1000)
            }
        }
        player.addListener(object : Player.Listener {
            // Each start or stop of playback runs showTime. Starting begins the one-second loop;
            // stopping writes the final position and ends it.
            override fun onIsPlayingChanged(isPlaying: Boolean) = showTime.run()

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    // The total duration is written again each time the player becomes ready.
                    dialog.findViewById<TextView>(R.id.exhibitTotalDuration)!!.text = dialogTimeText(player.duration)
                } else if (playbackState == Player.STATE_ENDED) {
                    // At the end, playback is switched off and the position returns to the start,
                    // so the next press plays from the beginning. The icon and time text are then
                    // reset to match.
                    player.playWhenReady = false
                    player.seekToDefaultPosition()
                    playButton.setImageResource(R.drawable.group_audio_play)
                    showTime.run()
                }
            }
        })
        // Releases the player however the dialog is dismissed. A Dialog holds one dismiss
        // listener, so this replaces any set on it before.
        dialog.setOnDismissListener { player.release() }
    }

    /** Milliseconds as m:ss, e.g. 185000 as "3:05". */
    private fun dialogTimeText(milliseconds: Long): String {
        // The division truncates: 59999 ms gives 59 seconds, shown as "0:59". The milliseconds are
        // converted with toInt before dividing.
        val seconds = milliseconds.toInt() / 1000
        // Seconds are padded to two digits but minutes are not, so 3605000 ms shows as "60:05".
        return "" + (seconds / 60) + ":" + String.format("%02d", seconds % 60)
    }

    /**
     * Action 18 builds the exhibit dialog for a theme-guide item, like action 9 but with the
     * Exhibit passed directly. The floor text is the exhibit's floor name as given, the next
     * button is always visible with code 5, and the image task is a DeferredTask with code 1
     * posted with no delay. The dialog appears only while the fragment has an activity; the item
     * is logged either way.
     */
    private fun showThemeGuideExhibit(view: View?) {
        val holder = this.target as ThemeExhibitAdapter
        val themeFragment = holder.fragment
        val activity = themeFragment.getActivity()
        val exhibit = this.payload as Exhibit
        if (activity != null) {
            val dialog = androidx.emoji2.text.flatbuffer.a_2.g(
                AlertDialog.Builder(themeFragment.getActivity() as Context),
                View(themeFragment.getActivity())
            )
            androidx.emoji2.text.flatbuffer.a_2.f(
                dialog,
                131080,
                4
            ).setBackgroundDrawable(ColorDrawable(0))
            dialog.setContentView(R.layout.fragment_exhibit_detail)
            val title = exhibit.getTitle()
            var content = exhibit.getDescZh()
            exhibit.getContent()
            var audio: String? = exhibit.getAudio()
            val language = Locale.getDefault().getLanguage()
            // Same language rules as action 9: the Chinese description and base audio are the
            // defaults, replaced only by a non-empty field for en, ja, hak or twt.
            when (language) {
                "en" -> {
                    if (exhibit.getDescEn() != null && exhibit.getDescEn().length > 0) content =
                        exhibit.getDescEn()
                    if (exhibit.getAudioEn() != null && exhibit.getAudioEn().length > 0) audio = exhibit.getAudioEn()
                }

                "ja" -> {
                    if (exhibit.getDescJp() != null && exhibit.getDescJp().length > 0) content =
                        exhibit.getDescJp()
                    if (exhibit.getAudioJp() != null && exhibit.getAudioJp().length > 0) audio = exhibit.getAudioJp()
                }

                "zh" -> {
                    if (exhibit.getDescZh() != null && exhibit.getDescZh().length > 0) content =
                        exhibit.getDescZh()
                    if (exhibit.getAudio() != null && exhibit.getAudio().length > 0) audio = exhibit.getAudio()
                }

                "hak" -> {
                    if (exhibit.getDesc_hak() != null && exhibit.getDesc_hak().length > 0) content =
                        exhibit.getDesc_hak()
                    if (exhibit.getAudio_hak() != null && exhibit.getAudio_hak().length > 0) audio = exhibit.getAudio_hak()
                }

                "twt" -> {
                    if (exhibit.getDesc_twt() != null && exhibit.getDesc_twt().length > 0) content =
                        exhibit.getDesc_twt()
                    if (exhibit.getAudio_twt() != null && exhibit.getAudio_twt().length > 0) audio = exhibit.getAudio_twt()
                }
            }
            val titleView =
                dialog.findViewById<TextView>(R.id.exhibit_title)!!
            titleView.setText(title)

            val floorTv =
                dialog.findViewById<TextView>(R.id.exhibit_floor)!!
            // The floor name goes to the view as it is, without the B2/B1/1F/2F filtering that
            // action 9 applies.
            val floor = exhibit.getFloor_name()

            floorTv.setText(floor)
            val closeBtn = dialog.findViewById<ImageView>(R.id.btn_dialog_close)!!
            closeBtn.setOnClickListener(DialogDismissListener(dialog, 15))
            val durationView = dialog.findViewById<TextView>(R.id.exhibit_duration)!!
            // The duration text is cleared here, then set or hidden below through the same view,
            // looked up again by the same id.
            durationView.setText("")
            val descView = dialog.findViewById<TextView>(R.id.exhibit_description)!!
            descView.setBackgroundColor(0xffffff)
            descView.setOnLongClickListener(DescriptionLongClickListener(14))
            descView.setVerticalScrollBarEnabled(false)
            if (content == null) {
                descView.setVisibility(View.GONE)
            } else if (content.length == 0) {
                descView.setVisibility(View.GONE)
            } else {
                descView.setText(content.trim())
            }
            var durationText = dialog.findViewById<TextView>(R.id.exhibit_duration)!!
            var durationTextValue: String? = null
            // Same tour-time parsing as action 9: "12.7" shows 12, and a null or unparsable time
            // hides the view.
            if (exhibit.getTourTime() != null) {
                val integerPattern = Pattern.compile("^[-\\+]?[\\d]*$")
                val floatingPattern = Pattern.compile("^[-\\+]?[.\\d]*$")
                if (floatingPattern.matcher(exhibit.getTourTime()).matches() && exhibit.getTourTime().toDoubleOrNull() != null) {
                    durationTextValue =
                        (themeFragment.getString(R.string.str_create_time) + " : " + exhibit.getTourTime()
                            .toDouble()
                            .toInt()) + " " + themeFragment.getString(R.string.str_minute)
                } else if (integerPattern.matcher(exhibit.getTourTime()).matches() && exhibit.getTourTime().toIntOrNull() != null) {
                    durationTextValue =
                        (themeFragment.getString(R.string.str_create_time) + " : " + exhibit.getTourTime()
                            .toInt()) + " " + themeFragment.getString(R.string.str_minute)
                } else {
                    durationText.setVisibility(View.GONE)
                }
            }
            if (durationTextValue != null) {
                durationText.setText(durationTextValue)
            } else {
                durationText.setVisibility(View.GONE)
            }
            val imageView = dialog.findViewById<ImageView>(R.id.exhibit_img)

            val imageUrl = exhibit.getImage()
            val cached = MuseumDataManager.getInstance().getBitmap(imageUrl)
            // Same image handling as action 9: a cached bitmap shows at once and hides the card, a
            // non-empty URL queues a load, and an empty URL hides both image and card.
            if (cached == null) {
                if (imageUrl != null && imageUrl.length > 0) {
                    // The image load goes through the misc thread with no delay, and only while
                    // the fragment is visible.
                    if (themeFragment.isVisible() && themeFragment.getActivity() != null) {
                        // DeferredTask gets the fragment, code 1, the dialog and the exhibit; the
                        // activity is checked again just before posting.
                        val task = DeferredTask(themeFragment, 1, dialog, exhibit)
                        if (themeFragment.getActivity() != null) {
                            (themeFragment.getActivity() as MainTabActivity).postToMiscThreadDelayed(
                                task,
                                0L
                            )
                        }
                    }
                } else {
                    imageView!!.setVisibility(View.GONE)
                    val cardView =
                        dialog.findViewById<View>(R.id.card_image_exhibit)!!
                    cardView.setVisibility(View.GONE)
                }
            } else {
                val cardView = dialog.findViewById<View>(R.id.card_image_exhibit)!!
                cardView.setVisibility(View.GONE)
                imageView!!.setImageBitmap(cached)
            }
            // The next button is shown for every theme exhibit, unlike action 9, which needs more
            // than one checked exhibit.
            val nextBtn = dialog.findViewById<View>(R.id.btn_next) as MaterialButton
            nextBtn.setVisibility(View.VISIBLE)
            nextBtn.setOnClickListener(ExhibitDialogClickListener(themeFragment, 5, dialog, exhibit))

            val metrics = themeFragment.getResources().getDisplayMetrics()
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            // Audio is bound before show(), as in action 9.
            bindDialogAudio(dialog, audio)
            dialog.show()
            val percentage = width * 7 / 7
            androidx.emoji2.text.flatbuffer.a_2.v(
                height,
                5,
                5,
                dialog.getWindow(),
                percentage
            )
        }
        // The log id joins the theme id and the exhibit eId, e.g. theme 3 and exhibit 41 give
        // "themeguide_3_41". MarkerFactory.buildExhibitInfo fills the info string for the exhibit.
        UserBehaviorLogger.logGuideItem(
            "themeguide_" + themeFragment.guide.getThemeId() + "_" + exhibit.geteId(),
            "\u53c3\u89c0\u5c0e\u89bd/\u4e3b\u984c\u5c0e\u89bd",
            themeFragment.guide.getTitle(),
            MarkerFactory.buildExhibitInfo(exhibit, StringBuilder("")),
            exhibit.getTitleZh()
        )
    }

    /**
     * Action 19 builds the same dialog as action 18 for a time-setting guide item, with close code
     * 16, long-click code 15, DeferredTask code 2 and next-button code 6.
     */
    private fun showTimeGuideExhibit(view: View?) {
        val holder = this.target as TimeSettingExhibitAdapter
        val timeFragment = holder.fragment
        val activity = timeFragment.getActivity()
        val exhibit = this.payload as Exhibit
        if (activity != null) {
            val dialog = androidx.emoji2.text.flatbuffer.a_2.g(
                AlertDialog.Builder(timeFragment.getActivity() as Context),
                View(timeFragment.getActivity())
            )
            androidx.emoji2.text.flatbuffer.a_2.f(
                dialog,
                131080,
                4
            ).setBackgroundDrawable(ColorDrawable(0))
            dialog.setContentView(R.layout.fragment_exhibit_detail)
            val title = exhibit.getTitle()
            var content = exhibit.getDescZh()
            exhibit.getContent()
            var audio: String? = exhibit.getAudio()
            val language = Locale.getDefault().getLanguage()
            when (language) {
                "en" -> {
                    if (exhibit.getDescEn() != null && exhibit.getDescEn().length > 0) content =
                        exhibit.getDescEn()
                    if (exhibit.getAudioEn() != null && exhibit.getAudioEn().length > 0) audio = exhibit.getAudioEn()
                }

                "ja" -> {
                    if (exhibit.getDescJp() != null && exhibit.getDescJp().length > 0) content =
                        exhibit.getDescJp()
                    if (exhibit.getAudioJp() != null && exhibit.getAudioJp().length > 0) audio = exhibit.getAudioJp()
                }

                "zh" -> {
                    if (exhibit.getDescZh() != null && exhibit.getDescZh().length > 0) content =
                        exhibit.getDescZh()
                    if (exhibit.getAudio() != null && exhibit.getAudio().length > 0) audio = exhibit.getAudio()
                }

                "hak" -> {
                    if (exhibit.getDesc_hak() != null && exhibit.getDesc_hak().length > 0) content =
                        exhibit.getDesc_hak()
                    if (exhibit.getAudio_hak() != null && exhibit.getAudio_hak().length > 0) audio = exhibit.getAudio_hak()
                }

                "twt" -> {
                    if (exhibit.getDesc_twt() != null && exhibit.getDesc_twt().length > 0) content =
                        exhibit.getDesc_twt()
                    if (exhibit.getAudio_twt() != null && exhibit.getAudio_twt().length > 0) audio = exhibit.getAudio_twt()
                }
            }
            val titleView = dialog.findViewById<TextView>(R.id.exhibit_title)!!
            titleView.setText(title)
            val floorTv =
                dialog.findViewById<TextView>(R.id.exhibit_floor)!!

            val floor = exhibit.getFloor_name()

            floorTv.setText(floor)
            val closeBtn =
                dialog.findViewById<ImageView>(R.id.btn_dialog_close)!!
            closeBtn.setOnClickListener(DialogDismissListener(dialog, 16))
            val durationView =
                dialog.findViewById<TextView>(R.id.exhibit_duration)!!
            durationView.setText("")


            val descView = dialog.findViewById<TextView>(R.id.exhibit_description)!!
            descView.setBackgroundColor(0xffffff)
            descView.setOnLongClickListener(DescriptionLongClickListener(15))
            descView.setVerticalScrollBarEnabled(false)
            if (content == null) {
                descView.setVisibility(View.GONE)
            } else if (content.length == 0) {
                descView.setVisibility(View.GONE)
            } else {
                descView.setText(content.trim())
            }

            val durationText = dialog.findViewById<TextView>(R.id.exhibit_duration)!!
            var durationTextValue: String? = null
            if (exhibit.getTourTime() != null) {
                val integerPattern = Pattern.compile("^[-\\+]?[\\d]*$")
                val floatingPattern = Pattern.compile("^[-\\+]?[.\\d]*$")
                if (floatingPattern.matcher(exhibit.getTourTime()).matches() && exhibit.getTourTime().toDoubleOrNull() != null) {
                    durationTextValue =
                        (timeFragment.getString(R.string.str_create_time) + " : " + exhibit.getTourTime()
                            .toDouble()
                            .toInt()) + " " + timeFragment.getString(R.string.str_minute)
                } else if (integerPattern.matcher(exhibit.getTourTime()).matches() && exhibit.getTourTime().toIntOrNull() != null) {
                    durationTextValue =
                        (timeFragment.getString(R.string.str_create_time) + " : " + exhibit.getTourTime()
                            .toInt()) + " " + timeFragment.getString(R.string.str_minute)
                } else {
                    durationText.setVisibility(View.GONE)
                }
            }
            if (durationTextValue != null) {
                durationText.setText(durationTextValue)
            } else {
                durationText.setVisibility(View.GONE)
            }

            val imageView = dialog.findViewById<ImageView>(R.id.exhibit_img)

            val imageUrl = exhibit.getImage()
            val cached = MuseumDataManager.getInstance().getBitmap(imageUrl)
            if (cached == null) {
                if (imageUrl != null && imageUrl.length > 0) {
                    if (timeFragment.isVisible() && timeFragment.getActivity() != null) {
                        // The image task gets code 2, with the same fragment, dialog and exhibit
                        // arguments as in action 18.
                        val task = DeferredTask(timeFragment, 2, dialog, exhibit)
                        if (timeFragment.getActivity() != null) {
                            (timeFragment.getActivity() as MainTabActivity).postToMiscThreadDelayed(
                                task,
                                0L
                            )
                        }
                    }
                } else {
                    imageView!!.setVisibility(View.GONE)
                    val cardView =
                        dialog.findViewById<View>(R.id.card_image_exhibit)!!
                    cardView.setVisibility(View.GONE)
                }
            } else {
                val cardView = dialog.findViewById<View>(R.id.card_image_exhibit)!!
                cardView.setVisibility(View.GONE)
                imageView!!.setImageBitmap(cached)
            }

            val nextBtn = dialog.findViewById<View>(R.id.btn_next) as MaterialButton
            nextBtn.setVisibility(View.VISIBLE)
            nextBtn.setOnClickListener(ExhibitDialogClickListener(timeFragment, 6, dialog, exhibit))

            val metrics = timeFragment.getResources().getDisplayMetrics()
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            bindDialogAudio(dialog, audio)
            dialog.show()
            val percentage = width * 7 / 7
            androidx.emoji2.text.flatbuffer.a_2.v(
                height,
                5,
                5,
                dialog.getWindow(),
                percentage
            )
        }
        // The log id is "timeguide_" plus the time id and eId, e.g. "timeguide_2_41".
        UserBehaviorLogger.logGuideItem(
            "timeguide_" + timeFragment.guide.getTimeId() + "_" + exhibit.geteId(),
            "\u53c3\u89c0\u5c0e\u89bd/\u8a2d\u6642\u5c0e\u89bd",
            timeFragment.guide.getTitle(),
            MarkerFactory.buildExhibitInfo(exhibit, StringBuilder("")),
            exhibit.getTitleZh()
        )
    }

    /**
     * Action 20 builds the same dialog for a voice-guide item, with close code 16... with close
     * code 18, long-click code 16 and DeferredTask code 5. The next button is neither given a
     * listener nor made visible here, so it keeps the layout's own state.
     */
    private fun showAudioGuideExhibit(view: View?) {
        val holder = this.target as VoiceDetailExhibitAdapter
        val audioFragment = holder.fragment
        val activity = audioFragment.getActivity()
        val exhibit = this.payload as Exhibit
        if (activity != null) {
            val dialog = androidx.emoji2.text.flatbuffer.a_2.g(
                AlertDialog.Builder(audioFragment.getActivity() as Context),
                View(audioFragment.getActivity())
            )
            androidx.emoji2.text.flatbuffer.a_2.f(
                dialog,
                131080,
                4
            ).setBackgroundDrawable(ColorDrawable(0))
            dialog.setContentView(R.layout.fragment_exhibit_detail)
            val title = exhibit.getTitle()
            var content = exhibit.getDescZh()
            exhibit.getContent()
            var audio: String? = exhibit.getAudio()
            val language = Locale.getDefault().getLanguage()
            when (language) {
                "en" -> {
                    if (exhibit.getDescEn() != null && exhibit.getDescEn().length > 0) content =
                        exhibit.getDescEn()
                    if (exhibit.getAudioEn() != null && exhibit.getAudioEn().length > 0) audio = exhibit.getAudioEn()
                }

                "ja" -> {
                    if (exhibit.getDescJp() != null && exhibit.getDescJp().length > 0) content =
                        exhibit.getDescJp()
                    if (exhibit.getAudioJp() != null && exhibit.getAudioJp().length > 0) audio = exhibit.getAudioJp()
                }

                "zh" -> {
                    if (exhibit.getDescZh() != null && exhibit.getDescZh().length > 0) content =
                        exhibit.getDescZh()
                    if (exhibit.getAudio() != null && exhibit.getAudio().length > 0) audio = exhibit.getAudio()
                }

                "hak" -> {
                    if (exhibit.getDesc_hak() != null && exhibit.getDesc_hak().length > 0) content =
                        exhibit.getDesc_hak()
                    if (exhibit.getAudio_hak() != null && exhibit.getAudio_hak().length > 0) audio = exhibit.getAudio_hak()
                }

                "twt" -> {
                    if (exhibit.getDesc_twt() != null && exhibit.getDesc_twt().length > 0) content =
                        exhibit.getDesc_twt()
                    if (exhibit.getAudio_twt() != null && exhibit.getAudio_twt().length > 0) audio = exhibit.getAudio_twt()
                }
            }
            val titleView =
                dialog.findViewById<TextView>(R.id.exhibit_title)!!
            titleView.setText(title)
            val floorTv =
                dialog.findViewById<TextView>(R.id.exhibit_floor)!!
            val floor = exhibit.getFloor_name()

            floorTv.setText(floor)
            val closeBtn =
                dialog.findViewById<ImageView>(R.id.btn_dialog_close)!!
            closeBtn.setOnClickListener(DialogDismissListener(dialog, 18))

            val durationView =
                dialog.findViewById<TextView>(R.id.exhibit_duration)!!
            durationView.setText("")

            val descView = dialog.findViewById<TextView>(R.id.exhibit_description)!!
            descView.setBackgroundColor(0xffffff)
            descView.setOnLongClickListener(DescriptionLongClickListener(16))
            descView.setVerticalScrollBarEnabled(false)
            if (content == null) {
                descView.setVisibility(View.GONE)
            } else if (content.length == 0) {
                descView.setVisibility(View.GONE)
            } else {
                descView.setText(content.trim())
            }

            val durationText = dialog.findViewById<TextView>(R.id.exhibit_duration)!!
            var durationTextValue: String? = null
            if (exhibit.getTourTime() != null) {
                val integerPattern = Pattern.compile("^[-\\+]?[\\d]*$")
                val floatingPattern = Pattern.compile("^[-\\+]?[.\\d]*$")
                if (floatingPattern.matcher(exhibit.getTourTime()).matches() && exhibit.getTourTime().toDoubleOrNull() != null) {
                    durationTextValue =
                        (audioFragment.getString(R.string.str_create_time) + " : " + exhibit.getTourTime()
                            .toDouble()
                            .toInt()) + " " + audioFragment.getString(R.string.str_minute)
                } else if (integerPattern.matcher(exhibit.getTourTime()).matches() && exhibit.getTourTime().toIntOrNull() != null) {
                    durationTextValue =
                        (audioFragment.getString(R.string.str_create_time) + " : " + exhibit.getTourTime()
                            .toInt()) + " " + audioFragment.getString(R.string.str_minute)
                } else {
                    durationText.setVisibility(View.GONE)
                }
            }
            if (durationTextValue != null) {
                durationText.setText(durationTextValue)
            } else {
                durationText.setVisibility(View.GONE)
            }

            val imageView = dialog.findViewById<ImageView>(R.id.exhibit_img)

            val imageUrl = exhibit.getImage()
            val cached = MuseumDataManager.getInstance().getBitmap(imageUrl)
            if (cached == null) {
                if (imageUrl != null && imageUrl.length > 0) {
                    if (audioFragment.isVisible() && audioFragment.getActivity() != null) {
                        // The image task gets code 5; the rest follows actions 18 and 19.
                        val task = DeferredTask(audioFragment, 5, dialog, exhibit)
                        if (audioFragment.getActivity() != null) {
                            (audioFragment.getActivity() as MainTabActivity).postToMiscThreadDelayed(
                                task,
                                0L
                            )
                        }
                    }
                } else {
                    imageView!!.setVisibility(View.GONE)
                    val cardView =
                        dialog.findViewById<View>(R.id.card_image_exhibit)!!
                    cardView.setVisibility(View.GONE)
                }
            } else {
                val cardView = dialog.findViewById<View>(R.id.card_image_exhibit)!!
                cardView.setVisibility(View.GONE)
                imageView!!.setImageBitmap(cached)
            }

            val metrics = audioFragment.getResources().getDisplayMetrics()
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            bindDialogAudio(dialog, audio)
            dialog.show()
            val percentage = width * 7 / 7
            androidx.emoji2.text.flatbuffer.a_2.v(
                height,
                5,
                5,
                dialog.getWindow(),
                percentage
            )
        }
        // Logged through logEvent, as in action 9, rather than logGuideItem. The id is
        // "audioguide_" plus the audio id and eId.
        UserBehaviorLogger.logEvent(
            0, 0,
            "audioguide_" + audioFragment.guide.getAudioId() + "_" + exhibit.geteId(),
            "\u53c3\u89c0\u5c0e\u89bd/\u8a9e\u97f3\u5c0e\u89bd",
            "\u9ede\u9078\u9805\u76ee", null, "\u53c3\u89c0\u4e2d"
        )
    }
}
