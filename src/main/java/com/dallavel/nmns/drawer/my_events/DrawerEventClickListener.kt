/*
 * Routes one click to one of four behaviours picked by `type`, casting `target` and `payload` to
 * what that branch expects. Type 0 posts a DrawerEventRunnable for a schedule place to the
 * activity's misc thread. Type 1 checks for a user location, then shows a dialog or a description
 * for a nine-grid cell. Type 2 and every other type mark the clicked holder's binding as the
 * adapter's selected one, show its cached bitmap and load its ArScanInfo into the fragment.
 */
package com.dallavel.nmns.drawer.my_events

import android.view.View
import android.widget.Toast
import app.evvivo.ar.ArScanViewHolder as ArBindingViewHolder
import app.evvivo.ar.BindingViewHolder
import com.google.gson.internal.DialogHelper
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.NineGridAdapter
import com.dallavel.nmns.mission.model.Mission
import com.dallavel.nmns.mission.model.NineGrid
import com.dallavel.nmns.model.ArScanInfo
import com.dallavel.nmns.model.event.Schedule
import app.dispatch.ClickDispatcher

class DrawerEventClickListener : View.OnClickListener {
    /**
     * Selects the onClick branch: 0, 1 and 2 have their own branches, and any other value takes
     * the else branch, which casts `target` to BindingViewHolder, so a mismatched pairing fails
     * with ClassCastException only when clicked.
     */
    @JvmField
    val type: Int
    @JvmField
    val target: Any?
    @JvmField
    val position: Int
    /**
     * Per-branch data: a Schedule.Place for type 0, a NineGrid for type 1's description and an
     * ArScanInfo for type 2 and the else branch. `position` is the place index for type 0, an
     * index into `grids` for type 1 and a bitmap cache key otherwise.
     */
    @JvmField
    val payload: Any?

    constructor(target: Any?, position: Int, payload: Any?, type: Int) {
        this.type = type
        this.target = target
        this.position = position
        this.payload = payload
    }

    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val fragment = target as MySchedulePlacesFragment
                val place = payload as Schedule.Place
                val activity = fragment.activity
                // A detached fragment has no activity, and then the click does nothing; the cast
                // assumes the host is MainTabActivity.
                if (activity != null) {
                    (activity as MainTabActivity).postToMiscThread(
                        DrawerEventRunnable(fragment, position, place, activity)
                    )
                }
            }

            1 -> {
                (target as NineGridAdapter).let {
                    // Uses the live location while indoor positioning is on and the previous one
                    // otherwise; when it is null only the toast shows, whatever the mission type.
                    val DialogLocation =
                        if (MuseumDataManager.getInstance()
                                .indoorPositioning
                        ) MuseumDataManager.getInstance().userLocation else MuseumDataManager.getInstance()
                            .previousUserLocation

                    if (DialogLocation == null) {
                        Toast.makeText(
                            it.fragment.context,
                            it.fragment.getString(R.string.str_scheduler_choose_map_alert_no_location),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        if (it.fragment.missionType == Mission.MISSTION_TYPE_RANDOM) {
                            // A random-mission cell counts as played when the mission's finish
                            // flag is the string "true", when the last response's error message
                            // equals that fixed text, or when the cell's thumbnail equals
                            // `thumbnails[3]`.
                            val isPlayed =
                                it.fragment.mission!!.getIs_finish() == "true" || it.fragment.response?.getErrorMessage() == "You got played"
                            val isFourthThumbnail =
                                (it.fragment.grids[position] as NineGrid).getThumbnail() == it.fragment.thumbnails[3]
                            if (isPlayed || isFourthThumbnail) {
                                DialogHelper.getInstance().showMessageDialog(
                                    it.fragment.activity,
                                    it.fragment.missionTitle,
                                    "\u5df2\u73a9\u904e",
                                    null
                                )
                            } else {
                                DialogHelper.getInstance().showConfirmDialog(
                                    it.fragment.activity,
                                    it.fragment.missionTitle,
                                    it.fragment.getString(R.string.str_nine_grid_check_dialog_get_reward_messege),
                                    ClickDispatcher(it, 18)
                                )
                            }
                        }
                        else if (it.fragment.missionType == Mission.MISSTION_TYPE_NINE_GRID) {
                            // Only nine-grid cells still showing `thumbnails[0]` open a
                            // description; other cells and other mission types do nothing.
                            if ((it.fragment.grids[position] as NineGrid).getThumbnail() == it.fragment.thumbnails[0]) {
                                it.fragment.showDescription(payload as NineGrid, position)
                            }
                        }
                    }
                }
            }

            2 -> {
                (target as ArBindingViewHolder).let {
                    // Clicking the already selected holder does nothing. Otherwise, if item 1 was
                    // selected and item 3 is clicked, item 1's binding gets variable 11 false,
                    // item 3's gets true, and `adapter.binding` becomes item 3's; on the first
                    // click `adapter.binding` is null and `?.` skips the clearing.
                    if (it.adapter.binding != it.binding) {
                        it.adapter.binding?.setVariable(11, false)
                        it.binding.setVariable(11, true)
                        it.adapter.binding = it.binding
                        // A position not yet cached gives null here, because the cast is to a
                        // nullable Bitmap.
                        it.adapter.fragment.iconImage1.setImageBitmap(it.adapter.cache.get(position) as android.graphics.Bitmap?)
                        it.adapter.fragment.currentArInfo = payload as ArScanInfo
                        it.adapter.fragment.loadCurrentArContent()
                    }
                }
            }

            else -> {
                (target as BindingViewHolder).let {
                    // Same selection swap as type 2, but through `firstBinding`,
                    // `filterButtonOne`, `scanInfo` and `showArContent`.
                    if (it.adapter.firstBinding != it.binding) {
                        it.adapter.firstBinding?.setVariable(11, false)
                        it.binding.setVariable(11, true)
                        it.adapter.firstBinding = it.binding
                        it.adapter.fragment.filterButtonOne.setImageBitmap(it.adapter.cache.get(position) as android.graphics.Bitmap?)
                        it.adapter.fragment.scanInfo = payload as ArScanInfo
                        it.adapter.fragment.showArContent()
                    }
                }
            }
        }
    }
}
