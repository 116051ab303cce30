/*
 * A background thread started by loadVenues fetches the buildings and their floors, passes the
 * floor plans to setVenue, then records each plan's venue, since setVenue clears that map. That
 * setVenue call also drops any graph and geofences set before it. onFix waits up to ten seconds
 * for the thread, then, under the lock, finds the fix's floor plan and venue and queues region
 * exits before entries, then the location, then geofence exits and entries. The queued events run
 * after the lock is released, each reaching the outputs attached when it was queued.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.IAGeofence;
import com.alrirex.android.sdk.IALocation;
import com.alrirex.android.sdk.IARegion;
import com.alrirex.android.sdk.IARoute;
import com.alrirex.android.sdk.IAWayfindingTags;
import com.alrirex.android.sdk.resources.IAFloorPlan;
import com.alrirex.android.sdk.resources.IALatLng;
import com.alrirex.android.sdk.resources.IALatLngFloor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * STAND-IN for the positioning SDK's native engine (the library behind alrirexJNI) and for the
 * device's radio and sensors, which do not exist on the JVM. It is given the venue (floor plans,
 * geofences) and its wayfinding graph, takes position fixes as the radio would produce them
 * ({@link #onFix}), and computes what the engine reports: the floor plan and venue the fix falls
 * in, entering and leaving those regions and the geofences, and walking routes over the graph.
 * Results go to the {@link Output}s attached (the location managers). As the SDK loads its
 * account's venues from its cloud when positioning starts, {@link #loadVenues()} loads every
 * building of the museum's web service (its stand-in, at the address the service setting names) as
 * a venue: each floor a floor plan spanning the floor's corners, at the floor's number.
 *
 * Graph JSON: {"nodes":[{"latitude":..,"longitude":..,"floor":..}],
 * "edges":[{"begin":nodeIndex,"end":nodeIndex,"tags":["..."]}]}; edges are walkable both ways.
 */
public final class IndoorEngine {

    /** Receives what the engine computes. */
    public interface Output {
        void onLocation(IALocation location);

        void onEnterRegion(IARegion region);

        void onExitRegion(IARegion region);

        void onGeofences(int transition, List<IAGeofence> geofences, IALocation location);
    }

    private static final IndoorEngine instance = new IndoorEngine();

    public static IndoorEngine getInstance() {
        return instance;
    }

    private final List<Output> outputs = new ArrayList<>();
    private String venueId;
    private String venueName;
    private final List<IAFloorPlan> floorPlans = new ArrayList<>();
    private final List<IAGeofence> venueGeofences = new ArrayList<>();
    private final List<IAGeofence> dynamicGeofences = new ArrayList<>();
    private double[][] nodes = new double[0][];
    private int[][] edges = new int[0][];
    private List<Set<String>> edgeTags = new ArrayList<>();
    private boolean lockIndoors;
    private IARegion currentVenue;
    private IARegion currentFloorPlan;
    private final Set<String> insideGeofences = new HashSet<>();
    private IALocation lastLocation;

    /** Venue id and name of each floor plan loaded from the cloud; the set venue otherwise. */
    private final Map<String, String[]> planVenues = new HashMap<>();
    private Thread loading;

    private IndoorEngine() {
    }

    /**
     * Starts loading the venues from the cloud (the service setting's address; nothing when it is
     * unset); fixes wait for the load to end.
     */
    public synchronized void loadVenues() {
        final String base = com.dallavel.nmns.network.ServiceAddress.base();
        if (base == null) {
            return;
        }
        loading = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<IAFloorPlan> plans = new ArrayList<>();
                    Map<String, String[]> venues = new HashMap<>();
                    JSONArray buildings = fetch("get_building", "").getJSONArray("data");
                    for (int b = 0; b < buildings.length(); b++) {
                        JSONObject building = buildings.getJSONObject(b);
                        String[] venue = {building.getString("id"), building.optString("name_en")};
                        JSONArray floors = fetch("get_floor", "?b_id=" + venue[0]).getJSONArray("data");
                        for (int f = 0; f < floors.length(); f++) {
                            plans.add(floorPlan(floors.getJSONObject(f)));
                            venues.put(plans.get(plans.size() - 1).getId(), venue);
                        }
                    }
                    setVenue(null, null, plans, new ArrayList<IAGeofence>(), null);
                    synchronized (IndoorEngine.this) {
                        planVenues.putAll(venues);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        loading.start();
    }

    private static JSONObject fetch(String endpoint, String query) throws IOException, JSONException {
        java.net.URL url = new java.net.URL(com.dallavel.nmns.network.ServiceAddress.resolve(
                "https://api.exhibit-service.example/locapi/" + endpoint + query));
        try (java.io.InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /** A 1000 x 1000 pixel plan from the floor's north-west corner to its south-east one. */
    private static IAFloorPlan floorPlan(JSONObject floor) throws JSONException {
        double west = floor.getDouble("bl_lng");
        double south = floor.getDouble("bl_lat");
        double north = floor.getDouble("tr_lat");
        double sx = (floor.getDouble("tr_lng") - west) / 1000;
        double sy = (north - south) / 1000;
        return new IAFloorPlan(floor.getString("plan_id"), floor.getString("name"), null, 1000, 1000,
                Integer.parseInt(floor.getString("number")),
                new double[]{sx, 0, west, 0, -sy, north},
                new double[]{1 / sx, 0, -west / sx, 0, -1 / sy, north / sy});
    }

    /**
     * Loads a venue (its floor plans and cloud geofences) and its wayfinding graph (null for
     * none); any previous position is forgotten.
     */
    public synchronized void setVenue(String id, String name, List<IAFloorPlan> plans, List<IAGeofence> geofences, String graphJson) throws JSONException {
        venueId = id;
        venueName = name;
        floorPlans.clear();
        floorPlans.addAll(plans);
        venueGeofences.clear();
        venueGeofences.addAll(geofences);
        planVenues.clear();
        dynamicGeofences.clear();
        insideGeofences.clear();
        currentVenue = null;
        currentFloorPlan = null;
        lastLocation = null;
        nodes = new double[0][];
        edges = new int[0][];
        edgeTags = new ArrayList<>();
        if (graphJson == null) {
            return;
        }
        JSONObject graph = new JSONObject(graphJson);
        JSONArray nodeArray = graph.getJSONArray("nodes");
        nodes = new double[nodeArray.length()][];
        for (int i = 0; i < nodeArray.length(); i++) {
            JSONObject node = nodeArray.getJSONObject(i);
            nodes[i] = new double[]{node.getDouble("latitude"), node.getDouble("longitude"), node.getInt("floor")};
        }
        JSONArray edgeArray = graph.getJSONArray("edges");
        edges = new int[edgeArray.length()][];
        for (int i = 0; i < edgeArray.length(); i++) {
            JSONObject edge = edgeArray.getJSONObject(i);
            edges[i] = new int[]{edge.getInt("begin"), edge.getInt("end")};
            Set<String> tags = new HashSet<>();
            JSONArray tagArray = edge.optJSONArray("tags");
            for (int t = 0; tagArray != null && t < tagArray.length(); t++) {
                tags.add(tagArray.getString(t));
            }
            edgeTags.add(tags);
        }
    }

    public synchronized void attach(Output output) {
        if (!outputs.contains(output)) {
            outputs.add(output);
        }
    }

    public synchronized void detach(Output output) {
        outputs.remove(output);
    }

    public synchronized void setLockIndoors(boolean lock) {
        lockIndoors = lock;
    }

    public synchronized IALocation getLastLocation() {
        return lastLocation;
    }

    public synchronized void addDynamicGeofence(IAGeofence geofence) {
        dynamicGeofences.remove(geofence);
        dynamicGeofences.add(geofence);
    }

    public synchronized void removeDynamicGeofences(List<String> ids) {
        for (int i = dynamicGeofences.size() - 1; i >= 0; i--) {
            if (ids.contains(dynamicGeofences.get(i).getId())) {
                insideGeofences.remove(dynamicGeofences.get(i).getId());
                dynamicGeofences.remove(i);
            }
        }
    }

    /** A position fix from the radio (WGS84 degrees, floor level, accuracy in metres). */
    public void onFix(double latitude, double longitude, int floorLevel, float accuracy, float bearing) {
        Thread load;
        synchronized (this) {
            load = loading;
        }
        if (load != null) {
            try {
                load.join(10000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        List<Runnable> events = new ArrayList<>();
        IALocation location;
        synchronized (this) {
            IAFloorPlan plan = findFloorPlan(latitude, longitude, floorLevel);
            IARegion newFloorPlan;
            if (plan != null) {
                newFloorPlan = currentFloorPlan != null && plan.getId().equals(currentFloorPlan.getId())
                        ? currentFloorPlan : IARegion.floorPlan(plan);
            } else {
                // Locked indoors the last floor plan is kept; otherwise the fix is outdoors.
                newFloorPlan = lockIndoors ? currentFloorPlan : null;
            }
            String[] venue = newFloorPlan == null ? null : planVenues.containsKey(newFloorPlan.getId())
                    ? planVenues.get(newFloorPlan.getId()) : new String[]{venueId, venueName};
            IARegion newVenue = venue == null ? null
                    : currentVenue != null && java.util.Objects.equals(currentVenue.getId(), venue[0]) ? currentVenue : IARegion.venue(venue[0], venue[1]);

            if (currentFloorPlan != null && !currentFloorPlan.equals(newFloorPlan)) {
                events.add(exitEvent(currentFloorPlan));
            }
            if (currentVenue != null && currentVenue != newVenue) {
                events.add(exitEvent(currentVenue));
            }
            if (newVenue != null && currentVenue != newVenue) {
                events.add(enterEvent(newVenue));
            }
            if (newFloorPlan != null && !newFloorPlan.equals(currentFloorPlan)) {
                events.add(enterEvent(newFloorPlan));
            }
            currentFloorPlan = newFloorPlan;
            currentVenue = newVenue;

            IALocation.Builder builder = new IALocation.Builder()
                    .withLatitude(latitude)
                    .withLongitude(longitude)
                    .withFloorLevel(floorLevel)
                    .withAccuracy(accuracy)
                    .withBearing(bearing)
                    .withRegion(newFloorPlan);
            if (plan != null) {
                builder.withFloorCertainty(1.0f);
            }
            location = builder.build();
            lastLocation = location;
            events.add(locationEvent(location));
            events.addAll(geofenceEvents(location));
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    private IAFloorPlan findFloorPlan(double latitude, double longitude, int floorLevel) {
        IALatLng point = new IALatLng(latitude, longitude);
        for (IAFloorPlan plan : floorPlans) {
            if (plan.getFloorLevel() == floorLevel && plan.contains(point)) {
                return plan;
            }
        }
        return null;
    }

    private List<Runnable> geofenceEvents(final IALocation location) {
        List<IAGeofence> all = new ArrayList<>(dynamicGeofences);
        all.addAll(venueGeofences);
        final List<IAGeofence> entered = new ArrayList<>();
        final List<IAGeofence> exited = new ArrayList<>();
        for (IAGeofence geofence : all) {
            boolean inside = geofence.contains(location.getLatitude(), location.getLongitude(), location.getFloorLevel());
            boolean wasInside = insideGeofences.contains(geofence.getId());
            if (inside && !wasInside) {
                insideGeofences.add(geofence.getId());
                entered.add(geofence);
            } else if (!inside && wasInside) {
                insideGeofences.remove(geofence.getId());
                exited.add(geofence);
            }
        }
        List<Runnable> events = new ArrayList<>();
        final List<Output> targets = new ArrayList<>(outputs);
        if (!exited.isEmpty()) {
            events.add(new Runnable() {
                @Override
                public void run() {
                    for (Output output : targets) {
                        output.onGeofences(2, exited, location);
                    }
                }
            });
        }
        if (!entered.isEmpty()) {
            events.add(new Runnable() {
                @Override
                public void run() {
                    for (Output output : targets) {
                        output.onGeofences(1, entered, location);
                    }
                }
            });
        }
        return events;
    }

    private Runnable locationEvent(final IALocation location) {
        final List<Output> targets = new ArrayList<>(outputs);
        return new Runnable() {
            @Override
            public void run() {
                for (Output output : targets) {
                    output.onLocation(location);
                }
            }
        };
    }

    private Runnable enterEvent(final IARegion region) {
        final List<Output> targets = new ArrayList<>(outputs);
        return new Runnable() {
            @Override
            public void run() {
                for (Output output : targets) {
                    output.onEnterRegion(region);
                }
            }
        };
    }

    private Runnable exitEvent(final IARegion region) {
        final List<Output> targets = new ArrayList<>(outputs);
        return new Runnable() {
            @Override
            public void run() {
                for (Output output : targets) {
                    output.onExitRegion(region);
                }
            }
        };
    }

    public IARoute requestWayfindingRoute(IALatLngFloor origin, IALatLngFloor destination) {
        return requestWayfindingRouteWithTags(origin, destination, IAWayfindingTags.NONE);
    }

    /**
     * The shortest walk over the graph: from the origin to the nearest node on its floor, along
     * the usable edges (Dijkstra, lengths in metres), then to the destination from the nearest
     * node on its floor.
     */
    public synchronized IARoute requestWayfindingRouteWithTags(IALatLngFloor origin, IALatLngFloor destination, IAWayfindingTags tags) {
        if (nodes.length == 0) {
            return new IARoute(IARoute.Error.GRAPH_NOT_AVAILABLE);
        }
        int start = nearestNode(origin);
        int goal = nearestNode(destination);
        if (start < 0 || goal < 0) {
            return new IARoute(IARoute.Error.ROUTING_FAILED);
        }
        double[] dist = new double[nodes.length];
        int[] viaEdge = new int[nodes.length];
        Arrays.fill(dist, Double.POSITIVE_INFINITY);
        Arrays.fill(viaEdge, -1);
        dist[start] = 0;
        PriorityQueue<double[]> queue = new PriorityQueue<>(11, (a, b) -> Double.compare(a[0], b[0]));
        queue.add(new double[]{0, start});
        while (!queue.isEmpty()) {
            double[] head = queue.poll();
            int node = (int) head[1];
            if (head[0] > dist[node]) {
                continue;
            }
            if (node == goal) {
                break;
            }
            for (int e = 0; e < edges.length; e++) {
                if (!usable(e, tags)) {
                    continue;
                }
                int other = edges[e][0] == node ? edges[e][1] : edges[e][1] == node ? edges[e][0] : -1;
                if (other < 0) {
                    continue;
                }
                double d = dist[node] + distance(nodes[node][0], nodes[node][1], nodes[other][0], nodes[other][1]);
                if (d < dist[other]) {
                    dist[other] = d;
                    viaEdge[other] = e;
                    queue.add(new double[]{d, other});
                }
            }
        }
        if (Double.isInfinite(dist[goal])) {
            return new IARoute(IARoute.Error.ROUTING_FAILED);
        }
        List<Integer> path = new ArrayList<>();
        List<Integer> pathEdges = new ArrayList<>();
        int node = goal;
        path.add(0, node);
        while (node != start) {
            int e = viaEdge[node];
            pathEdges.add(0, e);
            node = edges[e][0] == node ? edges[e][1] : edges[e][0];
            path.add(0, node);
        }
        List<IARoute.Leg> legs = new ArrayList<>();
        IARoute.Point first = point(path.get(0));
        addLeg(legs, new IARoute.Point(origin.latitude, origin.longitude, origin.floor, null), first, null);
        for (int i = 0; i < pathEdges.size(); i++) {
            addLeg(legs, point(path.get(i)), point(path.get(i + 1)), pathEdges.get(i));
        }
        addLeg(legs, point(path.get(path.size() - 1)),
                new IARoute.Point(destination.latitude, destination.longitude, destination.floor, null), null);
        return new IARoute(legs);
    }

    private boolean usable(int edge, IAWayfindingTags tags) {
        if (tags == null || IAWayfindingTags.NONE.equals(tags)) {
            return true;
        }
        Set<String> has = edgeTags.get(edge);
        if (!tags.includeTags.isEmpty()) {
            boolean ok = tags.includeMode == IAWayfindingTags.Mode.ALL
                    ? has.containsAll(tags.includeTags) : !disjoint(has, tags.includeTags);
            if (!ok) {
                return false;
            }
        }
        if (!tags.excludeTags.isEmpty()) {
            boolean excluded = tags.excludeMode == IAWayfindingTags.Mode.ALL
                    ? has.containsAll(tags.excludeTags) : !disjoint(has, tags.excludeTags);
            if (excluded) {
                return false;
            }
        }
        return true;
    }

    private static boolean disjoint(Set<String> a, Set<String> b) {
        for (String s : b) {
            if (a.contains(s)) {
                return false;
            }
        }
        return true;
    }

    private IARoute.Point point(int node) {
        return new IARoute.Point(nodes[node][0], nodes[node][1], (int) nodes[node][2], node);
    }

    /** Zero-length legs (a point already on its node) are left out. */
    private static void addLeg(List<IARoute.Leg> legs, IARoute.Point begin, IARoute.Point end, Integer edge) {
        double length = distance(begin.latitude, begin.longitude, end.latitude, end.longitude);
        if (length == 0 && begin.floor == end.floor) {
            return;
        }
        legs.add(new IARoute.Leg(begin, end, length, bearing(begin, end), edge));
    }

    private int nearestNode(IALatLngFloor p) {
        int best = -1;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (int i = 0; i < nodes.length; i++) {
            if ((int) nodes[i][2] != p.floor) {
                continue;
            }
            double d = distance(p.latitude, p.longitude, nodes[i][0], nodes[i][1]);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static double bearing(IARoute.Point a, IARoute.Point b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
