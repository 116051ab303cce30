/*
 * Stores an exhibition-hall list response as a Room row: cid is the key, data holds the hall
 * entries through the registered TypeConverter, and result and error_message carry the response
 * status.
 */
package com.dallavel.nmns.model.guide;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters({TypeConverter.class})
public class ExhhallFeedback implements Serializable {

    // Initialized at construction so a fresh instance already has a non-null primary key before
    // setCid is called.
    @PrimaryKey
    private String cid = "";

    private ExhhallData[] data;
    private String error_message;
    private String result;

    public String getCid() {
        return cid;
    }

    public ExhhallData[] getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setData(ExhhallData[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
