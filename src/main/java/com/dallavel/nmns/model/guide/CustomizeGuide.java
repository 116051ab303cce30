/*
 * Wraps a customized guide as received: the guide result plus a creation timestamp kept as raw
 * text. toThemeGuide turns it into a ThemeGuide marked with the customize-guide mode.
 */
package com.dallavel.nmns.model.guide;

import android.content.Context;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomizeGuide implements Serializable {

    @SerializedName("result")
    private GuideResult guideResult;

    @SerializedName("create_timestamp")
    private String createTimeStamp;

    public String getCreateTimeStamp() {
        return createTimeStamp;
    }

    public GuideResult getGuideResult() {
        return guideResult;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public void setGuideResult(GuideResult guideResult) {
        this.guideResult = guideResult;
    }

    /**
     * Builds a ThemeGuide whose title is a localized string resource, passes on this guide's
     * result and sets the mode to CUSTOMIZE_GUIDE; the Context is used only for the string lookup.
     */
    public ThemeGuide toThemeGuide(Context context) {
        ThemeGuide temp = new ThemeGuide();
        temp.setTitle(context.getString(R.string.hisrory_custom_title));
        temp.setGuideResult(guideResult);
        temp.setGuideMode(VisitType.CUSTOMIZE_GUIDE);
        return temp;
    }
}
