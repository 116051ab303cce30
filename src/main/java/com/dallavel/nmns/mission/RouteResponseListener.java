/*
 * Handles the answer to a route request made from the mission navigation fragment, keeping the
 * request's origin and the latitude/longitude it was made for. On success it hides the skip
 * layout, and a result other than "true" shows route_not_found. A non-empty route is drawn through
 * showNavigationRoute and may open AR navigation. An empty route is checked against the last point
 * of the route the fragment already holds. onError does nothing, so a failed request leaves the
 * skip layout visible.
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

public final class RouteResponseListener implements ResponseCallback {
    public final MissionNavigationFragmentTest fragment;
    public final MissionNavigationFragmentTest.From from;
    public final double lat;
    public final double lng;

    public RouteResponseListener(final MissionNavigationFragmentTest fragment, MissionNavigationFragmentTest.From from, double d, double d2) {
        this.fragment = fragment;
        this.from = from;
        this.lat = d;
        this.lng = d2;
    }

    @Override // com.dallavel.nmns.manager.ResponseCallback
    public final void onError(VolleyError volleyError, boolean z) {
    }

    @Override // com.dallavel.nmns.manager.ResponseCallback
    public final void onSuccess2(Object response) {

        NavigationalRoute route = (NavigationalRoute) response;

        d_2.f();

        this.fragment.rootView.findViewById(R.id.skip_layout).setVisibility(View.GONE);
        if (!route.getResult().equals("true")) {
            d_2.f().p(this.fragment.getActivity(), R.string.route_not_found);
            return;
        }

        if (route.getNavigationalRoutePOIs().size() != 0) {
            MissionNavigationFragmentTest.showNavigationRoute(this.fragment, route);
            // AR navigation opens after drawing in two cases. Coming from NEXT_NG, it opens when
            // the current nine-grid cell at gridIndex has default navigation method 1. Coming from
            // OTHER, it opens when arNavigationEnabled is set. Any other origin only shows the
            // route.
            if (this.from == MissionNavigationFragmentTest.From.NEXT_NG) {
                if (this.fragment.nineGridData.getNine_grid()[this.fragment.gridIndex].getNg_default_navigation_method() == 1) {
                    this.fragment.openArNavigation();
                    return;
                }
                return;
            } else if (this.from == MissionNavigationFragmentTest.From.OTHER && this.fragment.arNavigationEnabled) {
                this.fragment.openArNavigation();
                return;
            } else {
                return;
            }
        }

        // Reached only when the new route has no points. route_not_found is shown unless the held
        // route's last POI is on the current floor and within 8 of the request position by
        // Geometry.distance. Example: last POI on floor "2" while the current key is "1" always
        // reports; on the same floor, 5 away stays silent and 9 away reports.
        final MuseumDataManager museumDataManager = MuseumDataManager.getInstance();
        String currentFloorKey = museumDataManager.getCurrentFloorKey();
        if (this.fragment.navigationalRoute != null) {
            int size = this.fragment.navigationalRoute.getNavigationalRoutePOIs().size() - 1;
            // Coordinates are stored as strings and parsed here; a non-numeric value makes
            // parseDouble throw.
            double parseDouble = Double.parseDouble(((NavigationalRoutePOI) this.fragment.navigationalRoute.getNavigationalRoutePOIs().get(size)).getLatitude());
            double parseDouble2 = Double.parseDouble(((NavigationalRoutePOI) this.fragment.navigationalRoute.getNavigationalRoutePOIs().get(size)).getLongitude());
            String floorNumber = ((NavigationalRoutePOI) this.fragment.navigationalRoute.getNavigationalRoutePOIs().get(size)).getFloorNumber();

            if (floorNumber.equals(currentFloorKey)) {
                if (!(Geometry.distance(new LatLng(this.lat, this.lng), new LatLng(parseDouble, parseDouble2)) <= 8.0)) {
                    d_2.f().p(this.fragment.getActivity(), R.string.route_not_found);
                }
            } else {
                d_2.f().p(this.fragment.getActivity(), R.string.route_not_found);
            }
        } else if (this.fragment.userLocation != null) {
            Geometry.distance(new LatLng(this.lat, this.lng), new LatLng(this.fragment.userLocation.getLatitude(), this.fragment.userLocation.getLongitude()));
        }
    }

}
