/*
 * Serializable model of one guide entry, with Gson mapping JSON keys onto the fields, including
 * localized title and description variants and a nested GuideResult. getDescription picks the
 * description that matches the device language, and getTitle trims the stored title. TimeGuide and
 * VoiceGuide build instances of this class in their toThemeGuide methods, which also set
 * guideMode.
 */
package com.dallavel.nmns.model.guide;

import com.dallavel.nmns.model.user_info.visit_history.VisitType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class ThemeGuide implements Serializable {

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
    @SerializedName("theme_id")
    private int themeId;
    private VisitType guideMode;
    @SerializedName("result")
    private GuideResult guideResult;

    public ThemeGuide(){}



    public String getDesc() {
        return desc;
    }

    public String getDescEn() {
        return descEn;
    }

    public String getDescJp() {
        return descJp;
    }

    /**
     * Reads the default locale on every call and starts from desc. Only the codes zh, en and ja
     * are checked, and en or ja switch the text only when their variant is non-null and non-empty.
     * Example: with an English locale and an empty descEn the result is desc. Any other language,
     * such as fr, also gets desc, which may itself be null.
     */
    public String getDescription() {
        String lang = Locale.getDefault().getLanguage();

        String description = desc;
        switch(lang) {
            case "zh":
                if (desc!=null && desc.length()>0){
                    description = desc;
                }
                break;
            case "en":
                if (descEn!=null && descEn.length()>0){
                    description = descEn;
                }
                break;
            case "ja":
                if (descJp!=null && descJp.length()>0){
                    description = descJp;
                }
        }

        return description;
    }

    public VisitType getGuideMode() {
        return guideMode;
    }

    public GuideResult getGuideResult() {
        return guideResult;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getThemeId() {
        return themeId;
    }

    /**
     * The title is trimmed on read; a null title comes back as null.
     */
    public String getTitle() {
        return title != null ? title.trim() : title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleJp() {
        return titleJp;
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

    public void setGuideMode(VisitType guideMode) {
        this.guideMode = guideMode;
    }

    public void setGuideResult(GuideResult guideResult) {
        this.guideResult = guideResult;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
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
}
