/*
 * Converts between the public SDK types and the native types, and also holds helper checks for
 * permissions, Bluetooth state, device-info JSON and Bundle equality. The native-to-public
 * converters for geofences, routes and floor plans read native objects through getters and build
 * new public objects. The public-to-native converters for points, routes and tags create fresh
 * native objects and fill them with setters. A missing edge index is -1 on the native side and
 * null on the public side. buildDeviceInfoJson creates the shared ProviderFactory if none exists
 * yet and reuses it afterwards.
 */
package com.alrirex.android.sdk._internal;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Bundle;

import com.alrirex.android.sdk.IAGeofence;
import com.alrirex.android.sdk.IARoute;
import com.alrirex.android.sdk.IAWayfindingTags;
import com.alrirex.android.sdk._internal.nativesdk.CoordinateList;
import com.alrirex.android.sdk._internal.nativesdk.FloorPlan;
import com.alrirex.android.sdk._internal.nativesdk.Geofence;
import com.alrirex.android.sdk._internal.nativesdk.LatLngFloor;
import com.alrirex.android.sdk._internal.nativesdk.Route;
import com.alrirex.android.sdk._internal.nativesdk.RouteLegList;
import com.alrirex.android.sdk._internal.nativesdk.StringSet;
import com.alrirex.android.sdk._internal.nativesdk.WayfindingTags;
import com.alrirex.android.sdk._internal.nativesdk.Wgs84;
import com.alrirex.android.sdk.resources.IAFloorPlan;
import com.alrirex.android.sdk.resources.IALatLngFloor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public final class LatLngConverter {

  /**
   * Logs under the "IASDK" tag through the shared SdkLogger, passing format and args on unchanged.
   */
  public static void logInfo(final String format, final Object... args) {
    SdkLogger.instance.log("IASDK", format, args);
  }

  /**
   * Uses the same tag as logInfo, with the throwable handed to SdkLogger.logException along with
   * the message.
   */
  public static void logError(final Throwable t, final String format, final Object... args) {
    SdkLogger.instance.logException("IASDK", t, format, args);
  }

  /**
   * Returns null for null, empty or malformed text, so callers get either a parsed object or null
   * and never an exception; parse failures are only logged under the "IACore" tag.
   */
  public static JSONObject parseJson(final String json) {
    JSONObject result = null;
    try {
      if (json != null && !json.isEmpty()) {
        result = new JSONObject(json);
      }
    } catch (JSONException e) {
      final String msg = "unable to parse POI/Geofence JSON payload: "
          + e.getMessage();
      SdkLogger.instance.log("IACore", msg, new Object[0]);
    }
    return result;
  }

  /**
   * Returns the first argument that StringUtils.isEmpty rejects, in argument order, or null when
   * every argument is empty or none are given.
   */
  public static String firstNonEmpty(final String... ss) {
    for (final String s : ss) {
      if (!StringUtils.isEmpty(s)) {
        return s;
      }
    }
    return null;
  }

  /**
   * Builds a public geofence from a native one, turning each copied edge coordinate into a [lat,
   * lon] pair, or returns null when no vertex is copied.
   */
  public static IAGeofence toIAGeofence(final Geofence e) {
    final List<double[]> geometry = new ArrayList<>();
    final CoordinateList edges = e.getEdges();
    // Stops one short of the list end, so the last entry is never copied; with four entries only
    // indexes 0 to 2 are used, and a list of one or zero entries gives an empty geometry.
    for (int i = 0; i < edges.size() - 1; ++i) {
      final Wgs84 c = edges.get(i);
      geometry.add(new double[]{c.getLat(), c.getLon()});
    }

    if (geometry.isEmpty()) {
      SdkLogger.instance.log("IACore", "ignoring empty geofence", new Object[0]);
      return null; // ignore broken geofence
    }

    // An absent floor number is passed on as null rather than as a default number.
    final Geofence.OptionalInt floor = e.getFloorNumber();

    // The payload goes through parseJson, so a bad payload becomes null instead of failing the
    // conversion, and the last flag is the inverse of the native dynamic flag.
    return new GeofenceImpl(
        geometry,
        e.getId(),
        e.getName(),
        parseJson(e.getPayload()),
        floor.getHasValue() ? floor.getValue() : null,
        !e.getIsDynamic());
  }

  /**
   * Any error other than NO_ERROR yields an error-only route with no legs.
   */
  public static IARoute toIARoute(final Route route) {
    if (route.getError() != Route.Error.NO_ERROR) {
      // Maps the error by constant name, so Enum.valueOf throws IllegalArgumentException if the
      // public enum has no constant with that name.
      final IARoute.Error error = IARoute.Error.valueOf(route.getError().toString());
      return new IARoute(error);
    }

    final List<IARoute.Leg> legs = new ArrayList<>();

    // Legs keep the native order, and getLegs() is called again on each pass.
    for (int i = 0; i < route.getLegs().size(); i++) {
      final Route.Leg nl = route.getLegs().get(i);
      // An edge index of -1 marks a leg without an edge and becomes null; node indexes are passed
      // through as they are.
      final IARoute.Leg leg = new IARoute.Leg(
          new IARoute.Point(
              nl.getBegin().getCoordinate().getLat(),
              nl.getBegin().getCoordinate().getLon(),
              nl.getBegin().getFloor(),
              nl.getBegin().getNodeIndex()
          ),
          new IARoute.Point(
              nl.getEnd().getCoordinate().getLat(),
              nl.getEnd().getCoordinate().getLon(),
              nl.getEnd().getFloor(),
              nl.getEnd().getNodeIndex()
          ),
          nl.getLength(),
          nl.getDirection(),
          nl.getEdgeIndex() != -1 ? nl.getEdgeIndex() : null
      );
      legs.add(leg);
    }

    return new IARoute(legs);
  }

  /**
   * Copies both six-value coordinate transforms element by element, index 0 through 5, into fresh
   * arrays that the new floor plan receives.
   */
  public static IAFloorPlan toIAFloorPlan(final FloorPlan fp) {
    final double[] pixelToLatLng = new double[6];
    final double[] latLngToPixel = new double[6];

    for (int i = 0; i < 6; ++i) {
      pixelToLatLng[i] = fp.getPixelToWgs().get(i);
      latLngToPixel[i] = fp.getWgsToPixel().get(i);
    }

    // Image width and height are cast to int, dropping any fractional part.
    return new IAFloorPlan(
        fp.getId(),
        fp.getName(),
        fp.getImageUrl(),
        (int) fp.getImageWidth(),
        (int) fp.getImageHeight(),
        fp.getFloorNumber(),
        pixelToLatLng,
        latLngToPixel
    );
  }

  /**
   * Builds a fresh native point from the public latitude, longitude and floor; WayfindingRouteTask
   * uses it for both ends of a route request.
   */
  public static LatLngFloor toLatLngFloor(final IALatLngFloor ll) {
    final LatLngFloor target = new LatLngFloor();

    final Wgs84 coordinate = new Wgs84();
    coordinate.setLat(ll.latitude);
    coordinate.setLon(ll.longitude);
    target.setCoordinate(coordinate);
    target.setFloor(ll.floor);

    return target;
  }

  /**
   * Copies both tag sets into new native string sets and maps each mode through toWayfindingMode,
   * which throws for an unsupported mode.
   */
  public static WayfindingTags toWayfindingTags(final IAWayfindingTags m) {
    WayfindingTags res = new WayfindingTags();
    StringSet includes = new StringSet();
    includes.addAll(m.includeTags);
    StringSet excludes = new StringSet();
    excludes.addAll(m.excludeTags);
    res.setIncludeTags(includes);
    res.setExcludeTags(excludes);
    res.setIncludeMode(toWayfindingMode(m.includeMode));
    res.setExcludeMode(toWayfindingMode(m.excludeMode));
    return res;
  }

  public static WayfindingTags.Mode toWayfindingMode(final IAWayfindingTags.Mode mode) {
    // Switching on a null mode throws NullPointerException before any case is reached, whereas
    // toIAMode reports null through IllegalArgumentException.
    switch (mode) {
      case ANY: {
        return WayfindingTags.Mode.ANY;
      }
      case ALL: {
        return WayfindingTags.Mode.ALL;
      }
      default: {
        throw new IllegalArgumentException("Unsupported tags mode: " + mode);
      }
    }
  }

  /**
   * Compares by identity, so null or any constant other than ANY and ALL reaches the exception.
   */
  public static IAWayfindingTags.Mode toIAMode(final WayfindingTags.Mode mode) {
    if (mode == WayfindingTags.Mode.ANY) {
      return IAWayfindingTags.Mode.ANY;
    } else if (mode == WayfindingTags.Mode.ALL) {
      return IAWayfindingTags.Mode.ALL;
    } else {
      throw new IllegalArgumentException("Unsupported tags mode: " + mode);
    }
  }

  /**
   * Only the legs are copied; the public route's error is never read.
   */
  public static Route toNativeRoute(final IARoute route) {
    Route res = new Route();
    RouteLegList legs = new RouteLegList();
    for (IARoute.Leg leg : route.getLegs()) {
      Route.Leg nLeg = new Route.Leg();
      nLeg.setBegin(toNativePoint(leg.getBegin()));
      nLeg.setEnd(toNativePoint(leg.getEnd()));
      Integer edgeIndex = leg.getEdgeIndex();
      // A null edge index becomes -1, the reverse of the mapping in toIARoute.
      nLeg.setEdgeIndex(edgeIndex == null ? -1 : edgeIndex);
      nLeg.setDirection(leg.getDirection());
      nLeg.setLength(leg.getLength());
      legs.add(nLeg);
    }
    res.setLegs(legs);
    return res;
  }

  public static Route.Point toNativePoint(final IARoute.Point p) {
    Route.Point point = new Route.Point();
    Wgs84 wgs84 = new Wgs84();
    wgs84.setLat(p.getLatitude());
    wgs84.setLon(p.getLongitude());
    point.setCoordinate(wgs84);
    Integer i = p.getNodeIndex();
    // A null node index is stored as -1.
    point.setNodeIndex(i == null ? -1 : i);
    point.setFloor(p.getFloor());
    return point;
  }

  /**
   * Checks against this process's own pid and uid, so the answer reflects what this app holds at
   * the moment of the call.
   */
  public static boolean hasPermission(final Context c, final String permission) {
    return c.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
        == android.content.pm.PackageManager.PERMISSION_GRANTED;
  }

  /**
   * NEARBY_WIFI_DEVICES is also required only when both the device and the app target are at level
   * 33 or higher; for example, a level-34 device with target 30 needs only ACCESS_FINE_LOCATION.
   */
  public static boolean hasLocationPermission(final Context c, final int targetSdkVersionCode) {
    if (Build.VERSION.SDK_INT >= 33 && targetSdkVersionCode >= 33) {
      return hasPermission(c, "android.permission.NEARBY_WIFI_DEVICES") &&
          hasPermission(c, "android.permission.ACCESS_FINE_LOCATION");
    } else {
      return hasPermission(c, "android.permission.ACCESS_FINE_LOCATION");
    }
  }

  /**
   * Returns false when there is no default adapter, and for any state other than STATE_ON.
   */
  public static boolean isBluetoothEnabled() {
    final BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
    return ba != null && ba.getState() == BluetoothAdapter.STATE_ON;
  }

  /**
   * Chooses the permission set from both the device level and the app target; for example, device
   * 33 with target 30 takes the legacy branch and, since 30 is at least 29, needs BLUETOOTH,
   * BLUETOOTH_ADMIN and ACCESS_FINE_LOCATION.
   */
  public static boolean hasScanPermission(final Context c, final int targetSdkVersionCode) {
    if (Build.VERSION.SDK_INT >= 31 && targetSdkVersionCode >= 31) {
      return hasPermission(c, "android.permission.BLUETOOTH_SCAN") && hasPermission(c,
          "android.permission.ACCESS_FINE_LOCATION");
    } else {
      final boolean bleLegacyPermissions = hasPermission(c, "android.permission.BLUETOOTH") &&
          hasPermission(c, "android.permission.BLUETOOTH_ADMIN");

      if (targetSdkVersionCode >= 29) {
        // Android 10, 11:
        // Requires BLUETOOTH, BLUETOOTH_ADMIN, and ACCESS_FINE_LOCATION
        return bleLegacyPermissions &&
            hasPermission(c, "android.permission.ACCESS_FINE_LOCATION");
      } else {
        // Android 9 or older:
        // Requires BLUETOOTH, BLUETOOTH_ADMIN, and either ACCESS_COARSE_LOCATION or
        // ACCESS_FINE_LOCATION
        return bleLegacyPermissions &&
            (hasPermission(c, "android.permission.ACCESS_COARSE_LOCATION") ||
                hasPermission(c, "android.permission.ACCESS_FINE_LOCATION"));
      }
    }
  }

  /**
   * Collects board, hardware, API level, sensor names and system feature names into one JSON
   * object; any JSONException from the put calls is passed to the caller.
   */
  public static JSONObject buildDeviceInfoJson(Context context) throws JSONException {
    final DeviceInfo deviceInfo = DeviceInfo.getInstance();
    JSONObject result = new JSONObject()
        .put("board", deviceInfo.getProperty(DeviceInfo.DeviceProperty.BOARD))
        .put("hardware", deviceInfo.getProperty(DeviceInfo.DeviceProperty.HARDWARE));

    // first source that knows the SDK level wins, -1 if none does
    final DeviceInfo.IntProperty apiLevelKey = DeviceInfo.IntProperty.VERSION_SDK_INT;
    int apiLevel = -1;
    // Holds the sources lock so the list cannot change mid-scan; the first source whose supports()
    // accepts the key decides the value.
    synchronized (deviceInfo.sources) {
      for (DevicePropertySource source : deviceInfo.sources) {
        if (source.supports(apiLevelKey)) {
          apiLevel = source.get(apiLevelKey);
          break;
        }
      }
    }
    // The level is stored as a string, for example "-1" when no source knows it.
    result.put("apiLevel", String.valueOf(apiLevel));

    // lazily create the shared factory
    final ProviderFactory providerFactory;
    // Locking on the class means only one instance is created even when several threads build
    // device info at once; later calls reuse it and ignore their own context.
    synchronized (ProviderFactory.class) {
      if (ProviderFactory.instance == null) {
        ProviderFactory.instance = new ProviderFactory(context);
      }
      providerFactory = ProviderFactory.instance;
    }
    // Only these six types are queried, and null entries are skipped below, so the array can end
    // up with fewer than six names.
    List<SensorInfo> sensors = new ArrayList<>(6);
    sensors.add(providerFactory.getSensorInfo(Sensor.TYPE_ACCELEROMETER));
    sensors.add(providerFactory.getSensorInfo(Sensor.TYPE_GYROSCOPE));
    sensors.add(providerFactory.getSensorInfo(Sensor.TYPE_GYROSCOPE_UNCALIBRATED));
    sensors.add(providerFactory.getSensorInfo(Sensor.TYPE_MAGNETIC_FIELD));
    sensors.add(providerFactory.getSensorInfo(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED));
    sensors.add(providerFactory.getSensorInfo(Sensor.TYPE_PRESSURE));

    JSONArray jsonSensors = new JSONArray();
    for (SensorInfo sensor : sensors) {
      if (sensor == null) { continue; }
      final String jsonName;
      // Each type maps to a fixed short name, any type without a case is written as "unknown", and
      // repeated types are written again rather than merged.
      switch (sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER: {
          jsonName = "acc";
          break;
        }
        case Sensor.TYPE_GYROSCOPE: {
          jsonName = "gyro_calib";
          break;
        }
        case Sensor.TYPE_GYROSCOPE_UNCALIBRATED: {
          jsonName = "gyro_uncalib";
          break;
        }
        case Sensor.TYPE_MAGNETIC_FIELD: {
          jsonName = "magn_calib";
          break;
        }
        case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED: {
          jsonName = "magn_uncalib";
          break;
        }
        case Sensor.TYPE_PRESSURE: {
          jsonName = "pressure";
          break;
        }
        case Sensor.TYPE_PROXIMITY: {
          jsonName = "proximity";
          break;
        }
        case Sensor.TYPE_LIGHT: {
          jsonName = "light";
          break;
        }
        case Sensor.TYPE_LINEAR_ACCELERATION: {
          jsonName = "linear_acc";
          break;
        }
        case Sensor.TYPE_ORIENTATION: {
          jsonName = "orientation";
          break;
        }
        case Sensor.TYPE_GRAVITY: {
          jsonName = "gravity";
          break;
        }
        case Sensor.TYPE_ROTATION_VECTOR: {
          jsonName = "rot_vec";
          break;
        }
        case Sensor.TYPE_AMBIENT_TEMPERATURE: {
          jsonName = "temp";
          break;
        }
        case Sensor.TYPE_RELATIVE_HUMIDITY: {
          jsonName = "humidity";
          break;
        }
        case Sensor.TYPE_STEP_COUNTER: {
          jsonName = "step_counter";
          break;
        }
        case Sensor.TYPE_GAME_ROTATION_VECTOR: {
          jsonName = "game_rot_vec";
          break;
        }
        case Sensor.TYPE_SIGNIFICANT_MOTION: {
          jsonName = "significant_motion";
          break;
        }
        case Sensor.TYPE_STEP_DETECTOR: {
          jsonName = "step_detector";
          break;
        }
        case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR: {
          jsonName = "geomagn_rot_vec";
          break;
        }
        case Sensor.TYPE_HEART_RATE: {
          jsonName = "hearth_rate";
          break;
        }
        case 22: {
          jsonName = "tilt_detector";
          break;
        }
        case 23: {
          jsonName = "wake_gesture";
          break;
        }
        case 24: {
          jsonName = "glance_gesture";
          break;
        }
        case 25: {
          jsonName = "pick_up_gesture";
          break;
        }
        case 26: {
          jsonName = "wrist_tilt_gesture";
          break;
        }
        case -300: {
          jsonName = "gps_location";
          break;
        }
        case -301: {
          jsonName = "network_location";
          break;
        }
        case -101: {
          jsonName = "wifi_passive";
          break;
        }
        case -100: {
          jsonName = "wifi";
          break;
        }
        case -200: {
          jsonName = "ble";
          break;
        }
        case -201: {
          jsonName = "ble_beacon";
          break;
        }
        case -1: {
          jsonName = "all";
          break;
        }
        default: {
          jsonName = "unknown";
        }
      }
      jsonSensors.put(jsonName);
    }

    result.put("sensors", jsonSensors);

    final JSONArray jsonFeatures = new JSONArray();
    // A null array leaves the features list empty, and features with a null name are skipped.
    final FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();

    if (features != null) {
      for (FeatureInfo i : features) {
        if (i.name != null) {
          jsonFeatures.put(i.name);
        }
      }
    }

    result.put("features", jsonFeatures);

    return result;
  }

  /**
   * Compares two bundles key by key and recurses into nested bundles; two nulls count as equal,
   * and a single null does not.
   */
  public static boolean bundlesEqual(final Bundle first, final Bundle second) {
    if (first == null && second != null || first != null && second == null) {
      return false;
    }
    if (first == null && second == null) {
      return true;
    }
    // Differing sizes end the check before any key is read.
    if (first.size() != second.size()) {
      return false;
    }

    // Uses the union of keys, so a key present in only one bundle fails the containsKey check
    // below even when the sizes match.
    final Set<String> keys = new HashSet<>(first.keySet());
    keys.addAll(second.keySet());  // collect the keys of both bundles

    for (String key : keys) {
      if (!first.containsKey(key) || !second.containsKey(key)) {
        return false;
      }
      final Object firstValue = first.get(key);
      final Object secondValue = second.get(key);

      // A pair of nested bundles is compared with this method instead of equals; if only one side
      // is a Bundle, the plain equals below decides.
      if (firstValue instanceof Bundle && secondValue instanceof Bundle) {
        if (!bundlesEqual((Bundle) firstValue, (Bundle) secondValue)) {
          return false;
        }
        continue;
      }

      // Check if equal, or both null
      if (firstValue == null) {
        if (secondValue != null) {
          return false;
        }
      } else if (!firstValue.equals(secondValue)) {
        return false;
      }
    }
    return true;
  }

}
