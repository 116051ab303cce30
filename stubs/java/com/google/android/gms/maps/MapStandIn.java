/*
 * Stand-in for the Google Maps renderer of Google Play services, a device service that Robolectric
 * does not have. Tied to play-services-maps 18.0.2, the version that pom.xml names: it implements
 * that jar's public delegate interfaces (com.google.android.gms.maps.internal.*,
 * com.google.android.gms.internal.maps.*) with java.lang.reflect.Proxy, and install() puts it in
 * place as the maps' cached creator and as the factories of CameraUpdateFactory and
 * BitmapDescriptorFactory, so the served SupportMapFragment, MapView and GoogleMap run against it.
 *
 * It draws nothing. It keeps what it is given (markers, polylines, polygons, circles, ground and tile
 * overlays, settings) and answers it back; moves the camera and calls the camera listeners; projects
 * between screen points and positions as the camera stands (Web Mercator, 256 dp tiles, bearing,
 * padding); calls getMapAsync's callbacks and the map-loaded callback; and turns taps and drags on its
 * view into marker, info window and map clicks and camera moves.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzaf;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzt;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * Reflection proxies back every maps delegate, and each one routes a call by its method name.
 * `install()` puts a creator in the library's cached field so that fragments, map views, camera
 * updates and bitmap descriptors all come from here. Each `MapStandIn` owns one camera, padding,
 * settings, listeners and a list of items whose tables link delegate methods to stored values.
 * Camera updates are functions that `move` applies to the map, and listener calls are posted to
 * the main looper.
 */
public final class MapStandIn {
    private static final List<MapStandIn> MAPS = new ArrayList<>();

    /*
     * The delegate methods of each kind of map object, obfuscated in the jar: "zzi:position" reads a
     * value, "zzu=position" sets it (several keys for several arguments), "zzn#remove" does the named
     * thing. Keys are the names of the options' getters, which give the first values.
     */
    private static final String MARKER = "zzd:alpha zzo=alpha zze:rotation zzv=rotation zzf:zIndex zzA=zIndex"
            + " zzg#hash zzh:tag zzx=tag zzi:position zzu=position zzj#id zzk:snippet zzw=snippet zzl:title"
            + " zzy=title zzm#hide zzn#remove zzp=anchorU,anchorV zzq=draggable zzD:draggable zzr=flat zzE:flat"
            + " zzs=icon zzt=infoWindowAnchorU,infoWindowAnchorV zzz=visible zzG:visible zzB#show zzC#equals"
            + " zzF#shown";
    private static final String POLYLINE = "zzd:width zzz=width zze:zIndex zzA=zIndex zzf:color zzq=color"
            + " zzg:jointType zzt=jointType zzh#hash zzj:endCap zzr=endCap zzk:startCap zzw=startCap zzi:tag"
            + " zzx=tag zzl#id zzm:pattern zzu=pattern zzn:points zzv=points zzo#remove zzp=clickable"
            + " zzC:clickable zzs=geodesic zzD:geodesic zzy=visible zzE:visible zzB#equals";
    private static final String POLYGON = "zzd:strokeWidth zzx=strokeWidth zze:zIndex zzA=zIndex"
            + " zzf:fillColor zzq=fillColor zzg:strokeColor zzu=strokeColor zzh:strokeJointType"
            + " zzv=strokeJointType zzi#hash zzj:tag zzy=tag zzk#id zzl:holes zzs=holes zzm:points zzt=points"
            + " zzn:strokePattern zzw=strokePattern zzo#remove zzp=clickable zzC:clickable zzr=geodesic"
            + " zzD:geodesic zzz=visible zzE:visible zzB#equals";
    private static final String CIRCLE = "zzd:radius zzr=radius zze:strokeWidth zzu=strokeWidth zzf:zIndex"
            + " zzx=zIndex zzg:fillColor zzq=fillColor zzh:strokeColor zzs=strokeColor zzi#hash zzj:tag"
            + " zzv=tag zzk:center zzo=center zzl#id zzm:strokePattern zzt=strokePattern zzn#remove"
            + " zzp=clickable zzz:clickable zzw=visible zzA:visible zzy#equals";
    private static final String GROUND = "zzd:bearing zzo=bearing zze:height zzf:transparency"
            + " zzw=transparency zzg:width zzh:zIndex zzy=zIndex zzi#hash zzj:tag zzv=tag zzk:position"
            + " zzt=position zzl:bounds zzu=bounds zzm#id zzn#remove zzp=clickable zzA:clickable zzq=width"
            + " zzr=width,height zzs=image zzx=visible zzB:visible zzz#equals";
    private static final String TILES = "zzd:transparency zzk=transparency zze:zIndex zzm=zIndex zzf#hash"
            + " zzg#id zzh#clear zzi#remove zzj=fadeIn zzo:fadeIn zzl=visible zzp:visible zzn#equals";

    private final Context context;
    private final float density;
    private final View view;
    private final IGoogleMapDelegate delegate;
    private final List<Item> items = new ArrayList<>();
    private final Map<String, Object> settings = new HashMap<>();
    private final Map<String, Object> listeners = new HashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private float minZoom = 2;
    private float maxZoom = 21;
    private final int[] padding = new int[4];
    private LatLngBounds targetBounds;
    private Item shown;
    private int nextId;

    /** Puts the stand-in in place as the maps' creator; the test host calls it before the app starts. */
    public static void install(Context context) {
        MAPS.clear();
        zzf creator = proxy(zzf.class, (name, args) -> {
            switch (name) {
                case "zzd": return 1;
                case "zze": return cameraUpdates();
                case "zzf": return fragment(ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                case "zzg": return mapView((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]),
                        (GoogleMapOptions) args[1]);
                case "zzj": return bitmaps();
                default: return null;
            }
        });
        try {
            Field cached = zzca.class.getDeclaredField("zzc");
            cached.setAccessible(true);
            cached.set(null, creator);
            CameraUpdateFactory.zza(creator.zze());
            BitmapDescriptorFactory.zza(creator.zzj());
        } catch (ReflectiveOperationException | android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The maps made since install(), oldest first. */
    public static List<MapStandIn> maps() {
        return new ArrayList<>(MAPS);
    }

    private MapStandIn(Context context, GoogleMapOptions options) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        if (options != null) {
            if (options.getCamera() != null) {
                camera = options.getCamera();
            }
            if (options.getMinZoomPreference() != null) {
                minZoom = options.getMinZoomPreference();
            }
            if (options.getMaxZoomPreference() != null) {
                maxZoom = options.getMaxZoomPreference();
            }
            targetBounds = options.getLatLngBoundsForCameraTarget();
        }
        this.view = new MapSurface(context);
        this.delegate = proxy(IGoogleMapDelegate.class, this::map);
        MAPS.add(this);
    }

    public View view() {
        return view;
    }

    public CameraPosition camera() {
        return camera;
    }

    public List<Marker> markers() {
        return objects(zzx.class, o -> new Marker((zzx) o));
    }

    private <T> List<T> objects(Class<?> delegate, Function<Object, T> make) {
        List<T> list = new ArrayList<>();
        for (Item item : items) {
            if (delegate.isInstance(item.proxy)) {
                list.add(make.apply(item.proxy));
            }
        }
        return list;
    }

    /** What a marker's or a ground overlay's picture was made from: a Bitmap, a resource id, a name or a hue. */
    public Object icon(String id) {
        for (Item item : items) {
            if (item.id.equals(id)) {
                Object icon = item.values.containsKey("icon") ? item.values.get("icon") : item.values.get("image");
                return icon == null ? null : ObjectWrapper.unwrap((IObjectWrapper) icon);
            }
        }
        return null;
    }

    /** Where a position stands on the map's view, in pixels. */
    public Point toScreen(LatLng position) {
        // Tilt is never used here: the projection works from the target, zoom and bearing only,
        // whereas the real renderer takes tilt into account.
        double[] p = world(position);
        double[] t = world(camera.target);
        double scale = scale(camera.zoom);
        double dx = (p[0] - t[0]) * scale;
        double dy = (p[1] - t[1]) * scale;
        double b = Math.toRadians(camera.bearing);
        double sx = dx * Math.cos(b) + dy * Math.sin(b);
        double sy = -dx * Math.sin(b) + dy * Math.cos(b);
        float[] c = center();
        return new Point((int) Math.round(c[0] + sx), (int) Math.round(c[1] + sy));
    }

    public LatLng fromScreen(float x, float y) {
        float[] c = center();
        double b = Math.toRadians(camera.bearing);
        double sx = x - c[0];
        double sy = y - c[1];
        double scale = scale(camera.zoom);
        double dx = (sx * Math.cos(b) - sy * Math.sin(b)) / scale;
        double dy = (sx * Math.sin(b) + sy * Math.cos(b)) / scale;
        double[] t = world(camera.target);
        return position(t[0] + dx, t[1] + dy);
    }

    // ---- the map's delegate

    private Object map(String name, Object[] args) throws Exception {
        switch (name) {
            case "getMaxZoomLevel": return maxZoom;
            case "getMinZoomLevel": return minZoom;
            case "getCameraPosition": return camera;
            case "getProjection": return proxy(IProjectionDelegate.class, this::projection);
            case "getUiSettings": return proxy(IUiSettingsDelegate.class, (n, a) -> bag(settings, "ui." + n, a));
            // Always null here, where a real map gives the my-location fix once that layer is on.
            case "getMyLocation": return null;
            // Nothing animates here: both calls move the camera at once, and the move, change and
            // idle listeners and the finish callback each run once on the next main-looper turn.
            // The real renderer animates `animateCamera` over time.
            case "moveCamera":
            case "animateCamera":
                move(update(args[0]), 3, null);
                return null;
            case "animateCameraWithCallback":
                move(update(args[0]), 3, (zzd) args[1]);
                return null;
            case "animateCameraWithDurationAndCallback":
                move(update(args[0]), 3, (zzd) args[2]);
                return null;
            case "clear":
                items.clear();
                shown = null;
                return null;
            case "addMarker": return add(MARKER, zzx.class, "m", args[0]);
            case "addPolyline": return add(POLYLINE, com.google.android.gms.internal.maps.zzad.class, "pl", args[0]);
            case "addPolygon": return add(POLYGON, com.google.android.gms.internal.maps.zzaa.class, "pg", args[0]);
            case "addCircle": return add(CIRCLE, com.google.android.gms.internal.maps.zzl.class, "ci", args[0]);
            case "addGroundOverlay": return add(GROUND, com.google.android.gms.internal.maps.zzo.class, "go", args[0]);
            case "addTileOverlay": return add(TILES, com.google.android.gms.internal.maps.zzag.class, "to", args[0]);
            case "getMapAsync":
                post(() -> ((zzar) args[0]).zzb(delegate));
                return null;
            case "setOnMapLoadedCallback":
                if (args[0] != null) {
                    // Called on the next main-looper turn whether or not anything was laid out;
                    // the real map calls it only once the map has been rendered.
                    post(() -> ((zzan) args[0]).zzb());
                }
                return null;
            case "setMinZoomPreference":
                minZoom = (Float) args[0];
                return null;
            case "setMaxZoomPreference":
                maxZoom = (Float) args[0];
                return null;
            case "resetMinMaxZoomPreference":
                minZoom = 2;
                maxZoom = 21;
                return null;
            case "setPadding":
                for (int i = 0; i < 4; i++) {
                    padding[i] = (Integer) args[i];
                }
                return null;
            case "setLatLngBoundsForCameraTarget":
                targetBounds = (LatLngBounds) args[0];
                return null;
            // Always answers true and does not parse the style, unlike the real map, which gives
            // false for a style it cannot parse.
            case "setMapStyle":
            case "setIndoorEnabled":
                settings.put(name.substring(3), args[0]);
                return true;
            default:
                if ((name.startsWith("setOn") && name.endsWith("Listener")) || name.equals("setInfoWindowAdapter")) {
                    listeners.put(name, args[0]);
                    return null;
                }
                return bag(settings, name, args);
        }
    }

    /** Plain settings: setX keeps its value, getX and isX give it back. */
    private static Object bag(Map<String, Object> values, String name, Object[] args) {
        String prefix = name.contains(".") ? name.substring(0, name.indexOf('.') + 1) : "";
        String bare = name.substring(prefix.length());
        if (bare.startsWith("set") && args.length == 1) {
            values.put(prefix + bare.substring(3), args[0]);
        } else if (bare.startsWith("get") || bare.startsWith("is")) {
            return values.get(prefix + bare.substring(bare.startsWith("is") ? 2 : 3));
        }
        return null;
    }

    private Object projection(String name, Object[] args) {
        switch (name) {
            case "toScreenLocation": return ObjectWrapper.wrap(toScreen((LatLng) args[0]));
            case "fromScreenLocation":
                Point p = (Point) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return fromScreen(p.x, p.y);
            case "getVisibleRegion":
                float[] size = size();
                LatLng nearLeft = fromScreen(0, size[1]);
                LatLng nearRight = fromScreen(size[0], size[1]);
                LatLng farLeft = fromScreen(0, 0);
                LatLng farRight = fromScreen(size[0], 0);
                LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight)
                        .include(farLeft).include(farRight).build();
                return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
            default: return null;
        }
    }

    // ---- camera

    @SuppressWarnings("unchecked")
    private static UnaryOperator<Object[]> update(Object wrapper) {
        return (UnaryOperator<Object[]>) ObjectWrapper.unwrap((IObjectWrapper) wrapper);
    }

    private void move(UnaryOperator<Object[]> update, int reason, zzd callback) {
        CameraPosition to = (CameraPosition) update.apply(new Object[] {this})[0];
        LatLng target = to.target;
        if (targetBounds != null && !targetBounds.contains(target)) {
            target = new LatLng(Math.max(targetBounds.southwest.latitude, Math.min(targetBounds.northeast.latitude,
                    target.latitude)), Math.max(targetBounds.southwest.longitude,
                    Math.min(targetBounds.northeast.longitude, target.longitude)));
        }
        camera = new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, to.zoom)), to.tilt, to.bearing);
        CameraPosition now = camera;
        post(() -> {
            if (listeners.get("setOnCameraMoveStartedListener") != null) {
                ((zzv) listeners.get("setOnCameraMoveStartedListener")).zzb(reason);
            }
            if (listeners.get("setOnCameraMoveListener") != null) {
                ((zzt) listeners.get("setOnCameraMoveListener")).zzb();
            }
            if (listeners.get("setOnCameraChangeListener") != null) {
                ((zzn) listeners.get("setOnCameraChangeListener")).zzb(now);
            }
            if (listeners.get("setOnCameraIdleListener") != null) {
                ((zzp) listeners.get("setOnCameraIdleListener")).zzb();
            }
            if (callback != null) {
                callback.zzc();
            }
        });
    }

    /** Camera updates: each one turns the map it is applied to into the camera it asks for. */
    private static ICameraUpdateFactoryDelegate cameraUpdates() {
        return proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> {
            UnaryOperator<Object[]> update;
            switch (name) {
                case "newCameraPosition":
                    update = m -> new Object[] {args[0]};
                    break;
                case "newLatLng":
                    update = m -> new Object[] {at(m).target((LatLng) args[0]).build()};
                    break;
                case "newLatLngZoom":
                    update = m -> new Object[] {at(m).target((LatLng) args[0]).zoom((Float) args[1]).build()};
                    break;
                case "newLatLngBounds":
                    update = m -> new Object[] {((MapStandIn) m[0]).fit((LatLngBounds) args[0],
                            ((MapStandIn) m[0]).size(), (Integer) args[1])};
                    break;
                case "newLatLngBoundsWithSize":
                    update = m -> new Object[] {((MapStandIn) m[0]).fit((LatLngBounds) args[0],
                            new float[] {(Integer) args[1], (Integer) args[2]}, (Integer) args[3])};
                    break;
                case "scrollBy":
                    update = m -> {
                        MapStandIn map = (MapStandIn) m[0];
                        float[] c = map.center();
                        return new Object[] {at(m).target(map.fromScreen(c[0] + (Float) args[0],
                                c[1] + (Float) args[1])).build()};
                    };
                    break;
                case "zoomIn":
                    update = m -> new Object[] {at(m).zoom(((MapStandIn) m[0]).camera.zoom + 1).build()};
                    break;
                case "zoomOut":
                    update = m -> new Object[] {at(m).zoom(((MapStandIn) m[0]).camera.zoom - 1).build()};
                    break;
                case "zoomTo":
                    update = m -> new Object[] {at(m).zoom((Float) args[0]).build()};
                    break;
                case "zoomBy":
                case "zoomByWithFocus":
                    update = m -> {
                        MapStandIn map = (MapStandIn) m[0];
                        float amount = (Float) args[0];
                        float[] c = map.center();
                        float fx = args.length > 1 ? (Integer) args[1] : c[0];
                        float fy = args.length > 1 ? (Integer) args[2] : c[1];
                        double[] focus = world(map.fromScreen(fx, fy));
                        double[] target = world(map.camera.target);
                        double k = Math.pow(2, -amount);
                        return new Object[] {at(m).zoom(map.camera.zoom + amount).target(position(
                                focus[0] + (target[0] - focus[0]) * k, focus[1] + (target[1] - focus[1]) * k)).build()};
                    };
                    break;
                default:
                    return null;
            }
            return ObjectWrapper.wrap(update);
        });
    }

    private static CameraPosition.Builder at(Object[] m) {
        return CameraPosition.builder(((MapStandIn) m[0]).camera);
    }

    /**
     * `newLatLngBounds` without a size gets the view's size from `size()`, which falls back to the
     * display's size when the view is not yet laid out. The real renderer throws in that case,
     * because the map size is still 0.
     */
    private CameraPosition fit(LatLngBounds bounds, float[] size, int pad) {
        double[] sw = world(bounds.southwest);
        double[] ne = world(bounds.northeast);
        double east = ne[0] < sw[0] ? ne[0] + 1 : ne[0];
        double width = Math.max(east - sw[0], 1e-9);
        double height = Math.max(sw[1] - ne[1], 1e-9);
        double fit = Math.min((size[0] - 2 * pad) / width, (size[1] - 2 * pad) / height);
        float zoom = (float) (Math.log(Math.max(fit, 1e-9) / (256 * density)) / Math.log(2));
        return new CameraPosition(position((sw[0] + east) / 2, (sw[1] + ne[1]) / 2), zoom, 0, 0);
    }

    // ---- projection: world coordinates run 0..1 east and south

    private static double[] world(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
        return new double[] {(p.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    private static LatLng position(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    private double scale(float zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    private float[] size() {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return new float[] {view.getWidth(), view.getHeight()};
        }
        return new float[] {context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels};
    }

    private float[] center() {
        float[] size = size();
        return new float[] {padding[0] + (size[0] - padding[0] - padding[2]) / 2,
                padding[1] + (size[1] - padding[1] - padding[3]) / 2};
    }

    // ---- map objects

    private Object add(String table, Class<?> type, String prefix, Object options) {
        Item item = new Item(table, type, prefix + nextId++);
        for (String entry : table.split(" ")) {
            String[] parts = entry.split("(?=[:=#])", 2);
            for (String key : parts[1].startsWith("#") ? new String[0] : parts[1].substring(1).split(",")) {
                Object value = option(options, key);
                if (value != null) {
                    item.values.put(key, value instanceof BitmapDescriptor ? ((BitmapDescriptor) value).zza()
                            : value instanceof List ? new ArrayList<>((List<?>) value) : value);
                }
            }
        }
        if (options instanceof GroundOverlayOptions) {
            GroundOverlayOptions ground = (GroundOverlayOptions) options;
            item.values.put("position", ground.getLocation() != null ? ground.getLocation()
                    : ground.getBounds() != null ? ground.getBounds().getCenter() : null);
        }
        items.add(item);
        return item.proxy;
    }

    private static Object option(Object options, String key) {
        String name = Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (String getter : new String[] {"get" + name, "is" + name}) {
            try {
                return options.getClass().getMethod(getter).invoke(options);
            } catch (ReflectiveOperationException e) {
                // the options have no such value
            }
        }
        return null;
    }

    private final class Item {
        final Map<String, String> table = new HashMap<>();
        final Map<String, Object> values = new HashMap<>();
        final String id;
        final Object proxy;

        Item(String entries, Class<?> type, String id) {
            this.id = id;
            for (String entry : entries.split(" ")) {
                String[] parts = entry.split("(?=[:=#])", 2);
                table.put(parts[0], parts[1]);
            }
            values.put("visible", true);
            this.proxy = proxy(type, this::call);
        }

        Object call(String name, Object[] args) throws Exception {
            String entry = table.get(name);
            if (entry == null) {
                return null;
            }
            String key = entry.substring(1);
            switch (entry.charAt(0)) {
                case ':':
                    Object value = values.get(key);
                    return value instanceof List ? new ArrayList<>((List<?>) value) : value;
                case '=':
                    String[] keys = key.split(",");
                    for (int i = 0; i < keys.length; i++) {
                        values.put(keys[i], args[i] instanceof List ? new ArrayList<>((List<?>) args[i]) : args[i]);
                    }
                    if (key.equals("bounds")) {
                        values.put("position", ((LatLngBounds) args[0]).getCenter());
                    }
                    return null;
                default:
                    switch (key) {
                        case "hash": return System.identityHashCode(proxy);
                        case "id": return id;
                        case "equals": return args[0] == proxy;
                        case "remove":
                            items.remove(this);
                            return null;
                        case "show":
                            showInfo(this);
                            return null;
                        case "hide":
                            hideInfo();
                            return null;
                        case "shown": return shown == this;
                        default: return null;
                    }
            }
        }

        /** The marker's picture on screen: its bitmap's size, or a pin's, placed by its anchor. */
        RectF iconRect() {
            Object icon = values.get("icon") == null ? null : ObjectWrapper.unwrap((IObjectWrapper) values.get("icon"));
            // Only a `Bitmap` icon gives its own size; resource, asset, file and hue icons are
            // never loaded, so they get this fixed pin size.
            float w = icon instanceof Bitmap ? ((Bitmap) icon).getWidth() : 27 * density;
            float h = icon instanceof Bitmap ? ((Bitmap) icon).getHeight() : 43 * density;
            Point p = toScreen((LatLng) values.get("position"));
            float u = number(values.get("anchorU"), 0.5f);
            float v = number(values.get("anchorV"), 1f);
            return new RectF(p.x - u * w, p.y - v * h, p.x + (1 - u) * w, p.y + (1 - v) * h);
        }
    }

    private static float number(Object value, float otherwise) {
        return value instanceof Float ? (Float) value : otherwise;
    }

    // ---- taps and info windows

    private void showInfo(Item marker) {
        Object adapter = listeners.get("setInfoWindowAdapter");
        if (adapter != null) {
            try {
                if (((com.google.android.gms.maps.internal.zzi) adapter).zzb((zzx) marker.proxy) == null) {
                    ((com.google.android.gms.maps.internal.zzi) adapter).zzc((zzx) marker.proxy);
                }
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        } else if (marker.values.get("title") == null) {
            return;
        }
        shown = marker;
    }

    private void hideInfo() {
        Item was = shown;
        shown = null;
        if (was != null && listeners.get("setOnInfoWindowCloseListener") != null) {
            post(() -> ((zzaf) listeners.get("setOnInfoWindowCloseListener")).zzb((zzx) was.proxy));
        }
    }

    /** The shown info window: 160 x 60 dp above the marker's picture. */
    private RectF infoRect(Item marker) {
        RectF icon = marker.iconRect();
        float x = icon.left + icon.width() * number(marker.values.get("infoWindowAnchorU"), 0.5f);
        float y = icon.top + icon.height() * number(marker.values.get("infoWindowAnchorV"), 0f);
        // A fixed box, whatever the window's content; the real info window is sized to its
        // content.
        return new RectF(x - 80 * density, y - 60 * density, x + 80 * density, y);
    }

    private void tap(float x, float y) throws android.os.RemoteException {
        if (shown != null && items.contains(shown) && infoRect(shown).contains(x, y)) {
            if (listeners.get("setOnInfoWindowClickListener") != null) {
                ((zzad) listeners.get("setOnInfoWindowClickListener")).zzb((zzx) shown.proxy);
            }
            return;
        }
        Item hit = null;
        for (Item item : items) {
            if (item.proxy instanceof zzx && Boolean.TRUE.equals(item.values.get("visible"))
                    && item.values.get("position") != null && item.iconRect().contains(x, y)
                    && (hit == null || number(item.values.get("zIndex"), 0) >= number(hit.values.get("zIndex"), 0))) {
                hit = item;
            }
        }
        if (hit != null) {
            zzat click = (zzat) listeners.get("setOnMarkerClickListener");
            if (click == null || !click.zzb((zzx) hit.proxy)) {
                LatLng to = (LatLng) hit.values.get("position");
                move(m -> new Object[] {CameraPosition.builder(camera).target(to).build()}, 2, null);
                showInfo(hit);
            }
            return;
        }
        hideInfo();
        if (listeners.get("setOnMapClickListener") != null) {
            ((zzal) listeners.get("setOnMapClickListener")).zzb(fromScreen(x, y));
        }
    }

    /** The map's view: blank; a tap clicks, a drag scrolls the camera. */
    private final class MapSurface extends View {
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        MapSurface(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Only a single pointer is followed: a pinch or any other multi-touch gesture
                    // never zooms, and a drag stops without a fling.
                    dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > slop;
                    if (dragging) {
                        float[] c = center();
                        LatLng to = fromScreen(c[0] + lastX - event.getX(), c[1] + lastY - event.getY());
                        move(m -> new Object[] {CameraPosition.builder(camera).target(to).build()}, 1, null);
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        performClick();
                        try {
                            tap(event.getX(), event.getY());
                        } catch (android.os.RemoteException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }

    // ---- the creator's other delegates

    private static IMapFragmentDelegate fragment(Object activity) {
        MapStandIn[] map = new MapStandIn[1];
        GoogleMapOptions[] options = new GoogleMapOptions[1];
        return proxy(IMapFragmentDelegate.class, (name, args) -> {
            switch (name) {
                case "onInflate":
                    options[0] = (GoogleMapOptions) args[1];
                    return null;
                case "onCreateView":
                    LayoutInflater inflater = (LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    if (map[0] == null) {
                        map[0] = new MapStandIn(inflater.getContext(), options[0]);
                    }
                    return ObjectWrapper.wrap(map[0].view);
                case "onDestroyView":
                    // As on a device, the map goes with the fragment's view: a view made again (a
                    // tab shown again) holds a new, empty map, which getMapAsync then gives.
                    map[0] = null;
                    return null;
                case "getMap":
                case "getMapAsync":
                    if (map[0] == null) {
                        map[0] = new MapStandIn((Context) activity, options[0]);
                    }
                    return name.equals("getMap") ? map[0].delegate : map[0].map(name, args);
                case "isReady": return true;
                default: return null;
            }
        });
    }

    private static IMapViewDelegate mapView(Context context, GoogleMapOptions options) {
        // The map is made as soon as the view delegate is, and the view's lifecycle calls
        // (`onCreate`, `onResume` and so on) fall to the default branch and do nothing.
        MapStandIn map = new MapStandIn(context, options);
        return proxy(IMapViewDelegate.class, (name, args) -> {
            switch (name) {
                case "getView": return ObjectWrapper.wrap(map.view);
                case "getMap": return map.delegate;
                case "getMapAsync": return map.map(name, args);
                default: return null;
            }
        });
    }

    /** Bitmap descriptors keep what they were made from. */
    private static zzi bitmaps() {
        return proxy(zzi.class, (name, args) -> {
            switch (name) {
                // No image is ever decoded here: a descriptor only wraps its source, tagged by
                // kind, so that `icon()` can give it back.
                case "zzd": return ObjectWrapper.wrap("defaultMarker");
                case "zzf": return ObjectWrapper.wrap("asset:" + args[0]);
                case "zzh": return ObjectWrapper.wrap("file:" + args[0]);
                case "zzi": return ObjectWrapper.wrap("path:" + args[0]);
                default: return ObjectWrapper.wrap(args[0]);
            }
        });
    }

    private void post(ThrowingRunnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    private interface Calls {
        Object call(String name, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Calls calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            Object[] given = args == null ? new Object[0] : args;
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return self == given[0];
                    case "hashCode": return System.identityHashCode(self);
                    default: return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(self));
                }
            }
            // Any delegate method that the given handler does not answer gets null, a wrapped null
            // for `IObjectWrapper` returns, or false or zero for primitive returns. Such calls
            // therefore do nothing here, where the real renderer would act on them.
            Object answer = method.getName().equals("asBinder") ? null : calls.call(method.getName(), given);
            if (answer == null && method.getReturnType() == IObjectWrapper.class) {
                return ObjectWrapper.wrap(null);
            }
            return answer != null || !method.getReturnType().isPrimitive() ? answer : zero(method);
        });
    }

    private static Object zero(Method method) {
        Class<?> type = method.getReturnType();
        return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == float.class
                ? (Object) 0f : type == double.class ? (Object) 0d : type == long.class ? (Object) 0L : null;
    }
}
