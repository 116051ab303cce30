/*
 * Holds a floor-list response stored by Room and keyed by cid, which has no JSON key and defaults
 * to "". It finds the ground floor by its isMap flag and returns a floor's displayable POIs by
 * floor-plan id.
 */
package com.dallavel.nmns.model.building;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 樓高圖層
@Entity
@TypeConverters(TypeConverter.class)
public class BuildingFloors implements Serializable {

    /**
     * Set by the caller through setCid; the empty default keeps the non-null key filled.
     */
    @PrimaryKey
    @NonNull
    private String cid = "";
    @SerializedName("result")
    private String result;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("data")
    private BuildingFloor[] data;

    public String getCid() {
        return cid;
    }

    public BuildingFloor[] getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /* 地面層顯示 */
    public BuildingFloor getGroundFloor() {
        // Returns the first floor whose isMap is "Y", in any letter case, or null when no floor
        // matches.
        for (BuildingFloor floor : data) {
            if (floor.getIsMap().equalsIgnoreCase("Y")) {
                return floor;
            }
        }
        return null;
    }

    /*
     * 取得單層樓地板上所有POI
     * */
    public List<POI> getPOIsByFloorPlanId(String floorPlanId) {
        // Starts as an empty list, so an unmatched id returns an empty list rather than null.
        List<POI> pois = new ArrayList<>();
        for (BuildingFloor floor : data) {
            // Floors with an empty plan id are skipped, and the first match wins. The returned
            // list is that floor's own cached list, so changing it affects later calls.
            if (!TextUtils.isEmpty(floor.getFloorPlanId()) &&
                    floor.getFloorPlanId().equals(floorPlanId)) {
                pois = floor.getShouldShowPOIList();
                break;
            }
        }
        return pois;
    }

    public String getResult() {
        return result;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setData(BuildingFloor[] data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
