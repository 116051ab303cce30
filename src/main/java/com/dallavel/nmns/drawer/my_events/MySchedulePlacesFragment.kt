/*
 * Shows one schedule's title, date and places, taking the Schedule from the fragment arguments
 * under the key "data". onCreateView reads that argument first, then inflates the layout and
 * checks its required views the same way the schedule list does. onViewCreated wires the back
 * click, fills the title and date text, and posts a runnable to the UI thread. showSchedule
 * repeats the text and runnable steps when the schedule changes later. Back clicks and any key-up
 * pop the back stack.
 */
package com.dallavel.nmns.drawer.my_events

import com.dallavel.nmns.R

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.dispatch.ClickDispatcher
import com.dallavel.nmns.located_navi.utils.LayoutBinding
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.view.KeyUpListener

class MySchedulePlacesFragment : Fragment(), KeyUpListener {



	var _binding: LayoutBinding? = null
	val binding : LayoutBinding get()= _binding!!
	/**
	 * Computed once, on first read, from the runtime class name.
	 */
	val dTag: String by lazy { javaClass.simpleName }

	/**
	 * Set in onCreateView; PlaceCanNoticeCheck and showSchedule read it, so they must run after
	 * that.
	 */
	lateinit var schedule: Schedule

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		// Read before inflation, so a missing or null "data" argument fails at once, because
		// casting null to Schedule throws.
		schedule = this.getArguments()?.getParcelable<Schedule>("data") as Schedule
		val view = inflater.inflate(R.layout.fragment_my_schedule_places, container, false)
		// id of the first required view that is missing
		var id = com.dallavel.nmns.R.id.back
		val back = ViewBindings.findChildViewById<ImageView>(view, com.dallavel.nmns.R.id.back)
		// As on the list screen, id tracks the next view to check, so the exception names the
		// first one missing.
		if (back != null) {
			id = R.id.date
			val description = ViewBindings.findChildViewById<TextView>(view, R.id.date)
			if (description != null) {
				id = R.id.eventList
				val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.eventList)
				if (list != null) {
					val root = view as ConstraintLayout
					// The loading layout and toolbar are only checked for presence and are not
					// kept in the binding.
					if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.loading) != null) {
						val title = ViewBindings.findChildViewById<TextView>(view, androidx.media.R.id.title)
						if (title != null) {
							if (ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) != null) {
								_binding = LayoutBinding(root, back, description, list, title)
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
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}


	private fun flowOnBackPressed() {
		this.getActivity()?.getSupportFragmentManager()?.popBackStack()
	}

	/**
	 * Any key-up leaves the screen, and returning false leaves the event unconsumed.
	 */
	override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
		this.flowOnBackPressed()
		return false
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(binding.container as ImageView).setOnClickListener(ClickDispatcher(this@MySchedulePlacesFragment, 7))
		(binding.root as TextView).text = schedule.title
		// The date view shows the text built from the date format string resource and
		// schedule.date.
		val dateString:String = android.support.v4.media.a_2.C(getString(R.string.my_schedule_date_format), schedule.date)
		(binding.textView as TextView).text = dateString
		val activity = getActivity()
		// If the fragment is detached, activity is null and nothing is posted.
		activity?.runOnUiThread(androidx.activity.a_2(this@MySchedulePlacesFragment, 19))
	}





	companion object {
		/**
		 * Redraws the title, the date and the places after the schedule was replaced; does nothing
		 * before the view exists.
		 */
		@JvmStatic
		fun showSchedule(fragment: MySchedulePlacesFragment) {
			if (fragment._binding == null) return
			(fragment.binding.root as TextView).text = fragment.schedule.title
			(fragment.binding.textView as TextView).text =
				android.support.v4.media.a_2.C(fragment.getString(R.string.my_schedule_date_format), fragment.schedule.date)
			// Posts the same runnable as onViewCreated, so both paths end with the same UI-thread
			// step.
			fragment.activity?.runOnUiThread(androidx.activity.a_2(fragment, 19))
		}
	}
}
