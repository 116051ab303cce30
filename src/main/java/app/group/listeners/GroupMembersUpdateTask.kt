/*
 * Performs one of five updates on a GroupMembersFragment, chosen by taskType: 0 initializes, 1 and
 * 2 enable and disable the confirm button, 3 refreshes the selected POI, and any other value loads
 * the collection place. The three lookup tasks search the floors of the buildings in
 * MuseumDataManager's buildingFloorsMap for the POI whose id equals the fragment's apid, and store
 * it as collectionPlace. They then build a name-floor label and post a MultiTaskRunnable2 carrying
 * that label to locationView, each task with its own code.
 */
package app.group.listeners

import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.group_location.GroupMembersFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.multi_navi.MultiTaskRunnable2

class GroupMembersUpdateTask(
    @JvmField val groupMembersFragment: GroupMembersFragment, private val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> initializeFragment()
            1 -> confirmSelection()
            2 -> disableConfirmSelection()
            3 -> updateSelectedPoiLocation()
            else -> loadCollectionPlace()
        }
    }

    /**
     * Initializes the GroupMembersFragment.
     */
    private fun initializeFragment() {
        // Returns when the fragment has no activity, so nothing is written to a detached fragment.
        if (groupMembersFragment.activity == null) return

        groupMembersFragment.let {
            val buildingFloorsMap = MuseumDataManager.getInstance().buildingFloorsMap
            // A null map leaves collectionPlace as it was. Here break only leaves the POI loop, so
            // scanning continues over later floors and buildings and the last matching POI is
            // kept.
            buildingFloorsMap?.let { map ->
                for (buildingKey in map.keys) {
                    // Every map value is cast to BuildingFloors; any other type throws.
                    val value = (map.getValue(buildingKey) as BuildingFloors).data

                    for (floorData in value) {
                        for (poi in floorData.pois) {
                            if (poi.id == it.apid) {
                                it.collectionPlace = poi
                                break
                            }
                        }
                    }
                }
            }

            // When collectionPlace is still null, nothing is selected or posted; otherwise it
            // becomes selectedPoi.
            it.collectionPlace?.let { poi ->
                it.selectedPoi = poi
                val floor = when (poi.floorNum) {
                    "-1" -> "B1"
                    "-2" -> "B2"
                    else -> "${poi.floorNum}F"
                }

                // Label example: a POI named Hall on floor "-1" gives Hall-B1. It is posted with
                // code 15.
                val poiName = "${poi.name}-$floor"
                it.locationView.post(MultiTaskRunnable2(15, this, poiName))
            }
        }
    }

    /**
     * Enables the confirm button.
     */
    private fun confirmSelection() {
        groupMembersFragment.confirmButton.isEnabled = true
    }

    private fun disableConfirmSelection() {
        groupMembersFragment.confirmButton.isEnabled = false
    }

    /**
     * Looks up the collection place and makes it the selected POI.
     */
    private fun loadCollectionPlace() {
        if (groupMembersFragment.activity == null) return

        groupMembersFragment.let {
            val buildingFloorsMap = MuseumDataManager.getInstance().buildingFloorsMap
            buildingFloorsMap?.let { map ->
                for (buildingKey in map.keys) {
                    val value = (map.getValue(buildingKey) as BuildingFloors).data

                    for (floorData in value) {
                        for (poi in floorData.pois) {
                            if (poi.id == it.apid) {
                                it.collectionPlace = poi
                                break
                            }
                        }
                        // Here the floor and building loops also stop once collectionPlace is
                        // non-null, so the first match is kept and later buildings are not
                        // scanned.
                        if (it.collectionPlace != null) break
                    }
                    if (it.collectionPlace != null) break
                }
            }

            it.collectionPlace?.let { poi ->
                it.selectedPoi = poi
                val floor = when (poi.floorNum) {
                    "-1" -> "B1"
                    "-2" -> "B2"
                    else -> "${poi.floorNum}F"
                }
                val poiName = "${poi.name}-$floor"
                // Unlike task 0, this task posts code 17.
                it.locationView.post(MultiTaskRunnable2(17, this, poiName))
            }
        }
    }

    /**
     * Updates the selected POI location.
     */
    private fun updateSelectedPoiLocation() {
        if (groupMembersFragment.activity == null) return

        groupMembersFragment.let {
            val buildingFloorsMap = MuseumDataManager.getInstance().buildingFloorsMap
            buildingFloorsMap?.let { map ->
                for (buildingKey in map.keys) {
                    val value = (map.getValue(buildingKey) as BuildingFloors).data

                    for (floorData in value) {
                        for (poi in floorData.pois) {
                            if (poi.id == it.apid) {
                                it.collectionPlace = poi
                                // An existing selectedPoi is kept; the collection place fills it
                                // only when it is null.
                                it.selectedPoi =it.selectedPoi ?: poi
                                break
                            }
                        }
                        if (it.collectionPlace != null) break
                    }
                    if (it.collectionPlace != null) break
                }
            }

            it.collectionPlace?.let { poi ->
                val floor = when (poi.floorNum) {
                    "-1" -> "B1"
                    "-2" -> "B2"
                    else -> "${poi.floorNum}F"
                }
                val poiName = "${poi.name}-$floor"
                // The label always describes the collection place, even when selectedPoi differs.
                // It is posted with code 16.
                it.locationView.post(MultiTaskRunnable2(16, this, poiName))
            }
        }
    }
}
