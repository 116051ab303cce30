/*
 * Routes clicks from many screens through one View.OnClickListener: clickType picks a branch, and
 * that branch casts owner, host and payload to the concrete objects it needs before acting on
 * them. Depending on the branch, a click starts services or activities, commits fragment
 * transactions, dismisses dialogs, stores a preference, posts an EventBus message or logs user
 * behaviour. The three constructor values must match the types the chosen branch casts to; a
 * mismatch throws ClassCastException at click time, not at construction. The listener holds no
 * state of its own between clicks; shared state lives in singletons such as MuseumDataManager and
 * in the Ref.LongRef handed to the last branch.
 */
package com.dallavel.nmns

import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.internal.d_2
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment
import com.dallavel.nmns.drawer.nmns_account.sign.ActivitySignListFragment
import com.dallavel.nmns.drawer.nmns_account.sign.ActivitySignAdapter
import com.dallavel.nmns.drawer.nmns_account.sign.CertDataEditFragment
import com.dallavel.nmns.drawer.nmns_account.sign.SASignActQRCodeActivity
import com.dallavel.nmns.drawer.nmns_account.sign.SASignHomeActivity
import com.dallavel.nmns.drawer.nmns_account.sign.SASignQRCodeScanActivity
import com.dallavel.nmns.drawer.nmns_account.sign.SignListAdapter
import com.dallavel.nmns.drawer.qrcode_scan.ExhGroupFragment
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitAdapter
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailActivity
import com.dallavel.nmns.expo.DetailExpoPageFragment
import com.dallavel.nmns.expo.ExpoAlarmFragment
import com.dallavel.nmns.expo.ExpoDetailUpdater
import com.dallavel.nmns.homepage.FunctionListFragment
import com.dallavel.nmns.mission.RewardCollectFragment
import com.dallavel.nmns.model.ArGuiderData
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.multi_navi.ArGuideListAdapter
import com.dallavel.nmns.multi_navi.ArGuideListFragment
import com.dallavel.nmns.multi_navi.ArGuideObserver
import com.dallavel.nmns.multi_navi.CustomizeThemeGuideFragment
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.network.retrofit.beans.ActivitySign
import com.dallavel.nmns.network.retrofit.beans.Exh
import app.callbacks.ApiCallback
import com.dallavel.nmns.service.LocationForegroundService
import com.dallavel.nmns.service.NotificationMonitor
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import com.dallavel.nmns.view.DelayedAction
import app.dispatch.MultiTypeCallback
import app.museum.ui.MenuFunction
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.UserLoginManager
import kotlin.jvm.internal.Ref

/**
 * All four values are fixed at construction, so one instance always runs the same branch. Any
 * clickType outside 0 to 8 falls into the last branch, which expects a Ref.LongRef, a MenuFunction
 * and a FunctionListFragment.
 */
class ActionClickListener(
    val owner: Any?,
    val clickType: Int,
    val host: Any?,
    val payload: Any?
) : View.OnClickListener {
    /**
     * Only branches 5 and 6 read view, dereferencing it with !! to tell which child was clicked.
     * The other branches ignore it, so they also accept a null view.
     */
    override fun onClick(view: View?) {
        when (clickType) {
            // Notification dialog buttons: owner is the chosen action as a string, and payload is
            // the AlertDialog to close. For any other string neither if-branch runs, but the
            // dialog is still dismissed, the tag is logged and the redirect flag is set.
            0 -> {
                val type = owner as String
                val activity = host as NotificationDialogActivity
                if (type == "startforeground") {
                    // The intent carries the same "startforeground" string as its action.
                    val intent = Intent(activity, LocationForegroundService::class.java)
                    intent.action = "startforeground"
                    activity.startService(intent)
                    val packageManager = activity.getPackageManager()
                    // NotificationMonitor's component state is set twice, first with 2 and then
                    // with 1, both with flag 1. The later call decides the final state, so
                    // swapping the two calls would leave the component in state 2.
                    packageManager.setComponentEnabledSetting(
                        ComponentName(
                            activity,
                            NotificationMonitor::class.java
                        ), 2, 1
                    )
                    packageManager.setComponentEnabledSetting(
                        ComponentName(
                            activity,
                            NotificationMonitor::class.java
                        ), 1, 1
                    )
                } else if (type == "open_notification_listener_setting" && Build.VERSION.SDK_INT >= 22) {
                    // This is reached only on API 22 or later. On older versions this choice only
                    // closes the dialog and sets the flag.
                    val settingsIntent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    settingsIntent.addFlags(268435456)
                    activity.startActivity(settingsIntent)
                }
                (this.payload as AlertDialog).dismiss()
                // These two steps run after the dismissal for every action string, so
                // redirectToMain is true after any button in this dialog.
                activity.logDialogTag()
                NotificationDialogActivity.redirectToMain = true
            }

            // Privacy consent: host is the consent dialog and payload is the view whose click is
            // run again. The dialog closes before anything else happens.
            1 -> {
                val fragment = owner as LoginAccountFragment
                (this.host as Dialog).dismiss()
                // privacyAgreed is set before callOnClick, and callOnClick runs payload's click
                // listener synchronously, so that listener already sees the flag as true.
                fragment.privacyAgreed = true
                (this.payload as View).callOnClick()
                // getInstance's result is unused; the preference is written through the static
                // call. requireContext throws IllegalStateException if the fragment is no longer
                // attached.
                MultiTypeCallback.getInstance()
                MultiTypeCallback.putBooleanPreference(fragment.requireContext(), "key_nmns_privacy_agree", true)
            }

            // Sign list row: the adapter's echelon decides the route. Any
            // missing_certificate_param_data value other than exactly 1, including 0, signs at
            // once through launchSignAction; a value of 1 first opens CertDataEditFragment.
            2 -> {
                val adapter = owner as SignListAdapter
                val fragment = host as ActivitySignListFragment
                val activitySign = payload as ActivitySign
                val echelon = adapter.echelon
                if (echelon.missing_certificate_param_data != 1) {
                    ActivitySignListFragment.launchSignAction(fragment, echelon, activitySign)
                } else {
                    // refreshing is set before the edit fragment opens, so finishing the edit can
                    // go on to sign.
                    fragment.viewModel.refreshing = true
                    // The edit fragment is added over R.id.content in the child fragment manager,
                    // with the echelon and sign as Serializable arguments. It is put on the back
                    // stack so back closes it, and commitAllowingStateLoss lets the commit go
                    // through even after the fragment's state has been saved.
                    val beginTransaction = fragment.getChildFragmentManager().beginTransaction()
                    val certDataEditFragment = CertDataEditFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("key_day_activity_echelon", echelon)
                    bundle.putSerializable("key_activity_sign", activitySign)
                    certDataEditFragment.setArguments(bundle)
                    beginTransaction.add(
                        R.id.content,
                        certDataEditFragment,
                        "CertDataEditFragment"
                    ).addToBackStack(null).commitAllowingStateLoss()
                }
            }

            // The echelon's acte_sign_method list picks the screen: the scan activity when it
            // contains "4", otherwise the QR display activity, including when the echelon or its
            // list is null. Both screens get the same three extras and are started through
            // resultLauncher, so SASignHomeActivity receives their result.
            3 -> {
                val adapter = owner as ActivitySignAdapter
                val activity = host as SASignHomeActivity
                val activitySign = payload as ActivitySign
                val echelon = adapter.echelon
                val list = echelon?.acte_sign_method
                // contains compares whole elements, so a list ["1","4"] takes the scan path, while
                // ["14"] goes to the QR display.
                if (list != null && list.contains("4")) {
                    val scanIntent = Intent(
                        activity,
                        SASignQRCodeScanActivity::class.java
                    )
                    scanIntent.putExtra("key_acts_id", activitySign.acts_id)
                    scanIntent.putExtra("key_day_activity_echelon", echelon)
                    scanIntent.putExtra("key_acts_time", activitySign.acts_time)
                    activity.resultLauncher.launch(scanIntent)
                } else {
                    val qrCodeIntent = Intent(
                        activity,
                        SASignActQRCodeActivity::class.java
                    )
                    qrCodeIntent.putExtra("key_acts_id", activitySign.acts_id)
                    qrCodeIntent.putExtra("key_day_activity_echelon", echelon)
                    qrCodeIntent.putExtra("key_acts_time", activitySign.acts_time)
                    activity.resultLauncher.launch(qrCodeIntent)
                }
            }

            // Exhibit row: nothing happens when e_id is null.
            4 -> {
                val exh = owner as Exh
                val adapter = host as ExhibitAdapter
                val fragment = payload as ExhGroupFragment
                exh.e_id?.let {
                    // e_id must hold a decimal integer such as "12"; otherwise parseInt throws
                    // NumberFormatException out of onClick.
                    val parseInt = Integer.parseInt(it)
                    val context = adapter.context
                    val detailIntent = Intent(
                        context,
                        ExhibitDetailActivity::class.java
                    )
                    // The title is null when the group fragment has no arguments or no
                    // key_poi_name entry, and it is still passed as the "title" extra.
                    val arguments = fragment.getArguments()
                    val title = arguments?.getString("key_poi_name")
                    detailIntent.putExtra("title", title)
                    detailIntent.putExtra("eid", parseInt)
                    context.startActivity(detailIntent)
                }
            }

            // Expo detail buttons: host is the back frame and payload is the alarm frame. The
            // clicked id is tested in order against back, primary, secondary, reminder, action and
            // alarm, the first match wins, and view must not be null here.
            5 -> {
                val fragment = owner as DetailExpoPageFragment
                // Back pops the activity's back stack once, and only while the fragment is
                // attached to an activity.
                if (view!!.id == (host as FrameLayout).id) {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity()!!.getSupportFragmentManager().popBackStack()
                    }
                } else if (view.id == fragment.primaryButton.id) {
                    // The primary button's tag holds the phone number, and the tel scheme turns it
                    // into a dial URI. A failed launch is caught and handed to d_2 with
                    // title_open_dial_app_fail.
                    val phoneNumber = view.getTag() as String?
                    try {
                        val dialIntent = Intent(
                            "android.intent.action.DIAL",
                            Uri.fromParts("tel", phoneNumber, null as String?)
                        )
                        fragment.startActivity(dialIntent)
                    } catch (e: Exception) {
                        d_2.f().p(fragment.getActivity(), R.string.title_open_dial_app_fail)
                    }
                    // The phone event is logged whether or not dialing started. Its id joins
                    // xapiType, the date without dashes and the time without colons, then the expo
                    // id, so YYYY-MM-DD and HH:mm become
                    // category_phone_<xapiType>_YYYYMMDDHHmm_<expoId>.
                    UserBehaviorLogger.reportEvent(
                        1,
                        0,
                        (("category_phone_" + fragment.listItem.xapiType + "_" +
                                fragment.listItem.date.replace(
                                    "-",
                                    ""
                                ) + fragment.listItem.time.replace(":", "")) + "_"
                                ) + fragment.expoId,
                        "今日活動/" + fragment.listItem.listType,
                        "點選電話",
                        null as String?,
                        "參觀前"
                    )
                } else if (view.id == fragment.secondaryButton.id) {
                    // The secondary button opens the URL stored in its tag. The website event is
                    // logged only after startActivity returns, so a failed launch is printed and
                    // not logged, unlike the phone event.
                    if (fragment.getContext() != null) {
                        try {
                            fragment.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(view.getTag() as String?)
                                )
                            )
                            UserBehaviorLogger.reportEvent(
                                1,
                                1,
                                (("category_website_" + fragment.listItem.xapiType + "_" +
                                        fragment.listItem.date.replace(
                                            "-",
                                            ""
                                        ) + fragment.listItem.time.replace(":", "")) + "_") +
                                        fragment.expoId,
                                "今日活動/" + fragment.listItem.listType,
                                "點選網址",
                                null as String?,
                                "參觀中"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (view.id == fragment.reminderView.id) {
                    // The reminder opens a fixed link read from a string resource, not from the
                    // view's tag.
                    if (fragment.getContext() != null) {
                        fragment.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(fragment.getString(R.string.expo_detail_visit_message_link))
                            )
                        )
                    }
                } else if (view.id == fragment.actionView.id) {
                    // Hands off to navigation. onClick already runs on the UI thread, so
                    // runOnUiThread runs ExpoDetailUpdater at once, before the bundle is built.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity()!!.runOnUiThread(
                            ExpoDetailUpdater(
                                fragment,
                                2
                            )
                        )
                        val bundle = Bundle()
                        bundle.putAll(fragment.getArguments())
                        // history is set to true if any fragment in the manager has the simple
                        // class name NotificationHistoryFragment. The match is on the name string,
                        // so renaming that class changes the result.
                        val fragments =
                            fragment.getActivity()!!.getSupportFragmentManager().getFragments()
                        for (index in fragments.indices) {
                            fragments.get(index).javaClass
                            if (fragments.get(index).javaClass.simpleName == "NotificationHistoryFragment") {
                                bundle.putBoolean("history", true)
                                break
                            }
                        }
                        // popBackStack is asynchronous, and it is queued once per fragment in the
                        // list. With three fragments, three pops are queued, so the count follows
                        // the list size, not the back-stack depth.
                        for (index in fragments.indices) {
                            fragment.getActivity()!!.getSupportFragmentManager().popBackStack()
                        }
                        (fragment.getActivity() as MainTabActivity).selectTab("tab_name_located_navigation")
                        // ap_id must be a numeric string for toInt. The id and the bundle are
                        // stored before the event is posted, so a subscriber that handles the
                        // event during post already finds them in MuseumDataManager.
                        MuseumDataManager.getInstance().setExpoNaviApId(
                            fragment.activityData.ap_id
                                .toInt()
                        )
                        MuseumDataManager.getInstance().setArgumentsBundle(bundle)
                        // The message carries code 76 and ap_id, and it takes the same bundle as
                        // its extras before it goes to the default EventBus.
                        val eventMessage = EventMessage(
                            76,
                            fragment.activityData.ap_id
                        )
                        eventMessage.extras = (bundle)
                        org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage)
                        MuseumDataManager.getInstance().expoNaviApId
                    }
                } else if (view.id == (payload as FrameLayout).id && fragment.isReady &&
                    !TextUtils.isEmpty(UserLoginManager.getInstance().getServerLoginToken(fragment.getActivity()))
                ) {
                    // This is reached only when payload's id matches, the fragment isReady, and a
                    // non-empty server login token exists; otherwise the click does nothing. Past
                    // and soon-starting activities only get a message, and only the remaining case
                    // opens the alarm sheet.
                    if (fragment.isPast) {
                        d_2.f().r(
                            fragment.getActivity(),
                            fragment.getString(R.string.expo_alarm_msg_activity_over)
                        )
                    } else if (fragment.isStartingSoon) {
                        d_2.f().r(
                            fragment.getActivity(),
                            String.format(
                                fragment.getString(R.string.expo_alarm_msg_activity_start_reminder),
                                fragment.listItem.location
                            )
                        )
                    } else {
                        // Half sizes use integer division before being added to the view position
                        val halfWidth = (view.measuredWidth / 2).toFloat()
                        val halfHeight = (view.measuredHeight / 2).toFloat()
                        // TOUCH_POINT is the view's centre in its parent's coordinates, as "x,y"
                        // text. For a view at x=100 and y=40 measuring 81 by 30, the halves are
                        // 40.0 and 15.0, giving "140.0,55.0".
                        val touchPoint = (view.x + halfWidth).toString() + "," +
                                (view.y + halfHeight)
                        // The sheet is added to R.id.bottom_sheet_layout with slide animations for
                        // both entering and popping, and it is tagged and back-stacked as
                        // ExpoAlarmFragment. The tab host is hidden after the commit, and any
                        // exception, including a detached fragment, is printed and the click ends.
                        try {
                            val beginTransaction = fragment.getActivity()!!
                                .getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(
                                    R.anim.slide_in_from_bottom_800ms_e2e2e2,
                                    R.anim.slide_out_800ms,
                                    R.anim.slide_in_from_bottom_800ms_e2e2e2,
                                    R.anim.slide_out_800ms
                                )
                            val listItem = fragment.listItem
                            val expoAlarmFragment = ExpoAlarmFragment()
                            val bundle = Bundle()
                            bundle.putSerializable("pass Expolistitem here", listItem)
                            bundle.putString("TOUCH_POINT", touchPoint)
                            expoAlarmFragment.setArguments(bundle)
                            beginTransaction.add(
                                R.id.bottom_sheet_layout,
                                expoAlarmFragment,
                                "ExpoAlarmFragment"
                            ).addToBackStack("ExpoAlarmFragment").commitAllowingStateLoss()
                            (fragment.getActivity() as MainTabActivity?)!!.tabHost.hide()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // The dialog is dismissed for every click routed here. Reward collection runs only
            // when the clicked view is the host TextView.
            6 -> {
                val dialog = owner as Dialog
                val rewardCollectFragment = payload as RewardCollectFragment
                dialog.dismiss()
                val id = (host as TextView).id
                // The container is made visible before collectReward runs.
                if (view!!.id == id) {
                    rewardCollectFragment.container!!.visibility = View.VISIBLE
                    rewardCollectFragment.collectReward()
                }
            }

            // AR guide row: with no arScanInfoFeedback in MuseumDataManager, loading is shown and
            // AR patterns are requested; when feedback already exists, the guide opens directly
            // through the adapter.
            7 -> {
                val fragment = owner as ArGuideListFragment
                val adapter = host as ArGuideListAdapter
                val data = payload as ArGuiderData
                if (MuseumDataManager.getInstance().arScanInfoFeedback == null) {
                    val binding = fragment.binding
                    binding.setLoading(true)
                    val navigationModel = binding.navigationModel!!
                    val activity = fragment.getActivity()
                    val liveData = navigationModel.guidesLiveData
                    // The request goes through RouteService with the view model's Application and
                    // ApiCallback 29. The observer that follows uses the fragment as its lifecycle
                    // owner, so it stops receiving updates once the fragment is destroyed, and it
                    // holds the adapter and the clicked data.
                    RouteService.getInstance()
                    RouteService.loadAvailableARPattern(
                        navigationModel.getApplication<Application>(),
                        ApiCallback(29, navigationModel, activity)
                    )
                    // The live data is observed so the list updates once the patterns load.
                    liveData.observe(
                        fragment,
                        ArGuideObserver(binding, adapter, data)
                    )
                } else {
                    ArGuideListAdapter.openGuiderFragment(adapter, data)
                }
            }

            // Theme guide confirm: the dialog closes first. If the binding has no themeGuide, only
            // the dismissal happens.
            8 -> {
                val dialog = owner as Dialog
                val fragment = host as CustomizeThemeGuideFragment
                val exhibit = payload as Exhibit
                dialog.dismiss()
                MuseumDataManager.getInstance().getThemeGuides()
                val binding = (fragment).binding
                val themeGuide = binding.themeGuide
                // The guide is switched to THEME_GUIDE mode before it is passed to
                // ModelGuideMapFragment with the title and the exhibit's poi_id.
                if (themeGuide != null) {
                    themeGuide.setGuideMode(VisitType.THEME_GUIDE)
                }
                if (themeGuide != null) {
                    (fragment.activity as MainTabActivity?)!!.addFragment(
                        ModelGuideMapFragment.newInstance(
                            themeGuide,
                            fragment.getString(R.string.title_customize_theme_guide),
                            exhibit.poi_id,
                            ""
                        )
                    )
                }
            }

            else -> {
                // longRef belongs to the caller and is shared across clicks, so its element holds
                // the time of the last accepted click. With a last click at 5000 ms, a click at
                // 5900 is dropped because 900 is not above 1000, while one at 6001 passes.
                val longRef = owner as Ref.LongRef
                val functionFragment = host as MenuFunction
                val functionListFragment = payload as FunctionListFragment
                // Ignore clicks that come within one second of the previous one
                if (System.currentTimeMillis() - longRef.element > 1000) {
                    longRef.element = System.currentTimeMillis()
                    val code = functionFragment.visitFunction
                    // Codes 14, 21 and 23 pop the back stack now and post DelayedAction 20 with
                    // both fragments to the main looper 500 ms later. Code 37 goes to d_2. Every
                    // other code goes to MainTabActivity.handleAction and is dropped when the
                    // activity is null or not a MainTabActivity.
                    if (code == 14 || code == 21 || code == 23) {
                        val activity = functionListFragment.activity
                        if (activity != null) {
                            activity.getSupportFragmentManager()?.popBackStack()
                        }
                        Handler(Looper.getMainLooper()).postDelayed(
                            DelayedAction(
                                20,
                                functionListFragment,
                                functionFragment
                            ), 500
                        )
                    } else if (code == 37) {
                        d_2.f().y(functionListFragment.activity)
                    } else {
                        val activity = functionListFragment.activity
                        val mainTabActivity =
                            (if (activity is MainTabActivity) activity else null)
                        if (mainTabActivity != null) {
                            mainTabActivity.handleAction(code)
                        }
                    }
                }
            }
        }
    }
}
