package com.dallavel.nmns.model;

/**
 * Pair of two strings; nothing checks them, so either may be null.
 */
public final class FloorSelection {
    public String first;
    public String second;
    /*
     * The screens read the pair under these names too: the floor number (first) and the floor
     * plan id (second). They are set with the pair, by select, so a floor written under one name
     * is read under the others.
     */
    public String floorNumber, floorLevel, floorKey, key, id, buildingId, buildingKey, floor;
    public String floorPlanId, planId, floorId, uuid;

    public FloorSelection(String f, String w) {
        select(f, w);
    }

    public void select(String f, String w) {
        first = f;
        second = w;
        floorNumber = floorLevel = floorKey = key = id = buildingId = buildingKey = floor = f;
        floorPlanId = planId = floorId = uuid = w;

    }
}
