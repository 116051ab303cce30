/*
 * Holds one shared, mutable cache of building, floor, content and map state that the app's screens
 * read and write through the single instance from getInstance. Building lists and per-building
 * floor data are loaded lazily: on a miss, the getters start a background thread and return null,
 * so callers must cope with null and ask again later. Lookups between building ids, c-ids, names,
 * floor plan ids and floor numbers search the loaded data first and fall back to fixed tables when
 * nothing is loaded. News, banners and guides are stored under an explicit key but read back under
 * currentKey, and floor POI lists are read back under currentFloorKey. The members in the last
 * part mostly forward to the earlier ones under other names, beside shared location, floor and
 * route state.
 */
package com.dallavel.nmns.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import poi.PoiItem;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.alrirex.android.sdk.IALocation;
import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.homepage.HallInfo;
import com.dallavel.nmns.homepage.InfoData;
import com.dallavel.nmns.homepage.TrafficInfo;
import com.dallavel.nmns.model.ArGuiderEntity;
import com.dallavel.nmns.model.calendar_activity.ActivityFeedback;
import com.dallavel.nmns.model.selections.GetLinkFeedback;
import com.dallavel.nmns.model.ArScanInfoFeedback;
import com.dallavel.nmns.model.FloorSelection;
import com.dallavel.nmns.model.SendUserLocationResponse;
import com.dallavel.nmns.model.UserQRCodeFeedback;
import com.dallavel.nmns.model.beacon.AllBeaconData;
import com.dallavel.nmns.model.building.AllBuildings;
import com.dallavel.nmns.model.building.Building;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.BuildingFloors;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback;
import com.dallavel.nmns.model.event.Schedule;
import com.dallavel.nmns.model.event.SimpleEventData;
import com.dallavel.nmns.model.geo_fence.AllGeoFenceData;
import com.dallavel.nmns.model.guide.CustomGuideCategory;
import com.dallavel.nmns.model.guide.GuideExhibit;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.model.guide.TimeGuide;
import com.dallavel.nmns.model.guide.VoiceGuide;
import com.dallavel.nmns.model.news_and_activity.BannerFeedback;
import com.dallavel.nmns.model.news_and_activity.NewsData;
import com.dallavel.nmns.model.user_info.visit_history.VisitDateHistory;
import com.dallavel.nmns.tool.DeviceTools;
import com.dallavel.nmns.evvivo_ar.SimpleArActivity;
import com.dallavel.nmns.evvivo_ar.SimpleGeoArActivity;
import com.dallavel.nmns.evvivo_ar.advanced.ArchitectViewExtensionActivity;
import com.dallavel.nmns.evvivo_ar.util.SampleCategory;
import com.dallavel.nmns.evvivo_ar.util.SampleData;
import com.evvivo.common.camera.CameraSettings;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsHelper;
import sample.SampleDataBuilder;

/**
 * Nearly every field is public and mutable, and most maps are raw HashMaps created on first use,
 * so only the casts in the getters keep the element types. A value of the wrong type stored under
 * a key fails with ClassCastException when it is read, not when it is written.
 */
public class AppDataStore {

    /**
     * The one shared instance, built on the first getInstance call; it is a public static, so code
     * that reads it directly before that call sees null.
     */
    public static AppDataStore instance;
    /**
     * Static, so it outlives the instance; setTimeTableFeedback adds to it only for the key "all",
     * filing each feedback under its own getDate() value.
     */
    public static HashMap<String, TimeTableFeedback> timeTableFeedbacksByDate;
    /**
     * getDeviceId reads preferences through this context, so it has to be assigned before the
     * first device-id read; a null context there is passed on to PrefsHelper as is.
     */
    public static Context appContext;
    /**
     * Fixed coordinates handed out by getBuildingLatLng and getBuildingCenter; the east and west
     * pair are also exposed further down as the overlay corners, as the same LatLng objects.
     */
    public static final LatLng nmnsLatLng = new LatLng(24.157183D, 120.666039D);
    public static final LatLng nine21LatLng = new LatLng(24.04230059125526D, 120.69962029999999D);
    public static final LatLng fhkLatLng = new LatLng(23.729968484790348D, 120.79213200000004D);
    public static final LatLng cfppLatLng = new LatLng(23.794746626389927D, 120.71157298650814D);
    public static final LatLng ogLatLng = new LatLng(25.0804234D, 121.5645269D);
    public static final LatLng fhkEastLatLng = new LatLng(23.733035D, 120.799828D);
    public static final LatLng fhkWestLatLng = new LatLng(23.727242D, 120.790082D);
    /**
     * Static map from building id to that building's BuildingFloors, shared by all code in the
     * process; setBuildingFloorsMap writes it and every floor lookup here reads it, and a building
     * absent from it makes those lookups return their not-found value.
     */
    public static Map buildingFloorsByKey = new HashMap<>();
    public Location previousUserLocation;
    public Location userLocation;
    public AllBuildings allBuildings;
    /**
     * Route polylines on the map; removePolylines calls remove on each value before emptying it,
     * and getPolylinesMap creates the map when first asked.
     */
    public HashMap routePolylines;
    /**
     * Emptied by clearMarkers together with the markers; getItemList creates it on first use.
     */
    public List itemList;
    /**
     * POI lists per floor key; setPoiListsByKey stores a copy of each list, getPoisForCurrentKey
     * reads the entry for currentFloorKey, and clearMarkers empties the whole map.
     */
    public HashMap poiListsByKey;
    /**
     * Values are lists of Marker; clearMarkers walks every list, removes each marker from the map
     * and then empties this map.
     */
    public HashMap markersByKey;
    /**
     * Built once by getDefaultBuildingInfo from the building current at that moment and returned
     * unchanged afterwards, even after the building changes, unless it is set back to null.
     */
    public FloorSelection defaultBuildingInfo;
    /**
     * Cached by getBuildingUuid once it holds a non-empty value; getUserCurrentFloorPlanId and its
     * aliases read it through that getter.
     */
    public String buildingUuid;
    public HashMap listsByKey;
    /**
     * Filled by putCallback and putPoiItem with POI items under their POI ids; a second put under
     * the same id replaces the first.
     */
    public HashMap poiItemsById;
    /**
     * Two-level map from building id to an inner map from key to list; putListByBuildingAndKey
     * builds the inner maps and getNestedList reads them.
     */
    public HashMap listsByBuildingAndKey;
    public HashMap secondaryListsByBuildingAndKey;
    /**
     * Timetables under free keys; setTimeTableFeedback also copies entries stored under "all" into
     * the static by-date map.
     */
    public HashMap timeTableFeedbackByKey;
    public HashMap unusedRMap;
    public FloorSelection secondaryBuildingInfo;
    public AllGeoFenceData[] geoFenceData;
    /**
     * The banner, news, fallback-news, theme, time, custom-category and voice guide maps share one
     * pattern: the setters take the key as a parameter, while the getters read the entry for
     * currentKey.
     */
    public HashMap bannerFeedbackByKey;
    public HashMap newsByKey;
    public HashMap newsFallbackByKey;
    public com.google.gson.Gson gson;
    public SendUserLocationResponse sendUserLocationResponse;
    public VisitDateHistory[] visitDateHistories;
    public HashMap themeGuidesByKey;
    public HashMap timeGuidesByKey;
    public HashMap customGuideCategoriesByKey;
    public HashMap<String, Object> voiceGuidesByKey;
    /**
     * AR guider entries by c-id, read through getArGuider, which returns null while this map is
     * null.
     */
    public HashMap<String, ArGuiderEntity> arGuidersByCid;
    public UserQRCodeFeedback qrCodeFeedback;
    public Bitmap[] bitmaps;
    /**
     * Cache for getSampleCategories; once set, even to an empty list after a parse error, the
     * asset is not read again.
     */
    public ArrayList sampleCategories;
    public ArScanInfoFeedback arScanInfoFeedback;
    public HashMap placeholderMap;
    public AllBeaconData[] beaconData;

    public boolean enabled = false;
    public float defaultOffset = 0.0F;
    public String deviceId = null;

    /**
     * Key that the banner, news and guide getters look up; changing it switches all of those
     * getters to another stored set at once.
     */
    public String currentKey = "1";

    /**
     * Id of the selected building; getFloorPlanIdByNumber, isFloorInCurrentBuilding,
     * getBuildingUuid and getDefaultBuildingInfo all key on it, and setBuildingId writes it.
     */
    public String currentBuildingId = "2";

    /**
     * Starts as the name and abbreviation that setBuildingId assigns for building "2", matching
     * the default currentBuildingId.
     */
    public String buildingName = DataCacheManager.BUILDINGNAME.NMNS.toString();

    public String buildingAbbreviation = DataCacheManager.BUILDINGABB.NMNS.toString();

    public int emergencyPoiCode = -1;
    public int indexI = -1;
    public int newsNaviApId = -1;
    public Bundle savedBundle = null;
    public int expoNaviApId = -1;
    public Bundle argumentsBundle = null;
    public Schedule schedule = null;
    public int indexO = -1;
    public int indexP = -1;
    public String exhibitGroupKey = "exh_group";
    public int exhibitNaviPoiId = -1;
    public Bundle simpleArBundle = null;
    public Bundle geoArBundle = null;
    public Bundle architectBundle = null;
    public int indexZ = -1;
    public IALocation alriRexLocation = null;
    public boolean navigationActive = false;
    /**
     * Floor key for getPoisForCurrentKey; getCurrentFloorKey turns a null here into "1", but
     * getPoisForCurrentKey reads the field directly, so a null there looks up the null key.
     */
    public String currentFloorKey = "1";
    /**
     * Hall data used by setBuildingId and the id lookups when allBuildings is missing, and
     * preferred over allBuildings in getBuildingNameById.
     */
    public InfoData infoData = null;
    public TrafficInfo[] trafficInfos = null;
    public HallInfo[] hallInfos = null;
    public HashMap unusedBitmapMap = null;
    /**
     * Bitmaps by key; getBitmapByKey creates the map when null and returns null for an absent key.
     */
    public HashMap bitmapsByKey = null;
    public NotificationManager notificationManager = null;
    public SimpleEventData simpleEventData = null;
    /**
     * Starts as an empty list rather than null, so callers can add to it without a null check.
     */
    public List eventList = new ArrayList<>();

    /**
     * Creates the instance lazily as a MuseumDataManager, a type that must be assignable to
     * AppDataStore; the null check and the assignment are not under a lock.
     */
    public static AppDataStore getInstance() {
        if (instance == null) {
            instance = new MuseumDataManager();
        }
        return instance;
    }

    /**
     * Scans every loaded building, floor and POI and returns the first POI whose id equals the
     * argument. Buildings are visited in HashMap order, so when POIs in two buildings share an id,
     * which one wins is not fixed. Returns null when nothing matches or no floors are loaded, and
     * never starts a load.
     */
    public static POI findPoiById(String id) {
        for (BuildingFloors floors : (Collection<BuildingFloors>) buildingFloorsByKey.values()) {
            for (BuildingFloor floor : floors.getData()) {
                for (POI poi : floor.getPois()) {
                    if (poi.getId().equals(id)) {
                        return poi;
                    }
                }
            }
        }
        return null;
    }

    public static TimeTableFeedback getTimeTableFeedbackByDate(String date) {
        // The map is created here so that a read before any write returns null rather than
        // throwing; the date must be the same string that TimeTableFeedback.getDate() returned
        // when the entry was stored.
        if (timeTableFeedbacksByDate == null) {
            timeTableFeedbacksByDate = new HashMap<>();
        }
        return (TimeTableFeedback) timeTableFeedbacksByDate.get(date);
    }

    /**
     * Returns a per-building constant, or 0.0 for any other id; unlike getZoomForId it calls
     * equals on the argument, so a null id throws NullPointerException. getMapBearing and
     * getDefaultBearing return this same value.
     */
    public static float getScaleFactor(String buildingId) {
        return buildingId.equals("2") ? 237.3F
                : buildingId.equals("8") ? 13.208992F
                : buildingId.equals("9") ? 1.341753F
                : buildingId.equals("10") ? 57.53428F : 0.0F;
    }

    // Map zoom level per building; 14 when the building is unknown
    public static float getZoomForId(String buildingId) {
        float zoom;
        if (buildingId != null) {
            switch (buildingId) {
                case "2":
                    zoom = 17.2F;
                    break;
                case "3":
                    zoom = 18.0F;
                    break;
                case "8":
                    zoom = 16.5F;
                    break;
                case "9":
                    zoom = 16.4F;
                    break;
                case "10":
                    zoom = 18.3F;
                    break;
                default:
                    zoom = 0.0F;
                    break;
            }
        } else {
            zoom = 0.0F;
        }
        // The switch uses 0.0 as a not-found marker that becomes 14; for example, "3" gives 18.0,
        // while "5" and null both end at 0.0 and so return 14.0.
        return zoom == 0.0F ? 14.0F : zoom;
    }

    /**
     * Created on first use and then returned as the live map, so markers put through it are the
     * ones clearMarkers later removes.
     */
    public final Map getMarkersMap() {
        if (markersByKey == null) {
            markersByKey = new HashMap<>();
        }
        return markersByKey;
    }

    /**
     * Searches every loaded building, not only the current one, and returns the number of the
     * first floor whose plan id matches; gives "" rather than null when nothing matches, unlike
     * the plan-id lookups below.
     */
    public final String getFloorNumberByPlanId(String floorPlanId) {
        Map allFloorsMap = getBuildingFloorsMap();
        if (allFloorsMap != null) {
            for (String buildingId : (Set<String>) allFloorsMap.keySet()) {
                BuildingFloors floorsData = (BuildingFloors) allFloorsMap.get(buildingId);
                if (floorsData != null) {
                    for (BuildingFloor floor : floorsData.getData()) {
                        if (floor.getFloorPlanId().equals(floorPlanId)) {
                            return floor.getNumber();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Looks only at currentBuildingId's floors and returns the plan id of its first floor with
     * that number; null when the number is null, the building's floors are not loaded, or no floor
     * matches.
     */
    public final String getFloorPlanIdByNumber(String floorNumber) {
        String floorPlanId = null;
        if (floorNumber == null) {
            return null;
        }
        Map allFloorsMap = getBuildingFloorsMap();
        if (allFloorsMap != null) {
            for (String buildingId : (Set<String>) allFloorsMap.keySet()) {
                if (!buildingId.equals(currentBuildingId)) {
                    continue;
                }
                for (BuildingFloor floor : ((BuildingFloors) allFloorsMap.get(buildingId)).getData()) {
                    if (floor.getNumber().equals(floorNumber)) {
                        floorPlanId = floor.getFloorPlanId();
                        // The break leaves only the floor loop; the other keys are still visited,
                        // but all of them fail the building check, so the first match stays the
                        // answer.
                        break;
                    }
                }
            }
        }
        return floorPlanId;
    }

    /**
     * Reads the map directly and so never starts a background load; null when either argument is
     * null, the building's floors are absent, or no floor has that number. For example, ("2", "1")
     * gives the plan id of building "2"'s floor numbered "1" once its floors are stored.
     */
    public final String getFloorPlanIdByBuildingAndNumber(String buildingId, String floorNumber) {
        String floorPlanId = null;
        if (buildingId != null && floorNumber != null) {
            BuildingFloors floorsData = (BuildingFloors) getBuildingFloorsMap().get(buildingId);
            if (floorsData != null) {
                for (BuildingFloor floor : floorsData.getData()) {
                    if (floor.getNumber().equals(floorNumber)) {
                        return floor.getFloorPlanId();
                    }
                }
                return floorPlanId;
            }
        }
        return floorPlanId;
    }

    public final Map getPolylinesMap() {
        if (routePolylines == null) {
            routePolylines = new HashMap<>();
        }
        return routePolylines;
    }

    /**
     * The cast is unchecked, so the list comes back with whatever elements setPoiListsByKey
     * stored; getNavigationPath returns the same entry, and both return null before any list is
     * stored.
     */
    public final List<LatLng> getPoisByKey(String key) {
        HashMap map = poiListsByKey;
        return map == null ? null : (List<LatLng>) map.get(key);
    }

    /**
     * Null both when the building has no inner map and when the inner map lacks the key; the outer
     * map is created here so that the read itself never throws.
     */
    public final List getNestedList(String buildingId, String key) {
        if (listsByBuildingAndKey == null) {
            listsByBuildingAndKey = new HashMap<>();
        }
        if (listsByBuildingAndKey.get(buildingId) == null) {
            return null;
        }
        return (List) ((Map) listsByBuildingAndKey.get(buildingId)).get(key);
    }

    /**
     * Fetches the floor through getFloorByPlanId and keeps the POIs of category 88 in floor order.
     * If the building's floors are not cached yet, that call starts a load and this returns an
     * empty list, so a caller sees the POIs only on a later call. The methods for categories 87,
     * 89, 90 and 91 work the same way.
     */
    public final ArrayList getPoisWithCategory88(FragmentActivity activity, String buildingId, String floorPlanId) {
        ArrayList list = new ArrayList<>();
        BuildingFloor floor = getFloorByPlanId(activity, buildingId, floorPlanId);
        if (floor != null) {
            for (int i = 0; i < floor.getPois().length; i++) {
                if (floor.getPois()[i].getPOICategory() == 88) {
                    list.add(floor.getPois()[i]);
                }
            }
        }
        return list;
    }

    public final ArrayList getPoisWithCategory90(FragmentActivity activity, String buildingId, String floorPlanId) {
        ArrayList list = new ArrayList<>();
        BuildingFloor floor = getFloorByPlanId(activity, buildingId, floorPlanId);
        if (floor != null) {
            for (int i = 0; i < floor.getPois().length; i++) {
                if (floor.getPois()[i].getPOICategory() == 90) {
                    list.add(floor.getPois()[i]);
                }
            }
        }
        return list;
    }

    /**
     * Null while no timetable has been stored; unlike the by-date read, this does not create the
     * map.
     */
    public final TimeTableFeedback getTimeTableFeedback(String key) {
        HashMap map = timeTableFeedbackByKey;
        return map == null ? null : (TimeTableFeedback) map.get(key);
    }

    public final ArrayList getPoisWithCategory89(FragmentActivity activity, String buildingId, String floorPlanId) {
        ArrayList list = new ArrayList<>();
        BuildingFloor floor = getFloorByPlanId(activity, buildingId, floorPlanId);
        if (floor != null) {
            for (int i = 0; i < floor.getPois().length; i++) {
                if (floor.getPois()[i].getPOICategory() == 89) {
                    list.add(floor.getPois()[i]);
                }
            }
        }
        return list;
    }

    /**
     * Never returns null: an unset floor key reads as "1".
     */
    public final String getCurrentFloorKey() {
        String key = currentFloorKey;
        return key == null ? "1" : key;
    }

    /**
     * Computed only while the cached value is null or empty. Once a building gives a non-empty
     * uuid, that value stays, so a later change of currentBuildingId does not change the result
     * unless buildingUuid is cleared. An id outside the table stores an empty value, which leaves
     * the check true, so the table is consulted again on the next call. The table matches the one
     * in getDefaultBuildingInfo.
     */
    public final String getBuildingUuid() {
        if (TextUtils.isEmpty(buildingUuid)) {
            String uuid;
            switch (currentBuildingId) {
                case "2":
                    uuid = "b8cac13c-a943-4b90-a990-747c41f86de0";
                    break;
                case "3":
                    uuid = "4793238f-4784-4c4e-b7f2-af71cd2344a2";
                    break;
                case "8":
                    uuid = "ccda35e2-edad-4361-bfd1-9c0415b3a8bd";
                    break;
                case "9":
                    uuid = "fhk_1f";
                    break;
                case "10":
                    uuid = "c8de2e15-75bf-486d-ad55-7b5fa3902b1e";
                    break;
                default:
                    uuid = "";
                    break;
            }
            buildingUuid = uuid;
        }
        return buildingUuid;
    }

    /**
     * Null before any POI list is stored; getPoiList returns the same value.
     */
    public final List getPoisForCurrentKey() {
        HashMap map = poiListsByKey;
        return map == null ? null : (List) map.get(currentFloorKey);
    }

    /**
     * Looks up currentKey, not a key argument: a banner stored with setBannerFeedback(b, "2")
     * comes back only while currentKey is "2". The news, guide and category getters below follow
     * the same rule and return null for a key with nothing stored.
     */
    public final BannerFeedback getBannerFeedback() {
        if (bannerFeedbackByKey == null) {
            bannerFeedbackByKey = new HashMap<>();
        }
        return (BannerFeedback) bannerFeedbackByKey.get(currentKey);
    }

    public final CustomGuideCategory[] getCustomGuideCategories() {
        if (customGuideCategoriesByKey == null) {
            customGuideCategoriesByKey = new HashMap<>();
        }
        return (CustomGuideCategory[]) customGuideCategoriesByKey.get(currentKey);
    }

    /**
     * Same result as getNews, from the same map.
     */
    public final NewsData[] getNewsData() {
        return getNews();
    }

    public final NewsData[] getNews() {
        if (newsByKey == null) {
            newsByKey = new HashMap<>();
        }
        return (NewsData[]) newsByKey.get(currentKey);
    }

    /**
     * Reads the set that setNewsFallback or setTopNewsList stored under the current key.
     */
    public final NewsData[] getNewsFallback() {
        if (newsFallbackByKey == null) {
            newsFallbackByKey = new HashMap<>();
        }
        String key = currentKey;
        Objects.toString(newsFallbackByKey.get(key));
        return (NewsData[]) newsFallbackByKey.get(currentKey);
    }

    public final ThemeGuide[] getThemeGuides() {
        if (themeGuidesByKey == null) {
            themeGuidesByKey = new HashMap<>();
        }
        return (ThemeGuide[]) themeGuidesByKey.get(currentKey);
    }

    public final TimeGuide[] getTimeGuides() {
        if (timeGuidesByKey == null) {
            timeGuidesByKey = new HashMap<>();
        }
        return (TimeGuide[]) timeGuidesByKey.get(currentKey);
    }

    /**
     * The map holds Object values, so this cast to VoiceGuide[] is where an entry of another type
     * fails, with ClassCastException.
     */
    public final VoiceGuide[] getVoiceGuides() {
        if (voiceGuidesByKey == null) {
            voiceGuidesByKey = new HashMap<>();
        }
        return (VoiceGuide[]) voiceGuidesByKey.get(currentKey);
    }

    /**
     * A null argument is ignored and the cached buildings stay. The field is assigned before the
     * post, so the cache holds the new list even if posting throws.
     */
    public final void setAllBuildings(AllBuildings buildings) {
        if (buildings == null) {
            return;
        }
        allBuildings = buildings;
        // The runnable, built from the buildings and the code 25, goes to DeviceTools.handler only
        // when AppDatabase has a database; otherwise only the in-memory field changes.
        if (AppDatabase.Companion.getDb() != null) {
            try {
                DeviceTools.handler.post(new androidx.activity.a_2(buildings, 25));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any list already stored under the key; getListByKey reads it back.
     */
    public final void putList(String key, List list) {
        if (listsByKey == null) {
            listsByKey = new HashMap<>();
        }
        listsByKey.put(key, list);
    }

    /**
     * Empties the item list, the markers and the floor POI lists together; it leaves the route
     * polylines alone, and clearCaches runs both.
     */
    public final void clearMarkers() {
        List list = itemList;
        if (list != null) {
            list.clear();
        }
        HashMap markers = markersByKey;
        if (markers != null) {
            Iterator iterator = markers.values().iterator();
            while (iterator.hasNext()) {
                // Each marker is removed from the map before the map of lists is cleared; clearing
                // first would drop the only references to markers that are still drawn.
                for (Marker marker : (List<Marker>) iterator.next()) {
                    marker.remove();
                }
            }
            markersByKey.clear();
        }
        HashMap pois = poiListsByKey;
        if (pois != null) {
            pois.clear();
        }
    }

    /**
     * Locks this instance's monitor, the same lock that getBuildingFloorsMap, getAllBuildings and
     * loadAllBuildings take, although the map itself is static; a later call for the same id
     * replaces the earlier floors.
     */
    public final synchronized void setBuildingFloorsMap(String buildingId, BuildingFloors floors) {
        buildingFloorsByKey.put(buildingId, floors);
    }

    public final void removePolylines() {
        HashMap polylines = routePolylines;
        if (polylines != null) {
            for (Polyline polyline : (Collection<Polyline>) polylines.values()) {
                polyline.remove();
            }
            for (String key : (Set<String>) routePolylines.keySet()) {
                ((Polyline) routePolylines.get(key)).remove();
            }
            // The map object is kept and emptied, so getPolylinesMap and getRoutePolylines keep
            // returning it.
            routePolylines.clear();
        }
    }

    /**
     * Sets both id fields, then finds the display name from allBuildings when loaded, else from
     * infoData's halls, else from the fixed table. The abbreviation comes only from a fixed table,
     * so an id outside it keeps the previous abbreviation while the name can become null. For
     * example, "3" with no data loaded sets buildingName to null and leaves the abbreviation as it
     * was. A null id throws at the abbreviation switch after the id fields are already set.
     */
    public final void setBuildingId(String buildingId) {
        currentBuildingId = buildingId;
        // The same building under the name the group maps read.
        this.buildingId = buildingId;
        AllBuildings buildings = allBuildings;
        InfoData info = infoData;
        String name = null;
        if (buildings != null) {
            for (Building building : buildings.getBuildings()) {
                if (building.getId().equals(buildingId)) {
                    name = building.getName();
                    break;
                }
            }
        } else if (info != null) {
            // This loop has no break, so the last hall with this id gives the name.
            for (HallInfo hallInfo : info.getHall_info()) {
                if (hallInfo.getABId().equals(buildingId)) {
                    name = hallInfo.getTitle();
                }
            }
        }
        if (name == null) {
            switch (buildingId) {
                case "2":
                    name = DataCacheManager.BUILDINGNAME.NMNS.toString();
                    break;
                case "8":
                    name = DataCacheManager.BUILDINGNAME.NINE21.toString();
                    break;
                case "9":
                    name = DataCacheManager.BUILDINGNAME.FHK.toString();
                    break;
                case "10":
                    name = DataCacheManager.BUILDINGNAME.CFPP.toString();
                    break;
                default:
                    break;
            }
        }
        buildingName = name;
        switch (buildingId) {
            case "2":
                buildingAbbreviation = DataCacheManager.BUILDINGABB.NMNS.toString();
                break;
            case "8":
                buildingAbbreviation = DataCacheManager.BUILDINGABB.NINE21.toString();
                break;
            case "9":
                buildingAbbreviation = DataCacheManager.BUILDINGABB.FHK.toString();
                break;
            case "10":
                buildingAbbreviation = DataCacheManager.BUILDINGABB.CFPP.toString();
                break;
            default:
                break;
        }
        // The museum under the name the tab log reads (TabChangeListener), whichever way it was picked.
        selectedBuildingAbbreviation = buildingAbbreviation;
    }

    /**
     * True only when the plan id belongs to a loaded floor of currentBuildingId, so it stays false
     * until that building's floors are stored.
     */
    public final boolean isFloorInCurrentBuilding(String floorPlanId) {
        Map allFloorsMap = getBuildingFloorsMap();
        if (allFloorsMap != null) {
            for (String buildingId : (Set<String>) allFloorsMap.keySet()) {
                if (buildingId == null || !buildingId.equals(currentBuildingId)) {
                    continue;
                }
                BuildingFloor[] data = ((BuildingFloors) allFloorsMap.get(buildingId)).getData();
                for (BuildingFloor floor : data) {
                    if (floor.getFloorPlanId().equals(floorPlanId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not show here; a null list throws
     * NullPointerException from the ArrayList constructor, and a second call for the same key
     * replaces the earlier list.
     */
    public final void setPoiListsByKey(String key, List pois) {
        if (poiListsByKey == null) {
            poiListsByKey = new HashMap<>();
        }
        ArrayList copy = new ArrayList<>(pois);
        poiListsByKey.put(key, copy);
    }

    // Searches every building except "3"
    public final boolean hasFloorPlanId(String floorPlanId) {
        Map allFloorsMap = getBuildingFloorsMap();
        if (allFloorsMap != null) {
            for (String buildingId : (Set<String>) allFloorsMap.keySet()) {
                if (buildingId.equals("3")) {
                    continue;
                }
                BuildingFloors floorsData = (BuildingFloors) allFloorsMap.get(buildingId);
                // Buildings whose floors entry is null are skipped; isFloorPlanRegion and
                // getFloorByRegion build on this check.
                if (floorsData != null) {
                    BuildingFloor[] data = floorsData.getData();
                    for (BuildingFloor floor : data) {
                        if (floor.getFloorPlanId().equals(floorPlanId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The inner map is created when absent and put back each time, so the first call for a
     * building sets it up and later calls add or replace keys in the same inner map.
     */
    public final void putListByBuildingAndKey(String buildingId, String key, ArrayList data) {
        if (listsByBuildingAndKey == null) {
            listsByBuildingAndKey = new HashMap<>();
        }
        Map buildingMap = (Map) listsByBuildingAndKey.get(buildingId);
        if (buildingMap == null) {
            buildingMap = new HashMap<>();
        }
        buildingMap.put(key, data);
        listsByBuildingAndKey.put(buildingId, buildingMap);
    }

    // Reads the AR sample list from the bundled models.json
    public final List getSampleCategories(Context context) {
        // A null context returns null without touching the cache.
        if (context == null) {
            return null;
        }
        // The asset is parsed only once; the result is cached and returned on every later call,
        // even when it is empty or partial.
        if (sampleCategories == null) {
            String json;
            try {
                InputStream stream = context.getAssets().open("evvivo_models/models.json");
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed read leaves no JSON text, so the array parse below throws
                // JSONException, the outer catch logs it, and an empty category list is cached.
                json = "";
            }
            ArrayList categories = new ArrayList<>();
            try {
                JSONArray categoryArray = new JSONArray(json);
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject categoryObject = categoryArray.getJSONObject(i);
                    String categoryName = categoryObject.getString("category_name");
                    JSONArray sampleArray = categoryObject.getJSONArray("samples");
                    ArrayList<SampleData> samples = new ArrayList<>();
                    for (int j = 0; j < sampleArray.length(); j++) {
                        JSONObject sampleObject = sampleArray.getJSONObject(j);
                        String name = sampleObject.getString("name");
                        String path = sampleObject.getString("path");
                        JSONArray featureArray = sampleObject.getJSONArray("requiredFeatures");

                        // Feature flags: geo 1, image 2, instant 4, object 8; all of them when none are listed
                        int features;
                        try {
                            // For example, ["geo", "object_tracking"] gives 1 | 8 = 9, and the geo
                            // bit then picks SimpleGeoArActivity below; an array holding only
                            // unknown names gives 0, not the all-features 15.
                            if (featureArray.length() > 0) {
                                features = 0;
                                for (int k = 0; k < featureArray.length(); k++) {
                                    switch (featureArray.getString(k)) {
                                        case "geo":
                                            features |= 1;
                                            break;
                                        case "image_tracking":
                                            features |= 2;
                                            break;
                                        case "instant_tracking":
                                            features |= 4;
                                            break;
                                        case "object_tracking":
                                            features |= 8;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else {
                                features = 15;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            features = 15;
                        }

                        // A sample missing name, path, requiredFeatures or startupConfiguration
                        // throws out of both loops; the outer catch then keeps only the categories
                        // already added, and the category being read is lost.
                        JSONObject startup = sampleObject.getJSONObject("startupConfiguration");

                        CameraSettings.CameraPosition position = null;
                        try {
                            // Only "back" and "front" are recognised; any other value, or no key,
                            // leaves position null, so the builder's cameraPosition is not set
                            // here.
                            if (startup.has("camera_position")) {
                                String value = startup.getString("camera_position");
                                if (value.equals("back")) {
                                    position = CameraSettings.CameraPosition.BACK;
                                } else if (value.equals("front")) {
                                    position = CameraSettings.CameraPosition.FRONT;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            position = null;
                        }

                        CameraSettings.CameraResolution resolution = null;
                        try {
                            if (startup.has("camera_resolution")) {
                                String value = startup.getString("camera_resolution");
                                // The same pattern applies to resolution: only "auto" and
                                // "sd_640x480" set it.
                                if (value.equals("auto")) {
                                    resolution = CameraSettings.CameraResolution.AUTO;
                                } else if (value.equals("sd_640x480")) {
                                    resolution = CameraSettings.CameraResolution.SD_640x480;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resolution = null;
                        }

                        boolean camera2Enabled = true;
                        try {
                            if (startup.has("camera_2_enabled")) {
                                // Boolean.valueOf gives true only for "true" in any letter case,
                                // so a value such as "yes" turns camera2 off, while a missing key
                                // leaves it on.
                                camera2Enabled = Boolean.valueOf(startup.getString("camera_2_enabled"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            camera2Enabled = true;
                        }

                        ArrayList extensions = null;
                        try {
                            // When the key is present the list is set even if it is empty, and a
                            // non-null list alone routes the sample to
                            // ArchitectViewExtensionActivity.
                            if (sampleObject.has("required_extensions")) {
                                JSONArray extensionArray = sampleObject.getJSONArray("required_extensions");
                                ArrayList found = new ArrayList<>();
                                for (int k = 0; k < extensionArray.length(); k++) {
                                    found.add(extensionArray.getString(k));
                                }
                                extensions = found;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            extensions = null;
                        }

                        // Extensions take priority over the geo bit; for example, features 9 with
                        // no extensions picks SimpleGeoArActivity, and features 6 picks
                        // SimpleArActivity.
                        Class activityClass = extensions != null ? ArchitectViewExtensionActivity.class
                                : (features & 1) == 1 ? SimpleGeoArActivity.class : SimpleArActivity.class;
                        SampleDataBuilder builder = new SampleDataBuilder(name, path);
                        builder.activityClass = activityClass;
                        if (extensions != null) {
                            builder.requiredExtensions = extensions;
                        }
                        builder.requiredFeatures = features;
                        if (position != null) {
                            builder.cameraPosition = position;
                        }
                        if (resolution != null) {
                            builder.cameraResolution = resolution;
                        }
                        builder.camera2Enabled = camera2Enabled;
                        samples.add(new SampleData(builder, 0));
                    }
                    categories.add(new SampleCategory(samples, categoryName));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sampleCategories = categories;
        }
        return sampleCategories;
    }

    /**
     * Same structure as putListByBuildingAndKey, kept in a separate map.
     */
    public final void putSecondaryListByBuildingAndKey(String buildingId, String key, ArrayList data) {
        if (secondaryListsByBuildingAndKey == null) {
            secondaryListsByBuildingAndKey = new HashMap<>();
        }
        Map buildingMap = (Map) secondaryListsByBuildingAndKey.get(buildingId);
        if (buildingMap == null) {
            buildingMap = new HashMap<>();
        }
        buildingMap.put(key, data);
        secondaryListsByBuildingAndKey.put(buildingId, buildingMap);
    }

    /**
     * Returns the static map itself, not a copy, so writes through it are seen by every caller.
     */
    public final synchronized Map getBuildingFloorsMap() {
        return buildingFloorsByKey;
    }

    /**
     * Same as putPoiItem; a second call with the same key replaces the item.
     */
    public final void putCallback(String key, PoiItem value) {
        if (poiItemsById == null) {
            poiItemsById = new HashMap<>();
        }
        poiItemsById.put(key, value);
    }

    /**
     * Gives the same result as loadAllBuildings, so it can also return null and start a load.
     */
    public final synchronized AllBuildings getAllBuildings() {
        return loadAllBuildings();
    }

    /**
     * Every key stores under timeTableFeedbackByKey, and only "all" also files the feedback by its
     * date. For example, ("all", feedback dated D) becomes readable through
     * getTimeTableFeedbackByDate(D), while ("week", same feedback) does not. A null feedback under
     * "all" is stored by key but not by date.
     */
    public final void setTimeTableFeedback(String key, TimeTableFeedback data) {
        if (timeTableFeedbackByKey == null) {
            timeTableFeedbackByKey = new HashMap<>();
        }
        timeTableFeedbackByKey.put(key, data);
        if (key.equals("all")) {
            if (timeTableFeedbacksByDate == null) {
                timeTableFeedbacksByDate = new HashMap<>();
            }
            if (data != null) {
                String date = data.getDate();
                timeTableFeedbacksByDate.put(date, data);
            }
        }
    }

    // Returns the cached buildings, or starts loading them and returns null
    public final synchronized AllBuildings loadAllBuildings() {
        AllBuildings buildings = allBuildings;
        if (buildings != null) {
            return buildings;
        }
        // Each call made while allBuildings is still null starts another thread, with a runnable
        // built from this instance and the code 24; nothing here tracks a load already running.
        new Thread(new androidx.activity.a_2(this, 24)).start();
        return null;
    }

    /**
     * Takes the feedback first and the key second, the reverse of putList.
     */
    public final void setBannerFeedback(BannerFeedback feedback, String key) {
        if (bannerFeedbackByKey == null) {
            bannerFeedbackByKey = new HashMap<>();
        }
        bannerFeedbackByKey.put(key, feedback);
    }

    /**
     * Creates the map lazily and returns null for an absent key.
     */
    public final Bitmap getBitmapByKey(String key) {
        if (bitmapsByKey == null) {
            bitmapsByKey = new HashMap<>();
        }
        return (Bitmap) bitmapsByKey.get(key);
    }

    /**
     * A non-null array is stored as a shallow copy, so replacing elements of the caller's array
     * later does not change the stored one, although the element objects are shared.
     */
    public final void setCustomGuideCategories(CustomGuideCategory[] list, String key) {
        if (customGuideCategoriesByKey == null) {
            customGuideCategoriesByKey = new HashMap<>();
        }
        if (list == null) {
            customGuideCategoriesByKey.put(key, list);
        } else {
            customGuideCategoriesByKey.put(key, (CustomGuideCategory[]) Arrays.copyOf(list, list.length));
        }
    }

    /**
     * A null array is stored as is under the given key. Non-null data goes under the given key as
     * a shallow copy.
     */
    public final void setNews(NewsData[] data, String key) {
        if (data == null) {
            if (newsByKey == null) {
                newsByKey = new HashMap<>();
            }
            newsByKey.put(key, data);
        } else {
            NewsData[] copy = Arrays.copyOf(data, data.length);
            if (newsByKey == null) {
                newsByKey = new HashMap<>();
            }
            newsByKey.put(key, copy);
        }
    }

    /**
     * Looks in allBuildings first (which may start a load), then infoData's halls, then the fixed
     * table. For example, "8" with no data loaded returns "2", the inverse of
     * getBuildingIdForCId's table. An id outside the table with no data gives null, and a null id
     * that reaches the table throws.
     */
    public final String getCIdByBuildingId(String buildingId) {
        AllBuildings buildings = loadAllBuildings();
        InfoData info = infoData;
        String cId = null;
        if (buildings != null) {
            for (Building building : buildings.getBuildings()) {
                building.getId();
                building.getName();
                if (building.getId().equals(buildingId)) {
                    cId = building.getC_Id();
                    break;
                }
            }
        } else if (info != null) {
            for (HallInfo hallInfo : info.getHall_info()) {
                hallInfo.getABId();
                hallInfo.getTitle();
                if (hallInfo.getABId().equals(buildingId)) {
                    cId = hallInfo.getCId();
                    break;
                }
            }
        }
        if (cId == null) {
            switch (buildingId) {
                case "2":
                    return "1";
                case "3":
                    return "5";
                case "8":
                    return "2";
                case "9":
                    return "3";
                case "10":
                    return "4";
                default:
                    break;
            }
        }
        return cId;
    }

    /**
     * Same rule as setNews: null goes under key as is, a copy goes under key.
     */
    public final void setNewsFallback(NewsData[] data, String key) {
        if (data == null) {
            if (newsFallbackByKey == null) {
                newsFallbackByKey = new HashMap<>();
            }
            newsFallbackByKey.put(key, data);
        } else {
            NewsData[] copy = Arrays.copyOf(data, data.length);
            if (newsFallbackByKey == null) {
                newsFallbackByKey = new HashMap<>();
            }
            newsFallbackByKey.put(key, copy);
        }
    }

    /**
     * Follows the same copy rule as setCustomGuideCategories.
     */
    public final void putThemeGuides(ThemeGuide[] data, String key) {
        if (themeGuidesByKey == null) {
            themeGuidesByKey = new HashMap<>();
        }
        if (data == null) {
            themeGuidesByKey.put(key, data);
        } else {
            themeGuidesByKey.put(key, (ThemeGuide[]) Arrays.copyOf(data, data.length));
        }
    }

    /**
     * Goes through loadBuildingFloors, so a building whose floors are not cached gives null and
     * starts a background load.
     */
    public final BuildingFloor getFloorByPlanId(Context context, String buildingId, String floorPlanId) {
        BuildingFloors buildingFloors = loadBuildingFloors(context, buildingId);
        if (buildingFloors != null) {
            for (BuildingFloor buildingFloor : buildingFloors.getData()) {
                if (buildingFloor.getFloorPlanId().equals(floorPlanId)) {
                    return buildingFloor;
                }
            }
        }
        return null;
    }

    /**
     * Follows the same copy rule as setCustomGuideCategories.
     */
    public final void setTimeGuides(TimeGuide[] data, String key) {
        if (timeGuidesByKey == null) {
            timeGuidesByKey = new HashMap<>();
        }
        if (data == null) {
            timeGuidesByKey.put(key, data);
        } else {
            timeGuidesByKey.put(key, (TimeGuide[]) Arrays.copyOf(data, data.length));
        }
    }

    /**
     * The building id comes from the floors already loaded; for an unknown plan id it is null, and
     * loadBuildingFloors is then asked for a null building, which misses the cache and starts a
     * load for it.
     */
    public final BuildingFloor getFloorForId(Context context, String floorPlanId) {
        return getFloorByPlanId(context, getBuildingKeyByPlanId(floorPlanId), floorPlanId);
    }

    // Returns the cached floors, or starts loading them and returns null
    public final BuildingFloors getBuildingFloorsForBuilding(Context context, String buildingId) {
        return loadBuildingFloors(context, buildingId);
    }

    /**
     * On a miss, each call starts a new thread running a FeedbackSaveTask for this instance,
     * context and building id, and returns null at once; repeated calls before the floors arrive
     * start repeated tasks.
     */
    public final BuildingFloors loadBuildingFloors(Context context, String buildingId) {
        Map floorsMap = buildingFloorsByKey;
        if (floorsMap != null && floorsMap.get(buildingId) != null) {
            return (BuildingFloors) buildingFloorsByKey.get(buildingId);
        }
        new Thread(new FeedbackSaveTask(this, context, buildingId)).start();
        return null;
    }

    /**
     * Tries allBuildings (trimming the id), then infoData's halls, then a table of fixed names,
     * with "-1" marking not found at every stage; in the halls the last matching title wins,
     * because that loop has no break.
     */
    public final String getBuildingIdByName(String buildingName) {
        AllBuildings buildingsList = loadAllBuildings();
        InfoData info = infoData;
        String buildingId;
        found:
        {
            if (buildingsList != null) {
                for (Building building : buildingsList.getBuildings()) {
                    if (building.getName().equals(buildingName)) {
                        buildingId = building.getId().trim();
                        break found;
                    }
                }
                buildingId = "-1";
            } else if (info != null) {
                HallInfo[] hallInfos = info.getHall_info();
                buildingId = "-1";
                for (HallInfo hallInfo : hallInfos) {
                    if (hallInfo.getTitle().equals(buildingName)) {
                        buildingId = hallInfo.getABId();
                    }
                }
            } else {
                buildingId = "-1";
            }
        }
        // The table runs only on the "-1" marker, so an id found in loaded data is never replaced;
        // a name found neither in the data nor in the table comes back as "-1", not null.
        if (buildingId.equals("-1")) {
            switch (buildingName) {
                case "921\u5730\u9707\u6559\u80b2\u5712\u5340":
                    buildingId = "8";
                    break;
                case "\u570b\u7acb\u81ea\u7136\u79d1\u5b78\u535a\u7269\u9928":
                    buildingId = "2";
                    break;
                case "\u8eca\u7c60\u57d4\u65b7\u5c64\u4fdd\u5b58\u5712\u5340":
                    buildingId = "10";
                    break;
                case "\u9cf3\u51f0\u8c37\u9ce5\u5712\u751f\u614b\u5712\u5340":
                    buildingId = "9";
                    break;
                case "\u9d3b\u5716\u6e2c\u8a66\u5927\u6a13":
                    buildingId = "3";
                    break;
                default:
                    break;
            }
        }
        return buildingId;
    }

    /**
     * Looks in allBuildings, then infoData, then a fixed table mapping 1 to 2, 2 to 8, 3 to 9, 4
     * to 10 and 5 to 3, the inverse of getCIdByBuildingId's table. An unknown c-id with no data
     * gives null.
     */
    public final String getBuildingIdForCId(String cId) {
        AllBuildings buildings = loadAllBuildings();
        InfoData info = infoData;
        String buildingId = null;
        if (buildings != null) {
            for (Building building : buildings.getBuildings()) {
                if (building.getC_Id().equals(cId)) {
                    buildingId = building.getId();
                    break;
                }
            }
        } else if (info != null) {
            for (HallInfo hallInfo : info.getHall_info()) {
                if (hallInfo.getCId().equals(cId)) {
                    buildingId = hallInfo.getABId();
                    break;
                }
            }
        }
        if (buildingId == null) {
            switch (cId) {
                case "1":
                    return "2";
                case "2":
                    return "8";
                case "3":
                    return "9";
                case "4":
                    return "10";
                case "5":
                    return "3";
                default:
                    break;
            }
        }
        return buildingId;
    }

    /**
     * Returns the id of the first building, in map order, whose floors contain the plan id, or
     * null. The check at the top of the loop ends the scan on the pass after a match, and the
     * final return covers a match in the last building.
     */
    public final String getBuildingKeyByPlanId(String floorPlanId) {
        Map allFloorsMap = getBuildingFloorsMap();
        String buildingKey = null;
        if (allFloorsMap != null) {
            for (String key : (Set<String>) allFloorsMap.keySet()) {
                if (!TextUtils.isEmpty(buildingKey)) {
                    return buildingKey;
                }
                BuildingFloors floorsData = (BuildingFloors) allFloorsMap.get(key);
                if (floorsData == null) {
                    continue;
                }
                for (BuildingFloor floor : floorsData.getData()) {
                    floor.getFloorPlanId();
                    if (floor.getFloorPlanId().equals(floorPlanId)) {
                        buildingKey = key;
                        break;
                    }
                }
            }
            return buildingKey;
        }
        return buildingKey;
    }

    /**
     * Compares the name from getBuildingNameById with the BUILDINGNAME strings, so when infoData
     * supplies a title in another language or wording nothing matches and the result is null;
     * getBuildingCenter matches by id instead.
     */
    public final LatLng getBuildingLatLng(String buildingId) {
        String name = getBuildingNameById(buildingId);
        LatLng latLng = null;
        if (name != null) {
            if (name.equals(DataCacheManager.BUILDINGNAME.NMNS.toString())) {
                latLng = nmnsLatLng;
            } else if (name.equals(DataCacheManager.BUILDINGNAME.NINE21.toString())) {
                latLng = nine21LatLng;
            } else if (name.equals(DataCacheManager.BUILDINGNAME.FHK.toString())) {
                latLng = fhkLatLng;
            } else if (name.equals(DataCacheManager.BUILDINGNAME.CFPP.toString())) {
                latLng = cfppLatLng;
            } else if (name.equals(DataCacheManager.BUILDINGNAME.OG.toString())) {
                latLng = ogLatLng;
            }
        }
        return latLng;
    }

    public final String getBuildingNameForId(String buildingId) {
        return getBuildingNameById(buildingId);
    }

    /**
     * Prefers infoData's halls over allBuildings, the reverse of setBuildingId. loadAllBuildings
     * is still called first, so a missing building list starts a load even when the halls answer.
     */
    public final String getBuildingNameById(String buildingId) {
        AllBuildings buildings = loadAllBuildings();
        InfoData info = infoData;
        String name = null;
        if (info != null) {
            for (HallInfo hallInfo : info.getHall_info()) {
                String language = Locale.getDefault().getLanguage();
                // The loop does not stop at a match, so a later hall with the same id replaces the
                // name.
                if (hallInfo.getABId().equals(buildingId)) {
                    name = hallInfo.getTitle();
                    // An empty title in the device language falls back to the Chinese title, then the Japanese one
                    switch (language) {
                        // Worked cases: "en" with an empty English title and a non-empty getTitle
                        // gives getTitle; "ja" with a non-empty Japanese title gives that title,
                        // and with an empty one keeps getTitle; any other language keeps getTitle
                        // through the default continue.
                        case "en":
                            if (hallInfo.getTitleEn() != null && hallInfo.getTitleEn().length() > 0) {
                                name = hallInfo.getTitleEn();
                                continue;
                            }
                        case "zh":
                            if (hallInfo.getTitle() != null && hallInfo.getTitle().length() > 0) {
                                name = hallInfo.getTitle();
                                continue;
                            }
                            break;
                        case "ja":
                            break;
                        default:
                            continue;
                    }
                    if (hallInfo.getTitleJp() != null && hallInfo.getTitleJp().length() > 0) {
                        name = hallInfo.getTitleJp();
                    }
                }
            }
        } else if (buildings != null) {
            for (Building building : buildings.getBuildings()) {
                if (building.getId().equals(buildingId)) {
                    name = building.getName();
                    break;
                }
            }
        }
        // Unlike setBuildingId's table, this one covers "3", which gets the OG name.
        if (name == null) {
            switch (buildingId) {
                case "2":
                    name = DataCacheManager.BUILDINGNAME.NMNS.toString();
                    break;
                case "3":
                    name = DataCacheManager.BUILDINGNAME.OG.toString();
                    break;
                case "8":
                    name = DataCacheManager.BUILDINGNAME.NINE21.toString();
                    break;
                case "9":
                    name = DataCacheManager.BUILDINGNAME.FHK.toString();
                    break;
                case "10":
                    name = DataCacheManager.BUILDINGNAME.CFPP.toString();
                    break;
                default:
                    break;
            }
        }
        return name;
    }

    public final ArrayList getPoisWithCategory91(FragmentActivity activity, String buildingId, String floorPlanId) {
        ArrayList list = new ArrayList<>();
        BuildingFloor floor = getFloorByPlanId(activity, buildingId, floorPlanId);
        if (floor != null) {
            for (int i = 0; i < floor.getPois().length; i++) {
                if (floor.getPois()[i].getPOICategory() == 91) {
                    list.add(floor.getPois()[i]);
                }
            }
        }
        return list;
    }

    /**
     * Creates the map when needed, so an absent key gives null rather than an exception.
     */
    public final List getListByKey(String key) {
        if (listsByKey == null) {
            listsByKey = new HashMap<>();
        }
        return (List) listsByKey.get(key);
    }

    public final List getItemList() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    /**
     * The uuid is chosen from currentBuildingId at the first call only and paired with floor "1";
     * later building changes return the same selection unless defaultBuildingInfo is cleared.
     */
    public final FloorSelection getDefaultBuildingInfo() {
        if (defaultBuildingInfo == null) {
            String uuid;
            switch (currentBuildingId) {
                case "2":
                    uuid = "b8cac13c-a943-4b90-a990-747c41f86de0";
                    break;
                case "3":
                    uuid = "4793238f-4784-4c4e-b7f2-af71cd2344a2";
                    break;
                case "8":
                    uuid = "ccda35e2-edad-4361-bfd1-9c0415b3a8bd";
                    break;
                case "9":
                    uuid = "fhk_1f";
                    break;
                case "10":
                    uuid = "c8de2e15-75bf-486d-ad55-7b5fa3902b1e";
                    break;
                default:
                    uuid = "";
                    break;
            }
            defaultBuildingInfo = new FloorSelection("1", uuid);
        }
        return defaultBuildingInfo;
    }

    /**
     * The first read is cached even when it is the empty default, so an id saved to preferences
     * afterwards is not picked up by this instance.
     */
    public final String getDeviceId() {
        if (deviceId == null) {
            PrefsHelper.getInstance();
            Context context = appContext;
            deviceId = PrefsHelper.getStringPreferenceOrDefault(context, "device_id", "");
        }
        return deviceId;
    }

    public final ArrayList getPoisWithCategory87(FragmentActivity activity, String buildingId, String floorPlanId) {
        ArrayList list = new ArrayList<>();
        BuildingFloor floor = getFloorByPlanId(activity, buildingId, floorPlanId);
        if (floor != null) {
            for (int i = 0; i < floor.getPois().length; i++) {
                if (floor.getPois()[i].getPOICategory() == 87) {
                    list.add(floor.getPois()[i]);
                }
            }
        }
        return list;
    }

    /*
     * Below: the members the screens call under other names than the ones above (each hands on
     * to the member above it names), and the map state (user location, selected floor, route)
     * the screens share.
     */

    public static final LatLng FHK_LOCATION = fhkLatLng;
    /**
     * Aliases of the coordinate constants above; each holds the same LatLng object, not a copy.
     */
    public static final LatLng fhkCenter = fhkLatLng;
    /** South-west and north-east corners of the bird park's overlay. */
    public static final LatLng fhkOverlayCorner = fhkWestLatLng;
    public static final LatLng fhkOverlayOppositeCorner = fhkEastLatLng;
    public static final LatLng fhkOverlayCorner1 = fhkWestLatLng;
    public static final LatLng fhkOverlayCorner2 = fhkEastLatLng;
    /** Timetables kept by date while the calendar pages are open. */
    public static HashMap timeTableCache;

    /**
     * Written by setBuildingId together with currentBuildingId.
     */
    public String buildingId = "2";
    /**
     * Updated by setCurrentBuildingId; setBuildingId alone does not write these two.
     */
    public String currentBuildingName = DataCacheManager.BUILDINGNAME.NMNS.toString();
    public String currentBuildingKey = "2";
    public String currentCId = "1";
    public String currentCid = "1";
    public String currentSelectedCId = "1";
    public String linkCid = "1";
    public String uuid = "";
    public String selectedFloorKey;
    public String selectedBuildingAbbreviation = DataCacheManager.BUILDINGABB.NMNS.toString();
    public FloorSelection selectedFloor;
    public FloorSelection currentFloorSelection;
    public Location currentLocation;
    public Location lastLocation;
    public Location previousLocation;
    public Location outsideLocation;
    public Location floorPlanLocation;
    public Location defaultLocation;
    public Location entranceLocation;
    public IALocation lastIaLocation;
    public List<LatLng> buildingArea;
    public List routeLocations;
    /**
     * Starts empty rather than null.
     */
    public List<GuideExhibit> selectedExhibits = new ArrayList<>();
    public boolean usingDefaultLocation;
    public boolean indoorPositioning;
    public boolean isIndoor;
    public boolean inFloorPlan;
    /**
     * Starts as true.
     */
    public boolean onMainFloor = true;
    public int locationMode;
    public int locateMode;
    public int guideMode;
    public int scheduleAction;
    public int schedulePlaceIndex;
    /** How the schedule place is walked to (0 to a POI, 1 to a place without one). */
    public int navigationType = -1;
    /** The selections' link answers by branch uuid. */
    public HashMap<String, GetLinkFeedback> linkFeedbackMap;
    /** Activity details by activity id. */
    public HashMap<String, ActivityFeedback> activityFeedbackMap;
    public int selectedPoiId = -1;
    public int selectedApId = -1;
    public Object visitHistoryRequest;
    /** Region ids (floor plans) the positioning has entered, in order. */
    public final List<String> visitedRegions = new ArrayList<>();
    /**
     * Emptied, not replaced, by clearRouteMap; getRouteMarkers creates it when null.
     */
    public HashMap routeMarkers;
    /**
     * Keyed by floor and plan id joined with an underscore; see setCategoryItems.
     */
    public HashMap categoryItems;
    /**
     * Lists per building id; getBuildingItems hands back a fresh empty list for an absent id.
     */
    public HashMap buildingItems;
    public HashMap auxLists;
    public HashMap<String, Object> linkFeedbacks;
    public HashMap<String, Object> exhhallFeedbacks;

    /**
     * Static alias of getTimeTableFeedbackByDate.
     */
    public static TimeTableFeedback getStoredTimeTableFeedback(String date) {
        return getTimeTableFeedbackByDate(date);
    }

    public static float getDefaultZoom(String buildingId) {
        return getZoomForId(buildingId);
    }

    /**
     * Returns getScaleFactor's per-building constant, as getDefaultBearing does.
     */
    public static float getMapBearing(String buildingId) {
        return getScaleFactor(buildingId);
    }

    public static float getDefaultBearing(String buildingId) {
        return getScaleFactor(buildingId);
    }

    /** Whether the maps follow the visitor's indoor fix (userLocation): the one flag, navigationActive, under its readers' names. */
    public boolean getUseUserLocation() {
        return navigationActive;
    }

    /**
     * This getter, getHasUserLocation and getIndoorMode return the same flag as
     * getUseUserLocation.
     */
    public boolean getUserLocationAvailable() {
        return navigationActive;
    }

    public boolean getHasUserLocation() {
        return navigationActive;
    }

    public boolean getIndoorMode() {
        return navigationActive;
    }

    /** For callers holding the instance (Kotlin cannot reach the static through it). */
    public float getScaleFactor(Object buildingId) {
        // String.valueOf makes the argument a String, so this call resolves to the static String
        // overload rather than back to this method; a null argument becomes "null", which falls to
        // 0.0.
        return getScaleFactor(String.valueOf(buildingId));
    }

    public float getZoomForId(Object buildingId) {
        // Same pattern; a null argument becomes "null" and ends at the default zoom of 14.
        return getZoomForId(String.valueOf(buildingId));
    }

    public void setCurrentBuildingId(String id) {
        // setBuildingId runs first, so buildingName is already updated when it is copied into
        // currentBuildingName.
        setBuildingId(id);
        currentBuildingKey = id;
        currentBuildingName = buildingName;
    }

    public void setDefaultOffset(float offset) {
        defaultOffset = offset;
    }

    public void setExpoNaviApId(int index) {
        expoNaviApId = index;
    }

    public void setArgumentsBundle(Bundle bundle) {
        argumentsBundle = bundle;
    }

    public IALocation getAlriRexLocation() {
        return alriRexLocation;
    }

    public void setAlriRexLocation(IALocation location) {
        alriRexLocation = location;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location location) {
        currentLocation = location;
    }

    /** The device id that the requests send, shown in the settings. */
    public String getUuid() {
        return getDeviceId();
    }

    /**
     * Runs clearMarkers first (markers, item list and POI lists), then removePolylines, then
     * clearRouteMap for route markers and points.
     */
    public void clearCaches() {
        clearMarkers();
        removePolylines();
        clearRouteMap();
    }

    public void clearRouteMap() {
        // Only empties these collections; unlike clearMarkers, it calls remove on none of the
        // entries.
        if (routeMarkers != null) {
            routeMarkers.clear();
        }
        if (routeLocations != null) {
            routeLocations.clear();
        }
    }

    public Map getRouteMarkers() {
        if (routeMarkers == null) {
            routeMarkers = new HashMap<>();
        }
        return routeMarkers;
    }

    public Map getRoutePolylines() {
        return getPolylinesMap();
    }

    /**
     * Can return null; unlike getRouteMarkers, it does not create the list.
     */
    public List getRoutePoints() {
        return routeLocations;
    }

    public Map getExhibitMarkers() {
        return getMarkersMap();
    }

    /**
     * Returns the live map, or null before the first news read or write.
     */
    public HashMap getNewsByKey() {
        return newsByKey;
    }

    public Bitmap getBitmap(String key) {
        return getBitmapByKey(key);
    }

    /**
     * Reads by currentFloorKey, not by a key argument, unlike putPoiList.
     */
    public List getPoiList() {
        return getPoisForCurrentKey();
    }

    public void putPoiList(String key, List pois) {
        setPoiListsByKey(key, pois);
    }

    /** A floor's POI item by the POI's id, as putCallback keeps it. */
    public void putPoiItem(String poiId, PoiItem item) {
        putCallback(poiId, item);
    }

    public void putNestedList(String buildingId, String key, ArrayList data) {
        putListByBuildingAndKey(buildingId, key, data);
    }

    public void putSecondaryList(String buildingId, String key, ArrayList data) {
        putSecondaryListByBuildingAndKey(buildingId, key, data);
    }

    public List getCategoryItems(String floor, String floorPlanId) {
        // For example, floor "B1" with plan "p7" is stored as "B1_p7"; a null part becomes the
        // text "null" in the key.
        return categoryItems == null ? null : (List) categoryItems.get(floor + "_" + floorPlanId);
    }

    public void setCategoryItems(String floor, String floorPlanId, List items) {
        if (categoryItems == null) {
            categoryItems = new HashMap<>();
        }
        categoryItems.put(floor + "_" + floorPlanId, items);
    }

    public List getBuildingItems(String buildingId) {
        if (buildingItems == null) {
            buildingItems = new HashMap<>();
        }
        // An absent id gets a new empty list that is not stored, so adding to it does not persist;
        // lists must be stored with setBuildingItems.
        List items = (List) buildingItems.get(buildingId);
        return items == null ? new ArrayList() : items;
    }

    public void setBuildingItems(String buildingId, List items) {
        if (buildingItems == null) {
            buildingItems = new HashMap<>();
        }
        buildingItems.put(buildingId, items);
    }

    public List getNavigationPath(String floorNumber) {
        return getPoisByKey(floorNumber);
    }

    public ArGuiderEntity getArGuider(String cId) {
        return arGuidersByCid == null ? null : arGuidersByCid.get(cId);
    }

    public List getSampleCategoriesList(Context context) {
        return getSampleCategories(context);
    }

    /**
     * The cast is unchecked; the list holds the SampleCategory objects built in
     * getSampleCategories, and is null when the context is null.
     */
    public List<com.dallavel.nmns.evvivo_ar.util.SampleCategory> loadSampleCategories(Context context) {
        return (List<com.dallavel.nmns.evvivo_ar.util.SampleCategory>) getSampleCategories(context);
    }

    public void putTimeTableFeedback(String key, TimeTableFeedback feedback) {
        setTimeTableFeedback(key, feedback);
    }

    public void putNews(NewsData[] data, String key) {
        setNews(data, key);
    }

    public void putNewsFallback(NewsData[] data, String key) {
        setNewsFallback(data, key);
    }

    /**
     * setNewsList writes the same map as setNews and putNews; setTopNewsList below writes the
     * fallback map, as setNewsFallback does.
     */
    public void setNewsList(NewsData[] data, String key) {
        setNews(data, key);
    }

    public void setTopNewsList(NewsData[] data, String key) {
        setNewsFallback(data, key);
    }

    public void putBannerFeedback(BannerFeedback feedback, String key) {
        setBannerFeedback(feedback, key);
    }

    public void putCustomGuideCategories(CustomGuideCategory[] list, String key) {
        setCustomGuideCategories(list, key);
    }

    public void putTimeGuides(TimeGuide[] data, String key) {
        setTimeGuides(data, key);
    }

    /**
     * Goes through the synchronized setter, so it takes the same lock.
     */
    public void putBuildingFloors(String buildingId, BuildingFloors floors) {
        setBuildingFloorsMap(buildingId, floors);
    }

    public BuildingFloors getBuildingFloors(Context context, String buildingId) {
        return loadBuildingFloors(context, buildingId);
    }

    /**
     * Unlike getBuildingFloors, this only reads the map and never starts a load.
     */
    public BuildingFloors getFloors(String buildingId) {
        return (BuildingFloors) getBuildingFloorsMap().get(buildingId);
    }

    public BuildingFloor getBuildingFloor(Context context, String buildingId, String floorPlanId) {
        return getFloorByPlanId(context, buildingId, floorPlanId);
    }

    public BuildingFloor getFloorForPlanId(Context context, String floorPlanId) {
        return getFloorForId(context, floorPlanId);
    }

    public BuildingFloor findBuildingFloor(Context context, String floorPlanId) {
        return getFloorForId(context, floorPlanId);
    }

    /**
     * The category aliases below each forward unchanged, with the same empty-list result while
     * floors are loading.
     */
    public ArrayList getPoisOfCategory87(FragmentActivity activity, String buildingId, String floorPlanId) {
        return getPoisWithCategory87(activity, buildingId, floorPlanId);
    }

    public ArrayList getPoisOfCategory88(FragmentActivity activity, String buildingId, String floorPlanId) {
        return getPoisWithCategory88(activity, buildingId, floorPlanId);
    }

    public ArrayList getPoisOfCategory89(FragmentActivity activity, String buildingId, String floorPlanId) {
        return getPoisWithCategory89(activity, buildingId, floorPlanId);
    }

    public ArrayList getPoisOfCategory90(FragmentActivity activity, String buildingId, String floorPlanId) {
        return getPoisWithCategory90(activity, buildingId, floorPlanId);
    }

    public ArrayList getPoisOfCategory91(FragmentActivity activity, String buildingId, String floorPlanId) {
        return getPoisWithCategory91(activity, buildingId, floorPlanId);
    }

    public String getCIdForBuildingId(String buildingId) {
        return getCIdByBuildingId(buildingId);
    }

    /**
     * Goes through getBuildingCenter, which matches by id, not through getBuildingLatLng, which
     * matches by name.
     */
    public LatLng getLatLngForBuilding(String buildingId) {
        return getBuildingCenter(buildingId);
    }

    /**
     * The centre of the building with this id, in any language: the coordinates that
     * getBuildingLatLng keeps under the building's Chinese name, found by the building's id.
     */
    public LatLng getBuildingCenter(String buildingId) {
        // Each enum name is turned into an id through getBuildingIdByName, so the id follows
        // loaded building data first and that method's table otherwise, and every pass may call
        // loadAllBuildings. A matched name other than the four handled cases returns ogLatLng, and
        // no match at all returns null.
        for (DataCacheManager.BUILDINGNAME name : DataCacheManager.BUILDINGNAME.values()) {
            if (getBuildingIdByName(name.toString()).equals(buildingId)) {
                switch (name) {
                    case NMNS:
                        return nmnsLatLng;
                    case NINE21:
                        return nine21LatLng;
                    case FHK:
                        return fhkLatLng;
                    case CFPP:
                        return cfppLatLng;
                    default:
                        return ogLatLng;
                }
            }
        }
        return null;
    }

    /**
     * This method and getBuildingId both return getBuildingKeyByPlanId's result, which is null for
     * an unknown plan id.
     */
    public String getBuildingIdForFloor(String floorPlanId) {
        return getBuildingKeyByPlanId(floorPlanId);
    }

    public String getBuildingId(String floorPlanId) {
        return getBuildingKeyByPlanId(floorPlanId);
    }

    /** The floor plan id of the given building's ground floor ("1"), or null before its floors load. */
    public String findBuildingId(String buildingId) {
        return getFloorPlanIdByBuildingAndNumber(buildingId, "1");
    }

    public boolean hasFloorPlanIdInCurrentBuilding(String floorPlanId) {
        return isFloorInCurrentBuilding(floorPlanId);
    }

    public String getFloorNumber(String floorPlanId) {
        return getFloorNumberByPlanId(floorPlanId);
    }

    /**
     * getFloorPlanId, getFloorPlanIdByFloor and getFloorIdByNumber all search the current building
     * only, through getFloorPlanIdByNumber.
     */
    public String getFloorPlanId(String floorNumber) {
        return getFloorPlanIdByNumber(floorNumber);
    }

    public String getFloorPlanIdByFloor(String floorNumber) {
        return getFloorPlanIdByNumber(floorNumber);
    }

    public String getFloorIdByNumber(String floorNumber) {
        return getFloorPlanIdByNumber(floorNumber);
    }

    /**
     * getFloorIdByBuildingAndNumber and getFloorKey take the building explicitly and never start a
     * load.
     */
    public String getFloorIdByBuildingAndNumber(String buildingId, String floorNumber) {
        return getFloorPlanIdByBuildingAndNumber(buildingId, floorNumber);
    }

    public String getFloorKey(String buildingId, String floorNumber) {
        return getFloorPlanIdByBuildingAndNumber(buildingId, floorNumber);
    }

    /** The floor the visitor was last placed on, as a floor plan id (buildingUuid, which the fixes write), not the floor a map shows. */
    public String getUserCurrentFloorPlanId() {
        return getBuildingUuid();
    }

    /** The floor the visitor was last placed on, as a floor number (currentFloorKey, as getLocatedFloor). */
    public String getUserCurrentFloorLevel() {
        return getCurrentFloorKey();
    }

    public String getUserFloor() {
        return getUserCurrentFloorLevel();
    }

    /**
     * getLocationFloorId and getLocaleKey both return getBuildingUuid's value.
     */
    public String getLocationFloorId() {
        return getUserCurrentFloorPlanId();
    }

    public String getLocaleKey() {
        return getUserCurrentFloorPlanId();
    }

    /** The floor of the visitor's last indoor fix (MainTabLocationListener), not the floor a map last showed. */
    public String getLocatedFloor() {
        return getUserCurrentFloorLevel();
    }

    /**
     * getFloorSelection and getLastFloor ignore selectedFloor, unlike getDisplayFloor.
     */
    public FloorSelection getFloorSelection() {
        return getDefaultBuildingInfo();
    }

    public FloorSelection getLastFloor() {
        return getDefaultBuildingInfo();
    }

    /** The floor the map shows: the selected one, else the one a map last showed (defaultBuildingInfo). */
    public FloorSelection getDisplayFloor() {
        return selectedFloor != null ? selectedFloor : getDefaultBuildingInfo();
    }

    /**
     * getCurrentFloor and getFloorInfo return getDisplayFloor's result.
     */
    public FloorSelection getCurrentFloor() {
        return getDisplayFloor();
    }

    public FloorSelection getFloorInfo() {
        return getDisplayFloor();
    }

    public String getCurrentShowFloor() {
        // getDisplayFloor never returns null, because it falls back to the lazily built default
        // selection.
        return getDisplayFloor().first;
    }

    /**
     * Copies the buildings into a new list; the list is empty while buildings are not loaded, and
     * in that case getAllBuildings has started a load.
     */
    public List<Building> getCategories() {
        AllBuildings buildings = getAllBuildings();
        List<Building> list = new ArrayList<>();
        if (buildings != null && buildings.getBuildings() != null) {
            for (Building building : buildings.getBuildings()) {
                list.add(building);
            }
        }
        return list;
    }

    /**
     * Appends without checking for repeats, so re-entering a region records it again.
     */
    public void recordRegion(String regionId) {
        visitedRegions.add(regionId);
    }

    /**
     * Follows hasFloorPlanId's rule, so the plans of building "3" do not count.
     */
    public boolean isFloorPlanRegion(String regionId) {
        return hasFloorPlanId(regionId);
    }

    /** The floor number of a positioning region that is a floor plan, else null. */
    public String getFloorByRegion(String regionId) {
        // hasFloorPlanId skips building "3" although getFloorNumberByPlanId does not, so a region
        // found only in "3" gives null rather than its number.
        return hasFloorPlanId(regionId) ? getFloorNumberByPlanId(regionId) : null;
    }
}
