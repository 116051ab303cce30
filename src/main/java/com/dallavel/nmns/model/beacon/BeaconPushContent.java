/*
 * Serializable push item for a beacon topic, holding Chinese, English and Japanese titles,
 * descriptions, content and media links plus read and presence flags. Several language fields have
 * two accessor names each, such as getAudioEn and getAudio_en, that read and write the same field.
 * The language-neutral getTitle and getDesc return only Chinese values, taken from title_zh and
 * content_zh.
 */
package com.dallavel.nmns.model.beacon;

import java.io.Serializable;

/**
 * 相關主題推播資料
 */
public class BeaconPushContent implements Serializable {
    /**
     * Holds a meaningful value only after getTitle has copied title_zh into it.
     */
    private String title;
    private String title_jp, desc_jp, title_en, desc_en, title_zh, desc_zh;
    private String audio, image, video, tour_time, type, gotPushTime;
    private String audio_jp, video_jp, audio_en, video_en;
    private String content_zh, content_en, content_jp;
    private String minor;
    private int id;
    /**
     * Stays -1 until setTg_id is called.
     */
    private int tg_id = -1;
    private boolean present, isUnread;

    /**
     * New items start unread and present.
     */
    public BeaconPushContent() {
        isUnread = true;
        present = true;
    }

    public String getAudio() {
        return audio;
    }

    /**
     * Same field as getAudio_en.
     */
    public String getAudioEn() {
        return audio_en;
    }

    public String getAudioJp() {
        return audio_jp;
    }

    public String getAudio_en() {
        return audio_en;
    }

    public String getAudio_jp() {
        return audio_jp;
    }

    public String getContent_en() {
        return content_en;
    }

    public String getContent_jp() {
        return content_jp;
    }

    public String getContent_zh() {
        return content_zh;
    }

    /**
     * Reads content_zh rather than desc_zh, so a value stored by setDesc is not what this returns.
     */
    public String getDesc() {
        //只回傳中文內容
        return getContent_zh();
    }

    public String getDesc_en() {
        return desc_en;
    }

    public String getDesc_jp() {
        return desc_jp;
    }

    public String getDesc_zh() {
        return desc_zh;
    }

    public String getGotPushTime() {
        return gotPushTime;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMinor() {
        return minor;
    }

    /**
     * Same field as isPresent.
     */
    public boolean getPresent() {
        return present;
    }

    public boolean isPresent() {
        return present;
    }

    public int getTg_id() {
        return tg_id;
    }

    /**
     * Copies title_zh into title on each call, so a value given to setTitle is replaced. Example:
     * after setTitle("A") with title_zh "B", this returns "B" and title becomes "B".
     */
    public String getTitle() {
        //只回傳中文標題
        title = getTitle_zh();
        return title;
    }

    public String getTitle_en() {
        return title_en;
    }

    public String getTitle_jp() {
        return title_jp;
    }

    public String getTitle_zh() {
        return title_zh;
    }

    public String getTour_time() {
        return tour_time;
    }

    public String getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Same field as getVideo_en.
     */
    public String getVideoEn() {
        return video_en;
    }

    public String getVideoJp() {
        return video_jp;
    }

    public String getVideo_en() {
        return video_en;
    }

    public String getVideo_jp() {
        return video_jp;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * Writes audio_en, the same field as setAudio_en.
     */
    public void setAudioEn(String audioEn) {
        this.audio_en = audioEn;
    }

    public void setAudioJp(String audioJp) {
        this.audio_jp = audioJp;
    }

    public void setAudio_en(String audio_en) {
        this.audio_en = audio_en;
    }

    public void setAudio_jp(String audio_jp) {
        this.audio_jp = audio_jp;
    }

    public void setContent_en(String content_en) {
        this.content_en = content_en;
    }

    public void setContent_jp(String content_jp) {
        this.content_jp = content_jp;
    }

    public void setContent_zh(String content_zh) {
        this.content_zh = content_zh;
    }

    /**
     * Writes desc_zh, the same field as setDesc_zh; read it back with getDesc_zh, since getDesc
     * returns content_zh.
     */
    public void setDesc(String desc) {
        this.desc_zh = desc;
    }

    public void setDesc_en(String desc_en) {
        this.desc_en = desc_en;
    }

    public void setDesc_jp(String desc_jp) {
        this.desc_jp = desc_jp;
    }

    public void setDesc_zh(String desc_zh) {
        this.desc_zh = desc_zh;
    }

    public void setGotPushTime(String gotPushTime) {
        this.gotPushTime = gotPushTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public void setTg_id(int tg_id) {
        this.tg_id = tg_id;
    }

    /**
     * Kept only until the next getTitle call overwrites it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public void setTitle_jp(String title_jp) {
        this.title_jp = title_jp;
    }

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }

    public void setTour_time(String tour_time) {
        this.tour_time = tour_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the flag read by isUnread; the constructor starts it at true.
     */
    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoEn(String videoEn) {
        this.video_en = videoEn;
    }

    /**
     * Writes video_jp, the same field as setVideo_jp.
     */
    public void setVideoJp(String videoJp) {
        this.video_jp = videoJp;
    }

    public void setVideo_en(String video_en) {
        this.video_en = video_en;
    }

    public void setVideo_jp(String video_jp) {
        this.video_jp = video_jp;
    }
}
