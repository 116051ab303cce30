/*
 * Runs one of two unrelated jobs, chosen by the constructor used. The four-argument constructor
 * (mode 0) switches the group map to a floor plan and moves the camera to a POI. The five-argument
 * one (mode 1) sets a bitmap as the default picture of a ProfilePictureView. Both store their
 * arguments in the same untyped fields, and run() casts them back according to mode, so what each
 * field means depends on mode.
 */
package app.group.listeners

import com.dallavel.nmns.located_navi.TileUrlProvider
import android.graphics.Bitmap
import com.dallavel.nmns.manager.ActivityApiVersionCallback
import com.facebook.login.widget.ProfilePictureView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.mlkit.common.sdkinternal.l_2
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.FloorSelection
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.multi_navi.MarkerFactory
import poi.PoiItem
import java.io.Serializable

class GroupMapUpdateTask : Runnable {
    constructor(
        response: l_2,
        error: Exception?,
        flagValue: Boolean,
        bitmap: Bitmap?,
        callback: ActivityApiVersionCallback
    ) {
        // Mode 1 selects setProfilePicture in run(); each field is cast back to the type this constructor
        // stored.
        mode = 1
        target = response
        payload = error
        this.flag = flagValue
        image = bitmap
        data = callback
    }

    constructor(
        fragment: GroupSelectCollectionPlaceMapFragment,
        floorPlanId: String?,
        floorKey: String?,
        poi: POI?
    ) {
        // In mode 0 the floor key is kept in image and the POI in data, and flag stays false.
        mode = 0
        target = fragment
        payload = floorPlanId
        flag = false
        image = floorKey
        data = poi
    }

    private val mode: Int
    private val flag: Boolean
    private val target: Any
    private val payload: Serializable?
    private val image: Any?
    private val data: Any?

    override fun run() {
        when (mode) {
            1 -> setProfilePicture((target as l_2), (payload as Exception?), flag, (image as Bitmap?), (data as ActivityApiVersionCallback))
            else -> updateFloor((target as GroupSelectCollectionPlaceMapFragment), (payload as String?), (image as String?), (data as POI?))
        }
    }

    fun updateFloor(
        fragment: GroupSelectCollectionPlaceMapFragment,
        floorPlanId: String?,
        currentFloorKey: String?,
        poi: POI?
    ) {
        // Records the chosen floor as the default building info. currentFloorKey.toString() turns
        // a null key into the string "null".
        MuseumDataManager.getInstance().defaultBuildingInfo = FloorSelection(
            currentFloorKey.toString(),
            floorPlanId
        )
        // Only when flag is set are the manager's current floor key and building uuid overwritten
        // as well.
        if (flag) {
            MuseumDataManager.getInstance().currentFloorKey = currentFloorKey.toString()
            MuseumDataManager.getInstance().buildingUuid = floorPlanId
        }
        // Map work is skipped while googleMap is null, but the sheet collapse and the POI search
        // below still run.
        if (fragment.googleMap != null) {
            // Resolves the building key from the plan id and loads that building's floors for the
            // fragment's activity.
            val buildingKey = MuseumDataManager.getInstance().getBuildingKeyByPlanId(floorPlanId)
            val pagedData = MuseumDataManager.getInstance()
                .loadBuildingFloors(fragment.activity, buildingKey)
            if (pagedData == null) {
                com.google.android.gms.internal.mlkit_common.a_2.u(
                    Thread.currentThread().stackTrace[2]
                )[2].methodName
            } else {
                for (floorData in pagedData.data) {
                    if (floorData.floorPlanId == floorPlanId) {
                        break
                    }
                }
            }

            // Swap the tile overlay only when another floor plan is shown
            if (fragment.currentFloorName != floorPlanId) {
                // Tile overlay for the new floor plan.
                val tileProvider = TileUrlProvider(6, fragment, floorPlanId)
                // The new overlay is added before the old one is hidden and removed, and the swap
                // runs only when currentFloorName differs from the plan id. With fadeIn off, the
                // new tiles appear at once.
                val newOverlay = fragment.googleMap!!.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider))!!
                newOverlay.fadeIn = false
                val oldOverlay = fragment.tileOverlay
                if (oldOverlay != null) {
                    oldOverlay.isVisible = false
                    fragment.tileOverlay!!.remove()
                }
                fragment.tileOverlay = newOverlay
            }
            // Loads the floor's content for the current category after the tiles change.
            fragment.loadFloor(
                buildingKey,
                floorPlanId,
                fragment.selectedCategory
            )
            // The manager's current floor key is compared with the requested one. The user
            // marker's floor is updated from both, and the accuracy circle is shown only when they
            // match, for example both "3".
            val currentFloorKey2 =
                MuseumDataManager.getInstance().getCurrentFloorKey()
            val userMarker = fragment.locationMarker
            if (userMarker != null) {
                MarkerFactory.updateMarkerFloor(currentFloorKey, currentFloorKey2, userMarker)
            }
            val accuracyCircle = fragment.accuracyCircle
            accuracyCircle?.setVisible(currentFloorKey2 == currentFloorKey.toString())
        }
        fragment.collapseSheet()
        // Searches the current building's POI list for the item whose POI id matches the requested
        // one. poi!! throws if poi is null while the list is not empty.
        val poiList =
            MuseumDataManager.getInstance().getListByKey(MuseumDataManager.getInstance().currentBuildingId) as List<PoiItem>?
        if (poiList != null) {
            for (item in poiList) {
                val itemPoi = item.poi
                if (itemPoi.id == poi!!.id) {
                    val currentBuildingId =
                        MuseumDataManager.getInstance().currentBuildingId
                    val rotation =
                        MuseumDataManager.getScaleFactor(currentBuildingId)
                    // Animates over 1 ms to the POI at the map's maximum zoom, with bearing from
                    // getScaleFactor and no tilt, and hands the item to
                    // CollectionPlaceCameraCallback. It returns after the first match, so only one
                    // animation starts.
                    fragment.googleMap!!.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(
                                    LatLng(
                                        itemPoi.latitude,
                                        itemPoi.longitude
                                    )
                                )
                                .zoom(fragment.googleMap!!.getMaxZoomLevel())
                                .bearing(rotation)
                                .tilt(0.0f)
                                .build()
                        ),
                        1, CollectionPlaceCameraCallback(fragment, item)

                    )
                    return
                }
            }
        }
    }

    /**
     * Uses only the bitmap and the callback. A null bitmap leaves the picture unchanged, and
     * callback.host must be a ProfilePictureView or the cast throws.
     */
    fun setProfilePicture(
        response: l_2,
        error: Exception?,
        flagValue: Boolean,
        bitmap: Bitmap?,
        callback: ActivityApiVersionCallback,
    ) {
        if (bitmap != null) (callback.host as ProfilePictureView).setDefaultProfilePicture(bitmap)
    }
}
