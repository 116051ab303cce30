/*
 * Serializable model of an audio guide entry. Gson maps the title, description variants, image and
 * video URLs, audio id and nested GuideResult from JSON keys. pic and guideMode have no
 * @SerializedName, so Gson would look for them under their field names. toThemeGuide reduces an
 * entry to a ThemeGuide tagged AUDIO_GUIDE.
 */
package com.dallavel.nmns.model.guide;

import android.graphics.Bitmap;

import com.dallavel.nmns.model.user_info.visit_history.VisitType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoiceGuide implements Serializable
{
    @SerializedName("title")
    private String title;
    @SerializedName("title_en")
    private String titleEn;
    @SerializedName("title_jp")
    private String titleJp;
    @SerializedName("desc")
    private String desc;
    @SerializedName("desc_en")
    private String descEn;
    @SerializedName("desc_jp")
    private String descJp;
    @SerializedName("image")
    private String  imageURL;
    @SerializedName("video")
    private String  videoURL;
    @SerializedName("audio_id")
    private int audioId;
    private Bitmap pic;
    private VisitType guideMode;
    @SerializedName("result")
    private GuideResult guideResult;


    public VoiceGuide(){}

    public int getAudioId()
    {
        return audioId;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getDescEn()
    {
        return descEn;
    }

    public String getDescJp()
    {
        return descJp;
    }

    public VisitType getGuideMode()
    {
        return guideMode;
    }

    public GuideResult getGuideResult()
    {
        return guideResult;
    }

    public String getImageURL()
    {
        return imageURL;
    }

    public Bitmap getPic()
    {
        return pic;
    }

    /**
     * Returns the title untrimmed, unlike ThemeGuide.getTitle.
     */
    public String getTitle()
    {
        return title;
    }

    public String getTitleEn()
    {
        return titleEn;
    }

    public String getTitleJp()
    {
        return titleJp;
    }

    public String getVideoURL()
    {
        return videoURL;
    }

    public void setAudioId(int audioId)
    {
        this.audioId = audioId;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setDescEn(String descEn)
    {
        this.descEn = descEn;
    }

    public void setDescJp(String descJp)
    {
        this.descJp = descJp;
    }

    public void setGuideMode(VisitType guideMode)
    {
        this.guideMode = guideMode;
    }

    public void setGuideResult(GuideResult guideResult)
    {
        this.guideResult = guideResult;
    }

    public void setImageURL(String imageURL)
    {
        this.imageURL = imageURL;
    }

    public void setPic(Bitmap pic)
    {
        this.pic = pic;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTitleEn(String titleEn)
    {
        this.titleEn = titleEn;
    }

    public void setTitleJp(String titleJp)
    {
        this.titleJp = titleJp;
    }

    public void setVideoURL(String videoURL)
    {
        this.videoURL = videoURL;
    }

    /**
     * Copies only the title, audioId as the themeId, the GuideResult reference and the AUDIO_GUIDE
     * mode. Descriptions, localized titles, image and video URLs and pic are left behind, so
     * getDescription on the result returns null in every locale. getTitle on the result trims the
     * copied title.
     */
    public ThemeGuide toThemeGuide(){
        ThemeGuide themeGuide = new ThemeGuide();
        themeGuide.setTitle(this.title);
        themeGuide.setThemeId(this.audioId);
        // Both objects now refer to the same GuideResult, so any change made to it through one is
        // visible through the other.
        themeGuide.setGuideResult(this.guideResult);
        themeGuide.setGuideMode(VisitType.AUDIO_GUIDE);
        return themeGuide;
    }
}
