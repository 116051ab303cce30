package com.alrirex.android.sdk._internal;

import java.util.Arrays;
import java.util.List;

/**
 * Holds geofence (boundary) polygon data.
 */
public class GeofencePolygon {
    /**
     * Vertices are stored as interleaved pairs, first value at even indices and second at odd
     * ones, and the last pair repeats the first to close the ring. n points give 2n+2 doubles.
     */
    public final double[] mVertices;

    /**
     * The axis aligned bounds of this geofence polygon.
     */
    public final Bounds bounds;

    /**
     * Constructs a new polygon from a list of coordinate pairs.
     *
     * @param latlngs list of two element coordinate arrays
     */
    public GeofencePolygon(List<double[]> latlngs) {
        // At least three points are required.
        if (latlngs.size() <= 2) {
            throw new IllegalArgumentException("Invalid number of edges for a geofence.");
        }
        // For example, three points give 8 doubles, and indices 6 and 7 copy point 0.
        mVertices = new double[2 * latlngs.size() + 2];
        for (int i = 0; i < latlngs.size(); i++) {
            mVertices[2 * i] = latlngs.get(i)[0];
            mVertices[2 * i + 1] = latlngs.get(i)[1];
        }
        mVertices[mVertices.length - 2] = latlngs.get(0)[0];
        mVertices[mVertices.length - 1] = latlngs.get(0)[1];
        bounds = computeBounds(mVertices);
    }

    /**
     * Constructs a new polygon with the given edge coordinates.
     *
     * @param latlngs edge coordinates as consecutive pairs. Polygon is automatically
     * added as a closed polygon.
     */
    public GeofencePolygon(final double[] latlngs) {
        // More than four values are needed, i.e. at least three pairs. The closing pair is
        // appended here, so callers pass an open ring.
        if (latlngs.length <= 4) {
            throw new IllegalArgumentException("Invalid number of edges for a geofence.");
        }
        mVertices = new double[latlngs.length + 2];
        System.arraycopy(latlngs, 0, mVertices, 0, latlngs.length);
        mVertices[mVertices.length - 2] = latlngs[0];
        mVertices[mVertices.length - 1] = latlngs[1];
        bounds = computeBounds(mVertices);
    }

    /**
     * Computes the bounds of a closed vertex array; the closing duplicate pair is skipped.
     */
    public final Bounds computeBounds(final double[] xy) {
        // Even indices feed the lon bounds and odd indices the lat bounds. The loop stops before
        // the closing pair, which only repeats index 0 and 1.
        double minLat = xy[1];
        double minLon = xy[0];
        double maxLat = minLat;
        double maxLon = minLon;
        for (int idx = 2; idx < xy.length - 2; idx += 2) {
            minLat = Math.min(xy[idx + 1], minLat);
            minLon = Math.min(xy[idx], minLon);
            maxLat = Math.max(xy[idx + 1], maxLat);
            maxLon = Math.max(xy[idx], maxLon);
        }
        return new Bounds(minLat, minLon, maxLat, maxLon);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GeofencePolygon.class != obj.getClass()) {
            return false;
        }
        GeofencePolygon other = (GeofencePolygon) obj;
        // Both sides always carry the closing pair, so equal inputs compare equal whichever
        // constructor built them.
        return mVertices.length == other.mVertices.length
                && Arrays.equals(mVertices, other.mVertices);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(mVertices);
    }

    @Override
    public String toString() {
        StringBuilder str = StringBuilders.newStringBuilder("Polygon{");
        // The closing duplicate pair is left out of the text.
        for (int i = 0; i < mVertices.length - 2; i += 2) {
            str.append('[').append(mVertices[i]).append(',')
                    .append(mVertices[i + 1]).append(']');
        }
        return str.append('}').toString();
    }

    /**
     * Get the vertices that make up the polygon, without the closing duplicate pair.
     *
     * @return a copy of the vertices of the polygon.
     */
    public double[] getVertices() {
        // Callers get a fresh array, so changing it cannot alter mVertices, bounds or hashCode.
        double[] copy = new double[mVertices.length - 2];
        System.arraycopy(mVertices, 0, copy, 0, mVertices.length - 2);
        return copy;
    }

}
