/*
 * Room entity shaped like NewsFeedback and also holding a cid key, result and error_message
 * strings and an array of NewsData, but Room keeps it as a separate entity. The array column
 * depends on the TypeConverter class named on the entity.
 */
package com.dallavel.nmns.model.news_and_activity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters(TypeConverter.class)
public class OnboardFeedback implements Serializable {
    @PrimaryKey
    @NonNull
    private String cid;
    private String result;
    private String error_message;
    private NewsData data[];

    public String getCid() {
        return cid;
    }

    public NewsData[] getData() {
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

    public void setData(NewsData[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
