/*
 * Routes the results of many different asynchronous operations (network responses, network errors,
 * expo list taps, map cluster taps and 3D model loading) to the screen that started them, using
 * one class for all of them. Each instance holds an integer kind and a target object; the
 * constructor sets both once, and later callbacks cast the target to the type that kind expects
 * and update that screen. onSuccess2 and onError(VolleyError, Boolean) branch on the same kind
 * values, so each kind has a success path and an error path for the same target. onItemClick,
 * onClusterItemClick and the model load methods ignore kind and assume one fixed target type each.
 * A kind paired with a target of the wrong type fails with a ClassCastException when the callback
 * fires.
 */
package app.barcode

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.android.material.button.MaterialButton
import com.google.common.collect.ImmutableMap
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.internal.DialogHelper
import com.dallavel.nmns.DismissHandler
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.TaskRunnable
import com.dallavel.nmns.drawer.my_events.DelayedViewUpdate
import com.dallavel.nmns.drawer.my_events.EditMyEventFragment
import com.dallavel.nmns.drawer.my_events.EditMyEventFragmentDialogListener
import com.dallavel.nmns.drawer.my_events.SimpleEventFragment
import com.dallavel.nmns.drawer.my_journey.ActionClickListener
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment
import com.dallavel.nmns.drawer.nmns_account.LoginDialogRunnable
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailViewModel
import com.dallavel.nmns.expo.CollapseCalendarActivity
import com.dallavel.nmns.expo.DetailA1A2Fragment
import com.dallavel.nmns.expo.DetailCmsTheaterFragment
import com.dallavel.nmns.expo.DetailExpoPageFragment
import com.dallavel.nmns.expo.ExpoAlarmFragment
import com.dallavel.nmns.expo.ExpoItemClickListener
import com.dallavel.nmns.expo.ExpoListItem
import com.dallavel.nmns.group_location.CreateGroupFragment
import com.dallavel.nmns.located_navi.BrightStoneMapFragment
import com.dallavel.nmns.located_navi.LocatedNaviFragment
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.mission.DialogDismissKeyListener
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.mission.NineGridHideRunnable
import com.dallavel.nmns.mission.NineGridSecretMissionFragment
import com.dallavel.nmns.mission.RewardFragmentClickListener
import com.dallavel.nmns.mission.RewardCollectFragment
import com.dallavel.nmns.mission.model.RewardCollectFeedback
import com.dallavel.nmns.model.ArScanInfoFeedback
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.NavigationalRoutePOI
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.model.calendar_activity.SetPushContentFeedback
import com.dallavel.nmns.model.group.CreateGroupResponse
import com.dallavel.nmns.model.guide.CustomizeGuide
import com.dallavel.nmns.model.guide.ThemeGuide
import com.dallavel.nmns.model.user_info.NMPSystemLoginVerify
import com.dallavel.nmns.model.user_info.UserLoginInfo
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.multi_navi.ArScanCallback
import com.dallavel.nmns.multi_navi.CustomizeNaviFragment
import com.dallavel.nmns.multi_navi.GuideMapFragment
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment
import com.dallavel.nmns.sceneformar.helper.ModelLoadListener
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger

import poi.PoiItem
import app.group.listeners.BackKeyDialogClickListener
import app.group.listeners.CreateGroupButtonListener


import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own beyond the two vals set in a constructor; every change a callback
 * makes lands on the target object or on singletons such as DialogHelper, UserLoginManager and
 * MuseumDataManager.
 */
class DispatchCallback : ResponseCallback, ExpoItemClickListener, ClusterManager.OnClusterItemClickListener<PoiItem>,
    ModelLoadListener {
    // Selects which of the callback behaviours this instance performs.
    val kind: Int

    // The object the selected behaviour works on.
    val packedValue: Any?

    fun putInt(value: Int, key: String) {
        // Works only when packedValue already holds a JSONObject, which only the kind-28
        // constructor sets; that constructor assigns packedValue before its first putInt call, so
        // the cast here finds the object.
        try {
            (packedValue as JSONObject).put(key, value)
        } catch (e: JSONException) {
            // Turns the checked JSONException into an unchecked exception whose message names the
            // key and value, so the constructor needs no throws handling for each call.
            throw RuntimeException("Illegal JSON value $key: $value")
        }
    }

    /**
     * Handles a tap on an expo calendar entry by stacking a detail screen over the calendar; the
     * detail class is chosen from the item's timeTableType.
     */
    override fun onItemClick(item: ExpoListItem) {
        // The target is used only as a Fragment, for its host activity's fragment manager and for
        // the tab bar.
        val calendarFragment: Fragment = packedValue as CollapseCalendarActivity
        // "A1" and "A2" share DetailA1A2Fragment, "C" gets the theatre detail, and every other
        // type value falls through to DetailExpoPageFragment; the comparisons are exact, so "a1"
        // would take the last branch.
        if (item.timeTableType.equals("A1") || item.timeTableType.equals("A2")) {
            val oldDetailFragment: DetailA1A2Fragment = DetailA1A2Fragment()
            val bundle: Bundle = Bundle()
            // Bundle keys are matched character for character, so the reading side must use this
            // exact string, trailing space included.
            bundle.putSerializable("pass ExpolistItem here ", item)
            oldDetailFragment.setArguments(bundle)
            // add() rather than replace() keeps the calendar alive under the detail, and
            // addToBackStack lets Back pop the detail to reveal it again; commitAllowingStateLoss
            // lets the commit run even after the activity saved its state, at the cost that the
            // change may be lost on restore.
            calendarFragment
                .requireActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_from_right,
                    R.anim.slide_to_left,
                    R.anim.slide_from_right,
                    R.anim.slide_to_left
                )
                .add(R.id.Frag_Left, oldDetailFragment, "DetailA1A2Fragment")
                .addToBackStack("DetailA1A2Fragment")
                .commitAllowingStateLoss()
        } else if (item.timeTableType.equals("C")) {
            // The theatre detail gets only the id, title and phone as separate strings, not the
            // whole item.
            var detailFragment: DetailCmsTheaterFragment = DetailCmsTheaterFragment()
            var id: String = item.id
            var title: String = item.title
            var tel: String = item.phone
            var bundle: Bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("title", title)
            bundle.putString("tel", tel)
            detailFragment.setArguments(bundle)
            calendarFragment
                .requireActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_from_right,
                    R.anim.slide_to_left,
                    R.anim.slide_from_right,
                    R.anim.slide_to_left
                )
                .add(R.id.Frag_Left, detailFragment, "DetailCmsTheaterFragment")
                .addToBackStack("DetailCmsTheaterFragment")
                .commitAllowingStateLoss()
        } else {
            // The remaining types get the whole item through the fragment's factory method.
            var detailFragment = DetailExpoPageFragment.newInstanceForListItem(item, true)
            calendarFragment
                .requireActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_from_right,
                    R.anim.slide_to_left,
                    R.anim.slide_from_right,
                    R.anim.slide_to_left
                )
                .add(R.id.Frag_Left, detailFragment, "DetailExpoPageFragment")
                .addToBackStack("DetailExpoPageFragment")
                .commitAllowingStateLoss()
        }
        // Runs after whichever transaction was scheduled; if the host is not a MainTabActivity or
        // is detached, the exception is printed and swallowed so the detail still opens with the
        // tab bar visible.
        try {
            (calendarFragment.getActivity() as MainTabActivity).tabBar.hide()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Called when loading succeeds: lists the model files for the activity and starts loading each
     * one.
     */
    override fun onSuccess() {
        val activity = packedValue as UnderSeaARActivity
        for (model in UnderSeaARActivity.listModelFiles(activity)) {
            // Each model's progress entry is set to 0 before its load starts, so the map holds an
            // entry for every listed model from the beginning.
            activity.viewModel.loadProgress.put(model, 0)
            UnderSeaARActivity.loadModel(activity, model)
        }
    }

    /**
     * Runs the same reset-and-load loop as onSuccess, so both outcomes lead to loading every
     * listed model.
     */
    override fun onError(exception: Exception) {
        val activity = packedValue as UnderSeaARActivity
        for (model in UnderSeaARActivity.listModelFiles(activity)) {
            activity.viewModel.loadProgress.put(model, 0)
            UnderSeaARActivity.loadModel(activity, model)
        }
    }

    /**
     * Progress reports are dropped; model progress is tracked only through the viewModel map
     * filled above.
     */
    override fun onProgress(progress: Int) {
    }

    /**
     * Network success handler: casts obj to the response type its kind expects and packedValue to
     * the matching screen, then updates that screen; every branch ends with its own return.
     */
    override fun onSuccess2(obj: Any?) {
        // Generic error text shown by several branches; only the kind-10 branch replaces it, when
        // the server reports a wrong account or password.
        var messageRes: Int = R.string.data_error
        when (kind) {
            // Kind 8 shows a confirmation dialog.
            8 -> {
                // Kind 8 shows the confirmation dialog for the event-edit screen whenever a
                // response arrives; the feedback content does not choose what is shown.
                val feedback: SetPushContentFeedback = obj as SetPushContentFeedback
                val fragment = packedValue as EditMyEventFragment
                // The dialog is assembled through the a_2 helpers from a builder with an empty
                // placeholder View; the view they return is cast to TextView and given the
                // confirmation text.
                val yesEditFavoriteDialog: AlertDialog = androidx.emoji2.text.flatbuffer.a_2.g(
                    AlertDialog.Builder(fragment.getContext()!!),
                    View(fragment.getContext())
                )
                (androidx.emoji2.text.flatbuffer.a_2.e(
                    0,
                    androidx.emoji2.text.flatbuffer.a_2.f(yesEditFavoriteDialog, 131080, 4),
                    yesEditFavoriteDialog,
                    R.layout.dialog_alert_yes,
                    R.id.rec_dialog_title
                ) as TextView)
                    .setText(R.string.customize_route_delete_yes_pass_desc)
                (yesEditFavoriteDialog
                    .findViewById<View>(R.id.rw_collect_ok_btn) as TextView)
                    .setOnClickListener(
                        EditMyEventFragmentDialogListener(fragment, yesEditFavoriteDialog, 0)
                    )
                // Screen size is read from the fragment's resources and used to size the dialog
                // window once it is showing.
                val displayMetrics: DisplayMetrics = fragment.getResources().getDisplayMetrics()
                val widthPixels: Int = displayMetrics.widthPixels
                val heightPixels: Int = displayMetrics.heightPixels
                // The window sizing call follows show(), so the size is applied to a window that
                // is already displayed.
                yesEditFavoriteDialog.show()
                // The width argument works out to the full screen width: 1080 * 7 = 7560, and 7560
                // / 7 = 1080.
                androidx.emoji2.text.flatbuffer.a_2.v(heightPixels, 5, 5, yesEditFavoriteDialog.getWindow(), widthPixels * 7 / 7)
                return
            }

            // Kind 9 does its work only while the fragment is attached; both runnables receive
            // this callback, so they can reach the same target through it.
            9 -> {
                var response: CommonResponse = obj as CommonResponse
                val fragment: Fragment = packedValue as SimpleEventFragment
                val activity: FragmentActivity? = fragment.getActivity()
                if (activity != null) {
                    // The view update is queued on the UI thread first, then the response is
                    // passed as TaskRunnable 3 through the host activity's runTask.
                    activity.runOnUiThread(DelayedViewUpdate(this, 0))
                    (fragment.getActivity() as MainTabActivity).runTask(TaskRunnable(3, this, response))
                }
                return
            }

            // Kind 10 finishes a password login; success requires result to equal "true" exactly,
            // case included.
            10 -> {
                val commonResponse: CommonResponse = obj as CommonResponse
                val succeeded: Boolean = commonResponse.result.equals("true")
                val fragment = packedValue as LoginAccountFragment
                if (succeeded) {
                    // The untyped data is written back to JSON with the shared Gson instance and
                    // handed to a_2.h with the NMPSystemLoginVerify class; the result is cast to
                    // that type.
                    val loginVerify: NMPSystemLoginVerify =
                        com.google.android.gms.internal.mlkit_common.a_2.h(
                            NMPSystemLoginVerify::class.java,
                            ApiRequestManager.getInstance().getGson().toJson(commonResponse.data)
                        ) as NMPSystemLoginVerify
                    val loginManager: UserLoginManager = UserLoginManager.getInstance()
                    val context: Context? = fragment.fragmentContext
                    // Copies each verified field into a fresh UserLoginInfo, marks it with
                    // loginType 3, and stores it through the login manager.
                    val userLoginInfo: UserLoginInfo = UserLoginInfo(0)
                    userLoginInfo.id = loginVerify.getuId()
                    userLoginInfo.sysId = loginVerify.sysId
                    userLoginInfo.userName = loginVerify.name
                    userLoginInfo.nickName = loginVerify.nickName
                    userLoginInfo.email = loginVerify.mail
                    userLoginInfo.phone = loginVerify.phone
                    userLoginInfo.birthday = loginVerify.birthday
                    userLoginInfo.sex = loginVerify.sex
                    userLoginInfo.serverLoginToken = loginVerify.loginToken
                    userLoginInfo.loginType = 3
                    // The login is saved before onLoginFinished runs, so that call happens with
                    // the new login already stored.
                    loginManager.saveLoginInfo(context, userLoginInfo)
                    fragment.onLoginFinished()
                } else {
                    // Only this exact uppercase message switches to the wrong-credentials text;
                    // any other failure message shows the generic data error.
                    if (commonResponse.errorMessage.equals("INCORRECT ACCOUNT OR PASSWORD")) {
                        messageRes = R.string.data_incorrect_account_password
                    }
                    DialogHelper.getInstance().showError(fragment.getActivity(), messageRes)
                }
                // Runs on both success and failure, after the login is stored or the error dialog
                // is shown, provided the fragment is still attached.
                if (fragment.getActivity() != null) {
                    fragment.getActivity()!!.runOnUiThread(LoginDialogRunnable(fragment, 1))
                }
                return
            }

            // Kind 11 hands the exhibit list and the view model to TaskRunnable 11 on a newly
            // started thread, so the calling thread returns at once.
            11 -> {
                val feedback: ExhibitListFeedback = obj as ExhibitListFeedback
                Thread(TaskRunnable(11, feedback, packedValue as ExhibitDetailViewModel)).start()
                return
            }

            // Kind 13 reports whether a reminder was set; the result is compared ignoring case,
            // and a null result throws at the !! below.
            13 -> {
                val feedback: SetPushContentFeedback = obj as SetPushContentFeedback
                feedback.result
                val accepted: Boolean = feedback.result!!.equals("true", ignoreCase = true)
                val fragment = packedValue as ExpoAlarmFragment
                // "true" shows a success alert and appends the reminder suffix to the item's title
                // in the label; "false" shows a failure alert; any other value shows nothing and
                // leaves the label as it was.
                if (accepted) {
                    DialogHelper.getInstance()
                    DialogHelper.showAlert(fragment.getContext(), R.string.customize_push_setting, R.string.customize_push_setting_ok)
                    fragment.reminderLabel.setText(
                        "${fragment.listItem.title}${fragment.getString(R.string.customize_push_have_alarm)}"
                    )
                } else if (feedback.result!!.equals("false", ignoreCase = true)) {
                    DialogHelper.getInstance()
                    DialogHelper.showAlert(fragment.getContext(), R.string.data_remind, R.string.customize_push_failure)
                }
                return
            }

            // Kind 14 draws a route on the map screen; the route is drawn only when result is
            // exactly "true" and at least one route POI came back.
            14 -> {
                var response: NavigationalRoute = obj as NavigationalRoute
                val succeeded: Boolean = response.result.equals("true")
                val fragment = packedValue as BrightStoneMapFragment
                if (succeeded) {
                    response.toString()
                    // A successful response with no POIs counts as an error and also clears the
                    // stored route.
                    if (response.navigationalRoutePOIs.size != 0) {
                        BrightStoneMapFragment.showRoute(fragment, response)
                    } else {
                        DialogHelper.getInstance()
                        DialogHelper.showMessage(fragment.getActivity(), "Error", "route POIs array size = false", null)
                        fragment.navigationalRoute = null
                    }
                } else {
                    DialogHelper.getInstance()
                    DialogHelper.showMessage(fragment.getActivity(), "Error", "route result = false", null)
                }
                // The loading indicator is hidden on every path through this branch.
                fragment.rootView.findViewById<View>(R.id.loading_component).setVisibility(View.GONE)
                return
            }

            // Kind 15 does the same for the located navigation screen, but the failure paths
            // differ: an empty POI list clears pendingRoute, while a failed result resets
            // navigation.
            15 -> {
                val response: NavigationalRoute = obj as NavigationalRoute
                val succeeded: Boolean = response.result.equals("true")
                val fragment = packedValue as LocatedNaviFragment
                if (succeeded) {
                    response.toString()
                    if (response.navigationalRoutePOIs.size != 0) {
                        val navigationalRoutePOIs: List<NavigationalRoutePOI> = response.navigationalRoutePOIs
                        // DEFAULT_LOCATION is read here, but only the response and its POIs are
                        // passed to showRoute.
                        val defaultLocation: LatLng = LocatedNaviFragment.DEFAULT_LOCATION
                        fragment.showRoute(response, navigationalRoutePOIs)
                    } else {
                        com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                        DialogHelper.getInstance().showError(fragment.getActivity(), messageRes)
                        fragment.pendingRoute = null
                    }
                } else {
                    fragment.mapContainer.findViewById<View>(R.id.mapinfo_layout).setVisibility(View.GONE)
                    DialogHelper.getInstance().showError(fragment.getActivity(), messageRes)
                    com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                    // Reset happens only when the server reports failure, not when it succeeds
                    // with an empty route.
                    fragment.resetNavigation()
                }
                // Whatever the outcome, the map info and unset-location hint panels end up hidden.
                fragment.mapContainer.findViewById<View>(R.id.mapinfo_layout)
                    .setVisibility(View.GONE)
                fragment.hintContainer.findViewById<View>(R.id.unsetLocation_hint_layout)
                    .setVisibility(View.GONE)
                // Clearing this last, on every path, lets the fragment start another route request
                // once this one is handled.
                fragment.isRequestingRoute = false
                return
            }

            // Kind 17 stores the AR scan info in the shared MuseumDataManager before navigation
            // starts, so it is already stored when startNavigation runs.
            17 -> {
                var response: ArScanInfoFeedback = obj as ArScanInfoFeedback
                MuseumDataManager.getInstance().arScanInfoFeedback = response
                val missionFragment = packedValue as MissionNavigationFragmentTest
                val logTag: String = missionFragment.logTag
                missionFragment.startNavigation()
                return
            }

            // Kind 18 checks a nine-grid mission: an error dialog appears when result is not
            // exactly "true" or data is null; otherwise the "bingo" flag picks which dialog is
            // shown.
            18 -> {
                var response: CommonResponse = obj as CommonResponse
                val succeeded: Boolean = response.result.equals("true")
                val fragment = packedValue as NineGridSecretMissionFragment
                if (succeeded) {
                    // The response is kept on the fragment as soon as result is "true", even if
                    // data turns out to be null.
                    fragment.response = response
                    if (response.data != null) {
                        // data is written to JSON with the shared Gson and turned into a Gson
                        // JsonObject through a_2.h; if the "bingo" key is missing, get() returns
                        // null and the cast to JsonElement throws.
                        val booleanValue: Boolean = ((com.google.android.gms.internal.mlkit_common.a_2.h(
                            JsonObject::class.java, ApiRequestManager.getInstance().getGson().toJson(
                                response.data
                            )
                        ) as JsonObject).get("bingo") as JsonElement).asBoolean
                        // The dialog is built only while the fragment has a context; the a_2.q
                        // call after this block runs either way.
                        if (fragment.getContext() != null) {
                            val create: AlertDialog =
                                AlertDialog.Builder(fragment.requireActivity()).setView(
                                    View(fragment.getActivity())
                                ).create()
                            create.setOnKeyListener(DialogDismissKeyListener())
                            // The window is adjusted after the first show(): ColorDrawable(0) is
                            // fully transparent, and setLayout(-1, -1) uses the value of
                            // MATCH_PARENT for both sides, so the window fills the screen.
                            create.show()
                            create.getWindow()!!.clearFlags(131080)
                            create.getWindow()!!.setSoftInputMode(4)
                            create.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
                            create.setContentView(R.layout.dialog_alert_zxing_confirm)
                            create.getWindow()!!.setLayout(-1, -1)
                            // The layout's dot and message views are hidden in both outcomes.
                            create.findViewById<View>(R.id.dialog_alertzxing_dot)!!.setVisibility(View.GONE)
                            create.findViewById<View>(R.id.dialog_alertzxing_message_tv)!!.setVisibility(View.GONE)
                            val dialogAlertzxingNgIv: ImageView =
                                create.findViewById<View>(R.id.dialog_alertzxing_ng_iv) as ImageView
                            val dialogAlertzxingOkDotBtn: MaterialButton =
                                create.findViewById<View>(R.id.dialog_alertzxing_ok_dot_btn) as MaterialButton
                            // bingo true shows the congratulation image and makes the collect
                            // button visible and enabled while hiding the reward button; false
                            // does the reverse, so the two buttons are never both left visible.
                            if (booleanValue) {
                                dialogAlertzxingNgIv.setImageResource(R.drawable.nmp_icon_congrats_image)
                                dialogAlertzxingOkDotBtn.setText(R.string.data_collected_reward)
                                fragment.collectButton.setEnabled(true)
                                fragment.collectButton.setText(R.string.check_gift_list)
                                fragment.collectButton.setVisibility(View.VISIBLE)
                                fragment.rewardButton.setText(R.string.check_gift_list)
                                fragment.rewardButton.setVisibility(View.GONE)
                            } else {
                                dialogAlertzxingNgIv.setImageResource(R.drawable.nmp_icon_sad_image)
                                dialogAlertzxingOkDotBtn.setText(R.string.get_reward)
                                DeviceTools.getInstance()
                                dialogAlertzxingOkDotBtn.setTextColor(
                                    ContextCompat.getColor(fragment.getContext()!!, R.color.reward_button_text)
                                )
                                // ColorStateList.valueOf(-1) is the ARGB value 0xFFFFFFFF, opaque
                                // white, giving an outlined white button with the reward text
                                // colour.
                                dialogAlertzxingOkDotBtn
                                    .setBackgroundTintList(ColorStateList.valueOf(-1))
                                // The 1 dp stroke is converted to whole pixels by DeviceTools for
                                // the current screen.
                                dialogAlertzxingOkDotBtn.setStrokeWidth(
                                    DeviceTools.getInstance().dpToPxInt(
                                        fragment.getContext(),
                                        1.0f
                                    )
                                )
                                dialogAlertzxingOkDotBtn.setStrokeColor(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(fragment.getContext()!!, R.color.reward_button_text)
                                    )
                                )
                                fragment.collectButton.setEnabled(false)
                                fragment.collectButton.setVisibility(View.GONE)
                                fragment.rewardButton.setText(R.string.get_reward)
                                val toolBtn: MaterialButton = fragment.rewardButton
                                DeviceTools.getInstance()
                                toolBtn.setTextColor(
                                    ContextCompat.getColor(fragment.getContext()!!, R.color.reward_button_text)
                                )
                                fragment.rewardButton.setVisibility(View.VISIBLE)
                                fragment.rewardButton.setStrokeColor(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(fragment.getContext()!!, R.color.reward_button_text)
                                    )
                                )
                            }
                            // The dialog button only dismisses the dialog; the fragment's own
                            // buttons were already switched above.
                            dialogAlertzxingOkDotBtn.setOnClickListener(
                                DialogDismissListener(create, 4)
                            )
                            // show() runs again after the content view and buttons are in place.
                            create.show()
                        }
                        com.google.android.gms.internal.mlkit_common.a_2.q(70, "", fragment.tag)
                    } else {
                        DialogHelper.getInstance().showError(fragment.getActivity(), messageRes)
                    }
                } else {
                    DialogHelper.getInstance().showError(fragment.getActivity(), messageRes)
                }
                // The hide runnable is posted to the main thread on every path, with 1 here and 0
                // in the error handler.
                Handler(Looper.getMainLooper()).post(NineGridHideRunnable(this, 1))
                return
            }

            // Kind 19 handles collecting a reward; a null response does nothing, and nothing is
            // shown once the fragment has lost its context or is no longer added.
            19 -> {
                var response: RewardCollectFeedback? = obj as RewardCollectFeedback?
                if (response != null) {
                    val rewardCollectFragment: RewardCollectFragment = packedValue as RewardCollectFragment
                    if (rewardCollectFragment.getContext() != null && rewardCollectFragment.isAdded()) {
                        DialogHelper.getInstance()
                        rewardCollectFragment.requireContext()
                        // The event-bus message is posted before result is checked, so it goes out
                        // for both outcomes.
                        rewardCollectFragment.eventBus!!.post(EventMessage(68, ""))
                        // An exact "true" shows the collected dialog; any other result shows the
                        // server's error_message in a confirm dialog, unless the fragment is
                        // leaving.
                        if (response.result == "true") {
                            val create2: AlertDialog =
                                AlertDialog.Builder(rewardCollectFragment.requireContext()).setView(
                                    View(rewardCollectFragment.requireContext())
                                ).create()
                            create2.show()
                            create2.getWindow()!!.clearFlags(131080)
                            create2.getWindow()!!.setSoftInputMode(4)
                            // The a_2.e helper returns the rec_dialog_content view of
                            // dialog_reward_collected, which is hidden so only the title and OK
                            // button show.
                            androidx.emoji2.text.flatbuffer.a_2.e(
                                0,
                                create2.getWindow()!!,
                                create2,
                                R.layout.dialog_reward_collected,
                                R.id.rec_dialog_content
                            ).setVisibility(View.GONE)
                            (create2.findViewById<View>(R.id.rw_collect_ok_btn) as TextView)
                                .setOnClickListener(
                                    DialogDismissListener(create2, 5)
                                )
                            // Dismissing the dialog, by its OK button or otherwise, runs
                            // DismissHandler 4 against the reward fragment.
                            create2.setOnDismissListener(
                                DismissHandler(rewardCollectFragment, 4)
                            )
                            val displayMetrics2: DisplayMetrics =
                                rewardCollectFragment.resources.displayMetrics
                            val widthPixels: Int = displayMetrics2.widthPixels
                            val heightPixels: Int = displayMetrics2.heightPixels
                            create2.show()
                            // As in the kind 8 branch, the width works out to widthPixels itself,
                            // for example 1080 * 7 / 7 = 1080.
                            androidx.emoji2.text.flatbuffer.a_2.v(heightPixels, 5, 5, create2.getWindow()!!, widthPixels * 7 / 7)
                        } else if (!rewardCollectFragment.isLeaving) {
                            DialogHelper.getInstance().showConfirm(
                                rewardCollectFragment.requireActivity(),
                                response.error_message,
                                RewardFragmentClickListener(rewardCollectFragment, 3)
                            )
                        }
                    }
                }
                return
            }

            // Kind 20 opens the guide map for a custom route; the target is an ActionClickListener
            // whose target must be a CustomizeNaviFragment.
            20 -> {
                var arr: Array<CustomizeGuide>? = obj as Array<CustomizeGuide>?
                val actionClickListener: ActionClickListener = packedValue as ActionClickListener
                // A null array means no guide came back and shows the data error; an empty array
                // gets past this check and throws at arr[0] below.
                if (arr == null) {
                    DialogHelper.getInstance().showError(
                        (actionClickListener.target as CustomizeNaviFragment).getActivity(),
                        R.string.data_error
                    )
                } else {
                    // The transaction comes from the fragment's own fragment manager, which the !!
                    // requires to be attached.
                    val beginTransaction: FragmentTransaction =
                        (actionClickListener.target as CustomizeNaviFragment).getFragmentManager()!!.beginTransaction()
                            .setCustomAnimations(
                                R.anim.slide_from_right,
                                R.anim.slide_to_left,
                                R.anim.slide_from_right,
                                R.anim.slide_to_left
                            )
                    // Only the first guide in the array is used, converted with the screen's
                    // current guide settings.
                    val themeGuide: ThemeGuide =
                        arr[0].toThemeGuide((actionClickListener.target as CustomizeNaviFragment).guideSettings)
                    var guideMapFragment: Fragment = GuideMapFragment()
                    var bundle: Bundle = Bundle()
                    bundle.putSerializable("arg_key_theme_guide", themeGuide)
                    guideMapFragment.setArguments(bundle)
                    // replace() removes what was in Frag_Left, unlike the add() used for expo
                    // details; plain commit() throws if the activity has already saved its state.
                    beginTransaction.replace(
                        R.id.Frag_Left,
                        guideMapFragment,
                        "fragment_tag_guide_map_fragment"
                    ).addToBackStack("fragment_tag_guide_map_fragment")
                        .commit()
                }
                return
            }

            // Kind 21 mirrors kind 15 for the model guide map, but never resets navigation; on
            // both failure paths it hides the GPS button and the unset-location hint.
            21 -> {
                val response: NavigationalRoute = obj as NavigationalRoute
                val succeeded: Boolean = response.result.equals("true")
                val fragment = packedValue as ModelGuideMapFragment
                if (succeeded) {
                    response.toString()
                    if (response.navigationalRoutePOIs.size != 0) {
                        val navigationalRoutePOIs: List<NavigationalRoutePOI> = response.navigationalRoutePOIs
                        // ROUTE_FLAG is read but not passed on; showRoute receives only the
                        // response and its POIs.
                        val routeFlag: Int = ModelGuideMapFragment.ROUTE_FLAG
                        fragment.showRoute(response, navigationalRoutePOIs)
                    } else {
                        com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                        DialogHelper.getInstance().showError(fragment.getActivity(), messageRes)
                        // An empty route clears pendingRoute just as in kind 15.
                        fragment.pendingRoute = null
                        fragment.mapContainer.findViewById<View>(R.id.gpsbutton).setVisibility(View.GONE)
                        fragment.hintContainer.findViewById<View>(R.id.unsetLocation_hint_layout)
                            .setVisibility(View.GONE)
                    }
                } else {
                    DialogHelper.getInstance().showError(fragment.getActivity(), messageRes)
                    com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                    fragment.mapContainer.findViewById<View>(R.id.gpsbutton).setVisibility(View.GONE)
                    fragment.hintContainer.findViewById<View>(R.id.unsetLocation_hint_layout)
                        .setVisibility(View.GONE)
                }
                // Cleared on every path, so another route can be requested afterwards.
                fragment.isRequestingRoute = false
                return
            }

            else -> {
                // All kinds not listed above take this branch and expect a CreateGroupButtonListener.
                var createGroupResponse: CreateGroupResponse? = obj as CreateGroupResponse?
                val holder: CreateGroupButtonListener = packedValue as CreateGroupButtonListener
                // A null response and a result other than exactly "true" both end in the same
                // creation-failed message.
                if (createGroupResponse != null) {
                    if (createGroupResponse.result.equals("true")) {
                        val groupFragment: CreateGroupFragment = holder.fragment
                        // The invite dialog appears only while the fragment is visible; the group
                        // is still marked active on the activity when it is not.
                        if (groupFragment.isVisible()) {
                            // The dialog title joins the invitation text with the key of the first
                            // data entry, so an empty data list throws here.
                            val yesInviteJoinDialog: AlertDialog =
                                androidx.emoji2.text.flatbuffer.a_2.g(
                                    AlertDialog.Builder(groupFragment.getActivity()!!),
                                    View(groupFragment.getActivity())
                                )
                            (androidx.emoji2.text.flatbuffer.a_2.e(
                                0,
                                androidx.emoji2.text.flatbuffer.a_2.f(yesInviteJoinDialog, 131080, 4),
                                yesInviteJoinDialog,
                                R.layout.dialog_alert_yes_cancel,
                                R.id.rec_dialog_title
                            ) as TextView)
                                .setText(
                                    groupFragment.getString(R.string.crowd_create_add_group_desc) +
                                        createGroupResponse.data[0].key
                                )
                            (yesInviteJoinDialog
                                .findViewById<View>(R.id.rw_collect_copy_btn) as TextView)
                                .setOnClickListener(
                                    app.notification.listeners.ActionClickListener(groupFragment, 12, yesInviteJoinDialog, createGroupResponse)
                                )
                            (yesInviteJoinDialog
                                .findViewById<View>(R.id.rw_collect_ok_btn) as TextView)
                                .setOnClickListener(
                                    BackKeyDialogClickListener(groupFragment, yesInviteJoinDialog, 1)
                                )
                            // The same show-then-size sequence as the other dialogs: size is read
                            // first, the window is sized after show().
                            val displayMetrics3: DisplayMetrics =
                                groupFragment.resources.displayMetrics
                            val widthPixels: Int = displayMetrics3.widthPixels
                            val heightPixels: Int = displayMetrics3.heightPixels
                            yesInviteJoinDialog.show()
                            androidx.emoji2.text.flatbuffer.a_2.v(
                                heightPixels,
                                5,
                                5,
                                yesInviteJoinDialog.getWindow(),
                                widthPixels * 7 / 7
                            )
                        }
                        // The group is marked active only when the creation succeeded and the host
                        // activity is still attached.
                        val hostFragment: Fragment = holder.fragment
                        if (hostFragment.getActivity() != null) {
                            (hostFragment.getActivity() as MainTabActivity).setGroupActive(true)
                        }
                    } else {
                        val groupFragment: CreateGroupFragment = holder.fragment
                        groupFragment.showMessageDialog(
                            groupFragment.getString(R.string.crowd_bubble_create_title),
                            holder.fragment.getString(R.string.crowd_bubble_create_failed)
                        )
                    }
                } else {
                    val groupFragment: CreateGroupFragment = holder.fragment
                    groupFragment.showMessageDialog(
                        groupFragment.getString(R.string.crowd_bubble_create_title),
                        holder.fragment.getString(R.string.crowd_bubble_create_failed)
                    )
                }
                // The progress overlay is hidden on every outcome of this branch.
                holder.fragment.rootView.findViewById<View>(R.id.progress_layout)
                    .setVisibility(View.GONE)
                return
            }
        }
    }

    /**
     * Handles taps on clustered map POIs; the when has only an else branch, so kind is ignored and
     * the target is always used as a ModelVoiceGuideMapFragment.
     */
    override fun onClusterItemClick(poiItem: PoiItem): Boolean {
        when (kind) {
            else -> {
                val fragment = packedValue as ModelVoiceGuideMapFragment
                // The renderer's marker for this item is declared non-null, so a missing marker
                // fails at this assignment.
                val marker: Marker = (fragment.clusterManager!!.renderer as DefaultClusterRenderer<PoiItem>).getMarker(poiItem)
                // The POI is attached only when the marker has no tag yet, so an existing tag is
                // kept.
                if (marker.tag == null) {
                    marker.tag = poiItem.poi
                }
                val empty: Boolean = TextUtils.isEmpty(marker.title)
                // Returns true, telling the cluster manager the tap is consumed, for untitled
                // markers or when navigationState is 0; false is returned only for a titled marker
                // while navigating, leaving the tap to the default behaviour.
                var consumed: Boolean = true
                if (!empty && fragment.navigationState != 0) {
                    if (!fragment.isNavigating) {
                        // Swaps in the selected-state icon for the POI before its info is shown.
                        marker.setIcon(BitmapDescriptorFactory.fromResource(poiItem.poi.getPOIIconRes(true)))
                        ModelVoiceGuideMapFragment.showPoiInfo(fragment, marker)
                        // The event name is "audioguide_selected", then the guide part (empty for
                        // custom guides, otherwise built by appendGuideTitle from a builder seeded
                        // with "_"), then "_", then the exhibit name appended by
                        // appendExhibitName.
                        val builder: StringBuilder = StringBuilder("audioguide_selected")
                        val isCustomGuide: Boolean = fragment.themeGuide!!.guideMode.equals(VisitType.CUSTOMIZE_GUIDE)
                        var exhibitCode: String = ""
                        val guidePart: String = if (isCustomGuide) {
                            ""
                        } else {
                            MarkerFactory.appendGuideTitle(fragment.themeGuide, StringBuilder("_"))
                        }
                        val nameBuilder: StringBuilder = builder.append(guidePart).append("_")
                        // lastPoi is read after showPoiInfo has run; it must be non-null and hold
                        // at least one exhibit here, even for POIs that are not exhibits.
                        val eventName: String =
                            MarkerFactory.appendExhibitName(fragment.lastPoi!!.exhibits[0], nameBuilder)
                        val screenName: String =
                            "\u53c3\u89c0\u5c0e\u89bd/" + fragment.getArguments()!!.getString("PAGETITLE", "")
                        // Location is area and hall, each appended with "-" by MarkerFactory,
                        // followed by a floor label; POIs that are not exhibits log an empty
                        // location.
                        val location: String = if (fragment.lastPoi!!.getIsExhibit()) {
                            val locationBuilder: StringBuilder = StringBuilder()
                            MarkerFactory.appendExhibitArea(fragment.lastPoi!!.exhibits[0], locationBuilder, "-")
                            MarkerFactory.appendExhibitHall(fragment.lastPoi!!.exhibits[0], locationBuilder, "-")
                            val floorNum: String = fragment.lastPoi!!.floorNum
                            // Floor "-1" becomes "B1" and "-2" becomes "B2"; anything else gets
                            // "F" appended, so "3" gives "3F" and "-3" gives "-3F".
                            locationBuilder.append(
                                if (floorNum.equals("-1")) {
                                    "B1"
                                } else if (floorNum.equals("-2")) {
                                    "B2"
                                } else {
                                    floorNum + "F"
                                }
                            ).toString()
                        } else {
                            ""
                        }
                        val exhibitName: String = if (fragment.lastPoi!!.getIsExhibit()) {
                            MarkerFactory.appendExhibitName(fragment.lastPoi!!.exhibits[0], StringBuilder(""))
                        } else {
                            ""
                        }
                        if (fragment.lastPoi!!.getIsExhibit()) {
                            exhibitCode = MarkerFactory.appendExhibitCode(fragment.lastPoi!!.exhibits[0], StringBuilder(""))
                        }
                        // Logs the tap with the event name, screen name and location built above;
                        // exhibit name and code stay empty for POIs that are not exhibits.
                        UserBehaviorLogger.log(
                            0,
                            0,
                            eventName,
                            screenName,
                            "\u9ede\u9078\u5c55\u54c1",
                            location,
                            exhibitName,
                            exhibitCode,
                            null,
                            null,
                            "\u53c3\u89c0\u4e2d"
                        )
                    } else {
                        consumed = false
                    }
                }
                return consumed
            }
        }
    }

    /**
     * Error counterpart to onSuccess2 with the same kind-to-target mapping.
     */
    override fun onError(volleyError: VolleyError, isRequesting: Boolean) {
        // Mostly shows the service-unavailable error and clears whatever loading state the success
        // branch would have cleared; kinds 11 and 17 do nothing visible.
        when (kind) {
            8 -> {
                DialogHelper.getInstance().showError(
                    (packedValue as EditMyEventFragment).getActivity(),
                    R.string.data_service_not_available
                )
                return
            }

            9 -> {
                // Only timeouts are acted on, by running DelayedViewUpdate 1 after 1000 ms through
                // the host activity; other errors for kind 9 are ignored.
                if (volleyError is TimeoutError) {
                    val fragment: Fragment = packedValue as SimpleEventFragment
                    if (fragment.getActivity() != null) {
                        (fragment.getActivity() as MainTabActivity).runTaskDelayed(DelayedViewUpdate(this, 1), 1000)
                    }
                }
                return
            }

            10 -> {
                val fragment: Fragment = packedValue as LoginAccountFragment
                val activity: FragmentActivity? = fragment.getActivity()
                if (activity != null) {
                    // The error itself is passed as TaskRunnable 5 and run on the UI thread, while
                    // the fragment is still attached.
                    activity.runOnUiThread(TaskRunnable(5, this, volleyError))
                }
                return
            }

            11 -> {
                return
            }

            13 -> {
                DialogHelper.getInstance()
                val context: Context? = (packedValue as ExpoAlarmFragment).getContext()
                // The message may be null; it is passed as is to the alert.
                val message: String? = volleyError.message
                DialogHelper.showAlertWithText(context, R.string.alarm_setting_error, message)
                return
            }

            14 -> {
                val dialogHelper: DialogHelper = DialogHelper.getInstance()
                val fragment = packedValue as BrightStoneMapFragment
                dialogHelper.showError(fragment.getActivity(), R.string.data_service_not_available)
                // Hides the loading indicator just as the success branch does.
                fragment.rootView.findViewById<View>(R.id.loading_component).setVisibility(View.GONE)
                return
            }

            15 -> {
                val dialogHelper: DialogHelper = DialogHelper.getInstance()
                val fragment = packedValue as LocatedNaviFragment
                dialogHelper.showError(fragment.getActivity(), R.string.data_service_not_available)
                // Unlike the failed-result path of the success handler, a network error here does
                // not reset navigation.
                com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                fragment.mapContainer.findViewById<View>(R.id.mapinfo_layout).setVisibility(View.GONE)
                fragment.hintContainer.findViewById<View>(R.id.unsetLocation_hint_layout)
                    .setVisibility(View.GONE)
                // Cleared so a new route request can be made after the error.
                fragment.isRequestingRoute = false
                return
            }

            17 -> {
                // Only the tag is read; nothing is shown for this kind.
                val logTag: String = (packedValue as MissionNavigationFragmentTest).logTag
                return
            }

            18 -> {
                val dialogHelper: DialogHelper = DialogHelper.getInstance()
                val fragment = packedValue as NineGridSecretMissionFragment
                dialogHelper.showError(fragment.getActivity(), R.string.data_service_not_available)
                // Posts the hide runnable with 0, where the success handler posts it with 1.
                Handler(Looper.getMainLooper()).post(NineGridHideRunnable(this, 0))
                return
            }

            19 -> {
                val fragment = packedValue as RewardCollectFragment
                // The error dialog is skipped while the fragment is leaving, but the loading view
                // is hidden either way and must not be null.
                if (!fragment.isLeaving) {
                    DialogHelper.getInstance()
                        .showError(fragment.requireActivity(), R.string.data_service_not_available)
                }
                fragment.loadingView!!.setVisibility(View.GONE)
                return
            }

            20 -> {
                DialogHelper.getInstance().showError(
                    ((packedValue as ActionClickListener).target as CustomizeNaviFragment).getActivity(),
                    R.string.data_service_not_available
                )
                return
            }

            21 -> {
                val dialogHelper: DialogHelper = DialogHelper.getInstance()
                val fragment = packedValue as ModelGuideMapFragment
                dialogHelper.showError(fragment.getActivity(), R.string.data_service_not_available)
                com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                fragment.mapContainer.findViewById<View>(R.id.gpsbutton).setVisibility(View.GONE)
                fragment.hintContainer.findViewById<View>(R.id.unsetLocation_hint_layout)
                    .setVisibility(View.GONE)
                fragment.isRequestingRoute = false
                return
            }

            else -> {
                // As in onSuccess2, every unlisted kind treats the target as a
                // CreateGroupButtonListener and shows the creation-failed message.
                val holder: CreateGroupButtonListener = packedValue as CreateGroupButtonListener
                val groupFragment: CreateGroupFragment = holder.fragment
                val title: String = groupFragment.getString(R.string.crowd_bubble_create_title)
                val sameFragment: CreateGroupFragment = holder.fragment
                groupFragment.showMessageDialog(
                    title,
                    sameFragment.getString(R.string.crowd_bubble_create_failed)
                )
                sameFragment.rootView.findViewById<View>(R.id.progress_layout)
                    .setVisibility(View.GONE)
                return
            }
        }
    }

    /**
     * General constructor; the caller must pair kind with a target of the type that kind's
     * branches cast to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.packedValue = target
    }

    /**
     * Fixes kind 24 and wraps the context in ArScanCallback 7 as the target.
     */
    constructor(context: Context) {
        this.kind = 24
        val scanCallback: ArScanCallback = ArScanCallback(context, 7)
        this.packedValue = scanCallback
    }

    /**
     * Kinds not listed get an empty ImmutableMap.
     */
    constructor(kind: Int) {
        // Kind 28 builds a JSONObject of player settings; any other kind gets an empty
        // ImmutableMap as target.
        this.kind = kind
        when (kind) {
            28 -> {
                // Player parameters for the embedded YouTube player.
                val playerVars: JSONObject = JSONObject()
                // Assigned before the putInt calls, which read packedValue; without it they would
                // find no JSONObject to write into.
                this.packedValue = playerVars
                putInt(0, "autoplay")
                putInt(0, "mute")
                putInt(0, "controls")
                putInt(1, "enablejsapi")
                putInt(0, "fs")
                try {
                    // origin is a string, so it is put directly instead of through the
                    // integer-only putInt.
                    playerVars.put("origin", "https://www.youtube.com")
                } catch (e: JSONException) {
                    throw RuntimeException("Illegal JSON value origin: https://www.youtube.com")
                }
                putInt(0, "rel")
                putInt(0, "showinfo")
                // Every setting is 0 or 1 except iv_load_policy, which is set to 3.
                putInt(3, "iv_load_policy")
                putInt(1, "modestbranding")
                putInt(0, "cc_load_policy")
            }
            else -> this.packedValue = ImmutableMap.of<Any, Any>()
        }
    }

    constructor(fragment: LocatedNaviFragment, flag: Boolean) {
        // Fixes kind 15, so this instance takes the located-navigation branches of onSuccess2 and
        // onError.
        this.kind = 15
        this.packedValue = fragment
    }
}
