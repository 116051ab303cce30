package app.group.listeners

import com.dallavel.nmns.located_navi.TileUrlProvider
import android.graphics.Bitmap
import androidx.camera.core.impl.e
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

/**
 * Runnable that carries the arguments of one of two jobs and runs the job chosen by the
 * constructor that built it.
 */
class GroupMapUpdateTask : Runnable {
    constructor(
        buildingInfo: l_2,
        floorSelection: Exception?,
        flagValue: Boolean,
        poiItem: Bitmap?,
        cluster: e
    ) {
        // Mode 1 selects run2 in run(); each field is cast back to the type this constructor
        // stored.
        mode = 1
        target = buildingInfo
        payload = floorSelection
        this.flag = flagValue
        image = poiItem
        data = cluster
    }

    constructor(
        configOob: GroupSelectCollectionPlaceMapFragment,
        configId: String?,
        exhibitKey: String?,
        poi: POI?
    ) {
        // Mode 0 selects the floor and camera update; flag is always false here, so the block that
        // writes the current floor key and building uuid never runs for this constructor.
        mode = 0
        target = configOob
        payload = configId
        flag = false
        image = exhibitKey
        data = poi
    }

    private val mode: Int
    private val flag: Boolean
    private val target: Any
    private val payload: Serializable?
    private val image: Any?
    private val data: Any?

    override fun run() {
        // Any mode other than 1 takes the fragment path, so the casts there must match the second
        // constructor's field types.
        when (mode) {
            1 -> run2((target as l_2), (payload as Exception?), flag, (image as Bitmap?), (data as e))
            else -> run((target as GroupSelectCollectionPlaceMapFragment), (payload as String?), (image as String?), (data as POI?))
        }
    }

    fun run(
        timeTextView: GroupSelectCollectionPlaceMapFragment,
        floorPlanId: String?,
        currentFloorKey: String?,
        poi: POI?
    ) {
        // The default building info is written on every run, even when the map is not ready yet.
        MuseumDataManager.getInstance().defaultBuildingInfo = FloorSelection(
            currentFloorKey.toString(),
            floorPlanId
        )
        if (flag) {
            MuseumDataManager.getInstance().currentFloorKey = currentFloorKey.toString()
            MuseumDataManager.getInstance().buildingUuid = floorPlanId
        }
        if (timeTextView.googleMap != null) {
            val buildingKey = MuseumDataManager.getInstance().getBuildingKeyByPlanId(floorPlanId)
            val pagedData = MuseumDataManager.getInstance()
                .loadBuildingFloors(timeTextView.activity, buildingKey)
            // A null floor list only reads a method name from the stack; the floor search below
            // stops early but uses nothing it finds.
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
            if (timeTextView.currentFloorName != floorPlanId) {
                // Tile overlay for the new floor plan.
                val tiltt = TileUrlProvider(6, timeTextView, floorPlanId)
                // The new overlay is added before the old one is hidden, so the map is never left
                // without tiles during the swap.
                val cccc = timeTextView.googleMap!!.addTileOverlay(TileOverlayOptions().tileProvider(tiltt))!!
                // Fade-in is off so the new floor tiles show at once instead of blending over the
                // old ones.
                cccc.fadeIn = false
                val d = timeTextView.tileOverlay
                if (d != null) {
                    d.isVisible = false
                    timeTextView.tileOverlay!!.remove()
                }
                // Keep a handle to the overlay so the next floor change can hide and remove it.
                timeTextView.tileOverlay = cccc
            }
            timeTextView.loadFloor(
                buildingKey,
                floorPlanId,
                timeTextView.selectedCategory
            )
            // Read the key after loadFloor, since that call may change the current floor.
            val currentFloorKey2 =
                MuseumDataManager.getInstance().getCurrentFloorKey()
            val userMarker = timeTextView.locationMarker
            if (userMarker != null) {
                // Marker floor is updated with both the requested key and the current key.
                MarkerFactory.updateMarkerFloor(currentFloorKey, currentFloorKey2, userMarker)
            }
            val accuracyCircle = timeTextView.accuracyCircle
            // The accuracy circle only shows when the requested floor is the current floor; a null
            // key becomes "null" and will not match.
            accuracyCircle?.setVisible(currentFloorKey2 == currentFloorKey.toString())
        }
        timeTextView.collapseSheet()
        val poiList =
            MuseumDataManager.getInstance().getListByKey(MuseumDataManager.getInstance().currentBuildingId) as List<PoiItem>?
        if (poiList != null) {
            for (item in poiList) {
                val item_poi = item.poi
                // poi must be non-null whenever the current building has a POI list, or the
                // non-null assertion throws.
                if (item_poi.id == poi!!.id) {
                    val currentBuildingId =
                        MuseumDataManager.getInstance().currentBuildingId
                    val rotation =
                        MuseumDataManager.getScaleFactor(currentBuildingId)
                    // Zoom in to the map's maximum on the matching POI, rotated by the building's
                    // bearing, with no tilt.
                    timeTextView.googleMap!!.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(
                                    LatLng(
                                        item_poi.latitude,
                                        item_poi.longitude
                                    )
                                )
                                .zoom(timeTextView.googleMap!!.getMaxZoomLevel())
                                .bearing(rotation)
                                .tilt(0.0f)
                                .build()
                        ),
                        1, CollectionPlaceCameraCallback(timeTextView, item)

                    )
                    // Stop after the first match so only one camera animation is started.
                    return
                }
            }
        }
    }

    fun run2(
        bitmapDrawable: l_2,
        poiItem: Exception?,
        flagValue: Boolean,
        baseMarker: Bitmap?,
        cluster: e,
    ) {
        if (baseMarker != null) (cluster.host as ProfilePictureView).setDefaultProfilePicture(baseMarker)
    }
}
