package com.dallavel.nmns.network;

import android.content.Context;

import com.dallavel.nmns.manager.ResponseCallback;

/**
 * The AR scan list request under the name the map screens call it; it hands on to RouteService.
 */
public final class NetworkClient {

    private static NetworkClient instance;

    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public static void loadArScanInfo(Context context, ResponseCallback callback) {
        RouteService.fetchArPattern(context, callback);
    }
}
