/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs a target
 * object with an integer kind fixed at construction, and onClick casts the target to the type that
 * kind expects and runs one action on it. Most kinds close something: they pop the host activity's
 * fragment back stack, dismiss a dialog or popup, or press back. The others toggle input fields,
 * build dialogs or menus, switch the app language, or hand work to the UI thread. Each branch
 * casts without checking, so a kind paired with the wrong target throws ClassCastException at
 * click time, and any kind outside 0 to 28 treats the target as Cancellable.
 */
package app.dispatch

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.dallavel.nmns.R
import callback.ExpoCallback
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import prefs.PrefsHelper
import app.group.listeners.GroupMapTask
import ui.settings.UserSettingClickListener
import k1.Cancellable
import com.airbnb.lottie.LottieAnimationView
import com.facebook.login.widget.ToolTipPopup as i_2
import com.google.gson.internal.d_2
import com.dallavel.nmns.DialogClickListener
import com.dallavel.nmns.DismissClickListener
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.drawer.hall_viewing.HallSurroundFragment
import com.dallavel.nmns.drawer.my_events.MyScheduleFragment
import com.dallavel.nmns.drawer.my_events.MySchedulePlacesFragment
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener
import com.dallavel.nmns.drawer.nmns_account.MemberCardsFragment
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment
import com.dallavel.nmns.drawer.nmns_account.VisibilityRunnable
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleDialogClickListener
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleListActivity
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleLockTutorialFragment
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleViewHolder
import com.dallavel.nmns.drawer.qrcode_scan.ExhGroupActivity
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailActivity
import com.dallavel.nmns.drawer.qrcode_scan.LanguageMenuListener
import com.dallavel.nmns.drawer.qrcode_scan.QRCodeScanFragment
import com.dallavel.nmns.expo.DetailCmsTheaterFragment
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.homepage.AllFunctionFragment
import com.dallavel.nmns.mission.MissionFragment
import com.dallavel.nmns.mission.NineGridAdapter
import com.dallavel.nmns.mission.RewardCollectActivity
import com.dallavel.nmns.multi_navi.ArGuideListFragment
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2
import com.dallavel.nmns.multi_navi.ThemeNaviFragment
import com.dallavel.nmns.multi_navi.VoiceNaviFragment
import com.dallavel.nmns.sceneformar.ScanNotifyFragment
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity
import java.util.Locale

/**
 * Shared click listener: [kind] selects the action that is run against [target].
 */
class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * The clicked View is read only by kind 9, which posts to it and asserts it is non-null; every
     * other branch ignores it.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // The non-null assertion requires the fragment to be attached when clicked, unlike the
            // safe-call variants such as kind 6, which quietly do nothing when detached.
            0 -> (target as HallSurroundFragment).getActivity()!!.getSupportFragmentManager().popBackStack()
            1 -> {
                val popup = target as i_2
                // The crash shield is consulted first: if the popup's class is already flagged as
                // crashing, the dismiss is skipped entirely, and a throwable from dismiss goes to
                // the handler instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(i_2::class.java)) {
                    try {
                        popup.dismiss()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, i_2::class.java)
                    }
                }
            }
            2 -> {
                val clearDelegate = target as ClearTextIcon
                val editText = clearDelegate.editText
                // With no edit text attached, neither the clear nor the follow-up update() call
                // happens.
                if (editText != null) {
                    // When getText returns null the safe call leaves the field as it is, but
                    // update() still runs afterwards.
                    editText.getText()?.clear()
                    clearDelegate.update()
                }
            }
            3 -> (target as DropDownIcon).toggle()
            4 -> {
                val toggle = target as PasswordToggleIcon
                if (toggle.editText != null) {
                    // The caret offset is read before the transformation method is swapped and
                    // restored afterwards, so it keeps the same position; a negative value skips
                    // the restore.
                    val selectionEnd = toggle.editText.getSelectionEnd()
                    // A PasswordTransformationMethod means the text is currently masked, so it is
                    // removed to reveal the text; any other method, including none, is replaced by
                    // the shared password mask, so each click flips between the two states.
                    if (toggle.editText != null && toggle.editText.getTransformationMethod() is PasswordTransformationMethod) {
                        toggle.editText.setTransformationMethod(null)
                    } else {
                        toggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (selectionEnd >= 0) {
                        toggle.editText.setSelection(selectionEnd)
                    }
                    // update() runs only after both the transformation method and the caret have
                    // been settled.
                    toggle.update()
                }
            }
            5 -> {
                val view: MainTabActivity = target as MainTabActivity
                // A fresh dialog is built on each click. Its positive button hands off to
                // DialogClickListener with kind 0 and its negative button to DismissClickListener,
                // so this branch only shows the choice and decides nothing itself.
                val builder2 = AlertDialog.Builder(view)
                builder2.setMessage(view.getString(R.string.bluetooth_permission_message))
                builder2.setPositiveButton(view.getString(R.string.bluetooth_permission_allow), DialogClickListener(view, 0))
                builder2.setNegativeButton(view.getString(R.string.helpers_app_cancel), DismissClickListener(0))
                builder2.create().show()
            }
            6 -> (target as MyScheduleFragment).getActivity()?.getSupportFragmentManager()?.popBackStack()
            7 -> (target as MySchedulePlacesFragment).getActivity()?.getSupportFragmentManager()?.popBackStack()
            8 -> (target as androidx.appcompat.app.AlertDialog).dismiss()
            // Posting queues the VisibilityRunnable on the clicked view's message queue, so it
            // runs after the current click handling returns rather than inside it.
            9 -> v!!.post(VisibilityRunnable((target as View), 1))
            10 -> (target as MemberCardsFragment).getActivity()!!.getSupportFragmentManager().popBackStack()
            11 -> {
                val holder = target as PuzzleViewHolder
                val adapter = holder.adapter
                val puzzleActivity: PuzzleListActivity = adapter.activity
                // The dialog is created with an empty View and shown before its window and content
                // are configured. getWindow may return null, so the transparent background (color
                // 0) is applied only when a window exists.
                val dialog = AlertDialog.Builder(puzzleActivity).setView(View(puzzleActivity)).create()
                dialog.show()
                val window = dialog.getWindow()
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                // The shared confirm layout is reused: the content text becomes the locked
                // message, the ok button is relabelled and opens the tutorial through
                // PuzzleDialogClickListener, and cancel closes the dialog through
                // DialogDismissListener with kind 1.
                dialog.setContentView(R.layout.dialog_message_confirm)
                dialog.findViewById<TextView>(R.id.content).setText(R.string.puzzle_locked_message)
                val confirmView = dialog.findViewById<TextView>(R.id.ok)
                confirmView.setText(R.string.puzzle_unlock_tutorial)
                confirmView.setOnClickListener(PuzzleDialogClickListener(dialog, puzzleActivity))
                dialog.findViewById<TextView>(R.id.cancel).setOnClickListener(DialogDismissListener(dialog, 1))
                dialog.show()
            }
            // Kinds 12 to 14 go back through the activity rather than a fragment manager, so the
            // activity's own back handling decides what closes.
            12 -> (target as PuzzleLockTutorialFragment).getActivity()?.onBackPressed()
            13 -> (target as ExhGroupActivity).onBackPressed()
            14 -> (target as ExhibitDetailActivity).onBackPressedDispatcher.onBackPressed()
            15 -> (target as QRCodeScanFragment).getActivity()?.getSupportFragmentManager()?.popBackStack()
            16 -> (target as DetailCmsTheaterFragment).getActivity()?.getSupportFragmentManager()?.popBackStack()
            // Unlike the back-stack kinds, this one moves forward by asking the host to show a new
            // UserInfoFragment under the tag "UserInfoFragment". The host must be a
            // MainTabActivity or the cast throws.
            17 -> ((target as MissionFragment).getActivity() as MainTabActivity).replaceFragment(UserInfoFragment(), "UserInfoFragment")
            // Delegates to the fragment held by the grid adapter, which opens the reward screen.
            18 -> (target as NineGridAdapter).fragment.openRewardCollect()
            // The target is a callback wrapper whose own target is the activity. GONE hides the
            // progress view and also removes it from layout.
            19 -> ((target as ExpoCallback).target as RewardCollectActivity).progressView.setVisibility(View.GONE)
            20 -> {
                val nearbyFragment = target as ArGuideListFragment
                nearbyFragment.getActivity()?.getSupportFragmentManager()?.popBackStack()
            }
            21 -> {
                val mapFragment = target as ModelGuideMapFragment
                try {
                    // The menu is anchored to the guide note bar and starts with every item from
                    // menu_guide_language. Any exception while building or showing it is printed,
                    // and the click then has no further effect.
                    val popupMenu: PopupMenu? = PopupMenu(mapFragment.context, mapFragment.guideNoteBar)
                    popupMenu!!.getMenuInflater().inflate(R.menu.menu_guide_language, popupMenu.getMenu())
                    // Items are hidden only when a POI is selected and has at least one exhibit,
                    // and only the first exhibit is checked. Example: if getTitleZh and getTitleEn
                    // are set but getTitleJp is empty, and the other two titles are set, tw and en
                    // stay visible while ja is hidden. With no selection every item stays visible.
                    if (mapFragment.selectedPoi != null &&
                        mapFragment.selectedPoi.getExhibits() != null &&
                        mapFragment.selectedPoi.getExhibits().size > 0
                    ) {
                        val firstExhibit = mapFragment.selectedPoi.getExhibits().get(0)
                        if (firstExhibit.getTitleZh() == null || firstExhibit.getTitleZh().isEmpty()) {
                            popupMenu.getMenu().findItem(R.id.tw).setVisible(false)
                        }
                        if (firstExhibit.getTitleEn() == null || firstExhibit.getTitleEn().isEmpty()) {
                            popupMenu.getMenu().findItem(R.id.en).setVisible(false)
                        }
                        if (firstExhibit.getTitleJp() == null || firstExhibit.getTitleJp().isEmpty()) {
                            popupMenu.getMenu().findItem(R.id.ja).setVisible(false)
                        }
                        if (firstExhibit.getTitleTwt() == null || firstExhibit.getTitleTwt().isEmpty()) {
                            popupMenu.getMenu().findItem(R.id.twt).setVisible(false)
                        }
                        if (firstExhibit.getTitleHak() == null || firstExhibit.getTitleHak().isEmpty()) {
                            popupMenu.getMenu().findItem(R.id.hak).setVisible(false)
                        }
                    }
                    // LanguageMenuListener with kind 1 handles the picked item against the same
                    // map fragment.
                    popupMenu.setOnMenuItemClickListener(LanguageMenuListener(mapFragment, 1))
                    popupMenu.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            22 -> (target as ThemeNaviFragment).getActivity()?.getSupportFragmentManager()?.popBackStack()
            23 -> (target as VoiceNaviFragment).getActivity()?.getSupportFragmentManager()?.popBackStack()
            24 -> {
                val notifyFragment = target as ScanNotifyFragment
                // The notify fragment pops itself from its parent manager, and then the host's
                // scan views are shown again. Each host type is tested separately, so any other
                // host gets only the pop.
                notifyFragment.getParentFragmentManager().popBackStack()
                val hostActivity = notifyFragment.getActivity()
                if (hostActivity is UnderSeaARActivity) {
                    (hostActivity.binding.scanIcon as ImageView).setVisibility(View.VISIBLE)
                    (hostActivity.binding.scanIcon as ImageView).setAlpha(0.65f)
                    (hostActivity.binding.scanHint as TextView).setVisibility(View.VISIBLE)
                    (hostActivity.binding.scanAnimation as LottieAnimationView).setVisibility(View.VISIBLE)
                    hostActivity.signalStart()
                }
                val hostActivity2 = notifyFragment.getActivity()
                // The other AR host gets the same restore: the icon returns at 0.65 alpha rather
                // than fully opaque, and markReady is called after its views are visible.
                if (hostActivity2 is OviraptorARActivity) {
                    hostActivity2.getBinding().icon.setVisibility(View.VISIBLE)
                    hostActivity2.getBinding().icon.setAlpha(0.65f)
                    hostActivity2.getBinding().titleText.setVisibility(View.VISIBLE)
                    hostActivity2.getBinding().animation.setVisibility(View.VISIBLE)
                    hostActivity2.markReady()
                }
            }
            25 -> {
                val helper = target as d_2
                (helper.d as AlertDialog).dismiss()
            }
            26 -> {
                val clickListener = target as UserSettingClickListener
                // The chosen language is stored under key_language before the locale changes, so
                // the stored value outlives the process exit below.
                PrefsHelper.getInstance()
                val language = clickListener.fragment.language
                PrefsHelper.putStringPreference(clickListener.fragment.requireActivity(), "key_language", language)
                // Locale.setDefault changes the process-wide default, and updateConfiguration
                // applies the new locale to this activity's resources.
                val locale = Locale(language)
                Locale.setDefault(locale)
                val resources = clickListener.fragment.requireActivity().getResources()
                val configuration = resources.getConfiguration()
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, resources.getDisplayMetrics())
                // Restart the app so the new locale is applied everywhere
                try {
                    val fragment = clickListener.fragment
                    val context = fragment.getContext()
                    val context2 = context!!.getApplicationContext()
                    // The restart builds a task-clearing intent for the package's launch
                    // component, starts it, and exits the process with status 0. If any step
                    // throws, for example when no launch intent exists, the restart is silently
                    // abandoned, leaving the language saved and the configuration already updated.
                    val launchIntent = context2!!.getPackageManager().getLaunchIntentForPackage(context2.getPackageName())
                    val taskIntent = Intent.makeRestartActivityTask(launchIntent!!.getComponent())
                    context2.startActivity(taskIntent)
                    Runtime.getRuntime().exit(0)
                } catch (e: Exception) {
                }
            }
            27 -> {
                val task = target as MultiTaskRunnable2
                val groupMap = task.target as GroupMap
                // When the map fragment is attached, the task runs on the UI thread through its
                // activity. Otherwise it is posted to the root view, which must then be non-null.
                if (groupMap.getActivity() != null) {
                    groupMap.getActivity()!!.runOnUiThread(GroupMapTask(task, 2))
                } else {
                    groupMap.rootView!!.post(GroupMapTask(task, 3))
                }
            }
            28 -> (target as AllFunctionFragment).getActivity()?.getSupportFragmentManager()?.popBackStack()
            else -> {
                // Any other kind cancels the target
                (target as Cancellable).cancel()
            }
        }
    }
}
