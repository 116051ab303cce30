/*
 * Room entity and Serializable holder of a beacon response: a boolean result, an error message and
 * an AllBeaconData array stored through TypeConverter.
 */
package com.dallavel.nmns.model.beacon;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

//DB tables
@Entity
@TypeConverters(TypeConverter.class)
public class BeaconDataFeedback implements Serializable {
    /**
     * The boolean result is the primary key, so the table holds at most one row for true and one
     * for false.
     */
    @PrimaryKey
    private boolean result;
    private String error_message;
    private AllBeaconData[] data;

    public AllBeaconData[] getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(AllBeaconData[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
