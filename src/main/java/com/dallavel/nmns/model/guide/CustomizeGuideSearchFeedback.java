/*
 * Stores a customized-guide search response as a Room table row keyed by cid, holding the result
 * status, an error message and the per-floor category data.
 */
package com.dallavel.nmns.model.guide;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

/**
 * Room has no built-in column type for the data array, so the registered TypeConverter class must
 * convert it for storage.
 */
@Entity
@TypeConverters({TypeConverter.class})
public class CustomizeGuideSearchFeedback implements Serializable {

    @PrimaryKey
    private String cid;

    private CustomGuideCategory[] data;

    private String error_message;
    private String result;

    public String getCid() {
        return cid;
    }

    public CustomGuideCategory[] getData() {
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

    public void setData(CustomGuideCategory[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
