package com.dallavel.nmns.network;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.gson.internal.d_2;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.model.google_navigation.GoogleNavigationRoute;
import com.dallavel.nmns.multi_navi.ArScanCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Second stage of a route lookup. It receives a GoogleNavigationRoute and, when the status is OK
 * and the route has points, asks get_navi_xytopoi for a path from the start coordinates to the
 * first POI. The answer to that request goes to an ArScanCallback built with mode 2, this callback
 * and the POI list. Failures at this stage reach the wrapped listener through onError with flag
 * false, and errors from the first request pass through with their own flag.
 */
public final class RouteCallback implements ResponseCallback {
    public final RouteService routeService;
    public final Context context;
    public final String startId;
    public final String floorId;
    public final double fromLat;
    public final double fromLng;
    public final ResponseCallback listener;

    /**
     * fromLat and fromLng are the start latitude and longitude, sent as a_lat and a_lng.
     */
    public RouteCallback(
            RouteService routeService,
            FragmentActivity activity,
            String startId,
            String floorId,
            double fromLat, double fromLng,
            ResponseCallback futureHandlers) {
        this.routeService = routeService;
        this.context = activity;
        this.startId = startId;
        this.floorId = floorId;
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.listener = futureHandlers;
    }

    @Override
    public final void onSuccess2(Object obj) {
        GoogleNavigationRoute googleNavigationRoute = (GoogleNavigationRoute) obj;
        // Any status other than OK is reported to the listener as an error.
        if (googleNavigationRoute.getStatus().equals(GoogleNavigationRoute.GET_ROUTE_STATUS_OK)) {
            List<NavigationalRoutePOI> navigationalRoutePOIs = googleNavigationRoute.getNavigationRoute().getNavigationalRoutePOIs();
            // A null or empty POI list is also reported to the listener as an error.
            if (!(navigationalRoutePOIs == null || navigationalRoutePOIs.isEmpty())) {
                // Only the first POI becomes the destination; the whole list is handed to
                // ArScanCallback.
                NavigationalRoutePOI poi = navigationalRoutePOIs.get(0);
                // String.valueOf gives the double's decimal text, for example 25.04 becomes
                // "25.04".
                String lat = String.valueOf(this.fromLat);
                String lng = String.valueOf(this.fromLng);
                ArScanCallback arCallback = new ArScanCallback(2, this, navigationalRoutePOIs);
                d_2.f();
                HashMap hashMap = new HashMap();
                // b carries startId and f carries floorId; the a_ pair is the start point and the
                // b_ pair the first POI.
                hashMap.put("b", this.startId);
                hashMap.put("f", this.floorId);
                hashMap.put("a_lat", lat);
                hashMap.put("a_lng", lng);
                hashMap.put("b_lat", String.valueOf(poi.getLatitude()));
                hashMap.put("b_lng", String.valueOf(poi.getLongitude()));
                ApiRequestManager
                        .getTagInstance()
                        .sendSignedGet(
                                this.context,
                                0,
                                "https://api.guide-service.example/locapi/get_navi_xytopoi",
                                hashMap,
                                NavigationalRoute.class,
                                15000,
                                arCallback);
            } else {
                // The message is fixed text, and the flag passed is false.
                this.listener.onError(new VolleyError("Route has no points"), false);
            }
        } else {
            // The status text itself becomes the error message.
            this.listener.onError(new VolleyError(googleNavigationRoute.getStatus()), false);
        }
    }

    /**
     * Errors are passed on to the listener.
     */
    @Override
    public final void onError(VolleyError error, boolean flag) {
        this.listener.onError(error, flag);
    }
}
