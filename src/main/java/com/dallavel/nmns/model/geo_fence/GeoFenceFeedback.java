/*
 * Wraps a server reply holding a success flag, an error message and the geofence groups, and also
 * serves as a Room entity.
 */
package com.dallavel.nmns.model.geo_fence;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters(TypeConverter.class)
public class GeoFenceFeedback implements Serializable {
    @PrimaryKey
    private boolean result;

    private String error_message;
    private AllGeoFenceData[] data;

    public AllGeoFenceData[] getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public boolean isResult() {
        return result;
    }


    public void setData(AllGeoFenceData[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


}
