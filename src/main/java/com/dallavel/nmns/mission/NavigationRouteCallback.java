/*
 * Handles the reply to a route request made from the point given by latitude and longitude. A
 * route that has points is drawn, and it may open AR navigation depending on where the request
 * came from. An empty route leads to a distance check against the end of the previously shown
 * route. A failed result or a network error shows the same error dialog. In every case the map
 * loading indicator is hidden first.
 */
package com.dallavel.nmns.mission;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;

import app.util.Geometry;

public final class NavigationRouteCallback implements ResponseCallback {
    public final MissionNavigationFragmentTest fragment;
    public final MissionNavigationFragmentTest.From from;
    public final double latitude;
    public final double longitude;

    public NavigationRouteCallback(MissionNavigationFragmentTest fragment, MissionNavigationFragmentTest.From from, double latitude, double longitude) {
        this.fragment = fragment;
        this.from = from;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onSuccess2(Object response) {
        NavigationalRoute route = (NavigationalRoute) response;
        d_2.f();
        this.fragment.getContext();
        this.fragment.rootView.findViewById(R.id.map_mission_loading).setVisibility(View.GONE);
        // result is compared with the string "true", so any other value, including the same word
        // in different case, counts as a failure.
        if (route.getResult().equals("true")) {
            if (route.getNavigationalRoutePOIs().size() != 0) {
                MissionNavigationFragmentTest.showNavigationRoute(this.fragment, route);
                // From NEXT_NG, AR opens only when the current grid's default navigation method is
                // 1. From OTHER, it opens only when autoOpenArNavigation is set. Any other origin
                // never opens it.
                if (this.from == MissionNavigationFragmentTest.From.NEXT_NG) {
                    if (this.fragment.gridData.getNine_grid()[this.fragment.gridIndex].getNg_default_navigation_method() == 1) {
                        this.fragment.openArNavigation();
                    }
                } else if (this.from == MissionNavigationFragmentTest.From.OTHER && this.fragment.autoOpenArNavigation) {
                    this.fragment.openArNavigation();
                }
            } else {
                String floorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
                if (this.fragment.navigationalRoute != null) {
                    // Uses the last point of the route shown before. That route needs at least one
                    // point, or index -1 throws.
                    int lastIndex = this.fragment.navigationalRoute.getNavigationalRoutePOIs().size() - 1;
                    // Coordinates are stored as strings and parsed here, so a non-numeric value
                    // throws NumberFormatException.
                    double lastLatitude = Double.parseDouble(((NavigationalRoutePOI) this.fragment.navigationalRoute.getNavigationalRoutePOIs().get(lastIndex)).getLatitude());
                    double lastLongitude = Double.parseDouble(((NavigationalRoutePOI) this.fragment.navigationalRoute.getNavigationalRoutePOIs().get(lastIndex)).getLongitude());
                    if (((NavigationalRoutePOI) this.fragment.navigationalRoute.getNavigationalRoutePOIs().get(lastIndex)).getFloorNumber().equals(floorKey)) {
                        // already within 8 of the last point of the route
                        if (!(Geometry.distance(new LatLng(this.latitude, this.longitude), new LatLng(lastLatitude, lastLongitude)) <= 8.0)) {
                            d_2.f().p(this.fragment.getActivity(), R.string.dialog_error_off_sacred_place);
                        }
                    } else {
                        d_2.f().p(this.fragment.getActivity(), R.string.dialog_error_off_sacred_place);
                    }
                } else if (this.fragment.userLocation != null) {
                    Geometry.distance(new LatLng(this.latitude, this.longitude), new LatLng(this.fragment.userLocation.getLatitude(), this.fragment.userLocation.getLongitude()));
                }
            }
        } else {
            d_2.f().p(this.fragment.getActivity(), R.string.dialog_error_off_sacred_place);
        }
    }

    /**
     * Errors hide the view and show an error dialog.
     */
    @Override
    public final void onError(VolleyError error, boolean flag) {
        this.fragment.rootView.findViewById(R.id.map_mission_loading).setVisibility(View.GONE);
        d_2.f().p(this.fragment.getActivity(), R.string.dialog_error_off_sacred_place);
    }
}
