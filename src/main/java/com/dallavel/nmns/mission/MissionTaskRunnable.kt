/*
 * Runs one UI job chosen by a task code. target and payload are cast to whatever that code
 * expects, so a mismatched pairing fails with a ClassCastException. The jobs move the mission
 * map's user marker and camera, put bitmaps into views, open the AR screen from a mission grid or
 * from a map point, show a completion dialog, build and select the per-language ExoPlayer
 * instances, and post a reward event on EventBus. Most branches read and write
 * MissionNavigationFragmentTest fields and the MuseumDataManager singleton. Because the branches
 * touch views, run must happen on the main thread, as the Handler in RewardFragmentClickListener
 * arranges.
 */
package com.dallavel.nmns.mission

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.barcode.DispatchCallback
import app.callbacks.ApiCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.model.NineGrid
import com.dallavel.nmns.model.ArScanInfo
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import com.dallavel.nmns.evvivo_ar.SimpleArFragment
import com.dallavel.nmns.view.FinishedCallback

/**
 * Every branch casts target with as, so a null target throws; payload is cast in each branch
 * except task 5, which casts it only on the fetch path.
 */
class MissionTaskRunnable(val task: Int, val target: Any?, val payload: Any?) : Runnable {

    override fun run() {
        when (task) {
            0 -> MissionNavigationFragmentTest.secretMissionFragment.let {
                val fragment = target as MissionNavigationFragmentTest
                val location = payload as Location
                // The marker moves on every fix. The camera follows only when isFollowing is set
                // and navigationMode is not 0, and it keeps its zoom and tilt because the builder
                // starts from the current camera position.
                fragment.updateUserMarker(location)
                val currentLatLng = LatLng(location.latitude, location.longitude)
                if (fragment.isFollowing && fragment.navigationMode != 0) {
                    val map = fragment.googleMap
                    map.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder(map.cameraPosition)
                                .target(LatLng(currentLatLng.latitude, currentLatLng.longitude))
                                .bearing(fragment.googleMap.cameraPosition.bearing)
                                .build()
                        ),
                        fragment.cameraDelayMs,
                        null
                    )
                }
                // Waits for a fix where half the reported accuracy is at most 20, meaning 40 m or
                // better. For example, 36 m gives 18 and passes, while 50 m gives 25 and keeps
                // waiting. The flag is cleared after the request, so this fires only once.
                if (fragment.waitingForAccurateLocation &&
                    fragment.googleMap != null &&
                    location.accuracy / 2f <= 20f
                ) {
                    fragment.requestNextLocation(MissionNavigationFragmentTest.From.OTHER)
                    fragment.waitingForAccurateLocation = false
                }
            }
            1 -> {
                val holder = target as MissionItemViewHolder
                holder.imageView.setImageBitmap(payload as Bitmap)
            }
            2 -> MissionNavigationFragmentTest.secretMissionFragment.let {
                val bitmap = payload as Bitmap
                val fragment = target as MissionNavigationFragmentTest
                // An image no wider than half the screen is stretched to the screen width minus 32
                // dp, keeping its aspect ratio. For example, a 400x300 bitmap on a 1080 px screen
                // where 32 dp is 96 px becomes 984 px wide and 300*984/400 = 738 px high, using
                // integer division.
                if (bitmap.width <= fragment.screenWidthPx / 2) {
                    fragment.poiImageButton.adjustViewBounds = false
                    val newWidth = fragment.screenWidthPx - DeviceTools.getInstance()
                        .dpToPxInt(fragment.context, 32f)
                    val newHeight = bitmap.height * newWidth / bitmap.width
                    fragment.poiImageButton.layoutParams.width = newWidth
                    fragment.poiImageButton.layoutParams.height = newHeight
                    fragment.poiImageButton.scaleType = ImageView.ScaleType.FIT_CENTER
                } else {
                    // Wider images fill the parent width and take their height from the content,
                    // and CENTER_INSIDE scales them down only when they do not fit.
                    fragment.poiImageButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    fragment.poiImageButton.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.poiImageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                fragment.poiImageButton.setImageBitmap(bitmap)
            }
            3 -> MissionNavigationFragmentTest.secretMissionFragment.let {
                val fragment = target as MissionNavigationFragmentTest
                // The id is turned into a string by concatenation. An empty id or "0" means the
                // grid has no AR and ends the job.
                val arValue: String = "" + (payload as NineGrid).arid
                if (arValue.isEmpty() || arValue == "0") return
                val arScanInfoFeedback = MuseumDataManager.getInstance().arScanInfoFeedback
                // If the AR scan list is not loaded yet, it is requested through DispatchCallback
                // code 17 and this run ends without opening AR.
                if (arScanInfoFeedback == null) {
                    RouteService.fetchArPattern(
                        fragment.context, DispatchCallback(
                            fragment,
                            17
                        )
                    )
                    return
                }
                val currentKey = MuseumDataManager.getInstance().currentKey
                val datas = arScanInfoFeedback.data
                if (datas == null) {
                    Toast.makeText(
                        fragment.activity,
                        "Opps, there has something wrong while try to open AR scan!!!",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                var arScanInfo: ArScanInfo? = null
                // Takes the first entry whose cId equals the manager's currentKey and whose arId
                // equals this grid's id. No match shows the same error toast as a missing list.
                for (scanInfo in datas) {
                    if (scanInfo.cId.equals(currentKey) && scanInfo.arId.equals("$arValue")) {
                        arScanInfo = scanInfo
                        break
                    }
                }
                if (arScanInfo == null) {
                    Toast.makeText(
                        fragment.activity,
                        "Opps, there has something wrong while try to open AR scan!!!",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                val sampleCategories = MuseumDataManager.getInstance().loadSampleCategories(
                    fragment.context
                )
                // Always takes the first sample of the first category, so an empty category or
                // sample list throws IndexOutOfBoundsException.
                val sampleData =
                    sampleCategories[0].samples[0]
                sampleData.getArFeatures()
                // Both camera and storage permissions must already be granted. Otherwise both are
                // requested with code 11, and AR does not open on this run.
                if (ContextCompat.checkSelfPermission(
                        fragment.context!!,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        fragment.context!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // arOpened is set before the AR fragment is added. That fragment gets the
                    // sample, the matched scan info, a flag marking a mission launch, and this
                    // fragment as its second argument.
                    fragment.arOpened = true
                    val extra = Bundle()
                    extra.putSerializable("sampleData", sampleData)
                    extra.putSerializable("arInfoData", arScanInfo)
                    extra.putBoolean("ARG_KEY_AR_CALL_BY_MISSION", true)
                    ((fragment.activity) as MainTabActivity).addFragment(
                        SimpleArFragment.newInstance(extra, fragment)
                    )
                    // The event name joins missionId with the 1-based grid number. For example,
                    // missionId 12 at gridIndex 0 gives mission_ar_12_1.
                    UserBehaviorLogger.reportEvent(
                        4,
                        3,
                        "mission_ar_" + fragment.missionId + "_" + (fragment.gridIndex + 1),
                        "踏點闖關",
                        "開始AR關卡",
                        (fragment.missionTitle),
                        "參觀中"
                    )
                    return
                }
                ActivityCompat.requestPermissions(
                    fragment.activity!!,
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    11
                )
            }

            4 -> MissionNavigationFragmentTest.secretMissionFragment.let {
                val context = target as MissionNavigationFragmentTest
                val activity = payload as Activity
                // setContentView runs after show, once the AlertDialog has built its own content,
                // so the dialog_complete layout replaces it. The transparent window background
                // leaves only that layout visible.
                val thisDialog = AlertDialog.Builder(activity).setView(View(activity)).create().apply {
                    show()
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setContentView(R.layout.dialog_complete)
                }
                (thisDialog.findViewById(R.id.content) as TextView).setText(R.string.mission_complete_message)
                // The OK button uses DialogDismissClickListener task 2 with the fragment.
                thisDialog.findViewById<TextView>(R.id.btn_ok)
                    .setOnClickListener(DialogDismissClickListener(context, thisDialog,
                        2)
                    )
                val cancelTv = thisDialog.findViewById<TextView>(R.id.btn_cancel)
                // A back-key cancel goes to DialogCancelListener task 0, which dismisses this
                // dialog.
                thisDialog.setOnCancelListener(DialogCancelListener(thisDialog, 0))
                cancelTv.setOnClickListener(DialogDismissListener(thisDialog, 3))
                thisDialog.show()
            }

            5 -> {
                val context = target as MissionNavigationActionListener
                // A current POI with at least one exhibit is required, and only the first
                // exhibit's arid and ar_ids are used.
                if (context.fragment.currentPoi == null ||
                    context.fragment.currentPoi.exhibits == null ||
                    context.fragment.currentPoi.exhibits.size <= 0) return
                val arValue = context.fragment.currentPoi.exhibits[0].arid
                // As in task 3, an empty id or "0" means there is no AR and ends the job.
                if (arValue.isEmpty() || arValue == "0") return
                // Without loaded scan info, this requests it through ApiCallback code 26, passing
                // the clicked view taken from payload, and stops.
                if (MuseumDataManager.getInstance().arScanInfoFeedback == null) {
                    RouteService.fetchArPattern(
                        context.fragment.context, ApiCallback(
                            context,
                            26,
                            payload as View,
                            false
                        )
                    )
                    return
                }

                val sampleCategories =
                    MuseumDataManager.getInstance().loadSampleCategories(context.fragment.context)
                val sampleData =
                    sampleCategories[0].samples[0]
                sampleData.getArFeatures()
                // Only the camera permission is checked here, unlike task 3. Request code 11 is
                // shared with task 3.
                if (ContextCompat.checkSelfPermission(
                        context.fragment.context!!,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    context.fragment.requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        11
                    )
                    return
                }
                // The sheet is made hideable first, because BottomSheetBehavior refuses
                // STATE_HIDDEN on a sheet that is not hideable.
                if (context.fragment.navigationMode != 0) {
                    context.fragment.bottomSheetBehavior.isHideable = true
                    context.fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
                val extra = Bundle()
                extra.putSerializable("sampleData", sampleData)
                extra.putStringArray(
                    "ar ids",
                    context.fragment.currentPoi.exhibits[0].ar_ids
                )
                com.google.gson.Gson().toJson(context.fragment.currentPoi.exhibits[0])
                // The step is the AR page's exit callback, which brings back the sheet hidden above.
                (context.fragment.activity as MainTabActivity).addFragment(
                    SimpleArFragment.newInstance(extra, context.fragment as FinishedCallback)
                )
                // The event name starts with map_ar_, the AR id and an underscore. MarkerFactory
                // then appends POI details separated by "_", and buildEventName produces the final
                // name.
                val eventNameBuilder = StringBuilder("map_ar_")
                eventNameBuilder.append(arValue)
                eventNameBuilder.append("_")
                MarkerFactory.appendPoiInfo(
                    context.fragment.currentPoi,
                    eventNameBuilder,
                    "_"
                )
                val eventName = MarkerFactory.buildEventName(
                    context.fragment.currentPoi,
                    eventNameBuilder
                )
                val screenName = MarkerFactory.buildScreenName(
                    context.fragment.currentPoi,
                    StringBuilder("館區地圖/")
                )
                val actionTarget: String
                val label: String
                // For exhibits, the label joins exhibit info and location with "-" and ends with
                // the floor: -1 becomes B1, -2 becomes B2, and any other value such as 3 becomes
                // 3F. POIs that are not exhibits log an empty label, action target and action
                // detail.
                if (context.fragment.currentPoi.isExhibit) {
                    val labelBuilder = StringBuilder()
                    MarkerFactory.appendExhibitInfo(
                        context.fragment.currentPoi.exhibits[0],
                        labelBuilder,
                        "-"
                    )
                    MarkerFactory.appendExhibitLocation(
                        context.fragment.currentPoi.exhibits[0],
                        labelBuilder,
                        "-"
                    )
                    val tmp = context.fragment.currentPoi.floorNum
                    labelBuilder.append(
                        if (tmp.equals("-1")) "B1" else (
                                if (tmp.equals("-2")) "B2" else "${tmp}F"
                                )
                    )
                    label = labelBuilder.toString()
                } else label = ""
                val act: String
                if (context.fragment.currentPoi.isExhibit) {
                    val actionBuilder = StringBuilder("")
                    actionTarget = MarkerFactory.buildActionTarget(
                        context.fragment.currentPoi.exhibits[0],
                        actionBuilder
                    )
                } else actionTarget = ""
                if (context.fragment.currentPoi.isExhibit) {
                    val actionBuilder2 = StringBuilder("")
                    act = MarkerFactory.buildActionDetail(
                        context.fragment.currentPoi.exhibits[0],
                        actionBuilder2
                    )
                } else act = ""
                // Logs the AR opening with the strings built above, plus the POI id and name.
                UserBehaviorLogger.reportActivity(
                    4,
                    3,
                    eventName,
                    screenName,
                    "開啟AR",
                    label,
                    actionTarget,
                    act,
                    context.fragment.currentPoi.id,
                    context.fragment.currentPoi.name,
                    "參觀中"
                )
            }

            6 -> (target as MissionPlayerInitializer).let {
                // context is checked before each player is built because requireContext throws
                // when the fragment is detached. An early return keeps any players already built.
                if (it.fragment.context == null) return
                val listener = payload as Player.Listener
                // Zh Tw
                if (it.fragment.chinesePlayer == null) {
                    it.fragment.chinesePlayer = ExoPlayer.Builder(it.fragment.requireContext())
                        .build().apply {
                            listener.let { it1 -> addListener(it1) }
                        }
                }
                if (it.fragment.context == null) return
                // En
                if (it.fragment.englishPlayer == null) {
                    it.fragment.englishPlayer = ExoPlayer.Builder(it.fragment.requireContext())
                        .build().apply {
                            listener.let { it1 -> addListener(it1) }
                        }
                }
                if (it.fragment.context == null) return
                // Ja
                if (it.fragment.japanesePlayer == null) {
                    it.fragment.japanesePlayer = ExoPlayer.Builder(it.fragment.requireContext())
                        .build().apply {
                            listener.let { it1 -> addListener(it1) }
                        }
                }
                // Language codes CH, EN and JP choose the current player. Any other code leaves
                // currentPlayer as it was.
                if (it.fragment.language.equals("CH")) {
                    it.fragment.currentPlayer = it.fragment.chinesePlayer
                } else if (it.fragment.language.equals("EN")) {
                    it.fragment.currentPlayer = it.fragment.englishPlayer
                } else if (it.fragment.language.equals("JP")) {
                    it.fragment.currentPlayer = it.fragment.japanesePlayer
                }
                // The same player under the name the players' error handler reads (MissionPlayerListener).
                it.fragment.exoPlayer = it.fragment.currentPlayer
                // For each language, a non-empty URL schedules PlayerSourceRunnable on the
                // activity's misc thread, using 0 for Chinese, 1 for English and 2 for Japanese. A
                // null or empty URL marks that language prepared at once. With no activity, the
                // language is neither scheduled nor marked prepared.
                if (it.fragment.chineseAudioUrl != null) {
                    if (it.fragment.chineseAudioUrl!!.isNotEmpty()) {
                        if (it.fragment.activity != null) {
                            (it.fragment.activity!! as MainTabActivity)
                                .postToMiscThread(PlayerSourceRunnable(it, 0))
                        }
                    } else it.fragment.chineseAudioPrepared = true
                } else it.fragment.chineseAudioPrepared = true
                if (it.fragment.englishAudioUrl != null) {
                    if (it.fragment.englishAudioUrl!!.isNotEmpty()) {
                        if (it.fragment.activity != null) {
                            (it.fragment.activity!! as MainTabActivity)
                                .postToMiscThread(PlayerSourceRunnable(it, 1))
                        }
                    } else it.fragment.englishAudioPrepared = true
                } else it.fragment.englishAudioPrepared = true
                if (it.fragment.japaneseAudioUrl != null) {
                    if (it.fragment.japaneseAudioUrl!!.isNotEmpty()) {
                        if (it.fragment.activity != null) {
                            (it.fragment.activity!! as MainTabActivity)
                                .postToMiscThread(PlayerSourceRunnable(it, 2))
                        }
                    } else it.fragment.japaneseAudioPrepared = true
                } else it.fragment.japaneseAudioPrepared = true
            }

            7 -> (target as RewardCollectFragment).let {
                // EventMessage 80 carries the reward fragment's apId, with the payload bundle as
                // extras, to subscribers of the default EventBus.
                val event = EventMessage(80, it.apId)
                event.extras = payload as Bundle
                org.greenrobot.eventbus.EventBus.getDefault().post(event)
            }
            else -> {
                (target as NineGridViewHolder).iconView.setImageBitmap(payload as Bitmap)
            }
        }
    }
}
