/*
 * Runs one job picked by mode, which is fixed when the task is built. Mode 0 parses a JSON version
 * response keyed "1" to "4" and compares each title's timestamp with the cached ApiVersionData. It
 * marks newer titles in FeatureConfig.featureSets and stores the fresh entity in
 * FeatureConfig.featureCache. It then queues MainTabActivity work and, when collectChanges is set,
 * sends one request per changed title. Modes 2 and 3 switch the floor shown on a map fragment:
 * label, selector backgrounds, tile or ground overlay and markers. Mode 1 and any other value
 * record visit history, and the meaning of target, payload and response changes with mode.
 */
package com.dallavel.nmns.manager

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.gson.internal.DialogHelper
import com.dallavel.nmns.ApiResultHandler
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.MainTabTask
import com.dallavel.nmns.MainTabTask2
import com.dallavel.nmns.R
import com.dallavel.nmns.db.ApiVersionData
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.model.FloorSelection
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.multi_navi.MapStateRunnable
import com.dallavel.nmns.multi_navi.GuideTileProvider
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.multi_navi.ModelGuideMapFragment
import com.dallavel.nmns.network.RouteService
import org.json.JSONObject
import app.group.listeners.TileUrlProvider

/**
 * mode 별 작업
 * - 0: API 버전 응답 비교 후 캐시 갱신 및 변경 항목 요청
 * - 1, 그 외: 방문 기록 저장
 * - 2, 3: 지도 층 전환
 */
class ApiVersionMapTask : Runnable {
    /**
     * Picks the branch in run. The Context constructor always sets 0, and the other two store the
     * caller's value. Any value outside 0 to 3 falls through to the else branch.
     */
    @JvmField
    val mode: Int
    /**
     * Holds an ApiVersionCallback (nullable) in mode 0 and a ModelGuideMapFragment in modes 1 and
     * 2. In mode 3 and the else branch it holds a GroupSelectCollectionPlaceMapFragment, and run
     * casts it to the type its branch expects.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val response: String?
    @JvmField
    val collectChanges: Boolean

    /**
     * Stores a VisitType payload and passes response and collectChanges through unchanged, for the
     * visit history branches (mode 1 and else).
     */
    constructor(
        target: Fragment,
        payload: VisitType?,
        response: String?,
        collectChanges: Boolean,
        mode: Int
    ) {
        this.mode = mode
        this.target = target
        this.payload = payload
        this.response = response
        this.collectChanges = collectChanges
    }

    /**
     * The value passed as buildingUuid is stored in payload, which modes 2 and 3 read as the floor
     * label. responseText goes to response, which those modes read as the plan id or uuid.
     */
    constructor(
        target: Fragment,
        responseText: String?,
        buildingUuid: String?,
        collectChanges: Boolean,
        mode: Int
    ) {
        this.mode = mode
        this.target = target
        this.response = responseText
        this.payload = buildingUuid
        this.collectChanges = collectChanges
    }
    /**
     * The only constructor that fixes mode to 0. The Context in payload is later passed to
     * RequestDispatcher, and target may be null, which skips only the activity work.
     */
    constructor(
        response: String,
        collectChanges: Boolean,
        target: ApiVersionCallback?,
        payload: Context
    ) {
        this.mode = 0
        this.response = response
        this.collectChanges = collectChanges
        this.target = target
        this.payload = payload
    }

    /**
     * Each branch reads the shared fields under its own meaning, so a field set for one mode is
     * not checked against another.
     */
    override fun run() {
        when (mode) {
            0 -> {
                val ctx = payload as Context
                val updateMap: HashMap<String, ArrayList<String>>
                // Any parse, type or database exception returns at once, skipping both the UI work
                // and the dispatch. Categories already written to featureCache before the failure
                // keep their new entry.
                try {
                    val jsonObject = JSONObject(response!!)
                    // With collectChanges, each of the four categories gets an empty list up
                    // front, so the later add finds a list. Without it the map stays empty, and
                    // the add is skipped anyway.
                    updateMap = if (collectChanges) hashMapOf(
                        Pair("1", ArrayList<String>()),
                        Pair("2", ArrayList<String>()),
                        Pair("3", ArrayList<String>()),
                        Pair("4", ArrayList<String>())
                    ) else HashMap<String, ArrayList<String>>()
                    // Only the keys "1" to "4" are read. A missing key skips that category, and
                    // any other key in the response is ignored.
                    for (i in 1..4) {
                        if (jsonObject.has(i.toString())) {
                            // A fresh entity per category collects title to timestamp. If a title
                            // repeats in the array, the later timestamp overwrites the earlier
                            // one.
                            val entity = ApiVersionData().apply {
                                cid = i.toString()
                            }
                            val array = jsonObject.getJSONArray(i.toString())
                            val len = array.length()
                            for (j in 0 until len) {
                                val obj = array.getJSONObject(j)
                                // Objects missing either field are skipped. A timestamp that
                                // getLong cannot read throws, and that aborts the whole task
                                // through the outer catch.
                                if (obj.has("title") && obj.has("timestamp")) {
                                    if (i == 1) {
                                        val title = obj.getString("title")
                                        entity.versions[title] = obj.getLong("timestamp")
                                    } else {
                                        val title = obj.getString("title")
                                        entity.versions[title] = obj.getLong("timestamp")
                                    }
                                }
                            }
                            // If getDb returns null, cached is null. No comparison happens, but
                            // the new entity is still put into featureCache below.
                            val db = AppDatabase.getDb()
                            val cached = db?.apiVersionDataModel()?.loadData(i.toString())
                            val featureSet = FeatureConfig.featureSets[i.toString()]
                            if (cached != null) {
                                // The loop runs over cached titles, so titles new to the response
                                // are never flagged. Titles dropped from the response give a null
                                // newV and are skipped. Example: cached {a:100}, response {a:150,
                                // b:10} flags only a.
                                for (key in cached.versions.keys) {
                                    val oldV = cached.versions[key]
                                    val newV = entity.versions[key]
                                    if (featureSet != null) {
                                        if (oldV != null && newV != null) {
                                            // Only titles already present in the category's
                                            // featureSet are touched. A flag is only ever set to
                                            // true here, never reset to false.
                                            if (featureSet.containsKey(key)) {
                                                // The comparison is strict. An equal or older
                                                // timestamp (150 vs 150, or 120 vs 150) leaves both
                                                // the flag and updateMap unchanged.
                                                val isUpdated = newV > oldV
                                                if (isUpdated) {
                                                    featureSet[key] = isUpdated
                                                    if (collectChanges) {
                                                        val list = updateMap[i.toString()]
                                                        list?.add(key)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The new entity replaces the in-memory cache for the category whether
                            // or not anything changed. This method only reads the database row and
                            // never writes it.
                            FeatureConfig.featureCache.put(i.toString(), entity)
                        }
                    }
                } catch (e: Exception) {
                    return
                }
                val currentManager = target as ApiVersionCallback?
                try {
                    // A safe cast, so a callback whose activity is null or of another type yields
                    // null rather than throwing.
                    val mainActivity = currentManager?.activity as? MainTabActivity
                    if (mainActivity != null) {
                        // A missing callback or activity, or a host other than MainTabActivity,
                        // skips only the UI work below; the dispatch loop still runs.
                        mainActivity.commitFragmentTransactionAsync(
                            MainTabTask(mainActivity, 13)
                        )
                        // The two MainTabTask jobs, 13 and 14, are queued in this order on every
                        // successful parse that has a MainTabActivity.
                        mainActivity.commitFragmentTransactionAsync(
                            MainTabTask(
                                mainActivity, 14
                            )
                        )
                        // When isShortEndpoint is false, the task also asks RouteService for the
                        // AR pattern with result code 2, calls fetchAppData and queues
                        // MainTabTask2 job 3.
                        if (!mainActivity.isShortEndpoint) {
                            RouteService.getInstance().getArPattern(mainActivity, ApiResultHandler(mainActivity, 2))
                            mainActivity.fetchAppData()
                            mainActivity.commitFragmentTransactionAsync(MainTabTask2(mainActivity, 3))
                        }
                    }
                    // Dispatch runs category by category from 1 to 4. Each list holds a title at
                    // most once, because it is built from the unique keys of the cached map.
                    if (collectChanges) {
                        for (k in 1..4) {
                            val updatedKeys = updateMap[k.toString()]
                            if (updatedKeys != null) {
                                for (key in updatedKeys) {
                                    // An exception here is swallowed by the empty catch, which
                                    // silently drops every remaining dispatch.
                                    RequestDispatcher.dispatchRequest(ctx, key, k.toString())
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // Passes response and collectChanges straight to recordVisitHistory with the
            // fragment's activity. A null VisitType is forwarded as is.
            1 -> {
                val fragment = target as ModelGuideMapFragment
                val data = payload as VisitType?
                UserLoginManager.getInstance().recordVisitHistory(fragment.activity, data, response, collectChanges)
            }

            // Switches the ModelGuideMapFragment to the floor given by response (plan id) and
            // payload (floor label).
            2 -> {
                val target = this.target as ModelGuideMapFragment
                val planId = response
                val floorLabel = payload as String?
                val map = target.googleMap
                // When offline, only the dialog is shown and nothing else in this branch runs,
                // even if a plan id was given.
                val isOffline = !ApiRequestManager.isNetworkAvailable(target.activity)
                if (isOffline) {
                    DialogHelper.getInstance().showOfflineDialog(target.activity)
                } else if (!TextUtils.isEmpty(planId)) {
                    // The session selection is stored before the map null check, so it updates
                    // even while googleMap is not yet available.
                    target.userSession.select(floorLabel, planId)

                    val isSameFloor = target.userSession.planId == planId
                    if (map != null) {
                        // Label text examples: "-1" becomes "B1", "-2" becomes "B2", "3" becomes
                        // "3F", and any other value such as "-3" becomes "-3F".
                        if (floorLabel != null && floorLabel != "") {
                            target.floorIndicator.setBackgroundResource(R.drawable.circle_main_orange)
                            target.floorIndicator.text = if (floorLabel == "-1") "B1" else if (floorLabel == "-2") "B2" else "${floorLabel}F"
                        } else {
                            target.floorIndicator.text = "1F"
                            // An empty or null label falls back to "1F" with the default floor label in
                            // place of the orange circle.
                            target.floorIndicator.setBackgroundResource(R.mipmap.floor_label_default)
                        }
                        // Only children tagged "textView" are restyled. A child is matched by
                        // comparing its text with the indicator text set just above.
                        for (idx in 0 until target.floorSelector.childCount) {
                            val view = target.floorSelector.getChildAt(idx)
                            if (view.tag.equals("textView")) {
                                val tv = view as TextView
                                if (tv.text.toString() == target.floorIndicator.text.toString()) {
                                    // The active background is applied only when the selector has
                                    // at least two children, so a lone matching child keeps its
                                    // old background. With three children and a match at index 1,
                                    // the matching child gets mid_active, index 0 gets
                                    // top_inactive and index 2 gets bottom_inactive.
                                    if (target.floorSelector.childCount >= 2) {
                                        // Index 0 is tested before the last index, so the first
                                        // child always gets the top drawable.
                                        val drawable = when (idx) {
                                            0 -> ContextCompat.getDrawable(target.context!!, R.drawable.bg_floor_top_active)
                                            target.floorSelector.childCount - 1 -> ContextCompat.getDrawable(target.context!!, R.drawable.bg_floor_bottom_active)
                                            else -> ContextCompat.getDrawable(target.context!!, R.drawable.bg_floor_mid_active)
                                        }
                                        view.background = drawable
                                    }
                                } else {
                                    val inactive = when (idx) {
                                        0 -> ContextCompat.getDrawable(target.context!!, R.drawable.bg_floor_top_inactive)
                                        target.floorSelector.childCount - 1 -> ContextCompat.getDrawable(target.context!!, R.drawable.bg_floor_bottom_inactive)
                                        else -> ContextCompat.getDrawable(target.context!!, R.drawable.bg_floor_mid_inactive)
                                    }
                                    view.background = inactive
                                }
                            }
                        }
                        // The building key found from the plan id is used for every
                        // switchFloorPlan call below.
                        val buildingKey = MuseumDataManager.instance.getBuildingKeyByPlanId(planId)
                        val buildingData = MuseumDataManager.instance.loadBuildingFloors(target.activity, buildingKey)
                        if (buildingData != null) {
                            val floors = buildingData.data
                            var index = 0
                            while (index < floors.size && floors[index].floorPlanId != planId) {
                                index++
                            }
                        }
                        if (MuseumDataManager.instance.buildingName != DataCacheManager.BUILDINGNAME.FHK.toString() || !isOffline) {
                            // stateTag remembers which plan id's tiles are shown, so choosing the
                            // same plan again does not add a duplicate overlay.
                            if (target.stateTag != planId) {
                                val provider = GuideTileProvider(
                                    target,
                                    planId,
                                    0
                                )
                                // The new overlay is added before the old one is hidden and
                                // removed, so tiles of some floor are on the map throughout. The
                                // !! assumes addTileOverlay returned an overlay.
                                val tiles = map.addTileOverlay(TileOverlayOptions().tileProvider(provider))
                                tiles!!.fadeIn = false
                                if (target.tileOverlay != null) {
                                    target.tileOverlay.isVisible = false
                                    target.tileOverlay.remove()
                                }
                                target.tileOverlay = tiles
                                target.stateTag = planId
                            }
                        } else if (target.groundOverlay != null) {
                            if (target.activity != null) {
                                // When the ground overlay already exists, the fragment's
                                // MapStateRunnable with code 0 is posted to the UI thread, but
                                // only if an activity is attached.
                                target.activity!!.runOnUiThread(MapStateRunnable(target, 0))
                            }
                        } else {
                            // The FHK image is stretched over the bounds spanned by the east and
                            // west corner points. The new overlay is stored so the earlier branch
                            // reuses it on later switches.
                            val bounds = LatLngBounds.Builder()
                                .include(MuseumDataManager.fhkEastLatLng)
                                .include(MuseumDataManager.fhkWestLatLng)
                            val overlayOptions = GroundOverlayOptions()
                                .image(BitmapDescriptorFactory.fromResource(R.drawable.fhk))
                                .positionFromBounds(bounds.build())
                            target.groundOverlay = map.addGroundOverlay(overlayOptions)
                        }
                        // The floor key is read before the switchFloorPlan calls below, and that
                        // value is what the marker styling and circle visibility compare against.
                        val currentKey = MuseumDataManager.instance.currentFloorKey
                        // Navigation mode 0 styles the guide marker and may recenter the camera;
                        // every other mode styles the user marker and accuracy circle instead.
                        if (target.navigationMode == 0) {
                            target.highlightFloor(floorLabel.toString())
                            // If a route polyline exists for this floor label, the camera is
                            // recentered before the plan switch.
                            if (MuseumDataManager.instance.polylinesMap[floorLabel] != null) {
                                MuseumDataManager.instance.getFloorByPlanId(target.activity, buildingKey, planId)
                                var targetLatLng = target.lastLatLng
                                // lastLatLng is used only when it is non-null and either
                                // needsRefresh or floorSwitchInProgress is true. Otherwise the
                                // camera keeps its current target.
                                if (targetLatLng == null || (!target.needsRefresh && !target.floorSwitchInProgress)) {
                                    targetLatLng = map.cameraPosition.target
                                }
                                "lastLatLng : ${target.lastLatLng}, currentLatLng : $targetLatLng"
                                // The move keeps bearing and zoom and lasts 1 ms, so it works
                                // almost as a jump.
                                map.animateCamera(
                                    CameraUpdateFactory.newCameraPosition(
                                        CameraPosition.Builder(map.cameraPosition)
                                            .bearing(map.cameraPosition.bearing)
                                            .target(targetLatLng)
                                            .zoom(map.cameraPosition.zoom)
                                            .build()
                                    ),
                                    1, null
                                )
                                // On the polyline path, false is always passed in place of
                                // collectChanges.
                                target.switchFloorPlan(buildingKey, planId, false)
                            } else {
                                target.switchFloorPlan(buildingKey, planId, collectChanges)
                            }
                            val poiList = MuseumDataManager.instance.poisForCurrentKey
                            // The guide marker is restyled only when the current POI list has at
                            // least one entry.
                            if (target.guideMarker != null && poiList != null && !poiList.isEmpty()) {
                                MarkerFactory.styleMarker(
                                    floorLabel,
                                    currentKey,
                                    target.guideMarker
                                )
                            }
                            // Arriving on the floor named by routeKey during a floor switch ends
                            // that switch: the info card is hidden and both the flag and routeKey
                            // are cleared.
                            if (target.floorSwitchInProgress && target.routeKey == floorLabel) {
                                target.infoCard.setVisibility(View.GONE)
                                target.floorSwitchInProgress = false
                                target.routeKey = ""
                            }
                        } else {
                            target.switchFloorPlan(buildingKey, planId, collectChanges)
                            if (target.userMarker != null) {
                                MarkerFactory.styleMarker(
                                    floorLabel,
                                    currentKey,
                                    target.userMarker
                                )
                            }
                            if (target.accuracyCircle != null) {
                                // The circle shows only when the current floor key equals the
                                // label. A null label is compared as the string "null".
                                target.accuracyCircle.setVisible(currentKey == floorLabel.toString())
                            }
                        }
                    }
                }
            }

            // Unlike mode 2, being offline here only shows the dialog, and the floor switch still
            // goes on.
            3 -> {
                val fragment = target as GroupSelectCollectionPlaceMapFragment
                val uuid = response
                val floorLabel = payload as String?
                if (!ApiRequestManager.isNetworkAvailable(fragment.activity)) {
                    DialogHelper.getInstance().showOfflineDialog(fragment.activity)
                }
                if (!TextUtils.isEmpty(uuid)) {
                    val currentSelection = MuseumDataManager.instance.currentFloorSelection
                    if (currentSelection != null && currentSelection.planId != null) {
                        currentSelection.planId == uuid
                    }
                    // The default building info is replaced on every non-empty uuid. A null label
                    // is stored as the string "null".
                    MuseumDataManager.instance.defaultBuildingInfo = FloorSelection(floorLabel.toString(), uuid)
                    // collectChanges also updates the selected floor key and building uuid in
                    // MuseumDataManager.
                    if (collectChanges) {
                        MuseumDataManager.instance.selectedFloorKey = floorLabel.toString()
                        MuseumDataManager.instance.buildingUuid = uuid
                    }
                    val map = fragment.googleMap
                    if (map != null) {
                        if (floorLabel != null && floorLabel != "") {
                            // The same label mapping as mode 2 is used, written to floorTitle. The
                            // !! calls assume floorTitle and floorList are set whenever googleMap
                            // is non-null.
                            fragment.floorTitle!!.setBackgroundResource(R.drawable.circle_main_orange)
                            fragment.floorTitle!!.text = if (floorLabel == "-1") "B1" else if (floorLabel == "-2") "B2" else "${floorLabel}F"
                        } else {
                            fragment.floorTitle!!.text = "1F"
                            fragment.floorTitle!!.setBackgroundResource(R.mipmap.floor_label_default)
                        }
                        // The same active and inactive background rules as mode 2 apply, including
                        // the rule that a lone matching child is not given the active background.
                        for (idx in 0 until fragment.floorList!!.childCount) {
                            val view = fragment.floorList!!.getChildAt(idx)
                            if (view.tag.equals("textView")) {
                                val tv = view as TextView
                                if (tv.text.toString() == fragment.floorTitle!!.text.toString()) {
                                    if (fragment.floorList!!.childCount >= 2) {
                                        val active = when (idx) {
                                            0 -> ContextCompat.getDrawable(fragment.context!!, R.drawable.bg_floor_top_active)
                                            fragment.floorList!!.childCount - 1 -> ContextCompat.getDrawable(fragment.context!!, R.drawable.bg_floor_bottom_active)
                                            else -> ContextCompat.getDrawable(fragment.context!!, R.drawable.bg_floor_mid_active)
                                        }
                                        view.background = active
                                    }
                                } else {
                                    val inactive = when (idx) {
                                        0 -> ContextCompat.getDrawable(fragment.context!!, R.drawable.bg_floor_top_inactive)
                                        fragment.floorList!!.childCount - 1 -> ContextCompat.getDrawable(fragment.context!!, R.drawable.bg_floor_bottom_inactive)
                                        else -> ContextCompat.getDrawable(fragment.context!!, R.drawable.bg_floor_mid_inactive)
                                    }
                                    view.background = inactive
                                }
                            }
                        }
                        val buildingKey = MuseumDataManager.instance.getBuildingKeyByPlanId(uuid)
                        val buildingData = MuseumDataManager.instance.loadBuildingFloors(fragment.activity, buildingKey)
                        if (buildingData == null) {
                            com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                        } else {
                            val floors = buildingData.data
                            var index = 0
                            while (index < floors.size && floors[index].floorPlanId != uuid) {
                                index++
                            }
                        }
                        // The current tile overlay is hidden before the building check, so on FHK
                        // only the ground image stays visible.
                        if (fragment.tileOverlay != null) {
                            fragment.tileOverlay!!.isVisible = false
                        }
                        // On FHK the ground overlay is shown again if it exists, or otherwise
                        // built once from the corner bounds and kept.
                        if (MuseumDataManager.instance.buildingName == DataCacheManager.BUILDINGNAME.FHK.toString()) {
                            if (fragment.groundOverlay != null) {
                                fragment.groundOverlay!!.isVisible = true
                            } else {
                                val bounds = LatLngBounds.Builder()
                                    .include(MuseumDataManager.fhkEastLatLng)
                                    .include(MuseumDataManager.fhkWestLatLng)
                                val overlayOptions = GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromResource(R.drawable.fhk))
                                    .positionFromBounds(bounds.build())
                                fragment.groundOverlay = map.addGroundOverlay(overlayOptions)
                            }
                        } else if (fragment.currentFloorName != uuid) {
                            val provider = TileUrlProvider(
                                fragment,
                                uuid,
                                1
                            )
                            val tiles = map.addTileOverlay(TileOverlayOptions().tileProvider(provider))
                            tiles!!.fadeIn = false
                            if (fragment.tileOverlay != null) {
                                fragment.tileOverlay!!.isVisible = false
                                fragment.tileOverlay!!.remove()
                            }
                            fragment.tileOverlay = tiles
                            fragment.currentFloorName = uuid
                        }
                        // The floor is loaded with the fragment's selected category after the
                        // overlays are updated.
                        fragment.loadFloor(buildingKey, uuid, fragment.selectedCategory)
                        val currentKey = MuseumDataManager.instance.currentFloorKey
                        // The location marker and accuracy circle use the same styling and
                        // visibility rule as mode 2.
                        if (fragment.locationMarker != null) {
                            MarkerFactory.styleMarker(
                                floorLabel,
                                currentKey,
                                fragment.locationMarker
                            )
                        }
                        if (fragment.accuracyCircle != null) {
                            fragment.accuracyCircle!!.setVisible(currentKey == floorLabel.toString())
                        }
                    }
                }
            }

            else -> {
                // Handles every mode other than 0 to 3. It records visit history like mode 1, but
                // against a GroupSelectCollectionPlaceMapFragment's activity.
                val fragment = target as GroupSelectCollectionPlaceMapFragment
                val data = payload as VisitType?
                UserLoginManager.getInstance().recordVisitHistory(fragment.activity, data, response, collectChanges)
            }
        }
    }
}
