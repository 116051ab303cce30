/*
 * Runnable that snaps the user's location onto the part of the navigation route on the current
 * floor and drives the fragment's guidance from that point. It finds the nearest route segment,
 * then either sums the path left on this floor and may prompt a floor change, or checks arrival
 * and a near-destination state. It then posts a camera update, may record a track sample, builds a
 * turn instruction and may schedule a reroute check. Fragment fields such as targetLatLng,
 * floorChangePrompted, nearDestination and rerouteScheduled carry state from one run to the next.
 */
package com.dallavel.nmns.located_navi;

import android.support.v4.media.a_2;

import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.multi_navi.MarkerFactory;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.tool.Defaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import app.util.Geometry;

public final class LocationRouteUpdater implements Runnable {
    public final LocatedNaviFragment fragment;
    /**
     * Passed to a_2.e in the cross-floor branch; no other part of run reads it.
     */
    public final List points;

    public LocationRouteUpdater(LocatedNaviFragment locatedNaviFragment, List list) {
        this.fragment = locatedNaviFragment;
        this.points = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LocatedNaviFragment fragment = this.fragment;
        // userLocation and navigationalRoute are read without null checks, so both must be set
        // before this task runs.
        LatLng userLatLng = new LatLng(fragment.userLocation.getLatitude(), fragment.userLocation.getLongitude());
        String currentFloorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
        // -1 marks that no segment has been measured yet; the comparison further down treats it as
        // "replace".
        double nearestDistance = -1.0;
        LatLng previousPoint = null;
        LatLng nearestPoint = null;
        double segmentHeading = -1.0;
        int nearestIndex = 0;
        double remainingDistance = 0.0;
        // Find the route segment on the current floor that lies closest to the user
        for (int index = 0; index < fragment.navigationalRoute.getNavigationalRoutePOIs().size(); index++) {
            NavigationalRoutePOI poi = fragment.navigationalRoute.getNavigationalRoutePOIs().get(index);
            // A point on another floor resets previousPoint, so a segment only joins two
            // consecutive points on the current floor and never spans a floor change.
            if (!poi.getFloorNumber().equals(currentFloorKey)) {
                previousPoint = null;
            } else {
                poi.getFloorNumber();
                fragment.navigationalRoute.getNavigationalRoutePOIs().size();
                // Coordinates are stored as strings; a non-numeric value makes parseDouble throw.
                LatLng point = new LatLng(Double.parseDouble(poi.getLatitude()), Double.parseDouble(poi.getLongitude()));
                if (previousPoint != null) {
                    double userLongitude = userLatLng.longitude;
                    double startLongitude = previousPoint.longitude;
                    double deltaLongitude = point.longitude - startLongitude;
                    double userLatitude = userLatLng.latitude;
                    double startLatitude = previousPoint.latitude;
                    double previousDistance = nearestDistance;
                    double deltaLatitude = point.latitude - startLatitude;
                    double lengthSquared = deltaLatitude * deltaLatitude + deltaLongitude * deltaLongitude;
                    // ratio locates the user's projection along the segment: 0 at previousPoint
                    // and 1 at point. For a segment from (lat 0, lng 0) to (lat 0, lng 2) and the
                    // user at (1, 1), lengthSquared is 4, ratio is 0.5 and the projection is (0,
                    // 1).
                    double ratio = ((userLatitude - startLatitude) * deltaLatitude + (userLongitude - startLongitude) * deltaLongitude) / lengthSquared;
                    double projectedLongitude = deltaLongitude * ratio + startLongitude;
                    double projectedLatitude = deltaLatitude * ratio + startLatitude;
                    // The cross product divided by the length gives the perpendicular distance in
                    // degrees. In the example, abs is 0.5 and nearestDistance is 2 × 0.5 = 1.
                    double abs = Math.abs(((startLatitude - userLatitude) * deltaLongitude - (startLongitude - userLongitude) * deltaLatitude) / lengthSquared);
                    nearestDistance = Math.sqrt(lengthSquared) * abs;
                    // The projection falls outside the segment, so the closer end point is used
                    if (!(ratio >= 0.0) || !(ratio <= 1.0)) {
                        double userLongitude2 = userLatLng.longitude;
                        double startLongitude2 = previousPoint.longitude;
                        double startDeltaLongitude = userLongitude2 - startLongitude2;
                        double userLatitude2 = userLatLng.latitude;
                        projectedLatitude = previousPoint.latitude;
                        double startDistanceSquared = a_2.B(userLatitude2, projectedLatitude, startDeltaLongitude * startDeltaLongitude);
                        projectedLongitude = point.longitude;
                        double endDeltaLongitude = userLongitude2 - projectedLongitude;
                        double endLatitude = point.latitude;
                        double endDistanceSquared = a_2.B(userLatitude2, endLatitude, endDeltaLongitude * endDeltaLongitude);
                        // Ties go to the end point. The preset projectedLatitude (start) and
                        // projectedLongitude (end) are each completed by one overwrite, giving
                        // exactly the chosen end point.
                        if (startDistanceSquared < endDistanceSquared) {
                            nearestDistance = Math.sqrt(startDistanceSquared);
                            projectedLongitude = startLongitude2;
                        } else {
                            nearestDistance = Math.sqrt(endDistanceSquared);
                            projectedLatitude = endLatitude;
                        }
                    }
                    // A segment replaces the best so far only when strictly closer, so the
                    // earliest of equally close segments wins. Otherwise nearestDistance is
                    // restored so it keeps holding the best distance.
                    if (previousDistance == -1.0 || previousDistance > nearestDistance) {
                        nearestPoint = new LatLng(projectedLatitude, projectedLongitude);
                        segmentHeading = Geometry.heading(previousPoint, point);
                        fragment.navigationalRoute.getNavigationalRoutePOIs().size();
                        // remainingDistance starts as the distance from the Geometry.offset point
                        // to this segment's end point. nearestIndex records that end point's
                        // index, and the later sums start from it.
                        remainingDistance = Geometry.distance(Geometry.offset(nearestPoint, nearestDistance, segmentHeading), point);
                        nearestIndex = index;
                    } else {
                        nearestDistance = previousDistance;
                    }
                }
                // Only current-floor points become previousPoint.
                previousPoint = point;
            }
        }
        // With no segment on the current floor, the arrival, prompt, camera and track steps are
        // all skipped.
        if (nearestPoint != null) {
            LatLng snappedPoint = Geometry.offset(nearestPoint, nearestDistance, segmentHeading);
            // Stored so the reroute check at the end of run can compare it with the user's
            // position.
            fragment.targetLatLng = snappedPoint;
            List<NavigationalRoutePOI> navigationalRoutePOIs = fragment.navigationalRoute.getNavigationalRoutePOIs();
            NavigationalRoutePOI destinationPoi = (NavigationalRoutePOI) MarkerFactory.getFromEnd(fragment.navigationalRoute, 1,
                    navigationalRoutePOIs);
            destinationPoi.getFloorNumber();
            destinationPoi.getLatitude();
            destinationPoi.getLongitude();
            nearestPoint.toString();
            String floorNum = fragment.currentPoi.getFloorNum();
            // The cross-floor branch is taken when the destination is off the current floor key,
            // or when currentPoi names a floor other than the destination's.
            if (!destinationPoi.getFloorNumber().equals(currentFloorKey) || !floorNum.equals(destinationPoi.getFloorNumber())) {
                // The destination is on another floor: sum up the remaining path on this floor
                String floorKey = MuseumDataManager.getInstance().getCurrentFloorKey();
                // Adds segment lengths from nearestIndex up to the first point on another floor,
                // e.g. 3 already in remainingDistance plus segments of 4 and 5 gives 12. lastPoint
                // ends as the last current-floor point reached.
                int routeIndex = nearestIndex;
                LatLng lastPoint = null;
                while (routeIndex < fragment.navigationalRoute.getNavigationalRoutePOIs().size()) {
                    NavigationalRoutePOI routePoi = fragment.navigationalRoute.getNavigationalRoutePOIs().get(routeIndex);
                    LatLng routePoint = new LatLng(Double.parseDouble(routePoi.getLatitude()),
                            Double.parseDouble(routePoi.getLongitude()));
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new app.util.EmptyStep(3));
                    }
                    if (!floorKey.equals(routePoi.getFloorNumber())) {
                        break;
                    }
                    if (lastPoint != null) {
                        remainingDistance = Geometry.distance(routePoint, lastPoint) + remainingDistance;
                    }
                    routeIndex++;
                    lastPoint = routePoint;
                }
                List<NavigationalRoutePOI> navigationalRoutePOIs1 = fragment.navigationalRoute.getNavigationalRoutePOIs();
                String destinationFloor = ((NavigationalRoutePOI) MarkerFactory.getFromEnd(fragment.navigationalRoute, 1,
                        navigationalRoutePOIs1)).getFloorNumber();
                LatLng lastRoutePoint = (LatLng) a_2.e(1, points);
                Geometry.distance(userLatLng, lastPoint);
                fragment.userLocation.getAccuracy();
                double distanceToFloorEnd = Geometry.distance(userLatLng, lastPoint);
                double threshold = Defaults.mediumSpacing;
                // The prompt fires only when both the straight distance to the floor's last route
                // point and the path still to walk are below mediumSpacing. floorChangePrompted
                // makes it fire once until it is reset.
                if (distanceToFloorEnd < threshold && remainingDistance < threshold) {
                    if (!fragment.floorChangePrompted) {
                        fragment.floorChangePrompted = true;
                        String nextFloor;
                        findNextFloor: {
                            // When the destination floor differs, the next floor is the first
                            // floor number after the current floor's points that is not on a
                            // Stairs or Elevator point, or null if none is found. When the floors
                            // match, currentPoi's floor is used.
                            if (!destinationFloor.equals(floorKey)) {
                                boolean reachedCurrentFloor = false;
                                for (int index = 0; index < fragment.navigationalRoute.getNavigationalRoutePOIs().size(); index++) {
                                    NavigationalRoutePOI routePoi = fragment.navigationalRoute.getNavigationalRoutePOIs()
                                            .get(index);
                                    nextFloor = routePoi.getFloorNumber();
                                    if (!reachedCurrentFloor) {
                                        if (nextFloor.equals(floorKey)) {
                                            reachedCurrentFloor = true;
                                        }
                                    } else if (!nextFloor.equals(floorKey) && !routePoi.getPoisType().equals("Stairs")
                                            && !routePoi.getPoisType().equals("Elevator")) {
                                        break findNextFloor;
                                    }
                                }
                                nextFloor = null;
                            } else {
                                nextFloor = fragment.currentPoi.getFloorNum();
                            }
                        }
                        fragment.targetFloorNumber = nextFloor;
                        // If the next floor is already the current floor, the flag is reset so a
                        // later run can prompt again, and HideProgressTask 0 is posted instead.
                        if (!nextFloor.equals(MuseumDataManager.getInstance().getCurrentFloor().floorNumber)) {
                            // "-1" becomes B1, "-2" becomes B2, and any other value gets an F
                            // suffix, e.g. "3" becomes 3F.
                            String floorLabel = nextFloor.equals("-1") ? "B1"
                                    : nextFloor.equals("-2") ? "B2" : nextFloor.concat("F");
                            if (fragment.getActivity() != null) {
                                fragment.getActivity().runOnUiThread(new DelayedTask(8, this, floorLabel));
                            }
                        } else {
                            fragment.floorChangePrompted = false;
                            if (fragment.getActivity() != null) {
                                fragment.getActivity().runOnUiThread(new HideProgressTask(this, 0));
                            }
                        }
                    }
                } else if (fragment.floorChangePrompted) {
                    Timer timer = fragment.floorChangeTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new HideProgressTask(this, 1));
                    }
                }
            } else {
                LatLng destinationPoint = new LatLng(Double.parseDouble(destinationPoi.getLatitude()), Double.parseDouble(destinationPoi.getLongitude()));
                double distanceToDestination = Geometry.distance(userLatLng, destinationPoint);
                int routeIndex = nearestIndex;
                LatLng lastPoint = null;
                // On the destination floor the sum runs to the end of the route without any floor
                // check.
                while (routeIndex < fragment.navigationalRoute.getNavigationalRoutePOIs().size()) {
                    NavigationalRoutePOI routePoi = fragment.navigationalRoute.getNavigationalRoutePOIs().get(routeIndex);
                    LatLng routePoint = new LatLng(Double.parseDouble(routePoi.getLatitude()),
                            Double.parseDouble(routePoi.getLongitude()));
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new app.util.EmptyStep(2));
                    }
                    if (lastPoint != null) {
                        remainingDistance = Geometry.distance(routePoint, lastPoint) + remainingDistance;
                    }
                    routeIndex++;
                    lastPoint = routePoint;
                }
                // A true result sets remainingDistance to Double.MAX_VALUE. That fails both tests
                // below, so arrival cannot trigger and any near-destination state is turned off.
                if (LocatedNaviFragment.isInsideBuilding(MuseumDataManager.getInstance().buildingArea, userLatLng)) {
                    remainingDistance = Double.MAX_VALUE;
                }
                // Arrival needs the remaining path under twice smallSpacing and the straight
                // distance under smallSpacing. With strictArrivalCheck, the location accuracy must
                // also be under normalSpacing.
                if (remainingDistance < Defaults.smallSpacing * 2) {
                    Geometry.distance(userLatLng, destinationPoint);
                    fragment.userLocation.getAccuracy();
                    destinationPoi.getFloorNumber();
                    if (fragment.strictArrivalCheck ? distanceToDestination < Defaults.smallSpacing && fragment.userLocation.getAccuracy() < Defaults.normalSpacing
                            : distanceToDestination < Defaults.smallSpacing) {
                        // On a guided route the arrival message shows only when guidedRouteActive
                        // is set and guideMode is not 1. exitNavigation runs in every case and
                        // ends this run.
                        if (!fragment.guidedRoute || fragment.guidedRouteActive && MuseumDataManager.getInstance().guideMode != 1) {
                            com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.indoor_navi_arrive);
                        }
                        fragment.exitNavigation();
                        return;
                    }
                }
                // nearDestination changes only when remainingDistance crosses mediumSpacing, so
                // TitleResetTask 0 or 1 is posted once per crossing rather than on every run.
                if (remainingDistance <= Defaults.mediumSpacing) {
                    if (!fragment.nearDestination) {
                        fragment.nearDestination = true;
                        fragment.requireActivity().runOnUiThread(new TitleResetTask(this, 0));
                    }
                } else if (fragment.nearDestination) {
                    fragment.nearDestination = false;
                    fragment.requireActivity().runOnUiThread(new TitleResetTask(this, 1));
                }
            }
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new RouteCameraUpdate(this, snappedPoint, userLatLng));
            }
            // Each record holds five strings: snapped latitude, snapped longitude, raw latitude,
            // raw longitude, and the distance between the two points.
            if (fragment.recordingTrack) {
                String[] strArr = new String[5];
                float distance = DeviceTools.distanceBetween(snappedPoint.latitude, snappedPoint.longitude, userLatLng.latitude, userLatLng.longitude);
                ArrayList records = fragment.trackRecords;
                strArr[0] = String.valueOf(snappedPoint.latitude);
                strArr[1] = String.valueOf(snappedPoint.longitude);
                strArr[2] = String.valueOf(userLatLng.latitude);
                strArr[3] = String.valueOf(userLatLng.longitude);
                strArr[4] = String.valueOf(distance);
                records.add(strArr);
            }
        }
        // Recomputed the same way because the earlier snappedPoint exists only inside the block
        // above; it stays null when no segment was found.
        LatLng snappedPoint;
        if (nearestPoint != null) {
            snappedPoint = Geometry.offset(nearestPoint, nearestDistance, segmentHeading);
        } else {
            snappedPoint = null;
        }
        NavigationalRoute route = fragment.navigationalRoute;
        if (route != null && snappedPoint != null) {
            route.getNavigationalRoutePOIs().size();
            // 5000 is the starting bound, so if no current-floor point is closer than 5000,
            // closestIndex stays 0.
            double closestDistance = 5000.0;
            int closestIndex = 0;
            // Closest route point on the current floor
            for (int index = 0; index < fragment.navigationalRoute.getNavigationalRoutePOIs().size(); index++) {
                fragment.navigationalRoute.getNavigationalRoutePOIs().get(index).getFloorNumber();
                if (fragment.navigationalRoute.getNavigationalRoutePOIs().get(index).getFloorNumber().equals(currentFloorKey)) {
                    double parseDouble = Double.parseDouble(fragment.navigationalRoute.getNavigationalRoutePOIs()
                            .get(index).getLatitude());
                    double parseDouble2 = Double.parseDouble(fragment.navigationalRoute.getNavigationalRoutePOIs()
                            .get(index).getLongitude());
                    double distanceFromLatLng = DeviceTools.distanceFromLatLng(snappedPoint, parseDouble, parseDouble2);
                    if (distanceFromLatLng < closestDistance) {
                        new LatLng(parseDouble, parseDouble2);
                        closestIndex = index;
                        closestDistance = distanceFromLatLng;
                    }
                }
            }
            fragment.navigationalRoute.getNavigationalRoutePOIs().get(closestIndex).getTurnHint();
            fragment.navigationalRoute.getNavigationalRoutePOIs().get(closestIndex).getTurnHint();
            List<NavigationalRoutePOI> navigationalRoutePOIs = fragment.navigationalRoute.getNavigationalRoutePOIs();
            // The turn data comes from the point before nearestIndex, which starts the user's
            // segment. nearestIndex is at least 1 whenever a segment was found, so previousIndex
            // is never negative.
            int previousIndex = nearestIndex - 1;
            int turnImg = navigationalRoutePOIs.get(previousIndex).getTurnImg();
            double b3 = Geometry.distance(snappedPoint,
                    fragment.navigationalRoute.getNavigationalRoutePOIs().get(previousIndex).getNextKeyEndPoint());
            snappedPoint.toString();
            Objects.toString(fragment.navigationalRoute.getNavigationalRoutePOIs().get(previousIndex).getNextKeyEndPoint());
            String turnMeters;
            // navi_end gives a "reaching" message, the six turn icons give "go X meters" plus a
            // direction, and any other icon gives empty text. Distances keep one decimal, e.g.
            // 12.345 becomes "12.3".
            if (turnImg == R.drawable.navi_end) {
                turnMeters = fragment.getString(R.string.indoor_navi_reaching_poi_with_distance, String.format(Locale.TAIWAN, "%.1f", Double.valueOf(b3)));
            } else {
                switch (turnImg) {
                    case R.mipmap.turn_front_left /* 2131689515 */:
                        turnMeters = fragment.getString(R.string.indoor_navi_go) + " " + String.format(Locale.TAIWAN, "%.1f", Double.valueOf(b3)) + " " + fragment.getString(R.string.indoor_navi_turn_meters) + ", " + fragment.getString(R.string.indoor_navi_turn_left_front);
                        break;
                    case R.mipmap.turn_front_right /* 2131689520 */:
                        turnMeters = fragment.getString(R.string.indoor_navi_go) + " " + String.format(Locale.TAIWAN, "%.1f", Double.valueOf(b3)) + " " + fragment.getString(R.string.indoor_navi_turn_meters) + ", " + fragment.getString(R.string.indoor_navi_turn_right_front);
                        break;
                    case R.mipmap.turn_left /* 2131689523 */:
                        turnMeters = fragment.getString(R.string.indoor_navi_go) + " " + String.format(Locale.TAIWAN, "%.1f", Double.valueOf(b3)) + " " + fragment.getString(R.string.indoor_navi_turn_meters) + ", " + fragment.getString(R.string.indoor_navi_turn_left);
                        break;
                    case R.mipmap.icon_right:
                        turnMeters = fragment.getString(R.string.indoor_navi_go) + " " + String.format(Locale.TAIWAN, "%.1f", Double.valueOf(b3)) + " " + fragment.getString(R.string.indoor_navi_turn_meters) + ", " + fragment.getString(R.string.indoor_navi_turn_right);
                        break;
                    case R.mipmap.turn_left_rear /* 2131689525 */:
                        turnMeters = fragment.getString(R.string.indoor_navi_go) + " " + String.format(Locale.TAIWAN, "%.1f", Double.valueOf(b3)) + " " + fragment.getString(R.string.indoor_navi_turn_meters) + ", " + fragment.getString(R.string.indoor_navi_turn_left_rear);
                        break;
                    case R.mipmap.turn_right_rear /* 2131689526 */:
                        turnMeters = fragment.getString(R.string.indoor_navi_go) + " " + String.format(Locale.TAIWAN, "%.1f", Double.valueOf(b3)) + " " + fragment.getString(R.string.indoor_navi_turn_meters) + ", " + fragment.getString(R.string.indoor_navi_turn_right_rear);
                        break;
                    default:
                        turnMeters = "";
                        break;
                }
            }
            fragment.getActivity().runOnUiThread(new androidx.camera.camera2.internal.s_2(this, turnMeters, turnImg, 5));
            // The compass target is the closest current-floor route point found by the loop above.
            fragment.compassTarget.setLatitude(Double.parseDouble(fragment.navigationalRoute.getNavigationalRoutePOIs().get(closestIndex).getLatitude()));
            fragment.compassTarget.setLongitude(Double.parseDouble(fragment.navigationalRoute.getNavigationalRoutePOIs().get(closestIndex).getLongitude()));
        }
        // A check is scheduled only when none is pending and the route is not refreshing. It is
        // also needed only when there is no target, accuracy is not under normalSpacing, or the
        // user is 6 or more from targetLatLng.
        if (!fragment.rerouteScheduled && !fragment.isRouteRefreshing()) {
            LatLng currentLatLng = new LatLng(fragment.userLocation.getLatitude(), fragment.userLocation.getLongitude());
            if (fragment.targetLatLng == null || !(fragment.userLocation.getAccuracy() < Defaults.normalSpacing)
                    || !(Geometry.distance(currentLatLng, fragment.targetLatLng) < 6)) {
                // Setting the flag first keeps later runs from scheduling another NaviUpdateTask
                // (mode 5) before this one runs after 5000.
                fragment.rerouteScheduled = true;
                if (fragment.getActivity() != null) {
                    ((MainTabActivity) fragment.getActivity()).scheduleTask(new NaviUpdateTask(fragment, 5), 5000, 0);
                }
            }
        }
    }
}
