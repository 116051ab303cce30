/*
 * Carries an area's title in Chinese, English and Japanese plus its exhibit list; areas are nested
 * inside a CustomGuideHall.
 */
package com.dallavel.nmns.model.guide;

import java.io.Serializable;

public class CustomGuideArea implements Serializable {

    private String title_zh;
    private String title_en;
    private String title_jp;
    private String title;
    private GuideExhibit[] exh;

    public GuideExhibit[] getExh() {
        return exh;
    }

    /**
     * Copies title_zh into title on every call and returns it, so any value stored by setTitle is
     * replaced the next time this getter runs.
     */
    public String getTitle() {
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

    public void setExh(GuideExhibit[] exh) {
        this.exh = exh;
    }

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
}
