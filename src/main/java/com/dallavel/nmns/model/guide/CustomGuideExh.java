/*
 * Describes one exhibit entry of a customized guide: titles in three languages, its floor name, an
 * order value, a numeric id and a mutable selection flag.
 */
package com.dallavel.nmns.model.guide;

import java.io.Serializable;

public class CustomGuideExh implements Serializable {

    private String title_zh;
    private String title_en;
    private String title_jp;
    private String title;
    private String floor_name;
    /**
     * Held as text, not a number, so comparing two values as strings puts "10" before "9".
     */
    private String order;
    /**
     * A primitive int, so it reads 0 until setE_id assigns a value.
     */
    private int e_id;
    private boolean isSelected;

    public int getE_id() {
        return e_id;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public String getOrder() {
        return order;
    }

    /**
     * Overwrites title with title_zh on each call, so a value passed to setTitle lasts only until
     * the next read.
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setE_id(int e_id) {
        this.e_id = e_id;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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
