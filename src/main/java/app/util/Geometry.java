package app.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.ar.sceneform.Camera;
import com.google.ar.sceneform.SceneView;
import com.google.ar.sceneform.math.Vector3;
import com.google.maps.android.SphericalUtil;

/**
 * Map geometry on the sphere (distance in metres, heading in degrees from north, the point reached
 * from a start by a distance along a heading) and the AR scene's distances and view test.
 */
public final class Geometry {
   private Geometry() {
   }

   public static double distance(LatLng from, LatLng to) {
      return SphericalUtil.computeDistanceBetween(from, to);
   }

   public static double heading(LatLng from, LatLng to) {
      return SphericalUtil.computeHeading(from, to);
   }

   public static LatLng offset(LatLng from, double distance, double heading) {
      return SphericalUtil.computeOffset(from, distance, heading);
   }

   /** Distance between two scene positions, in metres. */
   public static double sceneDistance(Vector3 from, Vector3 to) {
      return Vector3.subtract(to, from).length();
   }

   /** Distance between two scene positions, in metres. */
   public static float floatSceneDistance(Vector3 from, Vector3 to) {
      return Vector3.subtract(to, from).length();
   }

   /** Whether the point lies in front of the camera and within its view on screen. */
   public static boolean isInView(Camera camera, Vector3 point) {
      Vector3 screen = camera.worldToScreenPoint(point);
      if (screen.z <= 0f) {
         return false;
      }
      SceneView view = camera.getScene() != null ? camera.getScene().getView() : null;
      int width = view != null && view.getWidth() > 0 ? view.getWidth() : 1080;
      int height = view != null && view.getHeight() > 0 ? view.getHeight() : 1920;
      return screen.x >= 0f && screen.x <= width && screen.y >= 0f && screen.y <= height;
   }
}
