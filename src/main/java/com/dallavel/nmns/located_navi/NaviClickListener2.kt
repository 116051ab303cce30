/*
 * Handles clicks across navigation screens with one listener whose kind selects both the action
 * and how target and extra are cast. The actions are floor selection and AR guider launches on
 * ARNavActivity3, map directions from LocatedNaviFragment, expanding or collapsing a container in
 * PoiListFragment, and running a POI search in PoiSearchFragment. Each branch changes state held
 * by those screens or by MuseumDataManager, then returns. Floor buttons also restyle their
 * siblings in the floor container so the tapped floor looks selected.
 */
package com.dallavel.nmns.located_navi

import android.content.Intent
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.drawer.my_events.MyScheduleFragment
import com.dallavel.nmns.drawer.my_events.MySchedulePlacesFragment
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.FloorSelection
import com.dallavel.nmns.model.building.BuildingFloor
import com.dallavel.nmns.model.building.Guider
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity

/**
 * target and extra have no fixed type; each kind casts them, so passing the wrong types for a kind
 * throws ClassCastException on the first click. Kinds 0 to 3 are explicit, and any other value
 * runs the search branch.
 */
class NaviClickListener2(
    val kind: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // 1) 층 선택 버튼 (floor)
            0 -> {
                // Kind 0 expects a BuildingFloor as target and the activity as extra, the order
                // the secondary constructor passes them in.
                val activity = extra as ARNavActivity3
                val floor = target as BuildingFloor
                // A floor without a floor plan id changes nothing here: tracking, selection and
                // button styles stay as they were.
                if (!TextUtils.isEmpty(floor.floorPlanId)) {
                    // Choosing a floor by hand stops following the user and unlocks the camera,
                    // and the locate button icon is reset to match.
                    activity.isUserTracking = false
                    activity.isLocked = false
                    activity.fabLocate?.setImageResource(2131230968)

                    val selectedInfo = activity.floorSelection
                    // The selection is updated in place on the activity and also stored as a new
                    // FloorSelection in MuseumDataManager, so both hold the same floor number and
                    // plan id.
                    selectedInfo.select(floor.number, floor.floorPlanId)

                    MuseumDataManager.getInstance().defaultBuildingInfo =
                        FloorSelection(floor.number, floor.floorPlanId)

                    // After the map switches floor, a synthetic click on floorAnchor lets that
                    // view's own listener react to the new floor.
                    activity.switchFloor(floor.floorPlanId, floor.number)
                    activity.floorAnchor?.callOnClick()

                    // “층 컨테이너”의 자식 뷰들 순회하며 배경 리소스 설정
                    activity.floorContainer?.let { container ->
                        val count = container.childCount
                        // Each child's background depends on its position: the first, last and
                        // middle indexes each get a different drawable, from a selected set or an
                        // unselected set.
                        for (i in 0 until count) {
                            val child = container.getChildAt(i)
                            if (child == view) {
                                // 선택된 층
                                if (container.childCount >= 2) {
                                    // The tapped child is restyled only when there are two or more
                                    // children; with three, index 0 takes the first-position
                                    // drawable, 2 the last and 1 the middle one. A lone child
                                    // keeps its background.
                                    if (i == 0) {
                                        child.background =
                                            ContextCompat.getDrawable(
                                                activity.baseContext,
                                                2131231381
                                            )
                                    } else if (i == container.childCount - 1) {
                                        child.background =
                                            ContextCompat.getDrawable(
                                                activity.baseContext,
                                                2131231379
                                            )
                                    } else {
                                        child.background =
                                            ContextCompat.getDrawable(
                                                activity.baseContext,
                                                2131230872
                                            )
                                    }
                                }
                            } else {
                                // 나머지 층 중 태그가 “textView”인 뷰의 배경 처리
                                if (child.tag == "textView") {
                                    // Unselected children are restyled only when their tag is the
                                    // string textView, so other views in the container keep their
                                    // look; the same first, last and middle rule applies.
                                    when (i) {
                                        0 -> child.background =
                                            ContextCompat.getDrawable(
                                                activity.baseContext,
                                                2131231382
                                            )
                                        container.childCount - 1 -> child.background =
                                            ContextCompat.getDrawable(
                                                activity.baseContext,
                                                2131231380
                                            )
                                        else -> child.background =
                                            ContextCompat.getDrawable(
                                                activity.baseContext,
                                                2131230871
                                            )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                    floor.name
                }
                return
            }
            // 2) 오비랩터/해저 AR 길안내 버튼 (guider)
            1 -> {
                val activity = extra as ARNavActivity3
                val guider = target as Guider
                // AR guides need API level 24 or higher, and older devices only get a long toast.
                if (Build.VERSION.SDK_INT >= 24) {
                    // arc_id 1 opens the undersea scene, and any other value opens the oviraptor
                    // scene.
                    val intent = if (guider.arc_id == 1) {
                        Intent(activity, UnderSeaARActivity::class.java)
                    } else {
                        Intent(activity, OviraptorARActivity::class.java)
                    }
                    activity.startActivity(intent)
                    // The flag is written on the activity's own intent, the same intent
                    // ARNavButtonListener later passes to setResult when leaving, so it can reach
                    // the caller.
                    activity.intent.putExtra("mission_arc_pass", true)
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(2131886866),
                        Toast.LENGTH_LONG
                    ).show()
                }
                return
            }
            // 3) 지도 길찾기 버튼 (유저 현재 위치 → Place 목적지)
            2 -> {
                val naviFragment = target as LocatedNaviFragment
                val place = extra as Schedule.Place
                val selectedPlace = MuseumDataManager.getInstance().indexP
                val start = naviFragment.userLocation

                // Builds a directions URL with the place as destination and the user as origin
                // when a location is known, e.g. user 25.04,121.56 and place 25.03,121.52 append
                // &origin=25.04,121.56&destination=25.03,121.52.
                val baseUri = "https://www.google.com/maps/dir/?api=1"
                val uriString = (if (start != null) {
                    // 출발지: 유저 위치
                    "$baseUri&origin=${start.latitude},${start.longitude}"
                } else {
                    baseUri
                }) + "&destination=${place.lat},${place.lng}"

                // The intent names the Maps app's activity by class name instead of letting the
                // system choose a handler, and NEW_TASK starts it in its own task.
                val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                }
                naviFragment.startActivity(mapIntent)

                // 길찾기 실행 후, 메인 탭으로 돌아가고 마이스케줄 플리그먼트 등 쌓기
                val activity = naviFragment.activity
                // The back stack is rebuilt only while the fragment is still attached, and the
                // casts assume the host is MainTabActivity.
                if (activity != null) {
                    (naviFragment.activity as MainTabActivity).replaceFragment(
                        UserInfoFragment(),
                        "UserInfoFragment"
                    )
                    (naviFragment.activity as MainTabActivity).addFragment(
                        MyScheduleFragment()
                    )
                    (naviFragment.activity as MainTabActivity).addFragment(
                        MySchedulePlacesFragment().apply {
                            // The places fragment receives the navigation fragment's schedule as a
                            // Parcelable under the key data.
                            arguments = Bundle().apply {
                                putParcelable("data", naviFragment.schedule)
                            }
                        }
                    )
                }
                return
            }
            // 4) POI 리스트 하단 확장/축소 애니메이션
            3 -> {
                val fragment = target as PoiListFragment
                val containerView = extra as LinearLayout
                // flagPending true means the container is currently expanded, so a tap collapses
                // it; the flag is flipped after the animator starts.
                if (fragment.flagPending) {
                    // 현재 펼쳐진 상태 -> 접기
                    val originalHeight = containerView.measuredHeight
                    // The animator only counts from 0 to 100. HeightAnimatorListener receives the
                    // view, a height and a direction flag: 0 when collapsing from the measured
                    // height here, and 1 when expanding to the tagged height below.
                    val animator = ValueAnimator.ofInt(0, 100).apply {
                        addUpdateListener(
                            HeightAnimatorListener(containerView, originalHeight, 0)
                        )
                    }
                    animator.interpolator = AccelerateInterpolator()
                    animator.duration = 150L
                    animator.setTarget(containerView)
                    animator.start()
                    fragment.flagPending = false
                } else {
                    // 현재 접힌 상태 -> 펼치기
                    val targetHeight = containerView.tag as kotlin.Int
                    // The expanded height must be stored as an Int in the container's tag.
                    // Expanding takes 200 ms, against 150 ms for collapsing.
                    val animator2 = ValueAnimator.ofInt(0, 100).apply {
                        addUpdateListener(
                            HeightAnimatorListener(containerView, targetHeight, 1)
                        )
                    }
                    animator2.interpolator = AccelerateInterpolator()
                    animator2.duration = 200L
                    animator2.setTarget(containerView)
                    animator2.start()
                    // Alpha is forced back to fully opaque so that a faded container is visible as
                    // it expands.
                    if (containerView.alpha != 1f) {
                        containerView.alpha = 1f
                    }
                    fragment.flagPending = true
                }
                return
            }
            // 5) 기본 → POI 검색창에 텍스트 설정 후 “POI 조회” 요청
            else -> {
                val fragment = target as PoiSearchFragment
                val query = extra as String
                fragment.searchEdit?.setText(query)
                // The query serves both as the visible search text and as the fragment's
                // collectionId.
                fragment.collectionId = query

                try {
                    val currentLoc = fragment.location
                    // Without a known location, empty strings are sent for latitude and longitude
                    // instead of coordinates.
                    val latStr = if (currentLoc != null) currentLoc.latitude.toString() else ""
                    val lngStr = if (currentLoc != null) currentLoc.longitude.toString() else ""
                    fragment.requestFloorData(
                        fragment.buildingId,
                        query,
                        latStr,
                        lngStr
                    )
                } catch (ex: Exception) {
                    // Any exception from the request is printed and swallowed, so the search text
                    // stays set even when no data is requested.
                    ex.printStackTrace()
                }
                return
            }
        }
    }

    // 층 선택 버튼용 생성자 (kind = 0)
    constructor(floor: BuildingFloor, activity: ARNavActivity3, dummy: String) :
            this(0, floor, activity)

}
