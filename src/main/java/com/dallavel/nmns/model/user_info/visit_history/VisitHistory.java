/*
 * Gson-mapped record of one visit: id, type string, timestamp, stay time, name, image and audio
 * urls, plus title and content in base, en, jp and zh forms, which have both getters and setters.
 * getVisitType turns the type string into a VisitType. getDesc derives its value from content_zh
 * instead of returning what Gson placed in desc.
 */
package com.dallavel.nmns.model.user_info.visit_history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitHistory implements Serializable
{
    @SerializedName( "id" ) private int id;
    @SerializedName( "type" ) private String type;
    @SerializedName( "et_name" ) private String etName;
    @SerializedName( "timestamp" ) private String timestamp;
    
    @SerializedName( "desc" ) private String desc;
    @SerializedName( "stay_time" ) private String stayTime;
    /**
     * These eight fields carry no SerializedName, so Gson maps them by their own names, such as
     * title_en and content_zh.
     */
    private String title;
    private String title_en;
    private String title_jp;
    private String title_zh;
    private String content;
    private String content_en;
    private String content_jp;
    private String content_zh;

    
    @SerializedName( "name" ) private String name;
    @SerializedName( "image" ) private String imageUrl;
    @SerializedName( "audio" ) private String audioUrl;
    
    public int getId()
    {
        return id;
    }
    
    public String getType()
    {
        return type;
    }
    
    public String getEtName()
    {
        return etName;
    }
    
    public String getTimestamp()
    {
        return timestamp;
    }
    
    public String getDesc()
    {
        // desc一律取自content_zh
        desc = getContent_zh();
        // The field is reassigned on every call. A desc value read from JSON is replaced after the
        // first call, and the result is null whenever content_zh is null.
        return desc;
    }
    
    public String getStayTime()
    {
        return stayTime;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getTitle_en()
    {
        return title_en;
    }
    
    public String getTitle_jp()
    {
        return title_jp;
    }
    
    public String getTitle_zh()
    {
        return title_zh;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public String getContent_en()
    {
        return content_en;
    }
    
    public String getContent_jp()
    {
        return content_jp;
    }
    
    public String getContent_zh()
    {
        return content_zh;
    }
    
    public String getImageUrl()
    {
        return imageUrl;
    }
    
    public String getAudoirl()
    {
        return audioUrl;
    }
    
    
    // 將type字串對應到VisitType，無對應時回傳null
    public VisitType getVisitType()
    {
        // Each comparison is case-sensitive against a constant's name string. For example
        // "theme_guide" gives THEME_GUIDE, while "Theme_Guide" gives null. CUSTOMIZE_GUIDE,
        // APP_OPEN and NONE are never returned, so "none" also yields null. A null type throws on
        // the first equals.
        if ( type.equals( VisitType.EXHIBIT.getName() ) )
            return VisitType.EXHIBIT;
        else if ( type.equals( VisitType.THEME_GUIDE.getName() ) )
            return VisitType.THEME_GUIDE;
        else if ( type.equals( VisitType.TIME_GUIDE.getName() ) )
            return VisitType.TIME_GUIDE;
        else if ( type.equals( VisitType.AUDIO.getName() ) )
            return VisitType.AUDIO;
        else if ( type.equals( VisitType.AUDIO_GUIDE.getName() ) )
            return VisitType.AUDIO_GUIDE;
        else
            return null;
    }
    
    public void setContent( String content )
    {
        this.content = content;
    }
    
    public void setContent_en( String content_en )
    {
        this.content_en = content_en;
    }
    
    public void setContent_jp( String content_jp )
    {
        this.content_jp = content_jp;
    }
    
    public void setContent_zh( String content_zh )
    {
        this.content_zh = content_zh;
    }
    
    public void setTitle( String title )
    {
        this.title = title;
    }
    
    public void setTitle_en( String title_en )
    {
        this.title_en = title_en;
    }
    
    public void setTitle_jp( String title_jp )
    {
        this.title_jp = title_jp;
    }
    
    public void setTitle_zh( String title_zh )
    {
        this.title_zh = title_zh;
    }
    
}
