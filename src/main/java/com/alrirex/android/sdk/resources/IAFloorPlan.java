/*
 * Holds a floor plan's identity, bitmap size, floor level and two affine transforms, and uses them
 * to convert between map coordinates and bitmap pixels. coordinateToPoint applies latLngToPixel to
 * (longitude, latitude), pointToCoordinate applies pixelToLatLng to (x, y), and contains checks
 * the projected pixel against the bitmap bounds. As a Parcelable, writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.alrirex.android.sdk.resources;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A floor plan image placed on the map. The two affine transforms map between image pixels and
 * WGS84: x = m[0] * longitude + m[1] * latitude + m[2], y = m[3] * longitude + m[4] * latitude
 * + m[5] for latLngToPixel, and the same form from (x, y) to (longitude, latitude) for
 * pixelToLatLng.
 */
public class IAFloorPlan implements Parcelable {

    public final String id;
    public final String name;
    public final String url;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public final int floorLevel;
    public final double[] pixelToLatLng;
    public final double[] latLngToPixel;

    public IAFloorPlan(String id, String name, String url, int bitmapWidth, int bitmapHeight,
            int floorLevel, double[] pixelToLatLng, double[] latLngToPixel) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        this.floorLevel = floorLevel;
        // The arrays are cloned so that later changes to the caller's arrays leave this plan
        // unchanged. Both arrays must be non-null here, and each needs at least six entries, or
        // the transforms index past the end.
        this.pixelToLatLng = pixelToLatLng.clone();
        this.latLngToPixel = latLngToPixel.clone();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public int getFloorLevel() {
        return floorLevel;
    }

    public PointF coordinateToPoint(IALatLng coordinate) {
        double[] m = latLngToPixel;
        // Example: with m = {10, 0, 5, 0, -10, 20}, longitude 1 and latitude 2 give x = 10*1 + 0*2
        // + 5 = 15 and y = 0*1 - 10*2 + 20 = 0.
        return new PointF(
                (float) (m[0] * coordinate.longitude + m[1] * coordinate.latitude + m[2]),
                (float) (m[3] * coordinate.longitude + m[4] * coordinate.latitude + m[5]));
    }

    public IALatLng pointToCoordinate(PointF point) {
        double[] m = pixelToLatLng;
        double longitude = m[0] * point.x + m[1] * point.y + m[2];
        double latitude = m[3] * point.x + m[4] * point.y + m[5];
        // The IALatLng constructor takes latitude first, so the two computed values are passed in
        // reverse order.
        return new IALatLng(latitude, longitude);
    }

    /** True when the coordinate falls on the floor plan image. */
    public boolean contains(IALatLng coordinate) {
        PointF p = coordinateToPoint(coordinate);
        // The bounds are inclusive, so x equal to bitmapWidth still counts as inside. A NaN pixel
        // fails every comparison and gives false.
        return p.x >= 0 && p.y >= 0 && p.x <= bitmapWidth && p.y <= bitmapHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IAFloorPlan other = (IAFloorPlan) o;
        // Equality covers id, floor, size and latLngToPixel only; name, url and pixelToLatLng are
        // ignored, and id must be non-null.
        return id.equals(other.id) && floorLevel == other.floorLevel
                && bitmapWidth == other.bitmapWidth && bitmapHeight == other.bitmapHeight
                && Arrays.equals(latLngToPixel, other.latLngToPixel);
    }

    @Override
    public int hashCode() {
        // Hashing id alone stays consistent with equals, because equal plans always share an id.
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "IAFloorPlan{id=" + id + ",name=" + name + ",floorLevel=" + floorLevel + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(bitmapWidth);
        dest.writeInt(bitmapHeight);
        dest.writeInt(floorLevel);
        dest.writeDoubleArray(pixelToLatLng);
        dest.writeDoubleArray(latLngToPixel);
    }

    public IAFloorPlan(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        bitmapWidth = in.readInt();
        bitmapHeight = in.readInt();
        floorLevel = in.readInt();
        // The reads follow writeToParcel field for field. These arrays are taken as read, without
        // the clone the other constructor makes.
        pixelToLatLng = in.createDoubleArray();
        latLngToPixel = in.createDoubleArray();
    }

    public static final Creator<IAFloorPlan> CREATOR = new Creator<IAFloorPlan>() {
        @Override
        public IAFloorPlan createFromParcel(Parcel source) {
            return new IAFloorPlan(source);
        }

        @Override
        public IAFloorPlan[] newArray(int size) {
            return new IAFloorPlan[size];
        }
    };
}
