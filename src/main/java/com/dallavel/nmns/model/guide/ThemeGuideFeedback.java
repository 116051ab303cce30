/*
 * Room entity holding one guide-list record keyed by cid, with result and error_message strings
 * beside an array of ThemeGuide. Room cannot store an array column by itself, so the data field
 * depends on a conversion in the TypeConverter class named on the entity. The setters write the
 * fields directly without checks.
 */
package com.dallavel.nmns.model.guide;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters(TypeConverter.class)
public class ThemeGuideFeedback implements Serializable {
    @PrimaryKey
    private String cid = "";
    private String result;
    private String error_message;
    private ThemeGuide[] data;

    public ThemeGuideFeedback(){}

    public String getCid() {
        return cid;
    }

    public ThemeGuide[] getData() {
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

    public void setData(ThemeGuide[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
