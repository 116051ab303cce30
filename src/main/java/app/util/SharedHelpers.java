package app.util;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.io.File;
import java.util.List;

/**
 * The request queue, the test of a point against a building outline, and the xAPI verbs that the
 * visitor behaviour log sends (by number: 0 a click, 1 opening a page, 3 opening another app,
 * 4 a guide or play, 5 a search or navigation, 6 a finished survey).
 */
public final class SharedHelpers {
   private static final String[][] VERBS = {
      {"http://adlnet.gov/expapi/verbs/interacted", "interacted"},
      {"http://adlnet.gov/expapi/verbs/experienced", "experienced"},
      {"http://adlnet.gov/expapi/verbs/attended", "attended"},
      {"http://adlnet.gov/expapi/verbs/launched", "launched"},
      {"http://activitystrea.ms/schema/1.0/play", "played"},
      {"http://id.tincanapi.com/verb/searched", "searched"},
      {"http://adlnet.gov/expapi/verbs/completed", "completed"},
      {"http://id.tincanapi.com/verb/selected", "selected"},
   };

   private SharedHelpers() {
   }

   /** Whether the point lies inside the outline; an empty outline holds nothing. */
   public static boolean isInside(LatLng point, List<LatLng> outline) {
      return !outline.isEmpty() && PolyUtil.containsLocation(point, outline, true);
   }

   /** The display word of a verb number. */
   public static String verbDisplay(int verb) {
      return VERBS[verb][1];
   }

   /** The xAPI id of a verb number. */
   public static String verbId(int verb) {
      return VERBS[verb][0];
   }

   /** Called around the scanner camera's start and stop; it has nothing to do here. */
   public static void onScannerCamera() {
   }

   /** A started request queue (the type its callers keep) with its cache in the app's cache folder; its addresses go through ServiceAddress. */
   public static org.altbeacon.beacon.service.f_2 newRequestQueue(Context context) {
      File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
      org.altbeacon.beacon.service.f_2 queue = new org.altbeacon.beacon.service.f_2(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack(com.dallavel.nmns.network.ServiceAddress::resolve)));
      queue.start();
      return queue;
   }
}
