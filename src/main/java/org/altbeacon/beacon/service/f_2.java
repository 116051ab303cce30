package org.altbeacon.beacon.service;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * The app's request queue: requests given to b run on Volley's cache and network threads.
 */
public class f_2 extends RequestQueue {
    public f_2(Cache cache, Network network) {
        super(cache, network);
    }

    public void b(Request request) {
        add(request);
    }
}
