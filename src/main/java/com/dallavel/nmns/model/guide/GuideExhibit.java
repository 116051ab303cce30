/*
 * Carries every field of a guide exhibit as parsed by Gson: titles, descriptions, content, audio
 * and video in several languages, plus floor, coordinates and AR data. Fields without
 * @SerializedName map to JSON keys equal to their field names. The title, name and content getters
 * derive their values from the Chinese fields and write them back, and getARID normalizes the AR
 * id. toCommonDetailInfo, toExhibit and toPOI copy these values into new CommonDetailInfo, Exhibit
 * and POI objects, with toPOI building on toExhibit.
 */
package com.dallavel.nmns.model.guide;

import com.dallavel.nmns.model.CommonDetailInfo;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.building.POI;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuideExhibit implements Serializable {

    /**
     * Gson fills the id from either the e_id or the id key; when serialized it is written under
     * e_id.
     */
    @SerializedName(value = "e_id", alternate = "id")
    private int id;

    /**
     * Any name read from JSON is replaced on the first getName call, which derives it from the
     * Chinese title.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    /**
     * Has no annotated JSON key; getTitle rewrites this field from titleZh on every call.
     */
    private String title;

    @SerializedName("title_zh")
    private String titleZh;

    @SerializedName("title_en")
    private String titleEn;

    @SerializedName("title_jp")
    private String titleJp;

    @SerializedName("title_twt")
    private String titleTwt;

    @SerializedName("title_hak")
    private String titleHak;

    @SerializedName("desc_zh")
    private String descZh;

    @SerializedName("desc_en")
    private String descEn;

    @SerializedName("desc_jp")
    private String descJp;

    @SerializedName("desc_twt")
    private String descTwt;

    @SerializedName("desc_hak")
    private String descHak;

    /**
     * Read from the image key; used as the icon in toCommonDetailInfo and as the image in
     * toExhibit.
     */
    @SerializedName("image")
    private String imageUrl;

    @SerializedName("audio")
    private String audio;

    @SerializedName("audio_en")
    private String audio_en;

    @SerializedName("audio_jp")
    private String audio_jp;

    @SerializedName("audio_twt")
    private String audio_twt;

    @SerializedName("audio_hak")
    private String audio_hak;

    @SerializedName("model_ios")
    private String modelIOS;

    @SerializedName("model_android")
    private String modelAndroid;

    @SerializedName("video")
    private String video;

    @SerializedName("video_en")
    private String videoEn;

    @SerializedName("video_jp")
    private String videoJp;

    @SerializedName("video_twt")
    private String videoTwt;

    @SerializedName("video_hak")
    private String videoHak;

    @SerializedName("tour_time")
    private String tourTime;

    /**
     * Kept as a string, unlike the int floor number in CustomCategory, and forwarded unchanged to
     * CommonDetailInfo.
     */
    @SerializedName("floor_number")
    private String floorNumber;

    @SerializedName("floor_name")
    private String floorName;

    @SerializedName("puid")
    private String puid;

    @SerializedName("poi_id")
    private String poiId;

    /**
     * Latitude and longitude come from poi_lat and poi_lng and stay 0.0 when the keys are absent;
     * toPOI uses them as the point's position.
     */
    @SerializedName("poi_lat")
    private double lat;

    @SerializedName("poi_lng")
    private double lng;

    @SerializedName("content_zh")
    private String contentZh;

    @SerializedName("content_jp")
    private String contentJp;

    @SerializedName("content_en")
    private String contentEn;

    @SerializedName("content_twt")
    private String contentTwt;

    @SerializedName("content_hak")
    private String contentHak;

    /**
     * Derived field: getContent overwrites it with contentZh, so setContent holds only until the
     * next read.
     */
    private String content;

    /**
     * AR id kept as text; getARID parses it as a number, so any non-numeric value makes getARID,
     * and therefore toExhibit and toPOI, throw NumberFormatException.
     */
    private String ar_id;

    /**
     * The eh_ and ea_ title fields start as empty strings so they are non-null when the JSON omits
     * them; toExhibit copies all ten across.
     */
    private String eh_title_zh = "";
    private String eh_title_en = "";
    private String eh_title_jp = "";
    private String eh_title_twt = "";
    private String eh_title_hak = "";
    private String ea_title_zh = "";
    private String ea_title_en = "";
    private String ea_title_jp = "";
    private String ea_title_twt = "";
    private String ea_title_hak = "";

    /**
     * Set only through setFloorPlanId or a floorPlanId JSON key; none of the conversion methods
     * read it.
     */
    private String floorPlanId;

    /**
     * Both selection flags start false and are left out of every conversion method.
     */
    private boolean isSelected;

    private boolean isSelectedToDelete;

    /**
     * Reached only through getPOI and setPOI; toPOI builds a new POI instead of returning this
     * one.
     */
    private POI poi;

    /**
     * Starts at -1 until setGuideOrder assigns a value; toPOI takes its order from its argument,
     * not from this field.
     */
    private int guideOrder = -1;

    /**
     * Sets ar_id to "0" so that, when the JSON has no ar_id key, getARID returns "0" instead of
     * failing on a null string.
     */
    public GuideExhibit() {
        ar_id = "0";
    }

    /**
     * Parses the stored id as a double and truncates it to int before turning it back into text,
     * so "12.0" and "12.7" both become "12".
     */
    public String getARID() {
        return "" + (int) Double.parseDouble(ar_id);
    }

    public String getAudio() {
        return audio;
    }

    public String getAudioEn() {
        return audio_en;
    }

    public String getAudioJp() {
        return audio_jp;
    }

    public String getAudio_hak() {
        return audio_hak;
    }

    public String getAudio_twt() {
        return audio_twt;
    }

    /**
     * Copies contentZh into content on every call and returns it, so the stored content only
     * mirrors the Chinese text.
     */
    public String getContent() {
        content = getContentZh();
        return content;
    }

    public String getContentEn() {
        return contentEn;
    }

    public String getContentHak() {
        return contentHak;
    }

    public String getContentJp() {
        return contentJp;
    }

    public String getContentTwt() {
        return contentTwt;
    }

    public String getContentZh() {
        return contentZh;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescEn() {
        return descEn;
    }

    public String getDescHak() {
        return descHak;
    }

    public String getDescJp() {
        return descJp;
    }

    public String getDescTwt() {
        return descTwt;
    }

    public String getDescZh() {
        return descZh;
    }

    public String getEaTitleEn() {
        return ea_title_en;
    }

    public String getEaTitleJp() {
        return ea_title_jp;
    }

    public String getEaTitleZh() {
        return ea_title_zh;
    }

    public String getEa_title_hak() {
        return ea_title_hak;
    }

    public String getEa_title_twt() {
        return ea_title_twt;
    }

    public String getEhTitleEn() {
        return eh_title_en;
    }

    public String getEhTitleJp() {
        return eh_title_jp;
    }

    public String getEhTitleZh() {
        return eh_title_zh;
    }

    public String getEh_title_hak() {
        return eh_title_hak;
    }

    public String getEh_title_twt() {
        return eh_title_twt;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getFloorPlanId() {
        return floorPlanId;
    }

    public int getGuideOrder() {
        return guideOrder;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getModelAndroid() {
        return modelAndroid;
    }

    public String getModelIOS() {
        return modelIOS;
    }

    /**
     * Returns the trimmed Chinese title via getTitle and stores it in name, so a JSON name value
     * or a setName call is overwritten here.
     */
    public String getName() {
        name = getTitle();
        return name;
    }

    public POI getPOI() {
        return poi;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getPuid() {
        return puid;
    }

    /**
     * Refreshes title from getTitleZh on each call; a value stored by setTitle survives only until
     * then.
     */
    public String getTitle() {
        title = getTitleZh();
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleHak() {
        return titleHak;
    }

    public String getTitleJp() {
        return titleJp;
    }

    public String getTitleTwt() {
        return titleTwt;
    }

    /**
     * Trims surrounding whitespace, so " Fossil " reads as "Fossil"; null stays null.
     */
    public String getTitleZh() {
        return titleZh != null ? titleZh.trim() : titleZh;
    }

    public String getTourTime() {
        return tourTime;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoEn() {
        return videoEn;
    }

    public String getVideoHak() {
        return videoHak;
    }

    public String getVideoJp() {
        return videoJp;
    }

    public String getVideoTwt() {
        return videoTwt;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSelectedToDelete() {
        return isSelectedToDelete;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioEn(String audio_en) {
        this.audio_en = audio_en;
    }

    public void setAudioJp(String audio_jp) {
        this.audio_jp = audio_jp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public void setContentJp(String contentJp) {
        this.contentJp = contentJp;
    }

    public void setContentZh(String contentZh) {
        this.contentZh = contentZh;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public void setDescJp(String descJp) {
        this.descJp = descJp;
    }

    public void setDescZh(String descZh) {
        this.descZh = descZh;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setFloorPlanId(String floorPlanId) {
        this.floorPlanId = floorPlanId;
    }

    public void setGuideOrder(int guideOrder) {
        this.guideOrder = guideOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setModelAndroid(String modelAndroid) {
        this.modelAndroid = modelAndroid;
    }

    public void setModelIOS(String modelIOS) {
        this.modelIOS = modelIOS;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPOI(POI poi) {
        this.poi = poi;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedToDelete(boolean selectedToDelete) {
        isSelectedToDelete = selectedToDelete;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setTitleJp(String titleJp) {
        this.titleJp = titleJp;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public void setTourTime(String tourTime) {
        this.tourTime = tourTime;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoEn(String videoEn) {
        this.videoEn = videoEn;
    }

    public void setVideoJp(String videoJp) {
        this.videoJp = videoJp;
    }

    /**
     * Builds a CommonDetailInfo from the trimmed Chinese title, used for both the action bar and
     * the heading, with the image URL as icon, the Chinese content, the base audio and the floor
     * number; the static apply helpers take the target object as their first argument.
     */
    public CommonDetailInfo toCommonDetailInfo() {
        CommonDetailInfo info = new CommonDetailInfo();
        CommonDetailInfo.applyActionBarTitle(info, getTitle());
        CommonDetailInfo.applyTitle(info, getTitle());
        CommonDetailInfo.applyIconUrl(info, getImageUrl());
        CommonDetailInfo.applyContent(info, getContent());
        info.setAudio(getAudio());
        info.setFloorNum(getFloorNumber());
        return info;
    }

    /**
     * Copies the id, titles, media, models, tour time, content and hall and area titles into a new
     * Exhibit; the name is the trimmed Chinese title and the AR id goes through getARID, so a
     * non-numeric ar_id makes this method throw.
     */
    public Exhibit toExhibit() {
        Exhibit temp = new Exhibit();
        temp.seteId(getId());
        temp.setName(getTitle());
        temp.setTitleZh(getTitleZh());
        temp.setTitleEn(getTitleEn());
        temp.setTitleJp(getTitleJp());
        temp.setTitleTwt(getTitleTwt());
        temp.setTitleHak(getTitleHak());
        temp.setDescZh(getDesc());
        temp.setImage(getImageUrl());
        temp.setAudio(getAudio());
        temp.setAudioEn(getAudioEn());
        temp.setAudioJp(getAudioJp());
        temp.setAudio_twt(getAudio_twt());
        temp.setAudio_hak(getAudio_hak());
        temp.setVideo(getVideo());
        temp.setVideoEn(getVideoEn());
        temp.setVideoJp(getVideoJp());
        temp.setVideo_twt(getVideoTwt());
        temp.setVideo_hak(getVideoHak());
        temp.setModelAndroid(getModelAndroid());
        temp.setModelIOS(getModelIOS());
        temp.setTourTime(getTourTime());
        temp.setContentEn(getContentEn());
        temp.setContentJp(getContentJp());
        temp.setContentZh(getContentZh());
        temp.setContentTwt(getContentTwt());
        temp.setContentHak(getContentHak());
        temp.setARID(getARID());
        temp.setEhTitleZh(getEhTitleZh());
        temp.setEhTitleEn(getEhTitleEn());
        temp.setEhTitleJp(getEhTitleJp());
        temp.setEh_title_twt(getEh_title_twt());
        temp.setEh_title_hak(getEh_title_hak());
        temp.setEaTitleZh(getEaTitleZh());
        temp.setEaTitleEn(getEaTitleEn());
        temp.setEaTitleJp(getEaTitleJp());
        temp.setEa_title_twt(getEa_title_twt());
        temp.setEa_title_hak(getEa_title_hak());
        return temp;
    }

    /**
     * Wraps this exhibit as a map point of type GUIDE_ORDER_POI: the id becomes text (42 becomes
     * "42"), names come from the Chinese, English and Japanese titles, the position from lat and
     * lng, and the point is flagged as an exhibit that is neither entrance nor door.
     */
    public POI toPOI(int visitOrder) {
        POI temp = new POI();
        temp.setId("" + getId());
        temp.setName(getTitle());
        temp.setNameEn(getTitleEn());
        temp.setNameJp(getTitleJp());
        temp.setLatitude(getLat());
        temp.setLongitude(getLng());
        temp.setType("GUIDE_ORDER_POI");
        temp.setIsExhibit(true);
        temp.setIsEntrance("N");
        temp.setIsDoor("N");
        // The order comes from the caller's argument; the stored guideOrder field is not
        // consulted.
        temp.setGuideOrder(visitOrder);
        // Each point carries exactly one exhibit, built fresh by toExhibit, so the AR id must be
        // numeric here as well.
        temp.setExhibits(new Exhibit[] {toExhibit()});

        return temp;
    }
}
