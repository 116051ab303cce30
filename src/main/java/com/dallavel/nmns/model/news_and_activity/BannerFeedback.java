/*
 * Room entity keyed by cid that bundles three arrays (banner entries, notices and opening times)
 * with result and error_message strings. Room needs the TypeConverter class named on the entity to
 * store those arrays, and each setter replaces the array reference as given.
 */
package com.dallavel.nmns.model.news_and_activity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters(TypeConverter.class)
public class BannerFeedback implements Serializable
{
    @PrimaryKey
    private String cid;
    private BannerData[] data;
    private NoticeData[] notice;
    private OpenTime[] open;
    private String result;;
    private String error_message;

    public BannerFeedback(){}

    public String getCid() {
        return cid;
    }

    public BannerData[] getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public NoticeData[] getNotice() {
        return notice;
    }

    /**
     * getOpen and getOpenTime both return the same open array, and setOpen is its only setter. A
     * change to the array's elements made through either getter therefore shows through the other.
     */
    public OpenTime[] getOpen() {
        return open;
    }

    public OpenTime[] getOpenTime() {
        return open;
    }

    public String getResult() {
        return result;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setData(BannerData[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setNotice(NoticeData[] notice) {
        this.notice = notice;
    }

    public void setOpen(OpenTime[] open) {
        this.open = open;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
