/*
 * Models a hall with titles in three languages, the exhibits placed directly in it and the areas
 * it contains, each area with its own exhibits; halls sit inside a CustomGuideCategory.
 */
package com.dallavel.nmns.model.guide;

import java.io.Serializable;

public class CustomGuideHall implements Serializable {

    private String title_zh;
    private String title_en;
    private String title_jp;
    private String title;
    /**
     * Exhibits listed on the hall itself, kept separate from those listed under each area.
     */
    private GuideExhibit[] exh;
    private CustomGuideArea[] area;

    public CustomGuideArea[] getArea() {
        return area;
    }

    public GuideExhibit[] getExh() {
        return exh;
    }

    /**
     * Refreshes title from title_zh on every call, so whatever setTitle stored is overwritten on
     * the next read.
     */
    public String getTitle() {
        title = getTitle_zh();
        return title;
    }

    public String getTitleEn() {
        return title_en;
    }

    public String getTitleJp() {
        return title_jp;
    }

    public String getTitle_zh() {
        return title_zh;
    }

    public void setArea(CustomGuideArea[] area) {
        this.area = area;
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
