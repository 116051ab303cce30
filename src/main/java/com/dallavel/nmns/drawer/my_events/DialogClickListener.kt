/*
 * Handles a click on a list row in one of three ways, chosen by type, with index picking the row's
 * item from target. Type 0 builds a reminder dialog for a schedule place. It works out how many
 * 10-minute reminder options still fit before the start time and fills a NumberPicker with them.
 * It then wires the confirm, cancel and close controls to PlaceNoticeClickListener,
 * PlaceActionListener and ClickDispatcher. Type 1 leaves the POI list and sends the chosen POI to
 * a map fragment or to the main activity, and any other type starts AR guidance with the chosen
 * guider.
 */
package com.dallavel.nmns.drawer.my_events

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.evvivo.ar.ArGuiderItemHolder
import app.evvivo.ar.ArGuiderHolder
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.located_navi.PoiRecyclerAdapter
import com.dallavel.nmns.located_navi.PoiListFragment
import com.dallavel.nmns.model.ArGuiderData
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment
import dateutil.DateDiffUtils
import app.dispatch.ClickDispatcher
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * target must match type: a MySchedulePlacesFragment for 0, a PoiRecyclerAdapter for 1 and an
 * ArGuiderHolder for any other value, or the cast in onClick throws ClassCastException; index must
 * be a valid position in that target's list.
 */
class DialogClickListener(
    val index: Int,
    val type: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment: MySchedulePlacesFragment = target as MySchedulePlacesFragment
                val schedule: Schedule = fragment.schedule
                val place: Schedule.Place = schedule.list[this.index]
                val dialog: AlertDialog =
                    AlertDialog.Builder(fragment.requireActivity()).setView(View(fragment.activity)).create()
                // The dialog is shown before its window is touched, so the flags, background and
                // content view below go onto a window that exists; it is shown a second time once
                // it has been filled in.
                dialog.show()
                // Clearing both flags lets the dialog window take focus and use the input method,
                // and the next call asks for the soft keyboard to be visible.
                dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                dialog.window
                    ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                // A fully transparent background leaves only the my_schedule_dialog layout
                // visible.
                dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                dialog.setContentView(R.layout.my_schedule_dialog)
                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                // Stays 6 if the start time cannot be parsed, so the picker then offers all six
                // options.
                var maxValue: Long = 6
                try {
                    // createtime and start_time are joined with a space and must together fit the
                    // yyyy-MM-dd HH:mm pattern; otherwise a ParseException leaves the default of
                    // 6.
                    val date: Date = sdf.parse(fragment.schedule.createtime + " " + place.start_time)
                    // The multipliers below read diff[0] as days, diff[1] as hours and diff[2] as
                    // minutes. For 0 days, 1 hour and 5 minutes that gives 65 / 10 = 6 options, 25
                    // minutes gives 2, and a count of 0 or less is raised to 1.
                    val diff: LongArray = DateDiffUtils.diff(date, Date())
                    val m_desc: String = fragment.dTag
                    // Reminders go in 10-minute steps, at least one and at most six of them
                    maxValue = min(
                        (diff[1] * 60 + diff[0] * 24 * 60 + diff[2]) / 10,
                        maxValue
                    ).coerceAtLeast(1)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val placeInfo: String =
                    android.support.v4.media.a_2.D(place.title, "  ", place.start_time)
                val tv_place: TextView? = dialog.findViewById(R.id.tv_place)
                tv_place?.text = placeInfo
                // One label per option, 10, 20, and so on up to 10 × maxValue minutes, each
                // followed by the temp string resource.
                val diffs: MutableList<String> = ArrayList<String>()
                // maxValue is at least 1, so diffs always holds at least one option.
                for (i in 1..maxValue) {
                    val j: Long = 10 * i
                    diffs.add(j.toString() + " " + fragment.getString(R.string.temp))
                }
                val np_time: NumberPicker? = dialog.findViewById(R.id.np_time)
                // displayedValues is cleared before the range changes, so the old labels never
                // have to cover the new range while maxValue is set; the new labels go in only
                // once the range matches their count.
                np_time?.displayedValues = null
                np_time?.minValue = 0
                np_time?.maxValue = diffs.size - 1
                np_time?.displayedValues = diffs.toTypedArray<String>()
                // NoticeTimeChangeListener receives the same label list and the dialog.
                np_time?.setOnValueChangedListener(NoticeTimeChangeListener(diffs, dialog))
                var mins: Int
                // Maps the stored minutes to a picker index: 30 gives 2, and 10 or less gives 0. A
                // stored value above the current option count is held to the last option.
                if (place.noticetime <= 10) {
                    mins = 0
                } else {
                    val min: Int = place.noticetime / 10
                    mins = (min - 1).coerceAtMost(diffs.size - 1)
                }
                np_time?.setValue(mins)
                val tv_time: TextView? = dialog.findViewById(R.id.tv_time)
                // mins was held within the option count above, so diffs[mins] is always in range;
                // the chosen label is placed into the dialog's fixed reminder sentence.
                tv_time?.text = String.format("提前 %s 提醒", diffs[mins])
                val tv_confirm: TextView? = dialog.findViewById(R.id.tv_confirm)
                // Confirm passes the picker, the fragment, the row index, the dialog, the place
                // and its label text on to PlaceNoticeClickListener.
                tv_confirm?.setOnClickListener(
                    PlaceNoticeClickListener(
                        np_time,
                        fragment,
                        this.index,
                        dialog,
                        place,
                        placeInfo
                    )
                )
                val tv_cancel: TextView? = dialog.findViewById(R.id.tv_cancel_notice)
                // Cancel is active only when the place already has a reminder. It is then drawn at
                // full opacity in place_text_color and removes the reminder through
                // PlaceActionListener's first constructor. Otherwise it is dimmed to 0.3 and gets
                // no listener.
                if (fragment.schedule.list[this.index].noticetime != 0) {
                    val c: Context? = fragment.context
                    if (c != null) {
                        tv_cancel?.setTextColor(ContextCompat.getColor(c, R.color.place_text_color))
                    }
                    tv_cancel?.setAlpha(1.0f)
                    tv_cancel?.setOnClickListener(
                        PlaceActionListener(
                            fragment,
                            this.index,
                            place,
                            dialog,
                            placeInfo
                        )
                    )
                } else {
                    tv_cancel?.setAlpha(0.3f)
                }
                val iv_close: ImageView? = dialog.findViewById<ImageView>(R.id.iv_close)
                iv_close?.setOnClickListener(ClickDispatcher(dialog, 8))
                dialog.show()
            }
            1 -> {
                // Type 1: the POI list is popped off the back stack first. The POI at index then
                // goes, with the list's category, plan id and floor number, to the map fragment
                // when one is set, or else to the listener, which must be a MainTabActivity.
                val adapter: PoiRecyclerAdapter = target as PoiRecyclerAdapter
                val poiFragment: PoiListFragment = adapter.fragment
                poiFragment.activity?.supportFragmentManager?.popBackStack()
                val mapFragment: GroupSelectCollectionPlaceMapFragment? = poiFragment.mapFragment
                if (mapFragment != null) {
                    mapFragment.selectPoiCategory(
                        adapter.pois[this.index] as POI,
                        poiFragment.category,
                        poiFragment.planId,
                        poiFragment.floorNumber
                    )
                } else {
                    (poiFragment.listener as MainTabActivity).navigateToPoi(
                        adapter.pois[this.index] as POI,
                        poiFragment.category,
                        poiFragment.planId,
                        poiFragment.floorNumber
                    )
                }
            }
            else -> {
                // Any other type: the guider at index becomes the fragment's selectedGuider before
                // closeList and startGuide run, so guidance starts with that item.
                val adapter: ArGuiderItemHolder = (target as ArGuiderHolder).adapter
                adapter.fragment.selectedGuider = adapter.items[this.index] as ArGuiderData
                val arFragment: ArGuiderFragment = adapter.fragment
                arFragment.closeList()
                arFragment.startGuide()
            }
        }
    }
}
