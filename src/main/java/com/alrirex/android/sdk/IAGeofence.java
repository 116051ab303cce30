/*
 * Models a polygon geofence: the constructor checks and copies the vertex list, contains applies a
 * floor check and then an even-odd crossing count, identity rests on id alone, and Parcel writing
 * and reading share one field order.
 */
package com.alrirex.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A polygon area ([latitude, longitude] vertices) on one floor, or on every floor when floor is
 * null. Cloud geofences come with the venue; the others are added by the app.
 */
public class IAGeofence implements Parcelable {

    public final String id;
    public final String name;
    public final String payload;
    public final Integer floor;
    public final List<double[]> edges;
    public final boolean cloudGeofence;

    public IAGeofence(List<double[]> edges, String id, String name, JSONObject payload, Integer floor, boolean cloudGeofence) {
        // A null list, or one with fewer than three vertices, is rejected because it cannot
        // enclose an area.
        if (edges == null || edges.size() < 3) {
            throw new IllegalArgumentException("Invalid number of edges for a geofence.");
        }
        // Copies the list so later changes to the caller's list leave the geofence alone; the
        // double[] vertices themselves stay shared.
        this.edges = new ArrayList<>(edges);
        this.id = id;
        this.name = name != null ? name : "";
        // The payload is kept as JSON text, an empty object when null, so writeToParcel can write
        // it as a plain string.
        this.payload = payload != null ? payload.toString() : new JSONObject().toString();
        this.floor = floor;
        this.cloudGeofence = cloudGeofence;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public JSONObject getPayload() {
        try {
            return new JSONObject(payload);
        } catch (JSONException e) {
            throw new IllegalStateException("Invalid JSON payload for geofence " + id, e);
        }
    }

    public Integer getFloor() {
        return floor;
    }

    public List<double[]> getEdges() {
        return Collections.unmodifiableList(edges);
    }

    public boolean isCloudGeofence() {
        return cloudGeofence;
    }

    /**
     * True when the point lies inside the polygon (even-odd rule) and, for a geofence bound to a
     * floor, on that floor.
     */
    public boolean contains(double latitude, double longitude, int floorLevel) {
        // floor is unboxed for the comparison; a geofence with no floor passes this check on every
        // floor.
        if (floor != null && floor != floorLevel) {
            return false;
        }
        boolean inside = false;
        // j trails i, so each (a, b) pair is one edge, including the closing edge from the last
        // vertex to the first, and the straddle test keeps b[0] - a[0] nonzero. For the unit
        // square (0,0),(0,1),(1,1),(1,0) and the point (0.5, 0.5), two edges cross latitude 0.5,
        // at longitudes 1 and 0; only 0.5 < 1 holds, so inside flips once to true.
        for (int i = 0, j = edges.size() - 1; i < edges.size(); j = i++) {
            double[] a = edges.get(i);
            double[] b = edges.get(j);
            if ((a[0] > latitude) != (b[0] > latitude)
                    && longitude < (b[1] - a[1]) * (latitude - a[0]) / (b[0] - a[0]) + a[1]) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality and hash use only id, so two geofences with the same id but different shapes
        // count as one key in sets and maps.
        return Objects.equals(id, ((IAGeofence) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "IAGeofence{id=" + id + ",name=" + name + ",floor=" + floor + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(payload);
        // A Parcel int cannot hold null, so a presence flag goes first and 0 fills the value slot
        // when floor is null.
        dest.writeInt(floor != null ? 1 : 0);
        dest.writeInt(floor != null ? floor : 0);
        dest.writeInt(cloudGeofence ? 1 : 0);
        dest.writeInt(edges.size());
        for (double[] edge : edges) {
            dest.writeDoubleArray(edge);
        }
    }

    public IAGeofence(Parcel in) {
        id = in.readString();
        name = in.readString();
        payload = in.readString();
        boolean hasFloor = in.readInt() != 0;
        int floorValue = in.readInt();
        floor = hasFloor ? floorValue : null;
        cloudGeofence = in.readInt() != 0;
        int count = in.readInt();
        edges = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            edges.add(in.createDoubleArray());
        }
    }

    public static final Creator<IAGeofence> CREATOR = new Creator<IAGeofence>() {
        @Override
        public IAGeofence createFromParcel(Parcel source) {
            return new IAGeofence(source);
        }

        @Override
        public IAGeofence[] newArray(int size) {
            return new IAGeofence[size];
        }
    };
}
