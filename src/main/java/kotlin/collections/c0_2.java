package kotlin.collections;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

/**
 * Map geometry on the sphere: distance in metres, heading in degrees from north, and the point
 * reached from a start by a distance along a heading.
 */
public final class c0_2 {
   private c0_2() {
   }

   public static double b(LatLng from, LatLng to) {
      return SphericalUtil.computeDistanceBetween(from, to);
   }

   public static double c(LatLng from, LatLng to) {
      return SphericalUtil.computeHeading(from, to);
   }

   public static LatLng d(LatLng from, double distance, double heading) {
      return SphericalUtil.computeOffset(from, distance, heading);
   }
}
