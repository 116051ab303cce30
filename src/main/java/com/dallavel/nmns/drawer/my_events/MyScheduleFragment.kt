/*
 * Shows the signed-in user's schedule list and requests it from the server when the screen starts.
 * onCreateView inflates the layout and checks each required view by hand, building the binding
 * only when every one is present. onStart shows the loading layout, checks the stored login,
 * parses any cached schedule text, and sends the request with a callback tied to this fragment.
 * Back clicks and any key-up pop the back stack, and onDestroyView drops the binding.
 */
package com.dallavel.nmns.drawer.my_events

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import com.dallavel.nmns.R
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import prefs.PrefsHelper
import app.dispatch.ClickDispatcher
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.model.user_info.UserLoginInfo
import com.dallavel.nmns.network.ApiRequests
import com.dallavel.nmns.view.KeyUpListener
import bindings.PuzzleSelfieBinding
import callback.ExpoCallback

class MyScheduleFragment : Fragment(), KeyUpListener {

	var _binding:PuzzleSelfieBinding? = null
	/**
	 * Throws if read before onCreateView sets _binding or after onDestroyView clears it, so use it
	 * only between those two calls.
	 */
	private val binding get() = _binding!!

	lateinit var schedules: Array<Schedule>

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.fragment_my_schedule, container, false)
		// id of the first required view that is missing
		var id = R.id.back
		// Each view that is found moves id on to the next one to check, so on failure id names the
		// first missing view. For example, if back exists but the edit icon does not, the error
		// names detail_action_bar_fl_edit.
		val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back)
		if (back != null) {
			id = R.id.detail_action_bar_fl_edit
			val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.detail_action_bar_fl_edit)
			if (imageView != null) {
				id = R.id.eventList
				val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.eventList)
				if (list != null) {
					id = R.id.intro
					val imageView2 = ViewBindings.findChildViewById<ImageView>(view, R.id.intro)
					if (imageView2 != null) {
						val root = view as ConstraintLayout
						val contentLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.loading)
						if (contentLayout != null) {
							// The title and toolbar are only checked for presence; neither is
							// passed into the binding.
							if (ViewBindings.findChildViewById<TextView>(view, androidx.media.R.id.title) != null) {
								if (ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) != null) {
									_binding = PuzzleSelfieBinding(root, back, imageView, list, imageView2, contentLayout, 7)
									return root
								}
								id = R.id.toolbar
							} else {
								id = androidx.media.R.id.title
							}
						} else {
							id = R.id.loading
						}
					}
				}
			}
		}
		// Reached only when a lookup above returned null; the resource name makes the exception
		// point at the missing view.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	private fun flowOnBackPressed() {
		this.getActivity()?.getSupportFragmentManager()?.popBackStack()
	}

	override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
		// Every key-up leaves the screen, and returning false reports the event as not consumed.
		flowOnBackPressed()
		return false
	}

	override fun onStart() {
		super.onStart()

		(binding.contentLayout as RelativeLayout).visibility = View.VISIBLE

		// If the login, its server token or the user id is missing, the method returns early and
		// the loading layout made visible above stays shown.
		val user: UserLoginInfo? = UserLoginManager.getInstance().getLoginInfo(activity)
		if (user == null || TextUtils.isEmpty(user.serverLoginToken) || user.id == null) {
			return
		}

		val cacheData:String? = PrefsHelper.getInstance().getStringPreferenceOrDefault(context, "my_schedule_data", null)
		// Both a null value (the default when nothing is stored) and an empty string fail this
		// check, so neither is parsed.
		if (cacheData?.isNotEmpty() == true) {
			app.util.JsonText.parse(cacheData)
		}

		// The request is keyed by user.sysId, and the callback object holds a reference to this
		// fragment.
		ApiRequests.getInstance().reqGetUserSchedule(context, user.sysId, ExpoCallback(this@MyScheduleFragment, 10))

	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(binding.back as ImageView).setOnClickListener(ClickDispatcher(this@MyScheduleFragment, 6))
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the binding stops the fragment from holding the old view tree, and binding
		// throws until the next onCreateView.
		_binding = null
	}

}
