/*
 * Routes callbacks from several screens to the right handler: the constructor stores an integer
 * type and a target object, and each callback casts target to the class it expects. The two
 * item-click overloads open detail screens from list or banner taps. onSuccess2 and onError switch
 * on type to update the group creation, routing, collection-place and join screens. The caller
 * must pair type and target correctly, since the branches cast target directly and a mismatch
 * throws ClassCastException.
 */
package app.async

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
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
import banner.ErrorListener
import app.group.listeners.CreateGroupClickListener
import app.group.listeners.DialogBackClickListener
import app.group.listeners.GroupSettingsClickListener
import app.group.listeners.JoinGroupClickListener
import app.common.RegionListener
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
open class CallbackDispatcher : ResponseCallback, ExpoItemClickListener, ErrorListener, RegionListener {
    /**
     * Fixed at construction; onSuccess2 and onError read it to choose a branch, with 1, 3, 4 and 5
     * handled explicitly and any other value treated as a join result.
     */
    val type: Int
    /**
     * Exposed as a plain Java field and mutable; each callback casts it at call time, so the cast
     * applies to whatever value it holds at that moment.
     */
    @JvmField
    var target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    private fun ignoreVolleyError(error: VolleyError?, isTimeoutError: Boolean) {}

    private fun ignoreVolleyErrorSilently(error: VolleyError?, isTimeoutError: Boolean) {}

    /**
     * Picks the detail screen from timeTableType: "A1" or "A2" opens DetailA1A2Fragment with the
     * whole item, "C" opens DetailCmsTheaterFragment with id, title and phone, and any other value
     * opens DetailExpoPageFragment. Requires target to be an ActivityPagerFragment attached to an
     * activity, since requireActivity throws otherwise.
     */
    override fun onItemClick(listItem: ExpoListItem) {
        val isA1 = listItem.timeTableType.equals("A1")
        val holder = target as ActivityPagerFragment
        if(isA1 || listItem.timeTableType.equals("A2")){
            // Every branch uses the same fade animations for enter, exit, pop-enter and pop-exit,
            // and adds rather than replaces, so the list screen stays underneath in
            // fl_with_tabhost.
            val fragmentTransaction = holder.requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_fade_in,
                    R.anim.fragment_fade_out,
                    R.anim.fragment_fade_in,
                    R.anim.fragment_fade_out
                )
            var fragment: Fragment = DetailA1A2Fragment()
            var fragmentBundle = Bundle()
            val fragment_tag = "DetailA1A2Fragment"
            // The key string is used exactly as written, trailing space included, so any code
            // reading the item from these arguments must use the identical string.
            fragmentBundle.putSerializable("pass ExpolistItem here ", listItem)
            fragment.arguments = fragmentBundle
            // The tag doubles as the back-stack name; commitAllowingStateLoss lets the commit run
            // even after the activity saved its state, with the transaction lost if the activity
            // is later restored.
            fragmentTransaction.add(R.id.fl_with_tabhost, fragment, fragment_tag)
                .addToBackStack(fragment_tag).commitAllowingStateLoss()
        }else if(listItem.timeTableType.equals("C")){
            val fragmentTransaction = holder.requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_fade_in,
                    R.anim.fragment_fade_out,
                    R.anim.fragment_fade_in,
                    R.anim.fragment_fade_out
                )
            val id = listItem.id
            val title = listItem.title
            val phone = listItem.phone
            var fragment: Fragment = DetailCmsTheaterFragment()
            var fragmentBundle = Bundle()
            val fragment_tag = "DetailCmsTheaterFragment"
            // The theater screen gets plain strings rather than the serialized item, and the phone
            // number is stored under the key "tel", not "phone".
            fragmentBundle.putString("id", id)
            fragmentBundle.putString("title", title)
            fragmentBundle.putString("tel", phone)
            fragment.arguments = fragmentBundle
            fragmentTransaction.add(R.id.fl_with_tabhost, fragment, fragment_tag)
                .addToBackStack(fragment_tag).commitAllowingStateLoss()
        }else {
            holder.requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_fade_in,
                    R.anim.fragment_fade_out,
                    R.anim.fragment_fade_in,
                    R.anim.fragment_fade_out
                )
                .add(
                    R.id.fl_with_tabhost,
                    DetailExpoPageFragment.newInstanceForListItem(listItem, true),
                    "DetailExpoPageFragment"
                )
                .addToBackStack("DetailExpoPageFragment")
                .commitAllowingStateLoss()
        }
        // Hides the tab bar after whichever branch ran; if the activity is null or not a
        // MainTabActivity, the exception is printed and the detail screen is still shown.
        try {
            val mainTabActivity: MainTabActivity? = holder.activity as MainTabActivity?
            mainTabActivity!!.tabHost.hide()
        }catch (e: Exception){
            e.printStackTrace()
        }
        }

        /**
         * Banner tap: target must be a HomePageFragment, and the tapped position travels as the
         * DETAIL_ITEM_INDEX extra to SpeciaExhibitionBannerActivity.
         */
        override fun onItemClick(index: Int) {
            val holder = target as HomePageFragment
            val intent = Intent(holder.activity, SpeciaExhibitionBannerActivity::class.java)
            intent.putExtra("DETAIL_ITEM_INDEX", index)
            holder.startActivity(intent)
        }

        /**
         * type 1: create-group result. type 3: route. type 4: no action. type 5: group-member
         * refresh. Any other type: join result.
         */
        override fun onSuccess2(value: Any?) {
            when (type) {
                1 -> {
                    // A null response and a result other than "true" both end in the same failure
                    // dialog, and the loading view is hidden afterwards in every case.
                    val response = value as CreateGroupResponse?
                    val listener = target as CreateGroupClickListener
                    if (response != null) {
                        if (response.result.equals("true")) {
                            val fragment = listener.fragment
                            // The key dialog is only built while the fragment is visible, but the
                            // created flag below is still set whenever an activity is attached.
                            if (fragment.isVisible) {
                                val dialog = androidx.emoji2.text.flatbuffer.a_2.g(
                                    AlertDialog.Builder(fragment.activity!!), View(fragment.activity)
                                )
                                (androidx.emoji2.text.flatbuffer.a_2.e(
                                    0,
                                    androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, R.layout.dialog_alert_yes_cancel,
                                    R.id.rec_dialog_title
                                ) as TextView).text = fragment.getString(R.string.group_created_key) + response.data[0].key
                                // The copy button's listener receives the fragment, the dialog and
                                // the full response; the OK button's listener receives the
                                // fragment and the dialog.
                                dialog.findViewById<TextView>(R.id.rw_collect_copy_btn)!!
                                    .setOnClickListener(app.notification.listeners.ActionClickListener(fragment, 13, dialog, response))
                                dialog.findViewById<TextView>(R.id.rw_collect_ok_btn)!!
                                    .setOnClickListener(DialogBackClickListener(fragment, dialog, 1))
                                // Screen size is read from the fragment's resources; the width
                                // passed on is widthPixels * 7 / 7, so for example 1080 stays
                                // 1080.
                                val displayMetrics = fragment.resources.displayMetrics
                                val widthPixels = displayMetrics.widthPixels
                                val heightPixels = displayMetrics.heightPixels
                                dialog.show()
                                androidx.emoji2.text.flatbuffer.a_2.v(
                                    heightPixels, 5, 5, dialog.window,
                                    widthPixels * 7 / 7
                                )
                            }
                            // Marks the group as created on the hosting activity; a non-null
                            // activity that is not a MainTabActivity would throw on this cast.
                            val createFragment: Fragment = listener.fragment
                            if (createFragment.activity != null) {
                                (createFragment.activity as MainTabActivity).setGroupCreated(true)
                            }
                        } else {
                            val fragment = listener.fragment
                            fragment.showMessageDialog(fragment.getString(R.string.join_group_failed), listener.fragment.getString(R.string.join_group_server_error))
                        }
                    } else {
                        val fragment = listener.fragment
                        fragment.showMessageDialog(fragment.getString(R.string.join_group_failed), listener.fragment.getString(R.string.join_group_server_error))
                    }
                    listener.fragment.rootView.findViewById<View>(R.id.create_group_loading).visibility = View.GONE
                }
                3 -> {
                    // Non-null cast, so a null value throws. The route is only drawn when its
                    // result is exactly "true"; any other result is ignored, just as route errors
                    // are in onError.
                    val route = value as NavigationalRoute
                    if (route.result.equals("true")) {
                        GroupMap.showRoute(target as GroupMap, route)
                    }
                }
                4 -> {
                    // Only the cast runs: a value of another type throws, otherwise nothing
                    // changes.
                    value as UpdateGroupResponse?
                }
                5 -> {
                    value as UpdateGroupResponse?
                    val callback = target as GroupSettingsClickListener
                    // Hides the member-view loading indicator; the response is cast but its
                    // content is never inspected.
                    callback.fragment.rootView.findViewById<View>(R.id.group_member_view_loading).visibility = View.GONE
                    val fragment = callback.fragment
                    val floorView = fragment.rootView.findViewById<View>(R.id.collection_place_more_info) as TextView
                    val selectedPoi = fragment.selectedPoi
                    if (selectedPoi != null) {
                        fragment.poiNameView.text = selectedPoi.name
                        fragment.poiMarkerView.visibility = View.VISIBLE
                        val floorNum: String = fragment.selectedPoi.floorNum
                        // Floor label: "-1" becomes "B1", "-2" becomes "B2", and any other value
                        // gets an F suffix, so "3" becomes "3F".
                        val floorLabel = if (floorNum.equals("-1")) "B1" else if (floorNum.equals("-2")) "B2" else floorNum + "F"
                        floorView.visibility = View.VISIBLE
                        floorView.text = floorLabel
                    } else {
                        // With no selection the marker keeps its layout space but is invisible,
                        // while the floor label collapses entirely.
                        fragment.poiNameView.text = null
                        fragment.poiMarkerView.visibility = View.INVISIBLE
                        floorView.visibility = View.GONE
                        floorView.text = null
                    }
                    // The confirmation, the restored edit bar and the isLoading reset happen only
                    // while the fragment is attached and visible; otherwise isLoading keeps its
                    // current value.
                    if (fragment.activity != null && fragment.isVisible) {
                        com.google.gson.internal.d_2.f().p(fragment.activity, R.string.group_collection_place_updated)
                        val frameView: View = fragment.rootView.findViewById<FrameLayout>(R.id.detail_action_bar_fl_edit)
                        fragment.progressView.visibility = View.GONE
                        fragment.isLoading = false
                        frameView.visibility = View.VISIBLE
                    }
                    // Runs in every case, so currentPoi follows selectedPoi even when it is null
                    // or the screen is hidden.
                    fragment.currentPoi = fragment.selectedPoi
                }
                else -> {
                    // Non-null cast, so a null value throws here; the three property reads that
                    // follow do not affect the outcome.
                    val response = value as JoinGroupResponse
                    response.result
                    response.errorMessage
                    response.message
                    val callback = target as JoinGroupClickListener
                    if (callback.fragment.activity != null) {
                        // The response is handed to DelayedAction together with this dispatcher
                        // and code 19 and run on the UI thread; nothing happens if the fragment
                        // has been detached.
                        callback.fragment.activity!!.runOnUiThread(DelayedAction(19, this, response))
                    }
                }
            }
        }

        override fun onError(error: VolleyError?, isTimeoutError: Boolean) {
            when (type) {
                // Shows the same failure dialog as an unsuccessful create result and hides the
                // loading view the same way.
                1 -> {
                    val listener = target as CreateGroupClickListener
                    val fragment = listener.fragment
                    val title = fragment.getString(R.string.join_group_failed)
                    val createFragment = listener.fragment
                    fragment.showMessageDialog(title, createFragment.getString(R.string.join_group_server_error))
                    createFragment.rootView.findViewById<View>(R.id.create_group_loading).visibility = View.GONE
                }
                // Route failures are deliberately silent.
                3 -> {}
                // Here target is an ActionClickListener whose own target must be a
                // GroupMembersFragment, so two casts must both succeed.
                4 -> com.google.gson.internal.d_2.f()
                    .p(((target as ActionClickListener).target as GroupMembersFragment).activity, R.string.group_network_error)
                5 -> com.google.gson.internal.d_2.f().p((target as GroupSettingsClickListener).fragment.activity, R.string.group_network_error)
                else -> {
                    val callback = target as JoinGroupClickListener
                    // Resets closing to false before showing the network-error string.
                    callback.fragment.closing = false
                    com.google.gson.internal.d_2.f().p(callback.fragment.activity, R.string.group_network_error)
                }
            }
        }

}
