/*
 * Screens one indoor location fix and, if it is accepted, updates the AR navigation activity and
 * the MuseumDataManager singleton with the position, region and floor. handleLocation runs the
 * work on the IO dispatcher behind one shared Mutex, so fixes are handled one at a time while they
 * read and write counters on the activity. invoke first filters by floor certainty and accuracy,
 * then holds back large jumps from the last accepted position up to a count, and finally posts
 * view changes through runOnUiThread.
 */
package com.dallavel.nmns.located_navi

import android.hardware.GeomagneticField
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.alrirex.android.sdk.IALocation
import com.dallavel.nmns.located_navi.viewmodel.ModelState
import com.dallavel.nmns.manager.MuseumDataManager
import java.util.concurrent.atomic.AtomicReference
import app.util.Geometry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * AlriRex 定位結果處理。
 *
 * 依定位精度決定是否接受此次 IALocation：
 * - 樓層確定度 > 0.8 且精度 < 20 → 接受
 * - 精度不足但已累積略過 15 次 → 強制接受
 * - 否則直接 return，使用既有位置繼續運作
 */
class ARNavActivity3HandleIALocationClosure(
    private val iaLocation: IALocation,
    private val activity: ARNavActivity3
) : suspend (CoroutineScope) -> Unit {

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance and no two invoke
         * bodies ever run in parallel.
         */
        private val handleLock = Mutex()

        /** Screens and applies one indoor fix for the AR screen off the main thread. */
        @JvmStatic
        fun handleLocation(activity: ARNavActivity3, flag: Boolean, label: String?, location: IALocation) {
            // The caller returns at once; the fix is handled later on an IO thread.
            GlobalScope.launch(Dispatchers.IO) {
                handleLock.withLock { ARNavActivity3HandleIALocationClosure(location, activity).invoke(this) }
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // A fix that cannot become a Location, or that has no floor certainty, is dropped without
        // touching any counter.
        val latLng = iaLocation.toLocation() ?: return
        if (!iaLocation.hasFloorCertainty()) return

        val floorCertainty = iaLocation.floorCertainty
        val accuracy = iaLocation.accuracy
        // Both bounds are strict, so a certainty of exactly 0.8 or an accuracy of exactly 20 is
        // not ready.
        val isLocationReady = floorCertainty > 0.8f && accuracy < 20f
        // Trace from zero: each of 15 poor fixes raises lowAccuracyCount and returns. The
        // sixteenth sees 15, which is not below 15, so it falls through and the counter resets.
        if (!isLocationReady && activity.lowAccuracyCount < 15) {
            activity.lowAccuracyCount++
            return
        }
        activity.lowAccuracyCount = 0

        val newLatLng = LatLng(iaLocation.latitude, iaLocation.longitude)
        val old = activity.currentLocation
        // The first accepted fix only seeds currentLocation, with no distance check and no manager
        // update.
        if (old == null) {
            activity.currentLocation = iaLocation.toLocation()
            return
        }

        val distance = Geometry.distance(
            LatLng(old.latitude, old.longitude),
            newLatLng
        )

        // A fix more than 10 away is held back until locationJumpCount reaches 5, so the sixth
        // consecutive far fix is applied. Any near fix resets the count.
        val needsCheckReset = (distance <= 10.0 || activity.locationJumpCount >= 5)

        if (needsCheckReset) {
            activity.locationJumpCount = 0
            MuseumDataManager.getInstance().lastIaLocation = iaLocation

            // The bearing is written onto the still-old currentLocation, and declination is then
            // computed from that previous position, not from this fix.
            activity.currentLocation?.bearing = activity.currentBearing

            val geoField = GeomagneticField(
                activity.currentLocation?.latitude?.toFloat() ?: 0f,
                activity.currentLocation?.longitude?.toFloat() ?: 0f,
                activity.currentLocation?.altitude?.toFloat() ?: 0f,
                System.currentTimeMillis()
            )

            activity.magneticDeclination = geoField.getDeclination()

            // With a region, its id chooses between floor-plan and outside handling. Without a
            // region, the user is treated as outside, on floor "1".
            if (iaLocation.getRegion() != null) {
                val names = iaLocation.getRegion()!!.id
                val isNarrow = MuseumDataManager.getInstance().isFloorPlanRegion(names)

                activity.runOnUiThread {
                    updateFloorLabel(activity, isNarrow, names, iaLocation)
                }

                // A null or blank id skips recording and refreshRegion, although the label update
                // above has already been queued.
                if (!names.isNullOrBlank()) {
                    MuseumDataManager.getInstance().recordRegion(names)

                    if (isNarrow) {
                        if (!activity.isInFloorPlan) {
                            activity.isInFloorPlan = true
                        }
                        MuseumDataManager.getInstance().inFloorPlan = activity.isInFloorPlan

                        val title = MuseumDataManager.getInstance().getFloorByRegion(names)
                        val oSite = MuseumDataManager.getInstance().getUserCurrentFloorPlanId()
                        // buildingUuid and currentRegionId are rewritten when either the manager's
                        // floor plan id or the activity's region differs from this id.
                        if (!oSite.equals(names) || activity.currentRegionId != names) {
                            MuseumDataManager.getInstance().buildingUuid = names
                            activity.currentRegionId = names
                        }
                        MuseumDataManager.getInstance().currentFloorKey = title
                        MuseumDataManager.getInstance().floorPlanLocation = iaLocation.toLocation()
                        // Moving into a different floor plan restarts a model that had reached END
                        // and stamps modelResetTime, which the check after the region handling
                        // compares with the clock.
                        if (!oSite.equals(names)) {
                            val state: ModelState? = activity.modelViewModel?.modelState?.value
                            if (state == ModelState.END) {
                                activity.modelViewModel?.updateState(ModelState.START)
                                activity.modelResetTime = System.currentTimeMillis()
                                activity.pendingModel = null
                            }
                        }

                        activity.runOnUiThread {
                            updateTitle(activity, names, title)
                        }
                    } else {
                        if (activity.isInFloorPlan) {
                            activity.isInFloorPlan = false
                        }
                        MuseumDataManager.getInstance().inFloorPlan = activity.isInFloorPlan
                        MuseumDataManager.getInstance().outsideLocation = iaLocation.toLocation()
                    }

                    ARNavActivity3.refreshRegion(activity)
                }
            } else {
                if (activity.isInFloorPlan) {
                    activity.isInFloorPlan = false
                }
                MuseumDataManager.getInstance().inFloorPlan = activity.isInFloorPlan
                MuseumDataManager.getInstance().outsideLocation = iaLocation.toLocation()

                // Outside any region, the building id is looked up for floor "1" and the floor key
                // is fixed to "1".
                val title = MuseumDataManager.getInstance().getFloorPlanIdByFloor("1")
                MuseumDataManager.getInstance().buildingUuid = title
                MuseumDataManager.getInstance().currentFloorKey = "1"

                ARNavActivity3.refreshRegion(activity)
            }

            // While modelResetTime is set and at most 5 ms have passed, currentLocation stays
            // unchanged and the stamp is kept. Otherwise the stamp is cleared to -1 and the new
            // position is applied.
            val isCond = if (activity.modelResetTime != -1L) System.currentTimeMillis() - activity.modelResetTime <= 5 else false
            if (!isCond) {
                activity.modelResetTime = -1L
                val newLatLng = iaLocation.toLocation()
                if (newLatLng != null) {
                    activity.currentLocation = newLatLng

                    // 以新位置建立 LatLng
                    val currentLatLng = LatLng(newLatLng.latitude, newLatLng.longitude)

                    activity.runOnUiThread {
                        updateLocation(activity, newLatLng, currentLatLng)
                    }
                }
            }
        } else {
            // A far fix is not applied; only the jump counter grows.
            activity.locationJumpCount++
        }
    }

    private fun updateFloorLabel(activity: ARNavActivity3, isNarrow: Boolean, names: String?, iaLocation: IALocation) {

    }

    /**
     * Called inside runOnUiThread; title is asserted non-null before it reaches the activity's
     * floor view.
     */
    private fun updateTitle(activity: ARNavActivity3, names: String, title: String?) {
        activity.updateFloorView(names, title!!)
    }

    private fun showFloorText(activity: ARNavActivity3, floorText: AtomicReference<CharSequence?>) {
        activity.floorTextView?.text = floorText.get()
    }

    private fun updateLocation(
        activity: ARNavActivity3,
        location: Location,
        latLng: LatLng
    ) {
        // run() is called directly, so the task executes inside this UI-thread callback rather
        // than on a thread of its own.
        LocationUpdateTask(activity, location, latLng, 1).run()
    }
}
