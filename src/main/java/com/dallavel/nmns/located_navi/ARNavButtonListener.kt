/*
 * Turns taps on the AR navigation screen into actions on its ARNavActivity3, and each listener is
 * built with an actionType that fixes which branch every click runs. The branches read and change
 * state held on the activity, such as the floor container, guider index, panel and tracking flags,
 * last location and map. Some branches also reach the static current navigation fragment to end
 * navigation after going back. Exit branches put the last location on the activity's own intent
 * and set it as a RESULT_OK result before onBackPressed, so the caller receives it when the
 * activity finishes.
 */
package com.dallavel.nmns.located_navi

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.Guideline
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.tool.DeviceTools

/**
 * One instance is bound to one actionType: 0 to 6 select specific branches, and any other value,
 * for example 7, falls to the final else branch that ends guidance.
 */
class ARNavButtonListener(
    val activity: ARNavActivity3,
    val actionType: Int
) : View.OnClickListener {

    /**
     * Every branch returns right after its work, so one action runs per click; actionType 6
     * further picks its action by comparing view.id with the expand, locate and back buttons.
     */
    override fun onClick(view: View) {
        when (actionType) {
            // 0) 플로어 정보 숨기기/보이기 (플로어 컨테이너)
            0 -> {
                val floorContLayout = activity.floorContainer?.layoutParams
                // The container's full height must have been stored as an Int in its tag, and the
                // cast throws if the tag is null or another type. Height and alpha are restored
                // before the toggle so a container that was shrunk or faded reappears fully.
                floorContLayout?.height = activity.floorContainer?.tag as Int
                activity.floorContainer?.alpha = 1.0f

                activity.floorContainer?.visibility =
                    if (activity.floorContainer?.visibility != View.VISIBLE) View.VISIBLE else View.GONE

                val isVisible = activity.floorContainer?.visibility == View.VISIBLE
                return
            }

            // 1) 패널 숨기기 (actionType = 1)
            1 -> {
                // Action types 1, 2 and 3 all do the same thing: they call the static hidePanel
                // with this activity.
                ARNavActivity3.hidePanel(activity)
                return
            }

            // 2) 패널 숨기기 (actionType = 2)
            2 -> {
                ARNavActivity3.hidePanel(activity)
                return
            }

            // 3) 패널 숨기기 (actionType = 3)
            3 -> {
                ARNavActivity3.hidePanel(activity)
                return
            }

            // 4) 이전 가이드 보기 (actionType = 4)
            4 -> {
                // Steps back one guider, so index 2 becomes 1 and guiders[1] is shown; the index
                // never goes below 0.
                if (activity.guiderIndex > 0) {
                    activity.guiderIndex--
                    activity.guiders?.get(activity.guiderIndex)?.let { guide ->
                        activity.showGuider(guide)
                    }
                } else {
                    // The previous button is hidden only on a click made while the index is
                    // already 0, so reaching index 0 leaves it visible until the next tap.
                    activity.prevButton?.visibility = View.INVISIBLE
                }
                // After a backward step a following guider exists, so the next button is shown and
                // the hint view is dismissed.
                activity.nextButton?.visibility = View.VISIBLE
                activity.hintView?.visibility = View.GONE
                return
            }

            // 5) 뒤로가기(pop) 처리 (actionType = 5)
            5 -> {
                // The last location goes on the activity's own intent, which is then registered as
                // the result; setResult comes before onBackPressed so the result is in place when
                // the activity finishes.
                activity.intent.putExtra("key_last_location_sync", activity.lastLocation)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.onBackPressed()
                // The navigation fragment is reached through a static field of ARNavActivity3 and,
                // when one is set, is told to exit navigation after the back press.
                val fragment = ARNavActivity3.currentNaviFragment
                if (fragment != null) {
                    fragment.exitNavigation()
                }
                return
            }

            // 6) 패널 펼침/접힘 (actionType = 6)
            6 -> {
                // 확장 버튼 클릭 시
                if (activity.expandButton != null && view.id == activity.expandButton?.id) {
                    // The guideline's y is the expanded top edge of the info panel; the collapsed
                    // edge comes from activity.collapsedY instead.
                    val guideline = activity.findViewById<Guideline>(R.id.guideline23)
                    if (!activity.isPanelExpanded) {
                        // “축소 상태” -> “확장 상태”로 전환
                        ObjectAnimator
                            .ofFloat(activity.infoPanel, "y", guideline.y)
                            .apply {
                                duration = 350L
                                start()
                            }

                        // 확장 버튼 페이드 & 위치 조정 & 회전
                        ObjectAnimator
                            .ofFloat(
                                activity.expandButton,
                                "alpha",
                                activity.expandButton?.alpha ?: 0f,
                                0f,
                                1f
                            )
                            .apply {
                                duration = 350L
                                start()
                            }

                        // Places the expand button just above the expanded panel at guideline.y
                        // minus the button height minus 8dp, e.g. 600 - 48 - 16 = 536 px where 8dp
                        // is 16 px.
                        activity.expandButton?.animate()
                            ?.y(
                                guideline.y
                                        - (activity.expandButton?.height ?: 0)
                                        - DeviceTools.getInstance().dpToPxInt(
                                    activity.baseContext,
                                    8f
                                )
                            )
                        // View.animate() returns the same ViewPropertyAnimator on each call, so
                        // these separate calls set up and start one 350 ms animation of y and
                        // rotationX. rotationX 0 here and 180 in the collapse branch flip the
                        // button.
                        activity.expandButton?.animate()?.setDuration(350L)
                        activity.expandButton?.animate()?.rotationX(0f)
                        activity.expandButton?.animate()?.start()

                        // 위치 버튼도 이동
                        ObjectAnimator
                            .ofFloat(
                                activity.fabLocate,
                                "y",
                                (
                                        activity.findViewById<View>(R.id.bottom_nav)
                                            .measuredHeight
                                                - (activity.fabLocate?.measuredHeight ?: 0)
                                                - DeviceTools.getInstance().dpToPxInt(activity, 8f)
                                        ).toFloat()
                            )
                            .apply {
                                // The locate button moves to the bottom_nav measured height minus
                                // its own height minus 8dp, starting 250 ms after the panel so the
                                // two do not move at once.
                                startDelay = 250L
                                duration = 350L
                                start()
                            }
                    } else {
                        // “확장 상태” -> “축소 상태”로 전환
                        ObjectAnimator
                            .ofFloat(
                                activity.infoPanel,
                                "y",
                                activity.collapsedY.toFloat()
                            )
                            .apply {
                                duration = 350L
                                start()
                            }

                        ObjectAnimator
                            .ofFloat(
                                activity.expandButton,
                                "alpha",
                                activity.expandButton?.alpha ?: 0f,
                                0f,
                                1f
                            )
                            .apply {
                                duration = 350L
                                start()
                            }

                        // In the collapsed state the button sits 24dp above collapsedY instead of
                        // 8dp above the guideline.
                        activity.expandButton?.animate()
                            ?.y(
                                activity.collapsedY.toFloat()
                                        - (activity.expandButton?.height ?: 0)
                                        - DeviceTools.getInstance().dpToPxInt(
                                    activity.baseContext,
                                    24f
                                )
                            )
                        activity.expandButton?.animate()?.setDuration(350L)
                        activity.expandButton?.animate()?.rotationX(180f)
                        activity.expandButton?.animate()?.start()

                        ObjectAnimator
                            .ofFloat(
                                activity.fabLocate,
                                "y",
                                activity.findViewById<View>(R.id.bottom_nav)
                                    .measuredHeight
                                    .toFloat()
                            )
                            .apply {
                                // No duration is set here, so this ObjectAnimator runs for the
                                // default 300 ms, and the locate button moves to the bottom_nav
                                // measured height with no delay.
                                startDelay = 0L
                                start()
                            }
                    }
                    // The flag is flipped only after the animations start, so the branch above
                    // always chose by the state from before this click.
                    activity.isPanelExpanded = !activity.isPanelExpanded
                }
                // “현재 위치” 버튼(fabLocate) 클릭 시
                else if (activity.fabLocate != null && view.id == activity.fabLocate?.id) {
                    // Map and location are read once into locals so the null checks below hold for
                    // the rest of this branch.
                    val googleMap = activity.googleMap
                    val currentLocation = activity.lastLocation
                    if (googleMap == null || currentLocation == null) {
                        // A message is shown only when the location is missing; if only the map is
                        // missing, the click does nothing.
                        if (activity.lastLocation == null) {
                            Toast.makeText(
                                activity,
                                activity.getString(2131886531),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // 사용자 위치 추적 토글
                        if (!activity.isUserTracking) {
                            // 추적이 꺼져 있다면 켠다
                            activity.isUserTracking = true
                            // Turning tracking on also unlocks the camera and asks for an animated
                            // camera move on this tap.
                            activity.isLocked = false
                            activity.shouldAnimateCamera = true
                        } else if (activity.isUserTracking && activity.navMode == 0) {
                            // With tracking already on, a tap only toggles the lock, and only in
                            // navMode 0; in other modes a repeat tap leaves both flags unchanged.
                            activity.isLocked = !activity.isLocked
                        }

                        // The icon follows isLocked after the toggle, with one drawable for locked
                        // and another for unlocked.
                        activity.fabLocate?.setImageResource(
                            if (activity.isLocked) 2131230977 else 2131689488
                        )
                        val latLng = LatLng(
                            currentLocation.latitude,
                            currentLocation.longitude
                        )
                        // Selected floor, the user's floor plan id and the building id are read
                        // before the animation starts; the building id feeds the bearing and the
                        // two floor ids go to the animation callback.
                        var floorPlanId = activity.floorSelection.floorPlanId
                        val userFloorPlanId = MuseumDataManager.getInstance().getUserCurrentFloorPlanId()
                        val buildingId = MuseumDataManager.getInstance().currentBuildingId

                        // ------------------ ① 카메라 애니메이션 모드 ------------------
                        if (activity.shouldAnimateCamera) {
                            val latLng2 = LatLng(latLng.latitude, latLng.longitude)
                            googleMap.cameraPosition?.let { currentPos ->
                                // 줌 레벨 설정
                                val zoomLevel = if (activity.navMode == 0) {
                                    // navMode 0 uses the activity's configured zoom, and any other
                                    // mode zooms in as far as the map allows.
                                    activity.defaultZoom.toFloat()
                                } else {
                                    googleMap.maxZoomLevel
                                }
                                // target: 내비게이션 모드가 0이면 savedTarget 있으면 사용, 아니면 새 좌표
                                val targetLatLng = if (activity.navMode == 0) {
                                    // In navMode 0 a saved target wins over the user's position,
                                    // so the camera may go to a stored point instead of the
                                    // current fix.
                                    activity.savedTarget ?: LatLng(
                                        latLng2.latitude,
                                        latLng2.longitude
                                    )
                                } else {
                                    LatLng(latLng2.latitude, latLng2.longitude)
                                }

                                // CameraPosition 빌더
                                val builder = CameraPosition.Builder(currentPos)
                                    .target(targetLatLng)
                                    .zoom(zoomLevel)
                                val mgr = MuseumDataManager.getInstance()
                                // The builder starts from the current camera position, so tilt is
                                // kept while target, zoom and bearing are replaced; the bearing is
                                // the value MuseumDataManager.getScaleFactor returns for the
                                // building.
                                val bearing = MuseumDataManager.getScaleFactor(buildingId)
                                builder.bearing(bearing)

                                latLng2.toString()

                                googleMap.let { gmap ->
                                    val cameraUpdate =
                                        CameraUpdateFactory.newCameraPosition(builder.build())

                                    // ArNavCameraAnimationCallback is given the selected floor and the
                                    // user's floor plan id as they were before the animation.
                                    gmap.animateCamera(
                                        cameraUpdate,
                                        activity.animationCallback,
                                        ArNavCameraAnimationCallback(
                                            activity,
                                            floorPlanId,
                                            userFloorPlanId
                                        )
                                    )
                                }

                            }
                        }
                        // ------------------ ② 카메라 애니메이션이 없는 경우 ------------------
                        else {
                            // 내비게이션 모드가 0이면 현재 위치 기준으로 상태 갱신
                            if (activity.navMode == 0) {
                                // Without camera animation, navMode 0 only hands the location to
                                // updateLocation, and other modes do nothing further.
                                activity.updateLocation(currentLocation)
                            }
                            return
                        }
                    }
                }
                // “뒤로가기” 버튼 클릭 시
                else if (activity.backButton != null && view.id == activity.backButton?.id) {
                    val naviFrag = ARNavActivity3.currentNaviFragment
                    // The fragment's bottom sheet is collapsed before going back; if the fragment
                    // or its behavior is missing, that step is skipped.
                    naviFrag?.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                    activity.onBackPressed()
                    return
                }
                // A click on any other view under action type 6 is ignored.
                return
            }

            // 7) 안내 종료 처리 (그 외 actionType)
            else -> {
                // 내비게이션 모드가 0일 때 상태 갱신 작업 실행
                if (activity.navMode == 0) {
                    // onClick runs on the UI thread, where runOnUiThread runs the task at once, so
                    // task 10 finishes before the dialog is dismissed.
                    activity.runOnUiThread(ActivityActionTask(activity, 10))
                }
                // 로딩 다이얼로그가 있으면 닫기
                if (activity.loadingDialog != null) {
                    activity.loadingDialog?.dismiss()
                }
                // While guides are still pending, task 6 runs instead and the screen stays open;
                // only with no pending guides does it exit the same way action type 5 does.
                if (activity.pendingGuideCount > 0) {
                    activity.runOnUiThread(ActivityActionTask(activity, 6))
                } else {
                    // 안내 종료 후 이전 화면으로 돌아가기 (RESULT_OK)
                    activity.intent.putExtra("key_last_location_sync", activity.lastLocation)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.onBackPressed()
                    val naviFrag7 = ARNavActivity3.currentNaviFragment
                    if (naviFrag7 != null) {
                        naviFrag7.exitNavigation()
                    }
                }
                return
            }
        }
    }
}
