/*
 * Stores a server reply as a Room table row: a result flag, an error message and a JSON data
 * object. The listed converter class supplies conversions for field types Room cannot store
 * directly.
 */
package com.dallavel.nmns.homepage;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.JsonObject;
import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters(TypeConverter.class)
public class GetInfoFeedback implements Serializable {
    @PrimaryKey
    @NonNull
    private String result;
    private String error_message;
    private JsonObject data;

    /**
     * The primary key must be non-null, so a new instance starts with "false"; rows with the same
     * result value share one key.
     */
    public GetInfoFeedback(){
        result = "false";
    }

    public JsonObject getData(){
        return this.data;
    }
    public String getError_message(){
        return this.error_message;
    }
    public String getResult(){
        return this.result;
    }
    public void setData(JsonObject jsonObject){
        this.data = jsonObject;
    }
    public void setError_message(String error_message) {
        this.error_message = error_message;
    }
    public void setResult(String result){
        this.result = result;
    }
}
