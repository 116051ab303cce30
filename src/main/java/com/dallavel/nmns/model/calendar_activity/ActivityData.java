/*
 * Serves both as the Gson shape of a museum activity and as a Room entity, so each field maps to a
 * JSON key through its annotation and to a table column through its own name. Each private field
 * has a getter and a setter, which Room uses to read and write the columns. Dates from the service
 * are kept as strings, the creation time, timestamp and push time are longs, and pushed, present
 * and read are booleans.
 */
package com.dallavel.nmns.model.calendar_activity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A museum activity the visitor follows; Room keeps it (table ActivityData) for the notices and
 * the notification history.
 */
@Entity
public class ActivityData implements Serializable {
    /**
     * The id is the primary key and must not be null for Room. The "" initializer covers an object
     * built with the default constructor, which Gson also uses, when no id key is given, though
     * all such records then share the key "".
     */
    @PrimaryKey
    @NonNull
    @SerializedName("id")
    private String id = "";
    /**
     * Room names each column after its field because no column name is set, so renaming a field
     * changes the table schema even though the JSON key stays fixed by the annotation.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("img_url")
    private String img_url;
    @SerializedName("location")
    private String location;
    /**
     * The JSON key is spelled creat_at and the field creatAt; as a long it reads 0 when the key is
     * absent.
     */
    @SerializedName("creat_at")
    private long creatAt;
    @SerializedName("content")
    private String content;
    /**
     * begin_date, end_date, start_date and post_date are stored exactly as given, without parsing,
     * so ordering or comparing them depends on the text format the service sends.
     */
    @SerializedName("begin_date")
    private String begin_date;
    @SerializedName("end_date")
    private String end_date;
    /**
     * ap_id and url are null when their keys are absent; no String field except id has a default.
     */
    @SerializedName("ap_id")
    private String ap_id;
    @SerializedName("url")
    private String url;
    /**
     * timeStamp and pushTime default to 0 when their keys are absent.
     */
    @SerializedName("time_stamp")
    private long timeStamp;
    @SerializedName("push_time")
    private long pushTime;
    /**
     * pushed, present and read default to false when absent and change in this class only through
     * their setters.
     */
    @SerializedName("pushed")
    private boolean pushed;
    @SerializedName("present")
    private boolean present;
    @SerializedName("read")
    private boolean read;
    /**
     * contact_tel, fee and the descriptive fields that follow are kept as display text with no
     * checks, and each is null when its key is missing.
     */
    @SerializedName("contact_tel")
    private String contact_tel;
    @SerializedName("fee")
    private String fee;
    @SerializedName("start_date")
    private String start_date;
    @SerializedName("category")
    private String category;
    @SerializedName("keyword")
    private String keyword;
    @SerializedName("post_date")
    private String post_date;
    /**
     * online and ontop are strings, not booleans, so callers must compare them as text.
     */
    @SerializedName("online")
    private String online;
    @SerializedName("ontop")
    private String ontop;
    @SerializedName("zone")
    private String zone;
    @SerializedName("session")
    private String session;
    @SerializedName("target_visitor")
    private String target_visitor;
    @SerializedName("stay_length")
    private String stay_length;
    @SerializedName("contact_person")
    private String contact_person;
    @SerializedName("host")
    private String host;
    @SerializedName("registration_status")
    private String registration_status;
    @SerializedName("related_file")
    private String related_file;
    @SerializedName("updated")
    private String updated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getCreatAt() {
        return creatAt;
    }

    public void setCreatAt(long creatAt) {
        this.creatAt = creatAt;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public boolean isPushed() {
        return pushed;
    }

    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getAp_id() {
        return ap_id;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getOntop() {
        return ontop;
    }

    public void setOntop(String ontop) {
        this.ontop = ontop;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getTarget_visitor() {
        return target_visitor;
    }

    public void setTarget_visitor(String target_visitor) {
        this.target_visitor = target_visitor;
    }

    public String getStay_length() {
        return stay_length;
    }

    public void setStay_length(String stay_length) {
        this.stay_length = stay_length;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getRegistration_status() {
        return registration_status;
    }

    public void setRegistration_status(String registration_status) {
        this.registration_status = registration_status;
    }

    public String getRelated_file() {
        return related_file;
    }

    public void setRelated_file(String related_file) {
        this.related_file = related_file;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
