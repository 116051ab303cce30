/*
 * Holds one exhibit's data as a Room entity that Gson also fills from JSON: @SerializedName maps
 * JSON keys onto fields, and unannotated fields are matched by their own names. Media URLs, titles
 * and descriptions sit in separate per-language fields. Many getters and setters come in pairs
 * that read or write the same field under two names. The four localized lookups walk a fixed
 * language chain using switch fall-through, skip null or empty translations, and fall back to the
 * Chinese field. An array of Guider entries and the floor and POI coordinates are carried
 * alongside.
 */
package com.dallavel.nmns.model.building;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

/**
 * Represents an exhibit.
 * Contains metadata including titles, descriptions, media URLs,
 * POI coordinates, and AR asset IDs in various languages.
 */
@Entity
public class Exhibit implements Serializable {

    // ===== Identifiers =====
    @SerializedName("e_id")
    @PrimaryKey
    private int eId;                // Local DB primary key
    /**
     * Starts as "" so getARID() returns a non-null value for JSON that omits ar_id, because Gson
     * runs the implicit no-arg constructor and its field initializers. It becomes null only if a
     * setter stores null.
     */
    private String ar_id = "";      // AR identifier (single)
    /**
     * Defaults to 0 when absent, unlike Guider.arc_id, which defaults to -1.
     */
    private int arc_id;
    /**
     * Kept independently of ar_id; no code here keeps the single id and this array in step.
     */
    private String[] ar_ids;        // Multiple AR identifiers

    /**
     * Plain name string, separate from the per-language titles that getTitle() chooses between.
     */
    @SerializedName("name")
    private String name;

    // ===== Titles by language =====
    @SerializedName("title_en") private String titleEn;
    /**
     * titleZh is the starting value of both getTitle() overloads. It is returned whenever no
     * language case matches or every candidate from the matched case onward is null or empty.
     */
    @SerializedName("title_zh") private String titleZh;
    @SerializedName("title_jp") private String titleJp;
    @SerializedName("title_twt") private String titleTwt;
    @SerializedName("title_hak") private String titleHak;

    // ===== Media =====
    @SerializedName("image") private String image;
    /**
     * Each media kind has one unsuffixed field plus per-language fields; no method here falls back
     * between them by language.
     */
    @SerializedName("video") private String video;
    @SerializedName("video_en") private String video_en;
    @SerializedName("video_jp") private String video_jp;
    @SerializedName("video_hak") private String video_hak;
    @SerializedName("video_twt") private String video_twt;
    /**
     * The unsuffixed audio field is read only through getAudio(); the suffixed ones each have two
     * getter names.
     */
    @SerializedName("audio") private String audio;
    @SerializedName("audio_en") private String audio_en;
    @SerializedName("audio_jp") private String audio_jp;
    @SerializedName("audio_hak") private String audio_hak;
    @SerializedName("audio_twt") private String audio_twt;

    /**
     * Separate model fields for each platform; this class never chooses between them.
     */
    @SerializedName("model_ios")
    private String modelIOS;

    @SerializedName("model_android")
    private String modelAndroid;

    // ===== Content descriptions by language =====
    @SerializedName("content_zh") private String contentZh;
    /**
     * contentZh, declared just above, plays the same fallback role for both getContent() overloads
     * that titleZh plays for the title lookups.
     */
    @SerializedName("content_en") private String contentEn;
    @SerializedName("content_jp") private String contentJp;
    @SerializedName("content_twt") private String contentTwt;
    @SerializedName("content_hak") private String contentHak;

    // ===== Description strings (alternate naming) =====
    @SerializedName("desc_en") private String desc_en;
    /**
     * These desc_* fields are never read by the localized lookups, which use only the content*
     * fields.
     */
    @SerializedName("desc_zh") private String desc_zh;
    @SerializedName("desc_jp") private String desc_jp;
    @SerializedName("desc_twt") private String desc_twt;
    @SerializedName("desc_hak") private String desc_hak;

    /**
     * Kept as the raw string from JSON; nothing here parses it into a duration.
     */
    @SerializedName("tour_time")
    private String tourTime;

    // ===== Positioning and guide info =====
    private Guider[] guide;
    private String floor_name;
    private String poi_id;
    /**
     * A primitive double, so an exhibit whose JSON lacks coordinates reads back as 0.0 rather than
     * null.
     */
    private double poi_lat;
    private double poi_lng;

    // ===== EH/EA titles by language =====
    private String eh_title_zh = "", eh_title_en = "", eh_title_jp = "", eh_title_twt = "", eh_title_hak = "";
    /**
     * Both the eh_* and ea_* titles start as "", so their getters return non-null text unless a
     * setter stores null. No localized lookup in this class reads them.
     */
    private String ea_title_zh = "", ea_title_en = "", ea_title_jp = "", ea_title_twt = "", ea_title_hak = "";

    // ===== Getters and Setters =====

    public String getARID() { return ar_id; }
    /**
     * Reads the same ar_id as getARID(); the two names are interchangeable.
     */
    public String getAr_id() { return ar_id; }
    public String[] getAr_ids() { return ar_ids; }
    public int getArc_id() { return arc_id; }
    public String getAudio() { return audio; }
    /**
     * getAudioEn/getAudio_en and getAudioJp/getAudio_jp are pairs that each return one shared
     * field.
     */
    public String getAudioEn() { return audio_en; }
    public String getAudioJp() { return audio_jp; }
    public String getAudio_en() { return audio_en; }
    public String getAudio_hak() { return audio_hak; }
    public String getAudio_jp() { return audio_jp; }
    public String getAudio_twt() { return audio_twt; }
    public String getContentEn() { return contentEn; }
    public String getContentHak() { return contentHak; }
    public String getContentJp() { return contentJp; }
    public String getContentTwt() { return contentTwt; }
    public String getContentZh() { return contentZh; }
    /**
     * The camel-case desc getters exist only for en, jp and zh and mirror the underscore versions
     * below.
     */
    public String getDescEn() { return desc_en; }
    public String getDescJp() { return desc_jp; }
    public String getDescZh() { return desc_zh; }
    public String getDesc_en() { return desc_en; }
    public String getDesc_hak() { return desc_hak; }
    public String getDesc_jp() { return desc_jp; }
    public String getDesc_twt() { return desc_twt; }
    public String getDesc_zh() { return desc_zh; }
    /**
     * Returns the Room primary key; geteId() further down returns the same value.
     */
    public int getEId() { return eId; }
    /**
     * The camel-case ea getters mirror the underscore ones for en, jp and zh only.
     */
    public String getEaTitleEn() { return ea_title_en; }
    public String getEaTitleJp() { return ea_title_jp; }
    public String getEaTitleZh() { return ea_title_zh; }
    public String getEa_title_en() { return ea_title_en; }
    public String getEa_title_hak() { return ea_title_hak; }
    public String getEa_title_jp() { return ea_title_jp; }
    public String getEa_title_twt() { return ea_title_twt; }
    public String getEa_title_zh() { return ea_title_zh; }
    /**
     * The camel-case eh getters mirror the underscore ones for en, jp and zh only.
     */
    public String getEhTitleEn() { return eh_title_en; }
    public String getEhTitleJp() { return eh_title_jp; }
    public String getEhTitleZh() { return eh_title_zh; }
    public String getEh_title_en() { return eh_title_en; }
    public String getEh_title_hak() { return eh_title_hak; }
    public String getEh_title_jp() { return eh_title_jp; }
    public String getEh_title_twt() { return eh_title_twt; }
    public String getEh_title_zh() { return eh_title_zh; }
    public String getFloor_name() { return floor_name; }
    /**
     * Returns the stored array itself, so changing its elements changes this exhibit.
     */
    public Guider[] getGuide() { return guide; }
    public String getImage() { return image; }
    public String getModelAndroid() { return modelAndroid; }
    public String getModelIOS() { return modelIOS; }
    public String getName() { return name; }
    public String getPoi_id() { return poi_id; }
    public double getPoi_lat() { return poi_lat; }
    public double getPoi_lng() { return poi_lng; }
    public String getTitleEn() { return titleEn; }
    public String getTitleHak() { return titleHak; }
    public String getTitleJp() { return titleJp; }
    public String getTitleTwt() { return titleTwt; }
    public String getTitleZh() { return titleZh; }
    public String getTourTime() {return tourTime;}
    public String getVideo() { return video; }
    /**
     * getVideoEn/getVideo_en and getVideoJp/getVideo_jp each return one shared field.
     */
    public String getVideoEn() { return video_en; }
    public String getVideoJp() { return video_jp; }
    public String getVideo_en() { return video_en; }
    public String getVideo_hak() { return video_hak; }
    public String getVideo_jp() { return video_jp; }
    public String getVideo_twt() { return video_twt; }

    /**
     * Second name for getEId(), reading the same primary key.
     */
    public int geteId() {
        return eId;
    }

    /**
     * setARID and setAr_id both overwrite ar_id. Passing null drops the "" default that the
     * initializer set.
     */
    public void setARID(String ar_id) { this.ar_id = ar_id; }
    public void setAr_id(String ar_id) { this.ar_id = ar_id; }
    /**
     * Keeps the caller's array reference; later edits to that array show through getAr_ids().
     */
    public void setAr_ids(String[] ar_ids) { this.ar_ids = ar_ids; }
    public void setArc_id(int arc_id) { this.arc_id = arc_id; }
    public void setAudio(String audio) { this.audio = audio; }
    /**
     * Paired setters such as setAudioEn and setAudio_en write one field, so whichever runs last
     * wins.
     */
    public void setAudioEn(String audio_en) { this.audio_en = audio_en; }
    public void setAudioJp(String audio_jp) { this.audio_jp = audio_jp; }
    public void setAudio_en(String audio_en) { this.audio_en = audio_en; }
    public void setAudio_hak(String audio_hak) { this.audio_hak = audio_hak; }
    public void setAudio_jp(String audio_jp) { this.audio_jp = audio_jp; }
    public void setAudio_twt(String audio_twt) { this.audio_twt = audio_twt; }
    public void setContentEn(String contentEn) { this.contentEn = contentEn; }
    public void setContentHak(String contentHak) { this.contentHak = contentHak; }
    public void setContentJp(String contentJp) { this.contentJp = contentJp; }
    public void setContentTwt(String contentTwt) { this.contentTwt = contentTwt; }
    public void setContentZh(String contentZh) { this.contentZh = contentZh; }
    public void setDescEn(String desc_en) { this.desc_en = desc_en; }
    public void setDescJp(String desc_jp) { this.desc_jp = desc_jp; }
    public void setDescZh(String desc_zh) { this.desc_zh = desc_zh; }
    public void setDesc_en(String desc_en) { this.desc_en = desc_en; }
    public void setDesc_hak(String desc_hak) { this.desc_hak = desc_hak; }
    public void setDesc_jp(String desc_jp) { this.desc_jp = desc_jp; }
    public void setDesc_twt(String desc_twt) { this.desc_twt = desc_twt; }
    public void setDesc_zh(String desc_zh) { this.desc_zh = desc_zh; }
    /**
     * Sets the primary key, so exhibits sharing an eId collide on the same Room key.
     */
    public void setEId(int eId) { this.eId = eId; }
    public void setEaTitleEn(String ea_title_en) { this.ea_title_en = ea_title_en; }
    public void setEaTitleJp(String ea_title_jp) { this.ea_title_jp = ea_title_jp; }
    public void setEaTitleZh(String ea_title_zh) { this.ea_title_zh = ea_title_zh; }
    public void setEa_title_en(String ea_title_en) { this.ea_title_en = ea_title_en; }
    public void setEa_title_hak(String ea_title_hak) { this.ea_title_hak = ea_title_hak; }
    public void setEa_title_jp(String ea_title_jp) { this.ea_title_jp = ea_title_jp; }
    public void setEa_title_twt(String ea_title_twt) { this.ea_title_twt = ea_title_twt; }
    public void setEa_title_zh(String ea_title_zh) { this.ea_title_zh = ea_title_zh; }
    public void setEhTitleEn(String eh_title_en) { this.eh_title_en = eh_title_en; }
    public void setEhTitleJp(String eh_title_jp) { this.eh_title_jp = eh_title_jp; }
    public void setEhTitleZh(String eh_title_zh) { this.eh_title_zh = eh_title_zh; }
    public void setEh_title_en(String eh_title_en) { this.eh_title_en = eh_title_en; }
    public void setEh_title_hak(String eh_title_hak) { this.eh_title_hak = eh_title_hak; }
    public void setEh_title_jp(String eh_title_jp) { this.eh_title_jp = eh_title_jp; }
    public void setEh_title_twt(String eh_title_twt) { this.eh_title_twt = eh_title_twt; }
    public void setEh_title_zh(String eh_title_zh) { this.eh_title_zh = eh_title_zh; }
    public void setFloor_name(String floor_name) { this.floor_name = floor_name; }
    /**
     * Stores the caller's array as is; null leaves getGuide() returning null.
     */
    public void setGuide(Guider[] guide) { this.guide = guide; }
    public void setImage(String image) { this.image = image; }
    public void setModelAndroid(String modelAndroid) { this.modelAndroid = modelAndroid; }
    public void setModelIOS(String modelIOS) { this.modelIOS = modelIOS; }
    public void setName(String name) { this.name = name; }

    public void setPoi_id(String poi_id) { this.poi_id = poi_id; }
    public void setPoi_lat(double poi_lat) { this.poi_lat = poi_lat; }
    public void setPoi_lng(double poi_lng) { this.poi_lng = poi_lng; }
    public void setTitleEn(String titleEn) { this.titleEn = titleEn; }
    public void setTitleHak(String titleHak) { this.titleHak = titleHak; }
    public void setTitleJp(String titleJp) { this.titleJp = titleJp; }
    public void setTitleTwt(String titleTwt) { this.titleTwt = titleTwt; }
    public void setTitleZh(String titleZh) { this.titleZh = titleZh; }
    public void setTourTime(String tourTime) {this.tourTime = tourTime; }
    public void setVideo(String video) { this.video = video; }
    public void setVideoEn(String video_en) { this.video_en = video_en; }
    public void setVideoJp(String video_jp) { this.video_jp = video_jp; }
    public void setVideo_en(String video_en) { this.video_en = video_en; }
    public void setVideo_hak(String video_hak) { this.video_hak = video_hak; }
    public void setVideo_jp(String video_jp) { this.video_jp = video_jp; }
    public void setVideo_twt(String video_twt) { this.video_twt = video_twt; }

    /**
     * Second name for setEId(), writing the same primary key.
     */
    public void seteId(int eId) { this.eId = eId; }

    /**
     * Returns the best-matching description based on the device language.
     * An empty translation falls through to the next language in the list.
     */
    public String getContent() {
        // getLanguage() yields a lowercase ISO 639 code such as "ja" for Japanese, which is why
        // the Japanese case is "ja" even though the field suffix is "Jp".
        String language = Locale.getDefault().getLanguage();
        // This stays the result when the language matches no case, for example "fr", or when every
        // field from the matched case onward is null or empty. In that case the result can itself
        // be null or empty.
        String content = contentZh;
        // Each case breaks only when its field has text; otherwise control falls into the next
        // case. The order is zh, en, ja, twt, hak, so "en" with an empty contentEn and a non-empty
        // contentJp returns contentJp, not Chinese.
        switch(language) {
            case "zh":
                if( contentZh != null && contentZh.length()>0 ) { content = contentZh; break; }
            case "en":
                if( contentEn != null && contentEn.length()>0 ) { content = contentEn; break; }
            case "ja":
                if( contentJp != null && contentJp.length()>0 ) { content = contentJp; break; }
            case "twt":
                if( contentTwt != null && contentTwt.length()>0 ) { content = contentTwt; break; }
            case "hak":
                // The last case has no further fallback: its break sits outside the if, so an
                // empty contentHak leaves the contentZh starting value in place.
                if( contentHak != null && contentHak.length()>0 ) content = contentHak;
                break;
        }
        return content;
    }

    /**
     * Returns the best-matching title based on the device language.
     * An empty translation falls through to the next language in the list.
     */
    public String getTitle() {
        // Same fall-through chain as getContent(), applied to the title fields. For example, "zh"
        // with a null titleZh and a non-empty titleEn returns titleEn.
        String language = Locale.getDefault().getLanguage();
        String title = titleZh;
        switch(language) {
            case "zh":
                if( titleZh != null && titleZh.length()>0 ) { title = titleZh; break; }
            case "en":
                if( titleEn != null && titleEn.length()>0 ) { title = titleEn; break; }
            case "ja":
                if( titleJp != null && titleJp.length()>0 ) { title = titleJp; break; }
            case "twt":
                if( titleTwt != null && titleTwt.length()>0 ) { title = titleTwt; break; }
            case "hak":
                if( titleHak != null && titleHak.length()>0 ) title = titleHak;
                break;
        }
        return title;
    }

    /**
     * Returns the best-matching description in a specific language.
     * An empty translation falls through to the next language in the list.
     */
    public String getContent(String language) {
        // The caller supplies the language code, and it must not be null, because switching on a
        // null String throws NullPointerException. Matching is exact and case-sensitive, so "EN"
        // or "en-US" hits no case and returns contentZh.
        String content = contentZh;
        switch(language) {
            case "zh":
                if( contentZh != null && contentZh.length()>0 ) { content = contentZh; break; }
            case "en":
                if( contentEn != null && contentEn.length()>0 ) { content = contentEn; break; }
            case "ja":
                if( contentJp != null && contentJp.length()>0 ) { content = contentJp; break; }
            case "twt":
                if( contentTwt != null && contentTwt.length()>0 ) { content = contentTwt; break; }
            case "hak":
                if( contentHak != null && contentHak.length()>0 ) content = contentHak;
                break;
        }
        return content;
    }

    /**
     * Returns the best-matching title in a specific language.
     * An empty translation falls through to the next language in the list.
     */
    public String getTitle(String language) {
        // Same chain as getTitle() but driven by the argument. A null language throws
        // NullPointerException, and an unmatched code such as "de" returns titleZh unchanged.
        String title = titleZh;
        switch(language) {
            case "zh":
                if( titleZh != null && titleZh.length()>0 ) { title = titleZh; break; }
            case "en":
                if( titleEn != null && titleEn.length()>0 ) { title = titleEn; break; }
            case "ja":
                if( titleJp != null && titleJp.length()>0 ) { title = titleJp; break; }
            case "twt":
                if( titleTwt != null && titleTwt.length()>0 ) { title = titleTwt; break; }
            case "hak":
                if( titleHak != null && titleHak.length()>0 ) title = titleHak;
                break;
        }
        return title;
    }
}
