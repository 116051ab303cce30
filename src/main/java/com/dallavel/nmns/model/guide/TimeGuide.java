/*
 * Serializable model of a time-based guide entry with a title, an id and a nested GuideResult,
 * mapped from JSON keys by Gson. toThemeGuide turns it into a ThemeGuide tagged TIME_GUIDE and
 * reuses timeId as the themeId.
 */
package com.dallavel.nmns.model.guide;

import android.content.Context;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeGuide implements Serializable
{
    @SerializedName("title")
    private String title;
    @SerializedName("time_id")
    private int timeId;
    @SerializedName("result")
    private GuideResult guideResult;

    public TimeGuide() { }

    public GuideResult getGuideResult() {
        return guideResult;
    }

    public int getTimeId() {
        return timeId;
    }

    public String getTitle() {
        return title != null ? title.trim() : title;
    }

    public void setGuideResult(GuideResult guideResult) {
        this.guideResult = guideResult;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ThemeGuide toThemeGuide(Context context){
        ThemeGuide themeGuide = new ThemeGuide();
        // Uses the raw field rather than the trimmed getTitle, and appends the guide_minutes
        // string resource read through the given context. Java string concatenation renders a null
        // title as the text null in front of that suffix.
        themeGuide.setTitle( this.title + context.getString(R.string.guide_minutes));
        themeGuide.setThemeId(this.timeId);
        themeGuide.setGuideResult(this.guideResult);
        themeGuide.setGuideMode(VisitType.TIME_GUIDE);
        return themeGuide;
    }
}
