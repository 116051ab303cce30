/*
 * Decides whether the user's last stored location lies inside fixed geographic zones. A static
 * initializer fills the zone lists once, when the class is initialized, before either check reads
 * them. isInAnyZone walks a fixed sequence of four zones, while isInZoneForType tests only the
 * zone tied to the current building id. Both read their inputs from the MuseumDataManager
 * singleton and leave the point-in-zone decision to SharedHelpers.isInside.
 */
package com.dallavel.nmns.tool;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.manager.MuseumDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util.SharedHelpers;

public abstract class BuildingZones {
    /**
     * The zone fields use the raw List type and are assigned once in the static block; final stops
     * reassignment but not changes to the lists' contents.
     */
    public static final List fhkBuildingZone;
    public static final List ogZone;
    public static final List nmnsZone;
    public static final List nine21Zone;
    public static final List cfppZone;
    public static final List fhkParkZone;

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
        fhkBuildingZone = new FhkOverlayRectangle();
        ogZone = new OgBranchSquare();
        new EmptyOutline();
        nmnsZone = new NmnsCampusSquare();
        nine21Zone = new Nine21MuseumSquare();
        cfppZone = new CfppBranchSquare();
        fhkParkZone = new FhkParkSquare();
    }

    /**
     * Returns false when no location is known. Otherwise it tests the NMNS, 921, FHK park and CFPP
     * zones in that order and stops at the first one that contains the point. The FHK building
     * and OG zones are never tested here.
     */
    public static boolean isInAnyZone() {
        Location location = MuseumDataManager.getInstance().previousUserLocation;
        Objects.toString(location);
        if (location == null)
            return false;
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        // Each later test runs only while test is still false. For example, a point inside
        // nine21Zone alone gives false here and true at the next test, so the FHK park and CFPP
        // tests are skipped; a point in no zone runs all four.
        boolean test = SharedHelpers.isInside(point, nmnsZone);

        if (!test)
            test = SharedHelpers.isInside(point, nine21Zone);
        if (!test)
            test = SharedHelpers.isInside(point, fhkParkZone);
        if (!test)
            test = SharedHelpers.isInside(point, cfppZone);

        return test;
    }

    public static boolean isInZoneForType() {
        Location location = MuseumDataManager.getInstance().previousUserLocation;
        if (location == null)
            return false;
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        // A new list is filled on each call, so isInside receives a copy of the chosen zone rather
        // than the shared static list.
        ArrayList zones = new ArrayList();
        // Switching on a String throws NullPointerException if currentBuildingId is null. An id
        // outside the five cases leaves zones empty, so isInside gets an empty list. Example: id
        // "8" copies nine21Zone, and only that zone is tested.
        switch (MuseumDataManager.getInstance().currentBuildingId) {
            case "2":
                zones.addAll(nmnsZone);
                break;
            case "3":
                zones.addAll(ogZone);
                break;
            case "8":
                zones.addAll(nine21Zone);
                break;
            case "9":
                zones.addAll(fhkParkZone);
                break;
            case "10":
                zones.addAll(cfppZone);
                break;
        }
        return SharedHelpers.isInside(point, zones);
    }
}
