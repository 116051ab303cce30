/*
 * Passes every call straight through to the one MuseumDataManager instance, renaming its members
 * for callers that speak of buildings and floors by "oid". The three nested enums give each branch
 * a display name, an analytics abbreviation and a building id, each returned by toString. The
 * class has no fields beyond its singleton, so any number of calls to getInstance() behave alike,
 * and a value written here is read back through MuseumDataManager and the other way round.
 */
package com.dallavel.nmns.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.dallavel.nmns.model.SendUserLocationResponse;
import com.dallavel.nmns.model.beacon.AllBeaconData;
import com.dallavel.nmns.model.building.AllBuildings;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback;

import java.util.List;
import java.util.Map;

/**
 * The cached museum data under the names the group, beacon and calendar code uses (buildings and
 * floors by "oid"). It holds no data of its own: every member reads or writes the one
 * MuseumDataManager, so both views stay the same.
 */
public final class DataCacheManager {

    /** Branch names as the buildings response gives them. */
    public enum BUILDINGNAME {
        /**
         * toString returns this stored text rather than the constant's name, so each constant can
         * be used directly where the branch's name string is expected.
         */
        NMNS("\u570b\u7acb\u81ea\u7136\u79d1\u5b78\u535a\u7269\u9928"),
        NINE21("921\u5730\u9707\u6559\u80b2\u5712\u5340"),
        FHK("\u9cf3\u51f0\u8c37\u9ce5\u5712\u751f\u614b\u5712\u5340"),
        CFPP("\u8eca\u7c60\u57d4\u65b7\u5c64\u4fdd\u5b58\u5712\u5340"),
        OG("\u9d3b\u5716\u6e2c\u8a66\u5927\u6a13");

        private final String value;

        BUILDINGNAME(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /** Branch abbreviations used in analytics item names. */
    public enum BUILDINGABB {
        /**
         * NINE21 spells out the digits because a Java identifier cannot start with one; its value
         * is still "921".
         */
        NMNS("nmns"), NINE21("921"), FHK("fhk"), CFPP("cfpp"), OG("og");

        private final String value;

        BUILDINGABB(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /** Building ids as the buildings response gives them. */
    public enum BUILDINGID {
        /**
         * The constants are declared in a different order from the other two enums, so ordinals do
         * not line up: OG has ordinal 1 here but 4 in BUILDINGNAME. Match constants across the
         * enums by name, not by ordinal.
         */
        NMNS("2"), OG("3"), NINE21("8"), FHK("9"), CFPP("10");

        private final String value;

        BUILDINGID(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private static DataCacheManager instance;

    /**
     * Created on the first call; since the object holds no state, it does not matter which call
     * creates it.
     */
    public static DataCacheManager getInstance() {
        if (instance == null) {
            instance = new DataCacheManager();
        }
        return instance;
    }

    private static MuseumDataManager data() {
        return MuseumDataManager.getInstance();
    }

    public String getCurrentBuildingOid() {
        return data().currentBuildingId;
    }

    /**
     * Reads getBuildingUuid(), not currentBuildingId, so this getter and getCurrentBuildingOid can
     * return different values.
     */
    public String getCurrentFloorOid() {
        return data().getBuildingUuid();
    }

    public String getBuildingOid(String buildingName) {
        return data().getBuildingIdByName(buildingName);
    }

    public String getFloorOid(String buildingOid, String floorNumber) {
        return data().getFloorPlanIdByBuildingAndNumber(buildingOid, floorNumber);
    }

    public BuildingFloors getBuildingFloors(Context context, String buildingOid) {
        return data().loadBuildingFloors(context, buildingOid);
    }

    public Map getAllBuildingFloors() {
        return data().getBuildingFloorsMap();
    }

    public BuildingFloor getFloor(Context context, String buildingOid, String floorOid) {
        return data().getFloorByPlanId(context, buildingOid, floorOid);
    }

    public BuildingFloor getFloorByOid(Context context, String floorOid) {
        return data().getFloorForId(context, floorOid);
    }

    public void setAllBuildings(AllBuildings buildings) {
        data().setAllBuildings(buildings);
    }

    public String getDeviceId() {
        return data().getDeviceId();
    }

    public NotificationManager getNotificationManager() {
        return data().notificationManager;
    }

    /**
     * Returns the data manager's array itself, so any change to its elements is seen by every
     * other reader.
     */
    public AllBeaconData[] getAllBeaconData() {
        return data().beaconData;
    }

    public void cacheTimeTable(String key, TimeTableFeedback feedback) {
        data().setTimeTableFeedback(key, feedback);
    }

    public TimeTableFeedback getCachedTimeTable(String key) {
        return data().getTimeTableFeedback(key);
    }

    public SendUserLocationResponse getLastGroupResponse() {
        return data().sendUserLocationResponse;
    }

    /**
     * Writes the data manager's field directly, so the next reader of either class gets this
     * response.
     */
    public void setLastGroupResponse(SendUserLocationResponse response) {
        data().sendUserLocationResponse = response;
    }

    public boolean isInRegion() {
        return data().inFloorPlan;
    }

    /**
     * Region state is stored as the data manager's inFloorPlan flag.
     */
    public void setInRegion(boolean inRegion) {
        data().inFloorPlan = inRegion;
    }

    public List getCustomGuideExhibits() {
        return data().selectedExhibits;
    }

    /**
     * Stores the list reference, not a copy, so later changes to the caller's list show up in the
     * data manager too.
     */
    public void setCustomGuideExhibits(List exhibits) {
        data().selectedExhibits = exhibits;
    }
}
