/*
 * Serves as a click listener for four screens. state picks the behaviour, and the untyped fields
 * sou and src to src4 are cast to whatever that behaviour needs. State 0 handles the building
 * choice on MainTabActivity's start overlay. State 1 opens a notification history entry. State 2
 * validates the group join form. Any other state validates a code on the group members screen or
 * dismisses a dialog. A mismatched cast throws ClassCastException at click time.
 */
package com.dallavel.nmns

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.a_2
import androidx.core.content.ContextCompat
import app.callbacks.GroupSyncCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment
import com.dallavel.nmns.group_location.GroupMainFragment
import com.dallavel.nmns.group_location.GroupMembersTestFragment
import com.dallavel.nmns.manager.BeaconNotificationManager
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGNAME
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.beacon.BeaconData
import com.dallavel.nmns.model.beacon.BeaconPushContent
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.multi_navi.ArScanCallback
import com.dallavel.nmns.multi_navi.ThemeDetailFragment
import com.dallavel.nmns.network.GroupApi
import com.dallavel.nmns.tool.AnalyticsHelper
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import com.dallavel.nmns.view.OmniTextInputEditText
import app.notification.history.NotificationHistoryAdapter
import app.notification.history.NotificationViewHolder
import prefs.PrefsHelper

class ViewClickHandler(
    @JvmField val sou: Any?,
    private val src: Any?,
    private val src1: Any?,
    private val src2: Any?,
    @JvmField val src3: Any?,
    private val src4: Any?,
    private val state: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // state is fixed at construction, so an instance always runs the same branch; fields that
        // branch does not read may be null.
        when (state) {
            0 -> {
                PrefsHelper.getInstance()
                // returnBuildId stays "-1", and that value is stored, when the clicked view
                // matches none of the four images.
                val activity = sou as MainTabActivity
                var returnBuildId = "-1"
                PrefsHelper.getStringPreferenceOrDefault(
                    activity, "key_current_building_id",
                    returnBuildId
                )

                // Matching is by view id, so the four images need distinct ids; the first match in
                // the order src, src1, src2, src3 wins.
                if (v.id == (src as ImageView).id) {
                    returnBuildId =
                        MuseumDataManager.getInstance().getBuildingIdByName(BUILDINGNAME.NMNS.toString())
                } else if (v.id == (src1 as ImageView).id) {
                    returnBuildId = MuseumDataManager
                        .getInstance().getBuildingIdByName(BUILDINGNAME.NINE21.toString())
                } else if (v.id == (src2 as ImageView).id) {
                    returnBuildId = MuseumDataManager
                        .getInstance().getBuildingIdByName(BUILDINGNAME.CFPP.toString())
                } else if (v.id == (src3 as ImageView).id) {
                    returnBuildId = MuseumDataManager
                        .getInstance().getBuildingIdByName(BUILDINGNAME.FHK.toString())
                }

                Thread.currentThread().stackTrace[2].lineNumber
                Thread.currentThread().stackTrace[2].className
                Thread.currentThread().stackTrace[2].methodName

                // The chosen building id goes to preferences and MuseumDataManager. The cid
                // derived from it becomes both currentKey and the "key_current_c_id" preference,
                // so both hold the same value.
                PrefsHelper.getInstance()
                PrefsHelper.putStringPreference(
                    activity,
                    "key_current_building_id",
                    returnBuildId
                )

                MuseumDataManager.getInstance().setBuildingId(returnBuildId)
                val cIdByBuild =
                    MuseumDataManager.getInstance().getCIdForBuildingId(returnBuildId)
                //設定currentKey，由cid組成
                MuseumDataManager.getInstance().currentKey = cIdByBuild

                PrefsHelper.getInstance()
                PrefsHelper.putStringPreference(
                    activity,
                    "key_current_c_id",
                    cIdByBuild
                )
                activity.buildId
                activity.postToMiscThread(
                    MainTabTask2(
                        activity,
                        3
                    )
                )
                activity.postToMiscThread(MainTabTask(activity, 12))

                // The overlay is hidden at once. The main layout is added at alpha 0 with -1
                // (MATCH_PARENT) for width and height, then faded to 1 after a 100 ms delay over
                // the checkbox_grow_duration resource.
                activity.overlayLayout.alpha = 0f
                activity.overlayLayout.visibility = View.GONE

                // 載入主視圖
                val mainLayout = activity.layoutInflater.inflate(R.layout.app_main, null, false)
                mainLayout.alpha = 0f
                activity.addContentView(mainLayout, ViewGroup.LayoutParams(-1, -1))

                val mainTabNavUpdateTask =
                    MainTabTask(
                        activity,
                        14
                    )
                activity.postToMiscThread(
                    mainTabNavUpdateTask
                )
                activity.setupNavigation()

                mainLayout.animate().setStartDelay(100)
                mainLayout.animate().alpha(1f)
                mainLayout.animate().setDuration(
                    activity.resources.getInteger(R.integer.checkbox_grow_duration).toLong()
                )
                mainLayout.animate().start()
                activity.requestAppPermissions(false)
                // Back handling is re-enabled only here, after the main layout has been added.
                activity.isBackDisabled = false

                val root =
                    activity.findViewById<ViewGroup>(android.R.id.content)

                // 使用循環遍歷每個子元素
                for (i2 in 0 until root.childCount) {
                    val child = root.getChildAt(i2)
                    if (child === activity.overlayLayout) {
                        root.removeView(activity.overlayLayout)
                        val registerAddress =
                            a_2(
                                src4 as Array<Bitmap>,
                                15
                            )
                        activity.postToMiscThread(registerAddress)
                        break  // 結束循環，因為已經找到目標元素
                    }
                }
                // These run on every building pick, whether or not the overlay was found.
                MainTabActivity.Companion.fetchAppConfig(activity)
                AnalyticsHelper.onBuildingSelected()
            }

            1 -> {
                // src is the tapped BeaconPushContent and sou the NotificationHistoryAdapter. Type
                // "theme" opens ThemeDetailFragment for its tg_id; every other type opens an
                // exhibit detail.
                val beaconUserContent = src as BeaconPushContent
                val isCallBackTypeTheme =
                    beaconUserContent.type == "theme"
                val handler = sou as NotificationHistoryAdapter
                if (isCallBackTypeTheme) {
                    val tgId = beaconUserContent.getTg_id()
                    // Nothing opens when tg_id is -1 or when the fragment is detached and its
                    // activity is null.
                    if (tgId != -1) {
                        if (handler.fragment
                                .activity != null
                        ) {
                            val activity =
                                handler.fragment.activity as MainTabActivity
                            val _thread =
                                ThemeDetailFragment.newInstance(tgId, null)
                            activity.addFragment(_thread)
                        }
                    }
                } else {
                    val ft = handler.fragment
                        .activity!!.supportFragmentManager
                        .beginTransaction()
                    ft.addToBackStack(null)

                    // In this branch src1 must be the BeaconData, src2 the Exhibit, src3 the
                    // NotificationViewHolder and src4 a notification tag, which may be null.
                    val beaconData = src1 as BeaconData

                    // Both the beacon entry and the shown content are marked read before
                    // saveBeaconHistory stores the beacon data, so the saved history carries the
                    // read state.
                    beaconData.setUnread(false)
                    beaconUserContent.setUnread(false)
                    BeaconNotificationManager.getInstance().saveBeaconHistory(
                        handler.fragment.activity, beaconData
                    )
                    // Only the types "exh" and "trigger" set ExhibitDetailFragment's static
                    // defaultTitle and wasDestroyed; other types keep the values left by an
                    // earlier tap.
                    if (beaconUserContent.type == "exh") {
                        ExhibitDetailFragment.defaultTitle =
                            handler.fragment.getString(R.string.beacon_notification_channel_id)
                        ExhibitDetailFragment.wasDestroyed = true
                    } else if (beaconUserContent.type == "trigger") {
                        ExhibitDetailFragment.defaultTitle =
                            handler.fragment.getString(R.string.geofence_notification_channel_id)
                        ExhibitDetailFragment.wasDestroyed = false
                    }
                    if (handler.fragment
                            .activity != null
                    ) {
                        val activity =
                            handler.fragment.activity as MainTabActivity
                        val exhibit = src2 as Exhibit
                        val exhibitDetailFragment = ExhibitDetailFragment()
                        val bundle = Bundle()
                        // ExhibitDetailFragment receives the exhibit under the "exhibit" argument
                        // key, so its reading side must use the same key.
                        bundle.putSerializable("exhibit", exhibit)
                        exhibitDetailFragment.arguments = bundle
                        activity.addFragment(exhibitDetailFragment)
                    }
                    (src3 as NotificationViewHolder).icon.visibility =
                        View.INVISIBLE

                    // The system notification is cancelled by tag src4 and the id of the first
                    // push content; an empty pushContents list makes the indexing throw.
                    val manager = MuseumDataManager.getInstance().notificationManager
                    val itemId =
                        beaconData.pushContents[0].id

                    manager.cancel(src4 as String?, itemId)

                    // The label is "msg_exh_" plus gotPushTime with "/", spaces and ":" removed,
                    // then "_" and title_zh. For example, "AA/BB CC:DD" becomes "AABBCCDD".
                    UserBehaviorLogger.reportEvent(
                        0,
                        0,
                        "msg_exh_" + beaconUserContent.gotPushTime
                            .replace("/".toRegex(), "").replace(" ".toRegex(), "")
                            .replace(":".toRegex(), "") + "_" + beaconUserContent.title_zh,
                        "訊息中心",
                        "點選項目",
                        null,
                        "參觀中"
                    )
                }
            }

            2 -> {
                val txtAccount =
                    src as OmniTextInputEditText
                // trim with it <= ' ' strips leading and trailing characters up to and including
                // space, control characters among them.
                val account =
                    txtAccount.text.toString().trim { it <= ' ' }
                val txtPassword =
                    src1 as OmniTextInputEditText
                val pwd =
                    txtPassword.text.toString().trim { it <= ' ' }
                // The account is checked before the password, so one click sets at most one field
                // error, and joinGroup runs only when both fields are non-empty.
                if (TextUtils.isEmpty(account)) {
                    val txtInputAccount =
                        src2 as TextInputLayout
                    txtInputAccount.error = (sou as GroupMainFragment).getString(R.string.field_must_be_filled)
                } else if (TextUtils.isEmpty(pwd)) {
                    val txtInputPassword =
                        src3 as TextInputLayout
                    txtInputPassword.error =
                        (sou as GroupMainFragment).getString(R.string.field_must_be_filled)
                } else {
                    // The fourth argument is an empty string. The result comes back through a
                    // GroupSyncCallback holding this handler with state 3.
                    GroupApi.joinGroup(
                        (sou as GroupMainFragment).requireContext(), account, pwd,
                        "", GroupSyncCallback(
                            this,
                            3
                        )
                    )
                }
            }

            else -> if (v.id == (src as MaterialButton).id) {
                // In the default state sou is the GroupMembersTestFragment. A click on src
                // validates the code in src1, shown through the layout src2; a click on src4
                // dismisses the src3 dialog.
                val rspCode =
                    src1 as TextInputEditText
                val code = rspCode.text.toString().trim { it <= ' ' }
                // The mobile number check runs before the empty check, but an empty code is
                // reported first. Empty gives field_must_be_filled, an invalid number gives
                // help_must_be_filled, and both set the error stroke colour.
                val isMobileNumberValid =
                    DeviceTools.getInstance().isMobileNumber(code)
                val edtInputRsp =
                    src2 as TextInputLayout
                if (TextUtils.isEmpty(code)) {
                    edtInputRsp.setBoxStrokeColor(
                        ContextCompat
                            .getColor(
                                (sou as GroupMembersTestFragment).requireContext(),
                                R.color.md_theme_error
                            )
                    )
                    edtInputRsp.error =
                        (sou as GroupMembersTestFragment).getString(R.string.field_must_be_filled)
                } else if (!isMobileNumberValid) {
                    edtInputRsp.setBoxStrokeColor(
                        ContextCompat
                            .getColor(
                                (sou as GroupMembersTestFragment).requireContext(),
                                R.color.md_theme_error
                            )
                    )
                    edtInputRsp.error =
                        (sou as GroupMembersTestFragment).getString(R.string.help_must_be_filled)
                } else {
                    ((sou as GroupMembersTestFragment).activity as MainTabActivity).hideKeyboard(
                        rspCode.windowToken
                    )
                    (sou as GroupMembersTestFragment).rootView
                        .findViewById<View>(R.id.mask).visibility =
                        View.VISIBLE

                    // Once the code is accepted, the keyboard is hidden and the mask view shown,
                    // and the code is passed as updateGroup's sixth argument. The result arrives
                    // through ArScanCallback with state 12, this handler and the code.
                    GroupApi.updateGroup((sou as GroupMembersTestFragment).mContext, (sou as GroupMembersTestFragment).groupId,
                        false, null, null, code, null, null, null,
                        ArScanCallback(
                            12,
                            this,
                            code
                        )
                    )
                }
            } else if (v.id == (src4 as MaterialButton).id) {
                (src3 as Dialog).dismiss()
            }
        }
    }
}
