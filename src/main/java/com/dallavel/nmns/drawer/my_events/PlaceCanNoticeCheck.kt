/*
 * A check, callable as a function, that reports whether one place of the fragment's schedule
 * starts at least ten minutes from now.
 */
package com.dallavel.nmns.drawer.my_events

import com.dallavel.nmns.model.event.Schedule

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.min

import dateutil.DateDiffUtils

class PlaceCanNoticeCheck(private val dateFormatter: SimpleDateFormat,
					 private val fragment: MySchedulePlacesFragment,
					 private val place: Schedule.Place)
	: () -> Boolean
{
	override fun invoke(): Boolean {
		var result: Boolean = false

		val dateString:String = fragment.schedule.createtime + " " + place.start_time
		// The formatter's pattern must match the schedule date and start time joined by a space,
		// or parse throws ParseException.
		val beaconStartDate = dateFormatter.parse(dateString)
		val currentDate: Date = Date()

		if (beaconStartDate.time >= currentDate.time) {
			// For 25 minutes ahead, 25/10 = 2, so the result is true; for 9 minutes, 0 gives
			// false. The cap at 6 never changes the result, and a start already past returns
			// false.
			val diff: LongArray = DateDiffUtils.getDateDiff(currentDate, beaconStartDate)
			// resolves the fragment's log tag
			val logTag = fragment.dTag

			// minutes until start, in 10-minute steps capped at 6
			result = min(((diff[0] * 24 * 60) + (diff[1] * 60) + diff[2]) / 10, 6L) >= 1
		}

		return result

	}
}
