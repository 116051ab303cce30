/*
 * Handles the reply to a route request toward a point. On success it hides the overlay. If the
 * result is the string true and the route has POIs, it passes the route to
 * ARNavActivity3.showRoute. If the new route has no POIs, it reads the last POI of the activity's
 * current route and checks it against the user's current floor. On error it shows an alert with a
 * NavigateToPoiClickListener holding the same point and end POI id. Both mode branches do the same
 * work; they differ only in the mode given to that listener.
 */
package com.dallavel.nmns.located_navi

import android.view.View
import com.android.volley.VolleyError
import com.google.android.gms.maps.model.LatLng
import com.google.gson.internal.DialogHelper
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.NavigationalRoutePOI

class RouteResponseListener(
    val activity: ARNavActivity3,
    val latitude: Double,
    val longitude: Double,
    val endPoiId: String?,
    val mode: Int,
) : ResponseCallback {

    /**
     * o must be null or a NavigationalRoute; any other type throws on the cast.
     */
    override fun onSuccess2(o: Any?) {
        when (mode) {
            0 -> {
                val activity = activity
                val response = o as NavigationalRoute?
                activity.overlayView?.setVisibility(View.GONE)

                // The result is compared as text, so only exactly true counts. A null response or
                // any other result changes nothing beyond the hidden overlay.
                if (response != null && response.result == "true") {
                    if (response.navigationalRoutePOIs.size != 0) {
                        ARNavActivity3.showRoute(activity, response)
                    } else {
                        // No new route points: compare the last point of the current route with the user's floor

                        val currRoute = activity.currentRoute
                        if (currRoute != null) {
                            // Index of the last route POI; for example, a route of 5 POIs gives
                            // index 4.
                            val index = currRoute.navigationalRoutePOIs.size - 1

                            val poiLatitude =
                                (currRoute.navigationalRoutePOIs[index] as NavigationalRoutePOI).latitude.toDouble()
                            val poiLongitude =
                                (currRoute.navigationalRoutePOIs[index] as NavigationalRoutePOI).longitude.toDouble()
                            val poiFloor =
                                (currRoute.navigationalRoutePOIs[index] as NavigationalRoutePOI).floorNumber
                            val currFloor =
                                MuseumDataManager.getInstance().getUserCurrentFloorLevel()

                            // Passes only when the current route's last POI is on the floor the
                            // data manager reports for the user.
                            if (poiFloor == currFloor) {
                                app.util.Geometry.distance(
                                    LatLng(latitude, longitude),
                                    LatLng(poiLatitude, poiLongitude)
                                )
                            }
                        }
                    }
                }
                return
            }
            else -> {
                val activity = activity
                val response = o as NavigationalRoute?
                activity.overlayView?.setVisibility(View.GONE)

                // Same handling as mode 0.
                if (response != null && response.result == "true") {
                    if (response.navigationalRoutePOIs.size != 0) {
                        ARNavActivity3.showRoute(activity, response)
                    } else {
                        // No new route points: compare the last point of the current route with the user's floor

                        val currRoute = activity.currentRoute
                        if (currRoute != null) {
                            val index = currRoute.navigationalRoutePOIs.size - 1

                            val poiLatitude =
                                (currRoute.navigationalRoutePOIs[index] as NavigationalRoutePOI).latitude.toDouble()
                            val poiLongitude =
                                (currRoute.navigationalRoutePOIs[index] as NavigationalRoutePOI).longitude.toDouble()
                            val poiFloor =
                                (currRoute.navigationalRoutePOIs[index] as NavigationalRoutePOI).floorNumber
                            val currFloor =
                                MuseumDataManager.getInstance().getUserCurrentFloorLevel()

                            if (poiFloor == currFloor) {
                                app.util.Geometry.distance(
                                    LatLng(latitude, longitude),
                                    LatLng(poiLatitude, poiLongitude)
                                )
                            }
                        }
                    }
                }
                return
            }
        }
    }

    override fun onError(error: VolleyError, isCache: Boolean) {
        when (mode) {
            0 -> {
                val activity = activity
                // The alert receives a NavigateToPoiClickListener that, when clicked, calls
                // navigateTo again with the same point and end POI id.
                DialogHelper.getInstance().show(activity, activity.getString(R.string.alert),
                activity.getString(R.string.error_something_went_wrong),
                NavigateToPoiClickListener(activity, latitude, longitude, endPoiId, 0))
            }
            else -> {
                val activity = activity
                // Same alert as mode 0; only the listener's mode differs, and that listener makes
                // the same call either way.
                DialogHelper.getInstance().show(activity, activity.getString(R.string.alert),
                activity.getString(R.string.error_something_went_wrong),
                NavigateToPoiClickListener(activity, latitude, longitude, endPoiId, 1))
            }
        }
    }
}
