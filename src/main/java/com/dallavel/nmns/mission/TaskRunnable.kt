/*
 * Performs one UI action on the object passed as target, with taskId choosing the branch inside
 * run. Each branch casts target to the type it expects. It then rebuilds views, loads guide data
 * from MuseumDataManager, opens a fragment or a dialog, or prunes stored notification history and
 * cancels the matching system notifications. Several branches read shared singletons such as
 * MuseumDataManager, PushHistoryManager and PrefsHelper, so their results depend on what those
 * hold when run executes. Any taskId that no branch lists reaches the else branch, which expects a
 * GroupMapCameraMoveListener.
 */
package com.dallavel.nmns.mission

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.NotificationManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.NetworkImageView
import com.google.gson.Gson
import com.dallavel.nmns.MultiActionClickListener as ClickTask
import com.dallavel.nmns.DismissHandler as DismissTask
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_journey.ActionClickListener
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener
import com.dallavel.nmns.drawer.nmns_account.EditorActionListener
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryEditFragment
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.BeaconNotificationManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.PushHistoryManager
import com.dallavel.nmns.mission.augmentedimage.MissionARScanActivity
import com.dallavel.nmns.mission.augmentedimage.MissionARScanFragment
import com.dallavel.nmns.model.beacon.BeaconData
import com.dallavel.nmns.model.calendar_activity.ActivityData
import com.dallavel.nmns.model.event.CustomizeEventJsonObject
import com.dallavel.nmns.model.event.SimpleEventData
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject
import com.dallavel.nmns.model.guide.TimeGuide
import com.dallavel.nmns.model.guide.VoiceGuide
import com.dallavel.nmns.model.public_push.GlobalushData
import com.dallavel.nmns.model.public_push.QuestionnairePushData
import com.dallavel.nmns.multi_navi.CustomGuideFragment
import com.dallavel.nmns.multi_navi.CustomguideCheckFragment
import com.dallavel.nmns.multi_navi.CustomizeThemeGuideViewModel
import com.dallavel.nmns.multi_navi.CustomGuideCheckClickListener as GuideCheckCallback
import com.dallavel.nmns.multi_navi.CameraMoveStartListener
import com.dallavel.nmns.multi_navi.GuideMapButtonListener
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.multi_navi.GuidePagerAdapter
import com.dallavel.nmns.multi_navi.KeywordSearchFragment
import com.dallavel.nmns.multi_navi.ModelVoiceGuideMapFragment
import com.dallavel.nmns.multi_navi.ThemeDetailFragment
import com.dallavel.nmns.multi_navi.ThemeExhibitAdapter
import com.dallavel.nmns.multi_navi.ThemeGuideAdapter
import com.dallavel.nmns.multi_navi.ExhibitFeedbackHandler
import com.dallavel.nmns.multi_navi.ThemeNaviFragment
import com.dallavel.nmns.multi_navi.TimeSettingExhibitAdapter as TimeExhibitAdapter
import com.dallavel.nmns.multi_navi.TimeSettingClickListener
import com.dallavel.nmns.multi_navi.TimeSettingDetailFragment
import com.dallavel.nmns.multi_navi.TimeSettingNaviFragment
import com.dallavel.nmns.multi_navi.TimeSettingValueListener
import com.dallavel.nmns.multi_navi.VoiceDetailFragment
import com.dallavel.nmns.multi_navi.VoiceDetailExhibitAdapter as VoiceExhibitAdapter
import com.dallavel.nmns.multi_navi.VoiceMapCameraListener
import com.dallavel.nmns.multi_navi.VoiceGuideMapCallback
import com.dallavel.nmns.multi_navi.VoiceNaviFragment
import com.dallavel.nmns.network.ApiRequests
import com.dallavel.nmns.tool.DeviceTools
import app.group.listeners.GroupMapCameraMoveListener
import app.group.listeners.GroupMapViewClickListener
import app.notification.history.HistoryIntroDismissListener
import app.notification.history.NotificationHistoryAdapter
import prefs.PrefsHelper
import java.lang.reflect.Type
import java.util.Collections
import java.util.Locale
import java.util.TreeSet

/**
 * Runs one of several UI tasks on [target], selected by [taskId].
 */
class TaskRunnable(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {
    /**
     * Every branch begins by casting target with as. A taskId paired with the wrong target type
     * therefore throws ClassCastException at that cast, before any view or preference is touched.
     */
    override fun run() {
        // Ids 24 and 26 have no branch of their own, so like any other unlisted id they fall
        // through to the else branch at the end.
        when (taskId) {
            // Ids 0 and 1 only hand off to collectReward, on an activity or on a fragment, and do
            // nothing else here.
            0 -> {
                val activity = target as RewardCollectActivity
                activity.collectReward()
            }
            1 -> {
                val fragment = target as RewardCollectFragment
                fragment.collectReward()
            }
            2 -> {
                val activity = target as MissionARScanActivity
                // The tag is the Class toString result, which has the form "class " followed by
                // the full class name, so any lookup by tag must build the string the same way.
                val tag = MissionARScanFragment::class.java.toString()
                val args = Bundle()
                // The now_marketing extra is copied from the launching intent into the fragment
                // arguments so the new fragment receives it. If the intent lacks the extra, null
                // is stored under that key.
                val now_marketing = activity.intent.getSerializableExtra("now_marketing")
                args.putSerializable("now_marketing", now_marketing)
                // replace removes whatever fragment sits in R.id.container.
                // commitAllowingStateLoss lets the commit go through even after the activity saved
                // its state, at the cost of the change being lost if that state is later restored.
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.container, MissionARScanFragment::class.java, args, tag)
                    .commitAllowingStateLoss()
            }
            3 -> {
                val fragment = target as MissionARScanFragment
                val activity = fragment.activity as? MissionARScanActivity
                // RESULT_OK is set before leaving, so a caller that started this activity for a
                // result sees success. onBackPressed and then finish close the activity.
                activity!!.setResult(Activity.RESULT_OK)
                activity.onBackPressed()
                activity.finish()
            }
            4 -> {
                val fragment = target as CustomGuideFragment
                // The pager adapter needs the host activity and its fragment manager, so it is
                // only created while the fragment is attached. When detached, the pager keeps
                // whatever adapter it had.
                if (fragment.activity != null) {
                    fragment.viewPager.adapter = GuidePagerAdapter(
                        fragment,
                        fragment.activity!!.supportFragmentManager,
                        fragment.activity!!
                    )
                }
                // This runs whether or not the adapter was set, so the loading indicator is hidden
                // after this task in either case.
                fragment.rootView.findViewById<View>(R.id.custom_guide_loading).visibility = View.GONE
            }
            5 -> {
                val holder = target as com.bumptech.glide.load.engine.d_2
                val fragment = (holder.e as GuideCheckCallback).fragment
                fragment.rootView.findViewById<View>(R.id.layBottom).visibility = View.GONE
            }
            // Same effect as id 5: the bottom layout of the GuideCheckCallback's fragment is
            // hidden. Only the path used to reach that callback differs.
            6 -> {
                val callback = (target as com.google.common.reflect.x_2).d as GuideCheckCallback
                callback.fragment.rootView.findViewById<View>(R.id.layBottom).visibility = View.GONE
            }
            7 -> {
                val viewModel = target as CustomizeThemeGuideViewModel
                val requests: ApiRequests = ApiRequests.getInstance()
                // getApplication supplies the context because a view model holds no activity of
                // its own. The background work receives an ExhibitFeedbackHandler built on the
                // same view model.
                requests.runInBackground(
                    viewModel.getApplication<Application>(),
                    ExhibitFeedbackHandler(viewModel)
                )
            }
            8 -> {
                // The editor listener's fragment is cast to KeywordSearchFragment, and showing its
                // layBottom is the only effect.
                val fragment = (target as EditorActionListener).fragment as KeywordSearchFragment
                fragment.rootView.findViewById<View>(R.id.layBottom).visibility = View.VISIBLE
            }
            9 -> {
                val collectionAfterCheckingTarget = (target as GuideMapButtonListener).fragment
                // String concatenation turns the numeric themeId into text, so 12 becomes "12",
                // because loadGuide receives the id as a String.
                val themeId = "" + collectionAfterCheckingTarget.currentGuide.themeId
                // Reloads the guide that is already current, using its own guideMode and themeId,
                // so the selected guide stays the same.
                collectionAfterCheckingTarget.loadGuide(
                    collectionAfterCheckingTarget.currentGuide.guideMode,
                    themeId,
                    false,
                    false
                )
            }
            10 -> {
                val collectionAfterCheckingTarget = (target as GuideMapButtonListener).fragment
                // Both flags are set together so the fragment sees the map as idle and not moving.
                // Id 27 does the same for the group map fragment.
                collectionAfterCheckingTarget.isMapIdle = true
                collectionAfterCheckingTarget.isMapMoving = false
            }
            11 -> {
                val fragment = (target as CameraMoveStartListener).fragment
                // Resets the back button image to nmns_back_btn. Id 14 and the else branch do the
                // same for other map fragments, but there with a null-safe call.
                fragment.backButton.setImageResource(R.drawable.nmns_back_btn)
            }
            12 -> {
                val collectionAfterCheckingTarget = target as ModelVoiceGuideMapFragment
                collectionAfterCheckingTarget.setNavigationState(0)
            }
            13 -> {
                val collectionAfterCheckingTarget = (target as VoiceGuideMapCallback).fragment
                collectionAfterCheckingTarget.isFollowingUser = false
            }
            14 -> {
                val fragment = (target as VoiceMapCameraListener).fragment
                // backButton may be null on this fragment, so the image is only set when the
                // button exists.
                fragment.backButton?.setImageResource(R.drawable.nmns_back_btn)
            }
            15 -> {
                val fragment = target as ThemeDetailFragment
                // -1 is the default when the argument is missing, and then only a guide whose
                // themeId is -1 would match. arguments!! throws if the fragment was created
                // without arguments.
                val id = fragment.arguments!!.getInt("arg_key_theme_guide_id", -1)
                // The loop has no break, so if two guides share a themeId the last one wins. With
                // no themeGuides loaded, guide keeps whatever it already held.
                if (MuseumDataManager.getInstance().themeGuides != null) {
                    for (g in MuseumDataManager.getInstance().themeGuides!!) {
                        if (g.themeId == id) {
                            fragment.guide = g
                        }
                    }
                }
                // Everything below needs a guide. Without a match the screen keeps its current
                // content.
                if (fragment.guide != null) {
                    val title =
                        fragment.rootView.findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.title)
                    // Locale.getDefault().language yields a bare language code such as "zh", "en"
                    // or "ja". Any other language keeps the default title.
                    val country = Locale.getDefault().language
                    // title is the starting value and the zh case keeps it. The en and ja cases
                    // replace it only with a non-empty translation; for example, "ja" with an
                    // empty titleJp still shows title.
                    var name = fragment.guide!!.title
                    when (country) {
                        "zh" -> {
                            if (fragment.guide!!.title != null && fragment.guide!!.title.length > 0) {
                                name = fragment.guide!!.title
                            }
                        }
                        "en" -> {
                            if (fragment.guide!!.titleEn != null && fragment.guide!!.titleEn.length > 0) {
                                name = fragment.guide!!.titleEn
                            }
                        }
                        "ja" -> {
                            if (fragment.guide!!.titleJp != null && fragment.guide!!.titleJp.length > 0) {
                                name = fragment.guide!!.titleJp
                            }
                        }
                    }
                    title.text = name
                    // The header image is loaded from the guide's imageURL into the
                    // NetworkImageView through ApiRequestManager.
                    ApiRequestManager.getInstance().loadImage(
                        fragment.ctx,
                        fragment.rootView.findViewById<View>(R.id.guide_image) as NetworkImageView,
                        fragment.guide!!.imageURL
                    )
                    // The description picks its language the same way as the title: desc by
                    // default, with descEn or descJp only when that text is non-empty.
                    var Content = fragment.guide!!.desc
                    when (country) {
                        "zh" -> {
                            if (fragment.guide!!.desc != null && fragment.guide!!.desc.length > 0) {
                                Content = fragment.guide!!.desc
                            }
                        }
                        "en" -> {
                            if (fragment.guide!!.descEn != null && fragment.guide!!.descEn.length > 0) {
                                Content = fragment.guide!!.descEn
                            }
                        }
                        "ja" -> {
                            if (fragment.guide!!.descJp != null && fragment.guide!!.descJp.length > 0) {
                                Content = fragment.guide!!.descJp
                            }
                        }
                    }
                    (fragment.rootView.findViewById<View>(R.id.theme_detail_fragment_view_tv_guide_info_desc) as TextView).text = Content
                    // The hall summary is built inside try, so a failure here only prints a stack
                    // trace. The code after the catch still runs.
                    try {
                        // TreeSet drops repeated hall titles and sorts the rest, so several
                        // exhibits in one hall add a single entry. For example, halls B, A, B give
                        // the set {A, B}.
                        val bt_set: MutableSet<String> = TreeSet<String>()
                        when (country) {
                            "twt", "zh", "zh-TW" -> {
                                val es = fragment.guide!!.guideResult!!.es
                                for (j in es) {
                                    bt_set.add(j.ehTitleZh)
                                }
                            }
                            "en", "ja" -> {
                                val es = fragment.guide!!.guideResult!!.es
                                for (j in es) {
                                    bt_set.add(j.eh_title_en)
                                }
                            }
                        }
                        // Each title is followed by a comma, so for {A, B} the builder holds
                        // "A,B,". The last character is cut below to give "A,B".
                        val bt_db = StringBuilder()
                        for (s in bt_set) {
                            bt_db.append(s).append(",")
                        }
                        val bt_info =
                            fragment.rootView.findViewById<TextView>(R.id.tv_bt_info_content)
                        // With no titles collected, the end index is -1, so subSequence throws.
                        // The catch then leaves this TextView unchanged.
                        bt_info.text = bt_db.subSequence(0, bt_db.toString().length - 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val mRecyclerView =
                        fragment.rootView.findViewById<RecyclerView>(R.id.list_theme_activities)
                    // The exhibit list is fed from guideResult.es. guideResult must be set here
                    // because it is dereferenced with !!.
                    mRecyclerView.layoutManager = LinearLayoutManager(fragment.ctx)
                    mRecyclerView.adapter = ThemeExhibitAdapter(fragment, fragment.guide!!.guideResult!!.es)
                }
            }
            16 -> {
                val fragment = target as ThemeNaviFragment
                // A null list and an empty list are treated the same: a "not available yet" dialog
                // is shown instead of a list.
                val themeGuides = MuseumDataManager.getInstance().themeGuides
                if (themeGuides == null || themeGuides.size == 0) {
                    // The dialog needs an attached activity. When the fragment is detached, no
                    // dialog appears and only the hide at the end of this branch runs.
                    if (fragment.activity != null) {
                        val builder =
                            AlertDialog.Builder(fragment.activity).setView(View(fragment.activity))
                        // The dialog is shown before its window is changed, because d.window is
                        // dereferenced with !! next. The layout set afterwards replaces the
                        // placeholder View given to the builder.
                        val d = builder.create()
                        d.show()
                        val window = d.window
                        // A transparent window background leaves only the custom layout visible
                        // instead of the default dialog frame.
                        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                        window!!.setBackgroundDrawable(colorDrawable)
                        d.setContentView(R.layout.dialog_confirm_no_action)
                        var content = d.findViewById<View>(R.id.content) as TextView
                        // The message is the feature name in double quotes followed by the shared
                        // is_not_available_yet string.
                        val title =
                            "\"" + fragment.getString(R.string.theme) + "\"" + fragment.getString(
                                R.string.is_not_available_yet
                            )
                        content.text = title
                        content = d.findViewById<View>(R.id.called_back) as TextView
                        // The called_back view closes the dialog through DialogDismissListener
                        // with code 7. The dismiss listener with code 5 fires on any dismissal,
                        // whatever closed the dialog.
                        content.setOnClickListener(DialogDismissListener(d, 7))
                        d.setOnDismissListener(DismissTask(fragment, 5))
                        d.show()
                    }
                } else {
                    // toMutableList gives ThemeGuideAdapter its own copy, so changes made by the
                    // adapter do not reach the manager's collection.
                    val layoutManager = LinearLayoutManager(fragment.context)
                    (fragment.binding!!.e as RecyclerView).layoutManager = layoutManager
                    (fragment.binding!!.e as RecyclerView).adapter =
                        ThemeGuideAdapter(fragment, themeGuides.toMutableList())
                }
                (fragment.binding!!.d as RelativeLayout).visibility = View.GONE
            }
            17 -> {
                val fragment = target as TimeSettingDetailFragment
                // Same lookup as the theme detail: a missing argument gives -1, the last timeGuide
                // with a matching timeId wins, and no match leaves guide as it was.
                val id = fragment.arguments!!.getInt("arg_key_time_guide_id", -1)
                for (g in MuseumDataManager.getInstance().timeGuides) {
                    if (g.timeId == id) {
                        fragment.guide = g
                    }
                }
                val mRecyclerView =
                    fragment.rootView.findViewById<RecyclerView>(R.id.list_time_activities)
                val layoutManager = LinearLayoutManager(fragment.ctx)
                mRecyclerView.layoutManager = layoutManager
                // guide and its guideResult must both be set before this line, because both are
                // dereferenced with !!.
                mRecyclerView.adapter = TimeExhibitAdapter(fragment, fragment.guide!!.guideResult!!.es)
            }
            18 -> {
                val fragment = target as TimeSettingNaviFragment
                val guidesArray = MuseumDataManager.getInstance().timeGuides
                // Only time guides with at least one exhibit in guideResult.es are offered. The
                // rest are dropped before the titles, the map and the pickers are built.
                val filterList = ArrayList<TimeGuide>()
                for (g in guidesArray) {
                    if (g.guideResult != null && g.guideResult!!.es != null && g.guideResult!!.es!!.size > 0) {
                        filterList.add(g)
                    }
                }
                val guides = filterList.toTypedArray()
                val titles = ArrayList<String>()
                for (g in guides) {
                    titles.add(g.title)
                }
                // A fresh map keyed by title is assigned on each run. If two guides share a title,
                // the later one replaces the earlier.
                fragment.guideMap = HashMap<Any?, Any?>()
                for (i in guides.indices) {
                    fragment.guideMap[guides[i].title] = guides[i]
                }
                // The luggage button gets its listener even when no guide survives the filter.
                fragment.rootView.findViewById<View>(R.id.choise_luggage_btn)
                    .setOnClickListener(TimeSettingClickListener(fragment, 0))
                if (guides.size > 0) {
                    // Each title is read as an integer that is later divided by 60 to give an hour
                    // entry. Titles that are not integers are skipped, so they stay in guideMap
                    // but never reach the pickers.
                    for (g in guides) {
                        val time = g.title
                        try {
                            fragment.times.add(time.toInt())
                        } catch (e: NumberFormatException) { //不是整數
                            continue
                        }
                    }
                    // times is sorted in place, so the hour entries built below come out in
                    // ascending order.
                    Collections.sort(fragment.times as MutableList<Int>)
                    val countries = fragment.times.toString()
                    fragment.hourPicker =
                        fragment.rootView.findViewById<View>(R.id.numberPicker1) as NumberPicker
                    val country1set = ArrayList<String>()
                    // Integer division by 60 groups the values by hour, and the contains check
                    // keeps each hour only once. For example, sorted times 60, 90, 120 give hours
                    // "1", "1", "2", so the picker shows "1" and "2".
                    for (c in fragment.times) {
                        val hours = (c as Int) / 60
                        if (!country1set.contains("" + hours)) {
                            country1set.add("" + hours)
                        }
                    }
                    if (country1set.size > 0) {
                        // The picker index runs from 0 to size minus one, one position for each
                        // displayed hour string.
                        fragment.hourPicker.displayedValues =
                            country1set.toTypedArray()
                        fragment.hourPicker.minValue = 0
                        fragment.hourPicker.maxValue = country1set.size - 1
                    } else {
                        // When no title parsed as an integer, the hour picker falls back to four
                        // fixed entries, "1" to "4", at index 0 to 3.
                        val country1values = arrayOf("1", "2", "3", "4")
                        fragment.hourPicker.displayedValues = country1values
                        fragment.hourPicker.minValue = 0
                        fragment.hourPicker.maxValue = 3
                    }
                    fragment.minutePicker =
                        fragment.rootView.findViewById<View>(R.id.numberPicker2) as NumberPicker
                    // minutePicker is assigned just before updateMinutePicker, which sets its
                    // initial state before any hour change is reported.
                    fragment.updateMinutePicker()
                    // TimeSettingValueListener is notified of each later change to the hour
                    // picker.
                    fragment.hourPicker.setOnValueChangedListener(TimeSettingValueListener(fragment))
                    val tv = fragment.rootView
                        .findViewById<View>(R.id.choise_timeset_btn)
                    tv.setOnClickListener(TimeSettingClickListener(fragment, 1))
                    fragment.rootView
                        .findViewById<View>(R.id.layBottom).visibility = View.GONE
                } else if (fragment.activity != null) { //未開放 Dialog
                    // Same "not available yet" dialog as for themes, here labelled with
                    // time_setting, with close code 17 and dismiss code 1.
                    val builder =
                        AlertDialog.Builder(fragment.activity).setView(View(fragment.activity))
                    val d = builder.create()
                    d.show()
                    val window = d.window
                    val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                    window!!.setBackgroundDrawable(colorDrawable)
                    d.setContentView(R.layout.dialog_confirm_no_action)
                    val content = d.findViewById<View>(R.id.content) as TextView
                    val title =
                        "\"" + fragment.getString(R.string.time_setting) + "\"" + fragment.getString(
                            R.string.is_not_available_yet
                        )
                    content.text = title
                    val tv = d.findViewById<View>(R.id.called_back) as TextView
                    tv.setOnClickListener(DialogDismissListener(d, 17))
                    d.setOnDismissListener(DismissHandler(fragment, 1))
                    d.show()
                }
            }
            19 -> {
                val fragment = target as VoiceDetailFragment
                // The voice guide is found by audioId with the same rules: -1 when the argument is
                // missing, and the last match wins.
                val id = fragment.arguments!!.getInt("arg_key_voice_guide_id", -1)
                for (g in MuseumDataManager.getInstance().voiceGuides) {
                    if (g.audioId == id) {
                        fragment.guide = g
                    }
                }
                val country = Locale.getDefault().language
                // When attached, a task with code 25 is posted with zero delay to the misc thread,
                // carrying the fragment and the current language. This is the TaskRunnable in
                // com.dallavel.nmns, which takes its code first. The list below is set up without
                // waiting for that task.
                if (fragment.activity != null) {
                    (fragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        com.dallavel.nmns.TaskRunnable(25, fragment, country), 0
                    )
                }
                val mRecyclerView =
                    fragment.rootView.findViewById<RecyclerView>(R.id.list_theme_activities)
                val layoutManager = LinearLayoutManager(fragment.ctx)
                mRecyclerView.layoutManager = layoutManager
                // guide and its guideResult must be set here, as both are dereferenced with !!.
                mRecyclerView.adapter = VoiceExhibitAdapter(fragment, fragment.guide!!.guideResult!!.es)
            }
            20 -> {
                val fragment = target as VoiceNaviFragment
                val guidesArray = MuseumDataManager.getInstance().voiceGuides
                val filterList = ArrayList<VoiceGuide>()
                for (vg in guidesArray) {
                    // As with time guides, only voice guides with at least one exhibit are kept.
                    if (vg.guideResult != null && vg.guideResult!!.es != null && vg.guideResult!!.es!!.size > 0) {
                        filterList.add(vg)
                    }
                }
                val guides = filterList.toTypedArray()
                // With no usable guide, the dialog is shown if possible, and return stops before
                // the guide rows or the layBottom hide are touched.
                if (guides.size < 1) {
                    if (fragment.activity != null) {
                        val builder =
                            AlertDialog.Builder(fragment.activity).setView(View(fragment.activity))
                        val d = builder.create()
                        d.show()
                        val window = d.window
                        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                        window!!.setBackgroundDrawable(colorDrawable)
                        d.setContentView(R.layout.dialog_confirm_no_action)
                        val content = d.findViewById<View>(R.id.content) as TextView
                        val title =
                            "\"" + fragment.getString(R.string.voice_guide) + "\"" + fragment.getString(
                                R.string.is_not_available_yet
                            )
                        content.text = title
                        val tv = d.findViewById<View>(R.id.called_back) as TextView
                        // Close code 8 and dismiss code 6 set this dialog apart from the theme and
                        // time versions.
                        tv.setOnClickListener(DialogDismissListener(d, 8))
                        d.setOnDismissListener(DismissTask(fragment, 6))
                        d.show()
                    }
                    return
                }
                val lly_guides = fragment.rootView.findViewById<LinearLayout>(R.id.ll_voice_guides)
                // Rows are rebuilt from scratch on every run, so running this task again does not
                // duplicate them.
                lly_guides.removeAllViews()
                var i = 0
                for (guide in guides) {
                    // Each row carries its own ClickTask with code 10 and its guide, so a tap
                    // identifies the chosen guide without reading the row tag.
                    val guide_click_listener = ClickTask(10, fragment, guide)
                    val guide_layout = RelativeLayout(fragment.ctx)
                    val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    guide_layout.layoutParams = layoutParams
                    val imageurl = guide.imageURL
                    val guide_img_iv = ImageView(fragment.ctx)
                    val guide_name_tv = TextView(fragment.ctx)
                    // The name appears in 30sp black text on white, centred in a cell at least
                    // 150dp high.
                    guide_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
                    val country = Locale.getDefault().language
                    // Title choice matches the theme detail: title, unless the language is en or
                    // ja and that translation is non-empty.
                    var name = guide.title
                    when (country) {
                        "zh" -> {
                            if (guide.title != null && guide.title.length > 0) {
                                name = guide.title
                            }
                        }
                        "en" -> {
                            if (guide.titleEn != null && guide.titleEn.length > 0) {
                                name = guide.titleEn
                            }
                        }
                        "ja" -> {
                            if (guide.titleJp != null && guide.titleJp.length > 0) {
                                name = guide.titleJp
                            }
                        }
                    }
                    guide_name_tv.text = name
                    guide_name_tv.setTextColor(
                        ContextCompat.getColor(
                            fragment.ctx!!,
                            android.R.color.black
                        )
                    )
                    guide_name_tv.setBackgroundColor(Color.WHITE)
                    val layoutParams2 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT)
                    guide_name_tv.layoutParams = layoutParams2
                    guide_name_tv.minimumHeight =
                        DeviceTools.getInstance().dpToPxInt(fragment.context, 150f)
                    guide_name_tv.gravity = Gravity.CENTER
                    // Touch feedback is only applied on API 23 and up, where View.setForeground
                    // exists. Older devices keep the plain white background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val outValue = TypedValue()
                        // resolveAttribute needs the activity's theme. With no activity,
                        // resourceId stays 0 and the else path below is taken.
                        if (fragment.activity != null) {
                            fragment.activity!!.theme
                                .resolveAttribute(
                                    android.R.attr.selectableItemBackground,
                                    outValue,
                                    true
                                )
                        }
                        // A non-zero resourceId means the attribute points at a drawable.
                        // Otherwise the resolved data is used directly as a colour.
                        if (outValue.resourceId != 0) {
                            //using the built in effect of the device (if any)
                            guide_name_tv.setBackgroundResource(outValue.resourceId)
                            // The image view gets the same drawable as its foreground only when
                            // the guide has a non-empty image URL.
                            if (imageurl != null && imageurl.length > 0) {
                                //if there is a image for the guide_img, then using for the forground
                                guide_img_iv.foreground = fragment.resources
                                    .getDrawable(outValue.resourceId, fragment.activity!!.theme)
                            }
                        } else {
                            //using the  color effect
                            guide_name_tv.setBackgroundColor(outValue.data)
                            if (imageurl != null && imageurl.length > 0) { //if there is a image for the guide_img, then using for the forground
                                guide_img_iv.foreground = fragment.resources
                                    .getDrawable(outValue.data, fragment.activity!!.theme)
                            }
                        }
                    }
                    guide_layout.addView(guide_name_tv)
                    // The whole row receives the click, not just the text. The fragment's
                    // touchListener is set on every row.
                    guide_layout.setOnClickListener(guide_click_listener)
                    guide_layout.setOnTouchListener(fragment.touchListener)
                    // A 1dp divider is pinned to the bottom edge of the row. Its colour is only
                    // set when a context is available.
                    val line = View(fragment.context)
                    val lineLayoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DeviceTools.getInstance().dpToPxInt(fragment.context, 1f)
                    )
                    lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    line.layoutParams = lineLayoutParams
                    if (fragment.context != null) {
                        line.setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.context!!,
                                R.color.dg_gray_2
                            )
                        )
                    }
                    guide_layout.addView(line)
                    // The tag holds the row's position in the filtered guide array, starting at 0
                    // for the first row.
                    guide_layout.tag = i
                    lly_guides.addView(guide_layout)
                    i++
                }
                // layBottom is hidden only after all rows have been built.
                fragment.rootView.findViewById<View>(R.id.layBottom).visibility = View.GONE
            }
            21 -> {
                val holder = target as com.google.android.material.internal.i_2
                val fragment = holder.b as NotificationHistoryEditFragment
                // Each key of checkedMap whose value is true is handled according to its runtime
                // class. Keys whose value is null or false are left alone.
                val iterator: Iterator<*> = fragment.checkedMap.keys.iterator()
                while (iterator.hasNext()) {
                    // Keys are the notification records themselves, so each branch below casts the
                    // key to its concrete type.
                    val key: Any = iterator.next()!!
                    if (fragment.checkedMap[key] == null)  continue
                    if (fragment.checkedMap[key] as Boolean) {
                        // Class names are compared exactly, so an instance of a subclass of these
                        // types matches no branch and is skipped.
                        if (key.javaClass.getName()
                            == BeaconData::class.java.getName()
                        ) {
                            val beacon = key as BeaconData
                            // The stored beacon history is rebuilt without the deleted beacon.
                            // Every entry with a different id is copied into newHistory, and that
                            // map is what gets saved.
                            val beaconHistory =
                                BeaconNotificationManager.getInstance().getBeaconHistory(
                                    fragment.activity
                                ) as Map<String, BeaconData>?
                            val newHistory: MutableMap<String, BeaconData> = HashMap()
                            // When no history is stored, an empty newHistory is written back under
                            // the same key.
                            if (beaconHistory != null) {
                                for (str in beaconHistory.keys) {
                                    val origBeacon = beaconHistory[str]!!
                                    if (origBeacon.id == beacon.id) {
                                        // The matching stored beacon is marked not present, with
                                        // push time 0, before being left out of newHistory.
                                        origBeacon.pushContents[0].setPresent(false)
                                        origBeacon.pushTime = 0L
                                    } else {
                                        newHistory[str] = origBeacon
                                    }
                                }
                            }
                            PrefsHelper.getInstance().saveObject(
                                fragment.activity,
                                newHistory,
                                "key_preferences_beacon_notification_history"
                            )
                            // cancel takes the first push content's title as tag and its id. Both
                            // must equal the tag and id the notification was posted with for it to
                            // be removed.
                            MuseumDataManager.getInstance().notificationManager.cancel(
                                beacon.pushContents[0].title,
                                beacon.pushContents[0].id
                            )
                            // For trigger pushes, the stored last-entrance push time is removed,
                            // keyed by the beacon's major value. Majors 31, 32, 33 and 301 each
                            // map to their own preference key.
                            if (beacon.pushContents[0].type != null && beacon.pushContents[0].type == "trigger") {
                                var lastPushTimeKey = ""
                                lastPushTimeKey =
                                    when (beacon.major) {
                                        "31" -> "key_NINE21_last_entrace_push_time"
                                        "32" -> "key_FHK_last_entrace_push_time"
                                        "33" -> "key_CFPP_last_entrace_push_time"
                                        "301" -> "key_TNMNS_last_entrace_push_time"
                                        else -> lastPushTimeKey
                                    }
                                PrefsHelper.remove(fragment.activity, lastPushTimeKey)
                            }
                        } else if (key.javaClass.getName() == GeoFenceTriggerData::class.java.getName()
                        ) {
                            val geoFence = key as GeoFenceTriggerData
                            // The stored geofence history is a JSON array. It is parsed, every
                            // entry with the deleted id is dropped, and the rest is written back
                            // under the same key.
                            val historyJson: String? = PrefsHelper.getString(
                                fragment.activity,
                                "key_preferences_geofence_data"
                            )
                            val inputGeoFenceTriggerData =
                                PrefsHelper.getInstance().getGson().fromJson(
                                    historyJson,
                                    Array<GeoFenceTriggerData>::class.java
                                ) as Array<GeoFenceTriggerData>
                            val newFences = ArrayList<GeoFenceTriggerData>()
                            for (fence in inputGeoFenceTriggerData) {
                                if (fence.id != geoFence.id) newFences.add(fence)
                            }
                            val outputGeoFenceData =
                                newFences.toTypedArray<GeoFenceTriggerData>() //transform to array
                            PrefsHelper.putString(
                                fragment.activity,
                                "key_preferences_geofence_data",
                                PrefsHelper.getInstance().getGson()
                                    .toJson(outputGeoFenceData)
                            )
                            // The geofence notification is cancelled with its title as tag and its
                            // id.
                            MuseumDataManager.getInstance().notificationManager.cancel(
                                geoFence.title,
                                geoFence.id
                            )
                        } else if (key.javaClass.getName()
                            == CreateGroupCollectionJsonObject::class.java.getName()
                        ) {
                            // Unlike the other branches, this record is not simply removed. It is
                            // marked not present and appended again, replacing any stored entry
                            // with the same group key.
                            val createGroupJsonObject = key as CreateGroupCollectionJsonObject
                            createGroupJsonObject.setPresent(false)
                            var tmpstrAdd: String? = ""
                            val preferences = PrefsHelper.getPreferences(fragment.context)
                            // The preference holds JSON objects joined by ",,,". For example,
                            // "A,,,B", where B has the deleted group key, becomes "A,,," followed
                            // by the updated object's JSON.
                            val strOut = preferences.getString("FIND_FRIEND_NOTICE", "")
                            if (strOut!!.length > 0 && strOut.split(",,,".toRegex())
                                    .toTypedArray().size > 0
                            ) {
                                for (str in strOut.split(",,,".toRegex()).toTypedArray()) {
                                    // Empty pieces produced by the split are skipped.
                                    if (str != null && str.length == 0) continue
                                    val pushCreateGroupCollectionJsonObject =
                                        com.google.android.gms.internal.mlkit_common.a_2.h(
                                            CreateGroupCollectionJsonObject::class.java, str
                                        ) as CreateGroupCollectionJsonObject
                                    pushCreateGroupCollectionJsonObject.getGroupKey()
                                    createGroupJsonObject.getGroupKey()
                                    // Entries with a different group key are kept, each followed
                                    // by the separator, so the updated object appended below ends
                                    // the string.
                                    if (pushCreateGroupCollectionJsonObject.getGroupKey() != createGroupJsonObject.getGroupKey()) tmpstrAdd += str + ",,,"
                                }
                            }
                            val strAddObject: String =
                                ApiRequestManager.getInstance().getGson()
                                    .toJson(
                                        createGroupJsonObject,
                                        CreateGroupCollectionJsonObject::class.java
                                    )
                            val strSave = tmpstrAdd + strAddObject
                            preferences.edit().putString("FIND_FRIEND_NOTICE", strSave).apply()
                            // The notification id serves as the tag, as text, and also as the
                            // numeric id.
                            MuseumDataManager.getInstance().notificationManager.cancel(
                                "" + createGroupJsonObject.getNotificationId(),
                                createGroupJsonObject.getNotificationId()
                            )
                        } else if (key.javaClass.getName()
                            == CustomizeEventJsonObject::class.java.getName()
                        ) {
                            val customizeEventJsonObject = key as CustomizeEventJsonObject
                            val preferences = PrefsHelper.getPreferences(fragment.context)
                            val strOut = preferences.getString("CUSTOMIZE_EVENT_NOTICE", "")
                            // With nothing stored this key is skipped and the loop moves on to
                            // the next checked key.
                            if (strOut!!.length == 0) continue
                            // The stored value is a JSON array. An entry is removed only when its
                            // notification id, notice time and event time all match the deleted
                            // record, so other entries sharing an id are kept.
                            val customizeEventJsonObjects =
                                com.google.android.gms.internal.mlkit_common.a_2.h(
                                    Array<CustomizeEventJsonObject>::class.java,
                                    strOut
                                ) as Array<CustomizeEventJsonObject>
                            val customizeEventJsonObjectArrayList = ArrayList<CustomizeEventJsonObject>()
                            for (i in customizeEventJsonObjects.indices) {
                                val pushCustomizeEventJsonObject: CustomizeEventJsonObject =
                                    customizeEventJsonObjects[i]
                                if (pushCustomizeEventJsonObject.customizeEventNotificationId == customizeEventJsonObject.customizeEventNotificationId &&
                                    pushCustomizeEventJsonObject.customizeEventNoticeTime == customizeEventJsonObject.customizeEventNoticeTime &&
                                    pushCustomizeEventJsonObject.customizeEventTime == customizeEventJsonObject.customizeEventTime
                                ) continue
                                customizeEventJsonObjectArrayList.add(
                                    pushCustomizeEventJsonObject
                                )
                            }
                            val outputCustomizeEventJsonObject: Array<CustomizeEventJsonObject> =
                                customizeEventJsonObjectArrayList.toTypedArray<CustomizeEventJsonObject>() //transform to array
                            val strAddObject: String =
                                ApiRequestManager.getInstance().getGson()
                                    .toJson(
                                        outputCustomizeEventJsonObject,
                                        Array<CustomizeEventJsonObject>::class.java
                                    )
                            preferences.edit().putString("CUSTOMIZE_EVENT_NOTICE", strAddObject).apply()
                            // The event is cancelled with its notification id as both tag text and
                            // numeric id.
                            MuseumDataManager.getInstance().notificationManager.cancel(
                                "" + customizeEventJsonObject.customizeEventNotificationId,
                                customizeEventJsonObject.customizeEventNotificationId
                            )
                        } else if (key.javaClass.getName()
                            == QuestionnairePushData::class.java.getName()
                        ) {
                            val data = key as QuestionnairePushData
                            // The questionnaire history map is loaded lazily. It is read from
                            // preferences only when the manager holds none, and a missing or empty
                            // string gives a new empty map.
                            val historyManager = PushHistoryManager.getQuestionnaireInstance()
                            val context = fragment.context
                            // History entries are keyed by pushTime as text, and the same pushTime
                            // also becomes the notification id below.
                            val historyKey = "" + data.pushTime
                            if (historyManager.historyMap == null) {
                                val json = PrefsHelper.getString(context, "key_preferences_questionnaire_push_history")
                                if (TextUtils.isEmpty(json)) {
                                    historyManager.historyMap = HashMap<Any?, Any?>()
                                } else {
                                    historyManager.historyMap = historyManager.gson.fromJson(json, historyManager.historyType)
                                }
                            }
                            historyManager.historyMap.remove(historyKey)
                            PrefsHelper.getInstance().saveObject(
                                context,
                                historyManager.historyMap,
                                "key_preferences_questionnaire_push_history"
                            )
                            val manager: NotificationManager =
                                MuseumDataManager.getInstance().notificationManager
                            var title: String = data.title
                            // The cancel tag is the title for fragment.language: titleJp or
                            // titleEn when that language is set and the translation is non-empty,
                            // otherwise title.
                            val locale: String = fragment.language
                            when (locale) {
                                "zh" -> if (data.title != null && data.title.length > 0) title =
                                    data.title
                                "ja" -> if (data.titleJp != null && data.titleJp.length > 0) title =
                                    data.titleJp
                                "en" -> if (data.titleEn != null && data.titleEn.length > 0) title =
                                    data.titleEn
                            }
                            manager.cancel(title, data.pushTime.toInt())
                        } else if (key.javaClass.getName() == GlobalushData::class.java.getName()) {
                            val data = key as GlobalushData
                            // Public pushes follow the questionnaire steps, but key their history
                            // and notification id on data.id instead of pushTime.
                            val historyManager = PushHistoryManager.getPublicPushInstance()
                            val context = fragment.context
                            val historyKey = "" + data.id
                            if (historyManager.historyMap == null) {
                                val json = PrefsHelper.getString(context, "key_preferences_public_push_history")
                                if (TextUtils.isEmpty(json)) {
                                    historyManager.historyMap = HashMap<Any?, Any?>()
                                } else {
                                    historyManager.historyMap = historyManager.gson.fromJson(json, historyManager.historyType)
                                }
                            }
                            historyManager.historyMap.remove(historyKey)
                            PrefsHelper.getInstance().saveObject(
                                context,
                                historyManager.historyMap,
                                "key_preferences_public_push_history"
                            )
                            val manager: NotificationManager =
                                MuseumDataManager.getInstance().notificationManager
                            var title: String = data.title
                            val locale: String = fragment.language
                            when (locale) {
                                "zh" -> if (data.title != null && data.title.length > 0) title =
                                    data.title
                                "ja" -> if (data.titleJp != null && data.titleJp.length > 0) title =
                                    data.titleJp
                                "en" -> if (data.titleEn != null && data.titleEn.length > 0) title =
                                    data.titleEn
                            }
                            manager.cancel(title, data.id)
                        } else if (key.javaClass.getName() == SimpleEventData::class.java.getName()) {
                            val data = key as SimpleEventData
                            // Unlike the two branches above, this map is always re-read from
                            // preferences, replacing any in-memory copy. Only then is the entry
                            // keyed by title removed and the map saved.
                            val historyManager = PushHistoryManager.getSimpleEventInstance()
                            val context = fragment.context
                            val json = PrefsHelper.getString(context, "key_simple_event_datas")
                            if (TextUtils.isEmpty(json)) {
                                historyManager.historyMap = HashMap<Any?, Any?>()
                            } else {
                                historyManager.historyMap = historyManager.gson.fromJson(json, historyManager.historyType)
                            }
                            historyManager.historyMap.remove(data.title)
                            PrefsHelper.getInstance().saveObject(
                                context,
                                historyManager.historyMap,
                                "key_simple_event_datas"
                            )
                            val manager: NotificationManager =
                                MuseumDataManager.getInstance().notificationManager
                            // Simple-event notifications are cancelled with the title as tag and
                            // the fixed id 0.
                            manager.cancel("" + data.title, 0)
                        } else if (key.javaClass.getName() == ActivityData::class.java.getName()) {
                            val data = key as ActivityData
                            // Theme events live in the manager's secondary list. It is reloaded
                            // from preferences each time, using the manager's gson and the Type
                            // held in tertiary, and an empty string gives a new list.
                            val themeManager = ApiRequestManager.getThemeInstance()
                            val context = fragment.context
                            val json = PrefsHelper.getString(context, "key_theme_event_datas")
                            if (TextUtils.isEmpty(json)) {
                                themeManager.secondary = ArrayList<ActivityData>()
                            } else {
                                themeManager.secondary = (themeManager.gson as Gson)
                                    .fromJson<List<ActivityData>>(json, themeManager.tertiary as Type)
                            }
                            val timeStamp = data.timeStamp
                            val id = data.id
                            val remainingEvents = ArrayList<ActivityData>()
                            for (event in themeManager.secondary as List<ActivityData>) {
                                // An event is dropped only when both its timeStamp and its id
                                // match the deleted record.
                                if (event.timeStamp == timeStamp && event.id == id) continue
                                remainingEvents.add(event)
                            }
                            (themeManager.secondary as MutableList<ActivityData>).clear()
                            (themeManager.secondary as MutableList<ActivityData>).addAll(remainingEvents)
                            // The list was cleared and refilled in place, so the object the
                            // manager holds is the same one saved here.
                            PrefsHelper.getInstance().saveObject(
                                context,
                                themeManager.secondary as List<ActivityData>,
                                "key_theme_event_datas"
                            )
                            val manager: NotificationManager =
                                MuseumDataManager.getInstance().notificationManager
                            // The notification is cancelled with the title as tag text and id
                            // converted with toInt.
                            manager.cancel("" + data.title, data.id.toInt())
                        }
                    }
                }
                // After every checked entry has been processed, the fragment receives a back
                // key-up with a null event, and the static isRefreshing flag is then cleared.
                fragment.onKeyUp(KeyEvent.KEYCODE_BACK, null)
                NotificationHistoryEditFragment.isRefreshing = false
            }
            22 -> {
                val fragment = target as NotificationHistoryFragment
                val adapter: NotificationHistoryAdapter = fragment.adapter
                // The items are replaced with a fresh collectNotifications result and the whole
                // adapter is redrawn. The no-data view is shown only when that result is empty.
                adapter.items = fragment.collectNotifications()
                adapter.notifyDataSetChanged()
                if (fragment.adapter.items.size == 0)
                    fragment.rootView.findViewById<View>(R.id.nmnsNoData).visibility = View.VISIBLE
                else
                    fragment.rootView.findViewById<View>(R.id.nmnsNoData).visibility = View.GONE
            }
            23 -> {
                val fragmentHolder = target as com.google.android.material.internal.i_2
                val fragment = fragmentHolder.b as NotificationHistoryFragment
                // This is the edit-mode hint dialog. It is shown before setContentView for the
                // same reason as the "not available yet" dialogs.
                val builder = AlertDialog.Builder(fragment.activity).setView(View(fragment.activity))
                val d = builder.create()
                d.show()
                val window = d.window
                val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                window!!.setBackgroundDrawable(colorDrawable)
                d.setContentView(R.layout.dialog_alert)
                var content = d.findViewById<TextView>(R.id.content)
                content.setText(R.string.Notification_Center_Edit_Mode_Hints)

                content = d.findViewById(R.id.called_back)
                // The called_back view gets an ActionClickListener with code 22 that holds both
                // the original holder and the dialog.
                content.setOnClickListener(
                    ActionClickListener(
                        22,
                        fragmentHolder,
                        d
                    )
                )
                val preferences = PreferenceManager.getDefaultSharedPreferences(fragment.context)
                // The preference defaults to true and the checkbox shows its inverse, so on first
                // use the box starts unchecked.
                val notShowIntroFlag =
                    preferences.getBoolean("key_show_intro_history_center", true)
                val dontAgainShowIntro = d.findViewById<CheckBox>(R.id.dont_show_intro)
                dontAgainShowIntro.isChecked = !notShowIntroFlag
                // HistoryIntroDismissListener receives the preferences and the checkbox, so it can
                // read the box's state whenever the dialog is dismissed, however that happens.
                d.setOnDismissListener(HistoryIntroDismissListener(preferences, dontAgainShowIntro))
                d.show()
            }
            25 -> {
                val target1 = target as GroupMap
                target1.setViewMode(0)
            }
            27 -> {
                val target1 = target as GroupMapViewClickListener
                val targetFragment = target1.map
                targetFragment.isMapIdle = true
                targetFragment.isMapMoving = false
            }
            28 -> {
                val fragment = target as GroupSelectCollectionPlaceMapFragment
                // Every id under every type in pendingVisits is passed to updateVisitRecord with
                // isVisited false and true as the last flag.
                val pendingVisits = fragment.pendingVisits
                val keysSet = pendingVisits.keys
                for (type in keysSet) {
                    // Values are fetched through the map's own key set, so !! only fails if a null
                    // value was stored for a key.
                    val ids = pendingVisits[type]!!
                    for (id in ids) {
                        val isVisited = false
                        fragment.updateVisitRecord(type, id, isVisited, true)
                    }
                }
            }
            else -> {
                // Every unlisted id expects a GroupMapCameraMoveListener here. The back button
                // image is reset only if that button exists.
                val target1 = target as GroupMapCameraMoveListener
                target1.fragment.backButton?.setImageResource(R.drawable.nmns_back_btn)
            }
        }
    }

}
