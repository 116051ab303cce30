/*
 * Holds one floor read from JSON: identifiers, a centre point, two corner coordinates and its POI
 * array. The filtering getters each build a list from pois by skipping type 101 and matching one
 * category code. The OutdoorOnly variants also keep only POIs whose intoShow is "N". Most of these
 * lists are built on the first call and cached in fields, so they reflect pois as it was at that
 * moment. The two offset-point getters shift the stored corners by about 5 metres through
 * getSquarePoint and cache the results in transient fields.
 */
package com.dallavel.nmns.model.building;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.dallavel.nmns.tool.DeviceTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import poi.PoiItem;

public class BuildingFloor implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("plan_id")
    private String floorPlanId;
    @SerializedName("number")
    private String number;
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;
    @SerializedName("order")
    private String order;
    @SerializedName("is_map")
    private String isMap;
    @SerializedName("tr_lat")
    private double trLatitude;
    @SerializedName("tr_lng")
    private double trLongitude;
    @SerializedName("bl_lat")
    private double blLatitude;
    @SerializedName("bl_lng")
    private double blLongitude;
    @SerializedName("pois")
    private POI[] pois;

    public double getBlLatitude() {
        return blLatitude;
    }

    public double getBlLongitude() {
        return blLongitude;
    }

    /**
     * Computed on the first call from the bottom-left corner and kept. Because the cache field is
     * transient, it is null after deserialization and is rebuilt on the next call.
     */
    @Nullable
    public LatLng getBlOffsetPoint() {
        if (mBlOffsetPoint == null) {
            mBlOffsetPoint = getSquarePoint(getBlLatitude(), getBlLongitude(), KEY_BOTTOM_LEFT_POINT);
        }
        return mBlOffsetPoint;
    }

    /**
     * Transient, so Java serialization and Gson's default handling both skip it.
     */
    private transient LatLng mBlOffsetPoint;
    /**
     * Selector values for getSquarePoint; any other value makes it return null.
     */
    private final int KEY_TOP_RIGHT_POINT = 5;
    private final int KEY_BOTTOM_LEFT_POINT = 6;

    /**
     * Keeps category 91 POIs that are not type 101. The contains check relies on POI's equals, so
     * a POI that appears twice in pois is listed once. The list is cached after the first call.
     */
    public List<POI> getClassShowPOIList() {
        if (mClassPOIList != null) {
            return mClassPOIList;
        }
        mClassPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 91) {
                continue;
            }
            if (!mClassPOIList.contains(poi)) {
                mClassPOIList.add(poi);
            }
        }
        return mClassPOIList;
    }

    /**
     * Uses the same filter as getClassShowPOIList and also requires intoShow to be "N". Each POI
     * reaching that check must have a non-null intoShow, since equals is called on it. The result
     * is cached in its own field.
     */
    public List<POI> getClassShowPOIListOutdoorOnly() {
        if (mClassOutdoorPOIList != null) {
            return mClassOutdoorPOIList;
        }
        mClassOutdoorPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 91) {
                continue;
            }
            String intoShow = poi.getIntoShow();
            if (intoShow.equals("N")) {
                if (!mClassOutdoorPOIList.contains(poi)) {
                    mClassOutdoorPOIList.add(poi);
                }
            }
        }
        return mClassOutdoorPOIList;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Keeps category 92 POIs that are not type 101, deduplicated and cached after the first call.
     */
    public List<POI> getExpoGroupShowPOIList() {
        if (mExpoGroupPOIList != null) {
            return mExpoGroupPOIList;
        }
        mExpoGroupPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 92) {
                continue;
            }
            if (!mExpoGroupPOIList.contains(poi)) {
                mExpoGroupPOIList.add(poi);
            }
        }
        return mExpoGroupPOIList;
    }

    /**
     * Not cached: each call wraps the category 87 POIs (excluding type 101) in new PoiItem
     * objects. addedPois records the POIs already wrapped, so duplicates in pois produce one item.
     */
    public List<PoiItem> getExpoPOIList() {
        List<PoiItem> expoPoiActors = new ArrayList<>();
        List<POI> addedPois = new ArrayList<>();
        for (POI poi : pois) {
            final int category = poi.getPOICategory();
            final int type = poi.getPOIType();
            if (type == 101 || category != 87) {
                continue;
            }
            if (!addedPois.contains(poi)) {
                addedPois.add(poi);
                expoPoiActors.add(new PoiItem(poi));
            }
        }
        return expoPoiActors;
    }

    /**
     * Selects the same POIs as getExpoPOIList, but returns the POIs themselves and caches the
     * list.
     */
    public List<POI> getExpoShowPOIList() {
        if (mExpoPOIList != null) {
            return mExpoPOIList;
        }
        mExpoPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 87) {
                continue;
            }
            if (!mExpoPOIList.contains(poi)) {
                mExpoPOIList.add(poi);
            }
        }

        return mExpoPOIList;
    }

    /**
     * Keeps category 87 POIs, excluding type 101, whose intoShow is "N"; the list is cached
     * separately from getExpoShowPOIList.
     */
    public List<POI> getExpoShowPOIListOutdoorOnly() {
        if (mExpoOutdoorPOIList != null) {
            return mExpoOutdoorPOIList;
        }
        mExpoOutdoorPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 87) {
                continue;
            }
            String intoShow = poi.getIntoShow();
            if (intoShow.equals("N")) {
                if (!mExpoOutdoorPOIList.contains(poi)) {
                    mExpoOutdoorPOIList.add(poi);
                }
            }
        }
        return mExpoOutdoorPOIList;
    }

    public String getFloorPlanId() {
        return floorPlanId;
    }

    public String getId() {
        return id;
    }

    public String getIsMap() {
        return isMap;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOrder() {
        return order;
    }

    public POI[] getPois() {
        return pois;
    }

    /**
     * Keeps category 88 POIs that are not type 101, deduplicated and cached after the first call.
     */
    public List<POI> getServiceShowPOIList() {
        if (mServicePOIList != null) {
            return mServicePOIList;
        }
        mServicePOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 88) {
                continue;
            }
            if (!mServicePOIList.contains(poi)) {
                mServicePOIList.add(poi);
            }
        }
        return mServicePOIList;
    }

    /**
     * Keeps category 88 POIs, excluding type 101, whose intoShow is "N"; the list is cached in
     * mServiceOutdoorOnlyPOIList.
     */
    public List<POI> getServiceShowPOIListOutdoorOnly() {
        if (mServiceOutdoorOnlyPOIList != null) {
            return mServiceOutdoorOnlyPOIList;
        }
        mServiceOutdoorOnlyPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 88) {
                continue;
            }
            String intoShow = poi.getIntoShow();
            if (intoShow.equals("N")) {
                if (!mServiceOutdoorOnlyPOIList.contains(poi)) {
                    mServiceOutdoorOnlyPOIList.add(poi);
                }
            }
        }
        return mServiceOutdoorOnlyPOIList;
    }

    /**
     * Unlike the other getters, this one never returns early. Every call rescans pois and appends
     * any non-101 POI not already in the list, so the list only grows. For example, a first call
     * on [a, b] gives [a, b]; after setPois([b, c]) the next call gives [a, b, c].
     */
    public List<POI> getShouldShowPOIList() {
        if (mAllShopsList == null) {
            mAllShopsList = new ArrayList<>();
        }
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            if (type == 101) {
                continue;
            }
            if (!mAllShopsList.contains(poi)) {
                mAllShopsList.add(poi);
            }
        }
        return mAllShopsList;
    }

    /**
     * Returns null when no POI has the type "map_text".
     */
    public List<POI> getTextPOIs() {
        return getTypePOIs("map_text");
    }

    /**
     * Keeps category 90 POIs that are not type 101, deduplicated and cached after the first call.
     */
    public List<POI> getTheaterShowPOIList() {
        if (mTheaterPOIList != null) {
            return mTheaterPOIList;
        }
        mTheaterPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 90) {
                continue;
            }
            if (!mTheaterPOIList.contains(poi)) {
                mTheaterPOIList.add(poi);
            }
        }
        return mTheaterPOIList;
    }

    /**
     * Keeps category 90 POIs, excluding type 101, whose intoShow is "N"; the list is cached in
     * mTheaterOutdoorPOIList.
     */
    public List<POI> getTheaterShowPOIListOutdoorOnly() {
        if (mTheaterOutdoorPOIList != null) {
            return mTheaterOutdoorPOIList;
        }
        mTheaterOutdoorPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 90) {
                continue;
            }
            String intoShow = poi.getIntoShow();
            if (intoShow.equals("N")) {
                if (!mTheaterOutdoorPOIList.contains(poi)) {
                    mTheaterOutdoorPOIList.add(poi);
                }
            }
        }
        return mTheaterOutdoorPOIList;
    }

    public double getTrLatitude() {
        return trLatitude;
    }

    public double getTrLongitude() {
        return trLongitude;
    }

    /**
     * Built from the top-right corner and cached in the same way as the bottom-left point.
     */
    @Nullable
    public LatLng getTrOffsetPoint() {
        if (mTrOffsetPoint == null) {
            mTrOffsetPoint = getSquarePoint(getTrLatitude(), getTrLongitude(), KEY_TOP_RIGHT_POINT);
        }
        return mTrOffsetPoint;
    }

    /**
     * Shifts the given point to one corner of a box about 5 metres out in each axis. The latitude
     * shift is the same everywhere, while the longitude shift grows with latitude.
     */
    @Nullable
    private LatLng getSquarePoint(double lat, double lng, int type) {
        DeviceTools.getInstance();
        // 定義半徑約5公尺之方框
        final int r = 6371; // earth's mean radius in km
        // 0.005 km divided by the earth radius in km gives 5 metres as an angle in radians.
        // Dividing by 12742, which is twice 6371, gives half that angle for the formula below.
        final double radius = 0.005 / r, halfRadius = 0.005 / 12742;
        // 0.005 / 6371 ≈ 7.85e-7 rad, which is about 4.50e-5 degrees, or roughly 5 m north or
        // south at any latitude.
        double laOffset = radius * 180.0 / Math.PI;
        double sin = Math.sin(halfRadius);
        DeviceTools.getInstance();
        // Angular width of 5 m along the parallel: 2·asin(sin(θ/2)/cos(lat)). At latitude 0 this
        // equals θ. At latitude 60°, cos is 0.5, so the result is about 2θ, roughly 9.0e-5 degrees
        // after conversion.
        double lnOffset = Math.asin(sin / Math.cos(lat * Math.PI / 180.0)) * 2.0;
        DeviceTools.getInstance();
        lnOffset = lnOffset * 180.0 / Math.PI;

        // The top-right corner adds both offsets and the bottom-left corner subtracts them, so the
        // two corners span about 10 m a side around the point.
        if (type == KEY_TOP_RIGHT_POINT) { // top right corner
            return new LatLng(lat + laOffset, lng + lnOffset);
        } else if (type == KEY_BOTTOM_LEFT_POINT) { // bottom left corner
            return new LatLng(lat - laOffset, lng - lnOffset);
        }
        return null;
    }

    private transient LatLng mTrOffsetPoint;

    /**
     * Keeps category 89 POIs that are not type 101, deduplicated and cached after the first call.
     */
    public List<POI> getTrafficShowPOIList() {
        if (mTrafficPOIList != null) {
            return mTrafficPOIList;
        }
        mTrafficPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 89) {
                continue;
            }
            if (!mTrafficPOIList.contains(poi)) {
                mTrafficPOIList.add(poi);
            }
        }
        return mTrafficPOIList;
    }

    /**
     * Keeps category 89 POIs, excluding type 101, whose intoShow is "N"; the list is cached in
     * mTrafficIntoShowPOIList.
     */
    public List<POI> getTrafficShowPOIListOutdoorOnly() {
        if (mTrafficIntoShowPOIList != null) {
            return mTrafficIntoShowPOIList;
        }
        mTrafficIntoShowPOIList = new ArrayList<>();
        for (POI poi : pois) {
            final int type = poi.getPOIType();
            final int category = poi.getPOICategory();
            if (type == 101 || category != 89) {
                continue;
            }
            String intoShow = poi.getIntoShow();
            if (intoShow.equals("N")) {
                if (!mTrafficIntoShowPOIList.contains(poi)) {
                    mTrafficIntoShowPOIList.add(poi);
                }
            }
        }
        return mTrafficIntoShowPOIList;
    }

    /**
     * On the first call with a non-empty pois, groups every POI by its type string in one pass;
     * later calls only look up the map. It returns null for a type that has no POIs. For example,
     * types [map_text, shop, map_text] give map_text → [p0, p2] and shop → [p1]. If pois is empty
     * the map stays empty, so the loop runs again on every call.
     */
    public List<POI> getTypePOIs(String type) {
        // the map is filled once for all types
        if (!mTypePOIList.isEmpty()) {
            return mTypePOIList.get(type);
        }
        for (POI p : pois) {
            String t = p.getType();
            // A list is created for the first POI of each type; putting it back again for later
            // POIs of that type is harmless.
            List<POI> it = mTypePOIList.get(t);
            if (it == null) {
                it = new ArrayList<>();
            }
            it.add(p);
            mTypePOIList.put(t, it);
        }
        return mTypePOIList.get(type);
    }

    public void setBlLatitude(double blLatitude) {
        this.blLatitude = blLatitude;
    }

    public void setBlLongitude(double blLongitude) {
        this.blLongitude = blLongitude;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFloorPlanId(String floorPlanId) {
        this.floorPlanId = floorPlanId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMap(String isMap) {
        this.isMap = isMap;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Cached lists and the type map keep what was built from the earlier array; only
     * getShouldShowPOIList and getExpoPOIList scan the new one.
     */
    public void setPois(POI[] pois) {
        this.pois = pois;
    }

    public void setTrLatitude(double trLatitude) {
        this.trLatitude = trLatitude;
    }

    public void setTrLongitude(double trLongitude) {
        this.trLongitude = trLongitude;
    }

    /**
     * Maps a type string to the POIs of that type, filled by getTypePOIs.
     */
    private Map<String, List<POI>> mTypePOIList = new HashMap<>();
    /**
     * Lazy caches for the filtering getters, where null means the list is not built yet;
     * mAllShopsList is the list that getShouldShowPOIList keeps growing.
     */
    private List<POI> mAllShopsList,
            mClassPOIList, mClassOutdoorPOIList,
            mExpoGroupPOIList, mExpoOutdoorPOIList,
            mExpoPOIList,
            mServicePOIList, mServiceOutdoorOnlyPOIList,
            mTheaterPOIList, mTheaterOutdoorPOIList,
            mTrafficPOIList, mTrafficIntoShowPOIList;
}
