/*
 * Handles the result of a route request made for SecMapsFragment, and both kind values run the
 * same code. An error passes the network error string to d_2.f().p. A success hides a view in the
 * map container and, when the route's result string is "true" and it has POIs, draws it with
 * SecMapsFragment.showRoute. A "true" route with no POIs falls back to the last POI of the
 * fragment's currentRoute. If that POI is on the current floor, the distance from the stored start
 * point to it is measured.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;

public final class RouteResultCallback implements ResponseCallback {
    public final int kind;
    public final SecMapsFragment fragment;
    /**
     * Start point of the request, used only as the origin of the fallback distance.
     */
    public final double startLat;
    public final double startLng;

    public RouteResultCallback(SecMapsFragment fragment, double startLat, double startLng, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.startLat = startLat;
        this.startLng = startLng;
    }

    @Override
    public void onError(VolleyError error, boolean isServerError) {
        switch (kind) {
            case 0: {
                com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.Network_Error_msg);
                break;
            }
            default: {
                com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.Network_Error_msg);
                break;
            }
        }
    }

    @Override
    public void onSuccess2(Object result) {
        switch (kind) {
            case 0: {
                NavigationalRoute route = (NavigationalRoute) result;
                fragment.mapContainer.findViewById(2131296380).setVisibility(View.GONE);
                // The result is compared as the string "true"; any other value, including "false",
                // skips drawing, and only the view hidden above changes.
                if (route.getResult().equals("true")) {
                    if (route.getNavigationalRoutePOIs().size() != 0) {
                        SecMapsFragment.showRoute(fragment, route);
                    } else {
                        // The fallback reads currentRoute's last entry, so currentRoute must be
                        // set and non-empty; with 5 route POIs, lastIndex is 4. Coordinates are
                        // stored as strings and parsed with Double.parseDouble, which throws on
                        // malformed text.
                        int lastIndex = fragment.currentRoute.getNavigationalRoutePOIs().size() - 1;
                        double lat = Double.parseDouble(((NavigationalRoutePOI) fragment.currentRoute.getNavigationalRoutePOIs().get(lastIndex)).getLatitude());
                        double lon = Double.parseDouble(((NavigationalRoutePOI) fragment.currentRoute.getNavigationalRoutePOIs().get(lastIndex)).getLongitude());
                        // The floor match compares the last POI's floor number string with the
                        // manager's current floor key.
                        if (((NavigationalRoutePOI) fragment.currentRoute.getNavigationalRoutePOIs().get(lastIndex)).getFloorNumber().equals(com.dallavel.nmns.manager.MuseumDataManager.getInstance().getCurrentFloorKey())) {
                            app.util.Geometry.distance(new LatLng(this.startLat, this.startLng), new LatLng(lat, lon));
                        }
                    }
                }
                break;
            }
            default: {
                NavigationalRoute route = (NavigationalRoute) result;
                fragment.mapContainer.findViewById(2131296380).setVisibility(View.GONE);
                // Same steps as kind 0.
                if (route.getResult().equals("true")) {
                    if (route.getNavigationalRoutePOIs().size() != 0) {
                        SecMapsFragment.showRoute(fragment, route);
                    } else {
                        int lastIndex = fragment.currentRoute.getNavigationalRoutePOIs().size() - 1;
                        double lat = Double.parseDouble(((NavigationalRoutePOI) fragment.currentRoute.getNavigationalRoutePOIs().get(lastIndex)).getLatitude());
                        double lon = Double.parseDouble(((NavigationalRoutePOI) fragment.currentRoute.getNavigationalRoutePOIs().get(lastIndex)).getLongitude());
                        if (((NavigationalRoutePOI) fragment.currentRoute.getNavigationalRoutePOIs().get(lastIndex)).getFloorNumber().equals(com.dallavel.nmns.manager.MuseumDataManager.getInstance().getCurrentFloorKey())) {
                            app.util.Geometry.distance(new LatLng(this.startLat, this.startLng), new LatLng(lat, lon));
                        }
                    }
                }
                break;
            }
        }
    }
}
