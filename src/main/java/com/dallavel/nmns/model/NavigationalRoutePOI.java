/*
 * One point of a route. Identifiers, floor number, type and latitude and longitude arrive from
 * JSON as Strings, while direction, turnHint, turnImg, the next key start and end coordinates and
 * bigTurn carry no SerializedName key and are set afterwards through setters. getLatLng parses the
 * stored text into a Maps LatLng, and getFloorName turns the floor number into a label.
 */
package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class NavigationalRoutePOI implements Serializable {
    public NavigationalRoutePOI() { }

    @SerializedName("puid")
    private String pUID;

    @SerializedName("buid")
    private String bUID;

    @SerializedName("floor_number")
    private String floorNumber;

    @SerializedName("pois_type")
    private String poisType;

    @SerializedName("lat")
    private String latitude;

    @SerializedName("lon")
    private String longitude;

    /**
     * Starts at 0, as bigTurn starts at false, until a setter runs.
     */
    private int direction = 0;

    private String turnHint;

    private int turnImg;

    /**
     * These four doubles default to 0.0, so until setNextKeyStartPoint or setNextKeyEndPoint runs,
     * the getters return LatLng(0.0, 0.0).
     */
    private double keyStartPointLat;

    private double keyStartPointLng;

    private double keyEndPointLat;

    private double keyEndPointLng;

    private boolean bigTurn = false;

    public String getBUID() {
        return bUID;
    }

    public int getDirection() {
        return direction;
    }

    public String getFloorName() {
        // Worked cases: "-1" gives B1, "-2" gives B2, "3" gives 3F and "-3" gives -3F. A null
        // floorNumber throws NullPointerException at equals.
        if (floorNumber.equals("-1")) {
            return "B1";
        } else if (floorNumber.equals("-2")) {
            return "B2";
        }
        return floorNumber + "F";
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public LatLng getLatLng() {
        if (latitude != null && longitude != null) {
            // Both strings must parse as doubles, for example "1.5" and "2.25"; non-numeric text
            // throws NumberFormatException. If either string is null, no LatLng is built and the
            // method returns null.
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
        return null;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public LatLng getNextKeyEndPoint() {
        return new LatLng(keyEndPointLat, keyEndPointLng);
    }

    public LatLng getNextKeyStartPoint() {
        LatLng latLng = new LatLng(keyStartPointLat, keyStartPointLng);
        latLng.toString();
        return latLng;
    }

    public String getPoisType() {
        return poisType;
    }

    public String getTurnHint() {
        return turnHint;
    }

    public int getTurnImg() {
        return turnImg;
    }

    public String getpUID() {
        return pUID;
    }

    public boolean isBigTurn() {
        return bigTurn;
    }

    public void setBUID(String bUID) {
        this.bUID = bUID;
    }

    public void setBigTurn(boolean bigTurn) {
        this.bigTurn = bigTurn;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Stores latitude first and longitude second, the same order getNextKeyEndPoint passes them to
     * LatLng.
     */
    public void setNextKeyEndPoint(double lat, double lng) {
        keyEndPointLat = lat;
        keyEndPointLng = lng;
    }

    /**
     * Same argument order as setNextKeyEndPoint: latitude, then longitude.
     */
    public void setNextKeyStartPoint(double lat, double lng) {
        keyStartPointLat = lat;
        keyStartPointLng = lng;
    }

    public void setPoisType(String poisType) {
        this.poisType = poisType;
    }

    public void setTurnHint(String turnHint) {
        this.turnHint = turnHint;
    }

    public void setTurnImg(int turnImg) {
        this.turnImg = turnImg;
    }

    public void setpUID(String pUID) {
        this.pUID = pUID;
    }
}
