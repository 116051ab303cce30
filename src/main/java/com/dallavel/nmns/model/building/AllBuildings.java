/*
 * Holds one parsed building-list response that Gson maps from the result, error_message and data
 * keys, and that Room stores as a single row keyed by the result string. The Building array field
 * is stored through the converter class named in the TypeConverters annotation.
 */
package com.dallavel.nmns.model.building;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters(TypeConverter.class)
public class AllBuildings implements Serializable {

    /**
     * Defaults to "false" so the non-null primary key has a value even when a response omits
     * result.
     */
    @PrimaryKey
    @NonNull
    @SerializedName("result")
    private String result = "false";
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("data")
    private Building[] buildings;

    public Building[] getBuildings() {
        return buildings;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResult() {
        return result;
    }

    public void setBuildings(Building[] buildings) {
        this.buildings = buildings;
    }

    public void setErrorMessage(String error_message) {
        this.errorMessage = error_message;
    }

    public void setResult(String Result) {
        this.result = Result;
    }
}
