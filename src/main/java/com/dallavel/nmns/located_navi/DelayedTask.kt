/*
 * Packs many small deferred actions into one Runnable, choosing the action by an integer tag and
 * reading its two operands from untyped fields that each branch casts to the types it expects.
 * Callers build an instance with the matching tag and operand order and hand it to a thread,
 * handler or UI queue; run() then updates navigation, map, AR, audio or search state on the
 * objects passed in. Several branches hand further work on by posting other tagged runnables to
 * the UI thread or a background thread, so the order of those posts matters. A wrong tag or
 * operand order shows up only as a ClassCastException inside run().
 */
package com.dallavel.nmns.located_navi

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.callbacks.ApiCallback
import callback.ExpoCallback
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import com.dallavel.nmns.evvivo_ar.SimpleArFragment
import com.dallavel.nmns.evvivo_ar.util.SampleCategory
import com.dallavel.nmns.evvivo_ar.util.SampleData
import kotlin.jvm.internal.Ref
import java.util.Timer

/**
 * Runnable whose action is selected by [tag].
 */
class DelayedTask(
    val tag: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    /**
     * Builds the route-drawing action: tag 7 with the helper first and the route second. The
     * Boolean argument is not stored, so true and false build the same task.
     */
    constructor(helper: com.google.gson.internal.d_2, route: NavigationalRoute, flag: Boolean) : this(7, helper, route)

    /**
     * Builds the POI-selection action: tag 1, with the POI id as first operand and the activity as
     * second, the reverse of the argument order here.
     */
    constructor(activity: ARNavActivity3, poiId: String) : this(1, poiId, activity)

    /**
     * Dispatches on tag. Any tag not listed, including negatives and values above 9, falls to the
     * else branch, which expects an ExpoCallback and a BuildingFloors.
     */
    override fun run() {
        when (tag) {
            // Tag 0 passes a mutable double holder and the activity to the arrival check. The
            // holder is shared by reference, so anything the check writes into it stays visible to
            // whoever created this task.
            0 -> ARNavActivity3UpdateNaviStatusClosure.checkArrival(this.first as Ref.DoubleRef, this.second as ARNavActivity3)

            1 -> {
                val naviFragment = ARNavActivity3.naviFragment
                val activity = this.second as ARNavActivity3
                // Looks up the floor data for the activity's current plan id. If none is found the
                // task does nothing.
                val floorForPlanId =
                    MuseumDataManager.getInstance().getFloorForPlanId(
                        activity.baseContext,
                        activity.planId,
                    )
                if (floorForPlanId != null) {
                    // Only the first POI with a matching id is selected.
                    for (it in floorForPlanId.expoShowPOIList) {
                        // Compares against the id carried in first. If first is null, only a POI
                        // with a null id can match.
                        if (it.id == this.first as String?) {
                            activity.currentPoi = it
                            activity.currentPoiId = it.id
                            // Two UI-thread actions are queued in this order, 9 then 4, after
                            // currentPoi and currentPoiId are set, so both see the new selection
                            // when they run.
                            activity.runOnUiThread(ActivityActionTask(activity, 9))
                            activity.runOnUiThread(ActivityActionTask(activity, 4))
                            break
                        }
                    }
                }
            }

            2 -> {
                val naviFragment = ARNavActivity3.naviFragment
                val element = this.first as POI
                val activity = this.second as ARNavActivity3
                // Builds a JavaScript call with the POI id inside single quotes and runs it in the
                // AR view. Nothing happens when architectView is null.
                activity.architectView?.callJavascript("World.rmNearbyPoi('${element.id}');")
            }

            3 -> {
                val item = this.first as LocatedNaviFragment
                if (item.googleMap != null) {
                    val cameraMode = item.cameraMode
                    // The camera moves to the given position only when a map exists, the camera
                    // mode is 0 and a route is active. In any other state the update is dropped,
                    // not queued.
                    if (cameraMode == 0 && item.isRouteActive) {
                        item.googleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(this.second as CameraPosition))
                    }
                }
            }

            4 -> {
                val latLng: LatLng? = LocatedNaviFragment.defaultLatLng
                // Loads the image URL from second into the exhibit image view, scaled to fit.
                // Glide ties the request to this fragment's lifecycle.
                val item = this.first as LocatedNaviFragment
                (
                    Glide.with(item).load(this.second as String?)
                        .fitCenter()
                    ).into(item.exhibitImage)
            }

            5 -> {
                val latLng: LatLng? = LocatedNaviFragment.defaultLatLng
                val item = this.first as MainTabActivity
                // Switches the main activity to the building named by second, which may be null.
                item.switchBuilding(this.second as String?)
            }

            6 -> {
                val clickListener = this.first as LocatedNaviClickListener
                val fragment = clickListener.fragment
                val poi = fragment.currentPoi
                // AR opens only for a POI with at least one exhibit whose arid is neither empty
                // nor "0". For example, arid "12" passes, while "" or "0" ends the task.
                if (poi != null && poi.exhibits != null && poi.exhibits.size > 0 && poi.exhibits[0].arid.length != 0 && poi.exhibits[0].arid != "0") {
                    val planId = poi.exhibits[0].arid
                    // Without cached AR scan info, the pattern is fetched first. The callback,
                    // given code 22 and the view from second, continues from there, and the AR
                    // screen is not opened in this run.
                    if (MuseumDataManager.getInstance().arScanInfoFeedback == null) {
                        RouteService.getInstance()
                        RouteService.fetchArPattern(fragment.context, ApiCallback(clickListener, 22, this.second as View?, false))
                    } else {
                        // Always uses the first sample of the first category, so an empty category
                        // list or sample list throws here.
                        val sampleData = (
                            (MuseumDataManager.getInstance().loadSampleCategories(fragment.context) as ArrayList<*>)[0] as SampleCategory
                        ).samples[0] as SampleData
                        val arFeatures = sampleData.arFeatures
                        // checkSelfPermission returns 0 when the permission is granted. Any other
                        // result asks for the camera with request code 11 and stops, leaving the
                        // result to the fragment's permission callback.
                        if (ContextCompat.checkSelfPermission(
                                fragment.requireContext(),
                                "android.permission.CAMERA",
                            ) != 0
                        ) {
                            fragment.requestPermissions(arrayOf("android.permission.CAMERA"), 11)
                        } else {
                            // Collapses the bottom sheet before pushing the AR fragment, which
                            // receives the sample data and the first exhibit's AR id array.
                            fragment.collapseSheet()
                            val bundle = Bundle()
                            bundle.putSerializable("sampleData", sampleData)
                            bundle.putStringArray("ar ids", poi.exhibits[0].ar_ids)

                            com.google.gson.Gson().toJson(poi.exhibits[0])
                            (fragment.activity as MainTabActivity).addFragment(
                                SimpleArFragment.newInstance(
                                    bundle,
                                    fragment,
                                ),
                            )
                            // Builds the logged item id as "map_ar_" + arid + "_" followed by
                            // segments that MarkerFactory appends. The final id comes from
                            // finishPoiItemId.
                            val idBuilder = StringBuilder("map_ar_")
                            idBuilder.append(planId)
                            idBuilder.append("_")
                            MarkerFactory.appendPoiSegment(poi, idBuilder, "_")
                            val itemIds = MarkerFactory.finishPoiItemId(poi, idBuilder)
                            val itemExtraData = MarkerFactory.buildPoiPagePath(poi, StringBuilder("館區地圖/"))
                            val exhibitName =
                                if (poi.isExhibit) {
                                    // For exhibits, the name joins two MarkerFactory segments with
                                    // "-" and adds a floor label. A floorNum of "-3" has no
                                    // special case and becomes "-3F".
                                    val exhibitBuilder = StringBuilder()
                                    MarkerFactory.appendExhibitSegment(poi.exhibits[0], exhibitBuilder, "-")
                                    MarkerFactory.appendExhibitSubSegment(poi.exhibits[0], exhibitBuilder, "-")
                                    val floorNum = poi.floorNum
                                    // Basement floors are labelled B1/B2, the others get an "F" suffix.
                                    exhibitBuilder.append(
                                        if (floorNum == "-1") "B1" else if (floorNum == "-2") "B2" else floorNum + "F",
                                    ).toString()
                                } else {
                                    ""
                                }
                            // Culture area and museum name are also taken from the first exhibit,
                            // and are left empty for POIs that are not exhibits.
                            val cultureArea = if (poi.isExhibit) MarkerFactory.buildExhibitLabel(poi.exhibits[0], StringBuilder("")) else ""
                            val museumName = if (poi.isExhibit) MarkerFactory.buildExhibitDetail(poi.exhibits[0], StringBuilder("")) else ""
                            // Logs the AR launch with codes 4 and 3, the ids and names built
                            // above, the POI id and name, and fixed Chinese labels. This runs only
                            // after the AR fragment has been added.
                            UserBehaviorLogger.reportActivity(4, 3, itemIds, itemExtraData, "開啟AR", exhibitName, cultureArea, museumName, poi.id, poi.name, "參觀中")
                        }
                    }
                }
            }

            7 -> {
                val helper = this.first as com.google.gson.internal.d_2
                val route = this.second as NavigationalRoute
                val pois = route.navigationalRoutePOIs
                val latLng: LatLng? = LocatedNaviFragment.defaultLatLng
                val fragment = helper.d as LocatedNaviFragment
                // Draws the route and its POI list on the fragment that the helper holds.
                fragment.drawRoute(route, pois)
            }

            8 -> {
                val fragment = this.first as LocationRouteUpdater
                val location = this.second as String?
                val itemIds = String.format(fragment.fragment.getString(2131887059), location, location)
                fragment.fragment.bottomCardTitle.setText(itemIds)
                fragment.fragment.bottomCard.visibility = View.VISIBLE
                val bTask = CaptureViewHierarchyTask(fragment, 0)
                // Cancels any earlier timer before starting a new one, so only the latest card
                // schedules the capture task. The task fires once after 30000 ms, that is 30
                // seconds.
                if (fragment.fragment.timer != null) {
                    fragment.fragment.timer!!.cancel()
                }
                fragment.fragment.timer = Timer().also {
                    it.schedule(bTask, 30000L)
                }
            }

            9 -> {
                val runnable = this.first as NaviFragmentRunnable
                val oldFragment = runnable.fragment
                if (oldFragment.context != null) {
                    val audioEvtListener = this.second as Player.Listener
                    // Each of the five language players is built only while it is still null, so
                    // repeated runs reuse existing players and add the listener only to newly
                    // built ones. The context is checked again before each build because
                    // requireContext throws once the fragment is detached.
                    if (oldFragment.exoPlayerCh == null) {
                        oldFragment.exoPlayerCh =
                            ExoPlayer.Builder(oldFragment.requireContext()).build().also {
                                it.addListener(audioEvtListener)
                            }
                    }
                    if (oldFragment.context != null) {
                        if (oldFragment.exoPlayerEn == null) {
                            oldFragment.exoPlayerEn =
                                ExoPlayer.Builder(oldFragment.requireContext()).build().also {
                                    it.addListener(audioEvtListener)
                                }
                        }
                        if (oldFragment.context != null) {
                            if (oldFragment.exoPlayerJp == null) {
                                oldFragment.exoPlayerJp =
                                    ExoPlayer.Builder(oldFragment.requireContext()).build().also {
                                        it.addListener(audioEvtListener)
                                    }
                            }
                            if (oldFragment.context != null) {
                                if (oldFragment.exoPlayerTwt == null) {
                                    oldFragment.exoPlayerTwt = ExoPlayer.Builder(oldFragment.requireContext())
                                        .build().also {
                                            it.addListener(audioEvtListener)
                                        }
                                }
                                if (oldFragment.context != null) {
                                    if (oldFragment.exoPlayerHak == null) {
                                        oldFragment.exoPlayerHak = ExoPlayer.Builder(oldFragment.requireContext())
                                            .build().also {
                                                it.addListener(audioEvtListener)
                                            }
                                    }
                                    // Selects the player for the current language code. Any other
                                    // code leaves currentPlayer unchanged.
                                    if (oldFragment.language == "CH") {
                                        oldFragment.currentPlayer = oldFragment.exoPlayerCh
                                    } else if (oldFragment.language == "EN") {
                                        oldFragment.currentPlayer = oldFragment.exoPlayerEn
                                    } else if (oldFragment.language == "JP") {
                                        oldFragment.currentPlayer = oldFragment.exoPlayerJp
                                    } else if (oldFragment.language == "TWT") {
                                        oldFragment.currentPlayer = oldFragment.exoPlayerTwt
                                    } else if (oldFragment.language == "HAK") {
                                        oldFragment.currentPlayer = oldFragment.exoPlayerHak
                                    }
                                    // For each language with a non-empty URL, a loader with index
                                    // 0 to 4 (CH, EN, JP, TWT, HAK in that order) is posted to the
                                    // activity's background thread. A null or empty URL sets that
                                    // language's missing flag instead. With no activity attached,
                                    // loading is skipped and the flag is not set.
                                    if (oldFragment.audioUrlCh != null && oldFragment.audioUrlCh!!.isNotEmpty()) {
                                        if (oldFragment.activity != null) {
                                            (oldFragment.activity as MainTabActivity).postToMiscThread(PlayerSourceLoader(runnable, 0))
                                        }
                                    } else {
                                        oldFragment.chMissing = true
                                    }
                                    if (oldFragment.audioUrlEn != null && oldFragment.audioUrlEn!!.isNotEmpty()) {
                                        if (oldFragment.activity != null) {
                                            (oldFragment.activity as MainTabActivity).postToMiscThread(
                                                PlayerSourceLoader(
                                                    runnable,
                                                    1,
                                                ),
                                            )
                                        }
                                    } else {
                                        oldFragment.enMissing = true
                                    }
                                    if (oldFragment.audioUrlJp != null && oldFragment.audioUrlJp!!.isNotEmpty()) {
                                        if (oldFragment.activity != null) {
                                            (oldFragment.activity as MainTabActivity).postToMiscThread(
                                                PlayerSourceLoader(
                                                    runnable,
                                                    2,
                                                ),
                                            )
                                        }
                                    } else {
                                        oldFragment.jpMissing = true
                                    }
                                    if (oldFragment.audioUrlTwt != null && oldFragment.audioUrlTwt!!.isNotEmpty()) {
                                        if (oldFragment.activity != null) {
                                            (oldFragment.activity as MainTabActivity).postToMiscThread(
                                                PlayerSourceLoader(
                                                    runnable,
                                                    3,
                                                ),
                                            )
                                        }
                                    } else {
                                        oldFragment.twtMissing = true
                                    }
                                    if (oldFragment.audioUrlHak != null && oldFragment.audioUrlHak!!.isNotEmpty()) {
                                        if (oldFragment.activity != null) {
                                            (oldFragment.activity as MainTabActivity).postToMiscThread(
                                                PlayerSourceLoader(
                                                    runnable,
                                                    4,
                                                ),
                                            )
                                        }
                                    } else {
                                        oldFragment.hakMissing = true
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Default branch: gathers the POIs that each floor marks to show, maps every POI
                // of every floor to its floor plan id, then fills in each shown POI's exhibits.
                val callback = this.first as ExpoCallback
                val pois = ArrayList<POI>()
                pois.clear()
                val it2 = this.second as BuildingFloors
                val poiesPerFloor = it2.data
                poiesPerFloor.forEach {
                    pois.addAll(it.getShouldShowPOIList())
                }

                val fragmentEx = callback.target as PoiSearchFragment
                for (floorIntex in it2.data.indices) {
                    for (poiIndex in it2.data[floorIntex].pois.indices) {
                        // The cache is keyed from each floor's full pois list, not the filtered
                        // one, so POIs that are not shown also get a plan id. A POI that appears
                        // on two floors keeps the later floor's id.
                        fragmentEx.resultCache[it2.data[floorIntex].pois[poiIndex]] = it2.data[floorIntex].getFloorPlanId()
                    }
                }
                for (poi in pois) {
                    val strings = poi.eids
                    val exhibitMap = ExhibitListFeedback.exhibitMap
                    // Exhibits are looked up by id in the shared exhibit map. An id missing from
                    // the map leaves a null at that position, so the array length always matches
                    // eids.
                    val exhibits = arrayOfNulls<Exhibit>(strings.size)
                    for (q in strings.indices) {
                        exhibits[q] = exhibitMap[strings[q]] as Exhibit?
                    }
                    poi.exhibits = exhibits
                }
                val logTag = fragmentEx.logTag

                // Hands the list to the UI thread with mode 1. If the fragment has no activity,
                // the update is dropped.
                fragmentEx.activity?.runOnUiThread(
                    PoiListUpdater(
                        fragmentEx,
                        pois,
                        1,
                    ),
                )
            }
        }
    }
}
