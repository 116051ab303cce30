package com.dallavel.nmns.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.ArGuiderEntity;
import com.dallavel.nmns.model.ArScanInfoFeedback;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.building.BuildingFloors;

import java.util.HashMap;

/**
 * Sends route, floor and AR requests through ApiRequestManager's signed GET, and each call answers
 * a ResponseCallback supplied by the caller. A lazily created shared instance serves the instance
 * methods, and the route and AR pattern lookups are also available as static methods.
 * fetchLocationAsync instead runs a FloorLoadTask on a new thread.
 */
public final class RouteService {
    public static RouteService instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static RouteService getInstance() {
        if (instance == null) {
            instance = new RouteService();
        }
        return instance;
    }

    public final void fetchLocationAsync(
            final Context context, final String bid, final ResponseCallback listener) {
        // Returns at once; the FloorLoadTask runs on its own new thread and reports to listener.
        new Thread(new FloorLoadTask(this, bid, context, listener)).start();
    }

    /**
     * Asks get_floor again for the building whose floors are cached; with nothing cached the c_id
     * is left out.
     */
    public final void fetchFloors(Context context, BuildingFloors cachedFloors, ResponseCallback listener) {
        HashMap params = new HashMap();
        // A null cachedFloors or a null cid leaves c_id out instead of failing.
        if (cachedFloors != null && cachedFloors.getCid() != null) {
            params.put("c_id", cachedFloors.getCid());
        }
        params.put("exhinfo", "false");
        ApiRequestManager.getTagInstance().sendSignedGet(
                context,
                0,
                "https://api.exhibit-service.example/locapi/get_floor",
                params,
                BuildingFloors.class,
                15000,
                listener);
    }

    public static void fetchRouteForActivity(
            FragmentActivity activity, String floorId, double lat, double lng, String destination, ResponseCallback callback) {
        d_2.f();
        HashMap params = new HashMap();
        // p carries floorId and f carries destination, with the coordinates sent as decimal text.
        params.put("p", floorId);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        params.put("f", destination);
        ApiRequestManager.getTagInstance().sendSignedGet(
                activity,
                0,
                "https://api.guide-service.example/locapi/get_navi_route_xy",
                params,
                NavigationalRoute.class,
                15000,
                callback);
    }

    public static void fetchNavRoute(
            final Context context,
            final String fp,
            final double lat,
            final double lng,
            final boolean elevatorOnly,
            final String floorId,
            final ResponseCallback callback) {
        HashMap params = new HashMap();
        // Here p carries fp and f carries floorId, with the same endpoint as
        // fetchRouteForActivity.
        params.put("p", fp);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        params.put("f", floorId);
        // Only a true elevatorOnly adds priority=elevator; otherwise the key is absent.
        if (elevatorOnly) {
            params.put("priority", "elevator");
        }
        ApiRequestManager.getTagInstance().sendSignedGet(
                context,
                0,
                "https://api.guide-service.example/locapi/get_navi_route_xy",
                params,
                NavigationalRoute.class,
                15000,
                callback);
    }

    /** Asks the service for the park's AR guider list (c_id is the park). */
    public final void route(Context context, String cId, ResponseCallback callback) {
        HashMap params = new HashMap();
        params.put("c_id", cId);
        ApiRequestManager.getTagInstance().sendSignedGet(
                context, 0, "https://api.guide-service.example/api/get_ar_guider", params, ArGuiderEntity.class, 15000, callback);
    }

    public final void getArPattern(Context context, ResponseCallback callback) {
        // Delegates to the static fetchArPattern, as loadAvailableARPattern does.
        fetchArPattern(context, callback);
    }

    /** The AR patterns the app can show, answered to the callback. */
    public static void loadAvailableARPattern(Context context, ResponseCallback callback) {
        fetchArPattern(context, callback);
    }

    public static void fetchArPattern(Context context, ResponseCallback callback) {
        String arId = "", url;
        // TextUtils.isEmpty on arId chooses between the plain URL and the one ending in ar_id=.
        if (TextUtils.isEmpty(arId)) {
            url = "https://api.guide-service.example/api/get_ar_pattern";
        } else {
            url = "https://api.guide-service.example/api/get_ar_pattern?ar_id=";
        }
        // The parameter map stays empty for this request.
        HashMap params = new HashMap();
        ApiRequestManager
                .getTagInstance()
                .sendSignedGet(context, 0, url, params, ArScanInfoFeedback.class, 15000, callback);
    }
}
