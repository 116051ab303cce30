package kotlin.collections;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.io.File;
import java.util.List;

/**
 * Helpers of the location and request code.
 */
public final class z_2 {
    private z_2() {
    }

    /** Whether the point lies inside the outline given as a list of LatLng. */
    public static boolean a(LatLng point, List outline) {
        return PolyUtil.containsLocation(point, (List<LatLng>) outline, true);
    }

    /** A started request queue with its cache in the app's cache folder. */
    public static org.altbeacon.beacon.service.f_2 m(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        org.altbeacon.beacon.service.f_2 queue = new org.altbeacon.beacon.service.f_2(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
