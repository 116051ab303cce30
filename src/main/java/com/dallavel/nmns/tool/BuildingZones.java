package com.dallavel.nmns.tool;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.manager.MuseumDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util.SharedHelpers;

/**
 * Holds six building outlines and checks the user's last known location against them.
 */
public abstract class BuildingZones {
    public static final List firstZone;
    public static final List secondZone;
    public static final List thirdZone;
    public static final List fourthZone;
    public static final List fifthZone;
    public static final List sixthZone;

    // Every outline is built, but only the ones used by the zone checks are kept.
    static {
        new EmptyOutline();
        new EmptyOutline();
        new NmnsSiteOutline();
        new NmnsInnerOutlineSmall();
        new NmnsInnerOutlineMedium();
        new NmnsInnerOutlineLarge();
        new Nine21SmallOutline();
        new Nine21SiteOutline();
        new Nine21InnerOutline();
        new EmptyOutline();
        new EmptyOutline();
        new EmptyOutline();
        new EmptyOutline();
        firstZone = new FhkOverlayRectangle();
        secondZone = new OgBranchSquare();
        new EmptyOutline();
        thirdZone = new NmnsCampusSquare();
        fourthZone = new Nine21MuseumSquare();
        fifthZone = new CfppBranchSquare();
        sixthZone = new FhkParkSquare();
    }

    /**
     * Returns false when no location is known. Otherwise it tests the third, fourth, sixth and
     * fifth outlines in that order and stops at the first one that contains the point. The first
     * and second outlines are never tested here.
     */
    public static boolean isInAnyZone() {
        Location location = MuseumDataManager.getInstance().previousUserLocation;
        // The result is discarded, and the call is null-tolerant, so it runs before the null check
        // without failing.
        Objects.toString(location);
        if (location == null)
            return false;
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        boolean test = SharedHelpers.isInside(point, (ArrayList) thirdZone);

        if (!test)
            test = SharedHelpers.isInside(point, (ArrayList) fourthZone);
        if (!test)
            test = SharedHelpers.isInside(point, (ArrayList) sixthZone);
        if (!test)
            test = SharedHelpers.isInside(point, (ArrayList) fifthZone);

        return test;
    }

    /**
     * Picks the outline that matches the current building id. For any other id the list stays
     * empty, and the final test runs on an empty outline.
     */
    public static boolean isInZoneForType() {
        Location location = MuseumDataManager.getInstance().previousUserLocation;
        if (location == null)
            return false;
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        ArrayList zones = new ArrayList();
        // The switch throws if currentBuildingId is null.
        switch (MuseumDataManager.getInstance().currentBuildingId) {
            case "2":
                zones.addAll(thirdZone);
                break;
            case "3":
                zones.addAll(secondZone);
                break;
            case "8":
                zones.addAll(fourthZone);
                break;
            case "9":
                zones.addAll(sixthZone);
                break;
            case "10":
                zones.addAll(fifthZone);
                break;
        }
        return SharedHelpers.isInside(point, zones);
    }
}
