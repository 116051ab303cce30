/*
 * Configures the Google map once it is ready and gives the activity a starting position. Gestures
 * are switched off while the UI settings, style and camera listeners are applied. Then the
 * location from MuseumDataManager is passed to updateLocation and a map-loaded callback is
 * registered. Gestures are switched back on at the very end.
 */
package com.dallavel.nmns.located_navi

import android.content.res.Resources
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager

class MapReadyCallback(val activity: ARNavActivity3) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored first because every following step reaches it through
        // activity.googleMap.
        activity.googleMap = googleMap
        googleMap.uiSettings?.isCompassEnabled = false
        activity.googleMap?.uiSettings?.setAllGesturesEnabled(false)
        activity.googleMap?.uiSettings?.isZoomControlsEnabled = false

        activity.googleMap?.uiSettings?.isMapToolbarEnabled = false

        activity.googleMap?.isBuildingsEnabled = false

        activity.googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL

        try {
            activity.googleMap?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(activity.applicationContext, R.raw.style_json)
            )
        } catch (e: Resources.NotFoundException) {
        }

        // Camera 이벤트 리스너 설정
        activity.googleMap?.setOnCameraMoveStartedListener(ArNavCameraMoveListener(activity))
        activity.googleMap?.setOnCameraIdleListener(ArNavCameraIdleListener(activity))

        activity.googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL

        activity.googleMap?.uiSettings?.isZoomControlsEnabled = false
        activity.googleMap?.uiSettings?.isMapToolbarEnabled = false

        // MuseumDataManager에서 위치 가져오기
        activity.hasUserLocation = MuseumDataManager.getInstance().hasUserLocation
        // Without a user location the default location is used, so currentLocation is set on both
        // paths.
        val location = if (activity.hasUserLocation) {
            MuseumDataManager.getInstance().userLocation
        } else {
            MuseumDataManager.getInstance().defaultLocation
        }

        activity.currentLocation = location

        // 가져온 위치 반영
        activity.updateLocation(activity.currentLocation)

        activity.googleMap?.setOnMapLoadedCallback(RouteMapCallback(activity))

        // 지도 제스처 다시 활성화
        activity.googleMap?.uiSettings?.setAllGesturesEnabled(true)
    }
}
