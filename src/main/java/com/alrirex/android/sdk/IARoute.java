package com.alrirex.android.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A walking route: legs from the origin to the destination, or the error that prevented one.
 */
public class IARoute {

    public enum Error {
        NO_ERROR,
        ROUTING_FAILED,
        GRAPH_NOT_AVAILABLE
    }

    public static class Point {
        public final double latitude;
        public final double longitude;
        public final int floor;
        public final Integer nodeIndex;

        public Point(double latitude, double longitude, int floor, Integer nodeIndex) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.floor = floor;
            this.nodeIndex = nodeIndex;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getFloor() {
            return floor;
        }

        /** The wayfinding graph node of this point, or null for a point off the graph. */
        public Integer getNodeIndex() {
            return nodeIndex;
        }

        @Override
        public String toString() {
            return "Point{" + latitude + "," + longitude + ",floor=" + floor + ",node=" + nodeIndex + "}";
        }
    }

    public static class Leg {
        public final Point begin;
        public final Point end;
        public final double length;
        public final double direction;
        public final Integer edgeIndex;

        public Leg(Point begin, Point end, double length, double direction, Integer edgeIndex) {
            this.begin = begin;
            this.end = end;
            this.length = length;
            this.direction = direction;
            this.edgeIndex = edgeIndex;
        }

        public Point getBegin() {
            return begin;
        }

        public Point getEnd() {
            return end;
        }

        /** Length in metres. */
        public double getLength() {
            return length;
        }

        /** Compass direction in degrees, 0 for north, clockwise. */
        public double getDirection() {
            return direction;
        }

        /** The wayfinding graph edge of this leg, or null for a leg off the graph. */
        public Integer getEdgeIndex() {
            return edgeIndex;
        }
    }

    public final List<Leg> legs;
    public final Error error;

    public IARoute(List<Leg> legs) {
        this.legs = new ArrayList<>(legs);
        this.error = Error.NO_ERROR;
    }

    public IARoute(Error error) {
        this.legs = Collections.emptyList();
        this.error = error;
    }

    public List<Leg> getLegs() {
        return Collections.unmodifiableList(legs);
    }

    public Error getError() {
        return error;
    }

    public boolean isSuccessful() {
        return error == Error.NO_ERROR;
    }

    /** Total length in metres. */
    public double getLength() {
        double total = 0;
        for (Leg leg : legs) {
            total += leg.length;
        }
        return total;
    }
}
